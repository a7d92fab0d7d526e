package storage;

import java.io.Closeable;

import transport.BackendContext;
import transport.Event;

/**
 * Closeable, so the holder should close it when done.
 */
public interface EventStore extends Closeable {

  /**
   * Adds a new event to the store.
   *
   * @param backendContext the context of the new event added to the store.
   * @param event the event added to the store.
   * @return the added event.
   */
  PersistedEvent persist(BackendContext backendContext, Event event);

  /** Returns the next call time recorded for backendContext. */
  long getNextCallTime(BackendContext backendContext);

  /**
   * The timestamp stored here is what getNextCallTime later returns for the same backendContext.
   */
  void recordNextCallTime(BackendContext backendContext, long timestamp);

  void recordFailure(Iterable<PersistedEvent> persistedEvents);

  void recordSuccess(Iterable<PersistedEvent> persistedEvents);

  Iterable<BackendContext> loadAllBackends();

  Iterable<PersistedEvent> loadEvents(BackendContext backendContext);

  boolean hasPendingEvents(BackendContext transportContext);

  int getEventCount();
}

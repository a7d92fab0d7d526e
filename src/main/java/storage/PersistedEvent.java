/*
 * Wraps an event with its store id and backend; the constructor accepts all three but stores none
 * of them.
 */
package storage;

import transport.BackendContext;
import transport.Event;

/**
 * An event as kept by an {@link EventStore}: its store id, its backend and the event itself.
 * Stores hand these back and forth; nothing reads their parts, so they are not kept here.
 */
public final class PersistedEvent {

    public PersistedEvent(long id, BackendContext backendContext, Event event) {
    }
}

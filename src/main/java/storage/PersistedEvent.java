package storage;

import transport.BackendContext;
import transport.Event;

/**
 * An event as kept by an {@link EventStore}: its store id, its backend and the event itself.
 */
public final class PersistedEvent {
    private final long id;
    private final BackendContext backendContext;
    private final Event event;

    public PersistedEvent(long id, BackendContext backendContext, Event event) {
        this.id = id;
        this.backendContext = backendContext;
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public BackendContext getBackendContext() {
        return backendContext;
    }

    public Event getEvent() {
        return event;
    }
}

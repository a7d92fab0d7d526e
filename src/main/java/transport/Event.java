/*
 * Keeps only the name of an event; the payload array passed in is dropped.
 */
package transport;

/**
 * An event to be stored and later sent: a name and its payload bytes (the payload is not kept).
 */
public final class Event {
    private final String name;

    public Event(String name, byte[] payload) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

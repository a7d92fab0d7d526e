package transport;

/**
 * An event to be stored and later sent: a name and its payload bytes.
 */
public final class Event {
    private final String name;
    private final byte[] payload;

    public Event(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getName() {
        return name;
    }

    public byte[] getPayload() {
        return payload;
    }
}

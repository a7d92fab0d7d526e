package transport;

/**
 * The backend a group of stored events is sent to, identified by its name.
 */
public final class BackendContext {
    private final String backendName;

    public BackendContext(String backendName) {
        this.backendName = backendName;
    }

    public String getBackendName() {
        return backendName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BackendContext && backendName.equals(((BackendContext) o).backendName);
    }

    @Override
    public int hashCode() {
        return backendName.hashCode();
    }

    @Override
    public String toString() {
        return "BackendContext(" + backendName + ")";
    }
}

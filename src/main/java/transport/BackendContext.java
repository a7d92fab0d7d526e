/*
 * An immutable wrapper of one backend name. equals is not overridden, so two instances with the
 * same name are distinct; toString wraps the name.
 */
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
    public String toString() {
        return "BackendContext(" + backendName + ")";
    }
}

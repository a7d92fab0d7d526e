package scheduling;

/**
 * The backend that a {@link storage.Scheduler} hands its work to.
 */
public interface Backend {
}

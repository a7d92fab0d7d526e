package app.callback;

/**
 * Runs a task and hands back its result.
 */
public interface TaskInvoker {
    /**
     * A task that can be given to the invoker.
     * @param <T> The return type of the call.
     */
    interface Task<T> {
        /**
         * call declares no checked exceptions, so a task can only throw unchecked ones.
         */
        T call();
    }

    /**
     * @param task The task to run.
     * @param <T> The return type of the call.
     * @return    The result of the call.
     */
    <T> T invoke(Task<T> task);
}

package di.factories;

import java.util.concurrent.Executor;

import app.callback.TaskInvoker;

import storage.EventStore;

import transport.BackendContext;

public class TaskRunner {

    private final Executor executor;
    private final EventStore store;
    private final Handler handler;
    private final TaskInvoker scheduler;

    /**
     * Package-private constructor. Instances are built through TaskRunnerFactory.
     */
    TaskRunner(final Executor executor, final EventStore store, final Handler handler, final TaskInvoker scheduler) {
        this.executor = executor;
        this.store = store;
        this.handler = handler;
        this.scheduler = scheduler;
    }

    /**
     * Loads all backends from the event store and passes each one to the
     * handler. This is done asynchronously on the executor given to this
     * runner, through the task invoker.
     */
    public void start() {
        executor.execute(this::submitTasks);
    }

    private void submitTasks() {
        scheduler.invoke(this::processTasks);
    }

    private Object processTasks() {
        // Every backend the store lists is handed to the handler with the same second argument, 1. An empty
        // store makes this a no-op.
        for (final BackendContext backend : store.loadAllBackends()) {
            handler.handle(backend, 1);
        }
        return null;
    }

}

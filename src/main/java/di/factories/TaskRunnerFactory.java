/*
 * Supplies TaskRunner instances from four providers. get resolves the executor, store, handler and
 * invoker providers in that order and passes the values to newInstance. newInstance can call
 * TaskRunner's package-private constructor because both classes are in the same package.
 */
package di.factories;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.callback.TaskInvoker;

import storage.EventStore;

public final class TaskRunnerFactory implements Factory<TaskRunner> {
    private final Provider<Executor> executorProvider;
    private final Provider<EventStore> storeProvider;
    private final Provider<Handler> handlerProvider;
    /**
     * It supplies the TaskInvoker that becomes the runner's scheduler field.
     */
    private final Provider<TaskInvoker> schedulerProvider;

    public TaskRunnerFactory(
            Provider<Executor> executorProvider,
            Provider<EventStore> storeProvider,
            Provider<Handler> handlerProvider, Provider<TaskInvoker> schedulerProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static TaskRunnerFactory create(
            Provider<Executor> executorProvider,
            Provider<EventStore> storeProvider,
            Provider<Handler> handlerProvider,
            Provider<TaskInvoker> schedulerProvider) {
        return new TaskRunnerFactory(
                executorProvider, storeProvider, handlerProvider, schedulerProvider);
    }

    /**
     * The order (executor, store, handler, invoker) must match the TaskRunner constructor.
     */
    public static TaskRunner newInstance(
            Executor executor,
            EventStore store,
            Handler handler,
            TaskInvoker scheduler) {
        return new TaskRunner(executor, store, handler, scheduler);
    }

    @Override
    public TaskRunner get() {
        // Each call builds a new TaskRunner; it does no work until start is called on it.
        return newInstance(
                executorProvider.get(),
                storeProvider.get(),
                handlerProvider.get(),
                schedulerProvider.get());
    }
}

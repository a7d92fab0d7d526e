/*
 * Builds a Service from nine providers in the style of a Dagger factory. The constructor and
 * create only store the providers. get pulls one value from each provider per call and passes them
 * in that order to newInstance, which calls the Service constructor directly. Whether each get
 * yields fresh dependencies depends on what the providers return.
 */
package di.factories;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import config.Config;

import storage.EventStore;

import app.callback.TaskInvoker;

import storage.Scheduler;

import time.Clock;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<Service> {
    private final Provider<Context> contextProvider;
    private final Provider<Config> configProvider;
    private final Provider<EventStore> storeProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<TaskInvoker> taskInvokerProvider;
    /**
     * Both Clock providers have the same type, so swapping them still compiles.
     */
    private final Provider<Clock> clockProvider;
    /**
     * Passed right after clockProvider at every step here, as the eighth argument.
     */
    private final Provider<Clock> workClockProvider;
    private final Provider<Scheduler> schedulerProvider;

    /**
     * No provider is called here; values are resolved only when get runs.
     */
    public ServiceFactory(Provider<Context> contextProvider, Provider<Config> configProvider, Provider<EventStore> storeProvider, Provider<Handler> handlerProvider, Provider<Executor> executorProvider, Provider<TaskInvoker> taskInvokerProvider, Provider<Clock> clockProvider, Provider<Clock> workClockProvider, Provider<Scheduler> schedulerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
        this.executorProvider = executorProvider;
        this.taskInvokerProvider = taskInvokerProvider;
        this.clockProvider = clockProvider;
        this.workClockProvider = workClockProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * A static entry point with the same effect as the constructor.
     */
    public static ServiceFactory create(
            Provider<Context> contextProvider, Provider<Config> configProvider, Provider<EventStore> storeProvider, Provider<Handler> handlerProvider, Provider<Executor> executorProvider, Provider<TaskInvoker> taskInvokerProvider, Provider<Clock> clockProvider, Provider<Clock> workClockProvider, Provider<Scheduler> schedulerProvider) {
        return new ServiceFactory(contextProvider, configProvider, storeProvider, handlerProvider, executorProvider, taskInvokerProvider, clockProvider, workClockProvider, schedulerProvider);
    }

    /**
     * Callers that already hold the nine values can use this without any providers.
     */
    public static Service newInstance(
            Context context, Config config, EventStore eventStore, Handler handler, Executor executor, TaskInvoker taskInvoker, Clock clock, Clock workClock, Scheduler scheduler) {
        return new Service(context, config, eventStore, handler, executor, taskInvoker, clock, workClock, scheduler);
    }

    @Override
    public Service get() {
        // Providers are called in parameter order, so any side effects of a provider's get happen
        // in that order, and each call builds a new Service.
        return newInstance(
                contextProvider.get(),
                configProvider.get(),
                storeProvider.get(),
                handlerProvider.get(),
                executorProvider.get(),
                taskInvokerProvider.get(),
                clockProvider.get(),
                workClockProvider.get(),
                schedulerProvider.get());
    }
}

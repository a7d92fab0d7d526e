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

/**
 * Builds a new Service on every get(), pulling a fresh value from each provider. Nothing is cached
 * here.
 */
public final class ServiceFactory implements Factory<Service> {
    private final Provider<Context> contextProvider;
    private final Provider<Config> dataProvider;
    private final Provider<EventStore> storeProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<TaskInvoker> schedulerProvider;
    /**
     * Both Clock providers have the same type, so swapping them still compiles. A feeds the clock
     * argument and B feeds workClock.
     */
    private final Provider<Clock> eventProviderA;
    private final Provider<Clock> eventProviderB;
    private final Provider<Scheduler> cacheProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<Config> dataProvider, Provider<EventStore> storeProvider, Provider<Handler> handlerProvider, Provider<Executor> executorProvider, Provider<TaskInvoker> schedulerProvider, Provider<Clock> eventProviderA, Provider<Clock> eventProviderB, Provider<Scheduler> cacheProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.eventProviderA = eventProviderA;
        this.eventProviderB = eventProviderB;
        this.cacheProvider = cacheProvider;
    }

    public static ServiceFactory create(
            Provider<Context> contextProvider, Provider<Config> dataProvider, Provider<EventStore> storeProvider, Provider<Handler> handlerProvider, Provider<Executor> executorProvider, Provider<TaskInvoker> schedulerProvider, Provider<Clock> eventProviderA, Provider<Clock> eventProviderB, Provider<Scheduler> cacheProvider) {
        return new ServiceFactory(contextProvider, dataProvider, storeProvider, handlerProvider, executorProvider, schedulerProvider, eventProviderA, eventProviderB, cacheProvider);
    }

    /**
     * Argument order must match the Service constructor exactly, because the two Clock parameters
     * cannot be told apart by type.
     */
    public static Service newInstance(
            Context context, Config config, EventStore storage, Handler router, Executor executor, TaskInvoker sync, Clock clock, Clock workClock, Scheduler flags) {
        return new Service(context, config, storage, router, executor, sync, clock, workClock, flags);
    }

    @Override
    public Service get() {
        // Providers are queried in field order, and each call creates one Service.
        return newInstance(
                contextProvider.get(),
                dataProvider.get(),
                storeProvider.get(),
                handlerProvider.get(),
                executorProvider.get(),
                schedulerProvider.get(),
                eventProviderA.get(),
                eventProviderB.get(),
                cacheProvider.get());
    }
}

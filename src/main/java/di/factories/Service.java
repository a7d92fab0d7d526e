package di.factories;

import android.content.Context;

import java.util.concurrent.Executor;

import app.callback.TaskInvoker;
import config.Config;
import storage.EventStore;
import storage.Scheduler;
import time.Clock;

/**
 * The service that {@link ServiceFactory} builds; it keeps the nine parts it is built from.
 */
public class Service {
    private final Context context;
    private final Config config;
    private final EventStore eventStore;
    private final Handler handler;
    private final Executor executor;
    private final TaskInvoker taskInvoker;
    private final Clock clock;
    private final Clock workClock;
    private final Scheduler scheduler;

    public Service(Context context, Config config, EventStore eventStore, Handler handler, Executor executor, TaskInvoker taskInvoker, Clock clock, Clock workClock, Scheduler scheduler) {
        this.context = context;
        this.config = config;
        this.eventStore = eventStore;
        this.handler = handler;
        this.executor = executor;
        this.taskInvoker = taskInvoker;
        this.clock = clock;
        this.workClock = workClock;
        this.scheduler = scheduler;
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    public EventStore getEventStore() {
        return eventStore;
    }

    public Handler getHandler() {
        return handler;
    }

    public Executor getExecutor() {
        return executor;
    }

    public TaskInvoker getTaskInvoker() {
        return taskInvoker;
    }

    public Clock getClock() {
        return clock;
    }

    public Clock getWorkClock() {
        return workClock;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }
}

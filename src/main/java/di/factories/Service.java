/*
 * Keeps only the two clocks given to its constructor and hands them back through getters. The
 * context, config, store, handler, executor, invoker and scheduler are accepted but not stored, so
 * nothing else can be read back from a built service.
 */
package di.factories;

import android.content.Context;

import java.util.concurrent.Executor;

import app.callback.TaskInvoker;
import config.Config;
import storage.EventStore;
import storage.Scheduler;
import time.Clock;

/**
 * The service that {@link ServiceFactory} builds from its nine parts; it keeps the two clocks,
 * which its callers read.
 */
public class Service {
    private final Clock clock;
    private final Clock workClock;

    public Service(Context context, Config config, EventStore eventStore, Handler handler, Executor executor, TaskInvoker taskInvoker, Clock clock, Clock workClock, Scheduler scheduler) {
        this.clock = clock;
        this.workClock = workClock;
    }

    public Clock getClock() {
        return clock;
    }

    public Clock getWorkClock() {
        return workClock;
    }
}

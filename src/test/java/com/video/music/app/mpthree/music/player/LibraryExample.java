/*
 * Runs the utility and factory helpers once under Robolectric and prints what each call returns.
 * Everything runs on the test thread: the executor runs tasks inline and the invoker calls each
 * task directly, so the task runner and the service are wired, started and read in one pass with
 * no waiting. TwoBackends acts as an event store that lists two backends and never holds an event.
 */
package com.video.music.app.mpthree.music.player;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.Executor;

import app.callback.TaskInvoker;
import app.util.*;
import config.Config;
import di.factories.*;
import storage.*;
import transport.BackendContext;
import transport.Event;

/** The README's example. Run: mvn -B -q test -Dtest=LibraryExample */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /** A store that lists two backends and holds no events. */
    static class TwoBackends implements EventStore {
        /**
         * Every persist returns id 1 and keeps nothing, so loadEvents, hasPendingEvents and
         * getEventCount always report empty, false and zero.
         */
        public PersistedEvent persist(BackendContext b, Event e) { return new PersistedEvent(1, b, e); }
        public long getNextCallTime(BackendContext b) { return 0; }
        public void recordNextCallTime(BackendContext b, long t) { }
        public void recordFailure(Iterable<PersistedEvent> e) { }
        public void recordSuccess(Iterable<PersistedEvent> e) { }
        public Iterable<BackendContext> loadAllBackends() {
            return Arrays.asList(new BackendContext("cct"), new BackendContext("flg"));
        }
        public Iterable<PersistedEvent> loadEvents(BackendContext b) { return Arrays.asList(); }
        public boolean hasPendingEvents(BackendContext b) { return false; }
        public int getEventCount() { return 0; }
        public void close() { }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // concat joins {"a","b"} and {"c"} into a three-element array; it is used below for
        // contains and as the keys of zipToMap, which pairs a, b and c with 1, 2 and 3.
        String[] ab = ArrayUtils.concat(new String[] {"a", "b"}, new String[] {"c"});
        System.out.println("concat: " + Arrays.toString(ab) + ", contains c: " + ArrayUtils.contains(ab, "c"));
        // The repeated 2 shows the difference between the two: the list keeps the duplicate and
        // the set drops it.
        System.out.println("listOf: " + CollectionUtils.listOf(1, 2, 2) + ", setOf: " + CollectionUtils.setOf(1, 2, 2));
        System.out.println("mapOf3: " + CollectionUtils.mapOf3("x", 1, "y", 2, "z", 3));
        System.out.println("zipToMap: " + CollectionUtils.zipToMap(ab, new Integer[] {1, 2, 3}));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream("hello?>".getBytes());
        System.out.println("copied: " + IoUtils.copy(in, out) + " bytes");
        // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray below still
        // returns what copy wrote.
        IoUtils.closeQuietly(out);
        byte[] all = IoUtils.readAll(new ByteArrayInputStream(out.toByteArray()), true);
        System.out.println("encode: " + Base64Utils.encode(all).trim() + ", urlSafe: " + Base64Utils.encodeUrlSafe(all));

        // The digest can be null, so it is encoded only when present.
        byte[] digest = SignatureUtils.getSignatureDigest(context, context.getPackageName());
        System.out.println("signature digest: " + (digest == null ? null : Base64Utils.encodeUrlSafe(digest))
                + ", SHA-256: " + SignatureUtils.getMessageDigest("SHA-256").getAlgorithm());
        System.out.println("process: " + ProcessUtils.getProcessName());

        EventStore store = new TwoBackends();
        Handler handler = (backend, attempt) -> System.out.println("handled " + backend + " attempt " + attempt);
        // Runnable::run executes each task on the calling thread, so any work handed to this
        // executor finishes before the call that handed it over returns.
        Executor executor = Runnable::run;
        TaskInvoker invoker = new TaskInvoker() {
            public <T> T invoke(Task<T> task) { return task.call(); }
        };
        TaskRunnerFactory.create(() -> executor, () -> store, () -> handler, () -> invoker).get().start();

        // Each dependency is passed as a supplier; the two clock suppliers return 1 and 2, so the
        // printed values show which clock the service holds in each role.
        Service service = ServiceFactory.create(() -> context, () -> new Config() { }, () -> store,
                () -> handler, () -> executor, () -> invoker, () -> () -> 1L, () -> () -> 2L, () -> null).get();
        System.out.println("service clock " + service.getClock().getTime()
                + ", work clock " + service.getWorkClock().getTime());
        System.out.println("package: " + PackageNameFactory.create(() -> context).get());
    }
}

/*
 * Robolectric tests of the helper classes and factories that callers use directly. Each test
 * builds what it needs from plain values or from fakes made by fake, a proxy that answers every
 * interface call with one fixed object. The only shared state is the static invoked counter behind
 * INVOKER. The task runner test resets it before its own count.
 */
package com.video.music.app.mpthree.music.player;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.Executor;

import app.callback.TaskInvoker;
import app.util.*;
import config.Config;
import di.factories.*;
import storage.*;
import time.Clock;
import transport.BackendContext;

import static org.junit.Assert.*;

/** The library parts callers use directly. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void concatJoinsInOrderAndContainsFindsByEquals() {
        // The empty array in the middle adds nothing, and the order of the arguments is kept.
        String[] all = ArrayUtils.concat(new String[] {"a", "b"}, new String[0], new String[] {"c"});
        assertArrayEquals(new String[] {"a", "b", "c"}, all);
        // new String makes a distinct object equal to "c", so this passes only if contains
        // compares with equals and not with identity.
        assertTrue(ArrayUtils.contains(all, new String("c")));
        assertFalse(ArrayUtils.contains(all, "d"));
        // A null element matches a null probe, and a null array gives false instead of throwing.
        assertTrue(ArrayUtils.contains(new String[] {"a", null}, null));
        assertFalse(ArrayUtils.contains(null, "a"));
    }

    @Test
    public void zipToMapChecksLengthsAndBuildsSmallAndLargeMaps() {
        try {
            // Three keys against two values must be refused with a message that names both
            // lengths.
            CollectionUtils.zipToMap(new String[] {"a", "b", "c"}, new Integer[] {1, 2});
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Key and values array lengths not equal: 3 != 2", e.getMessage());
        }
        assertTrue(CollectionUtils.zipToMap(new String[0], new Integer[0]).isEmpty());
        assertEquals(Collections.singletonMap("a", 1), CollectionUtils.zipToMap(new String[] {"a"}, new Integer[] {1}));
        // For a repeated key the later value wins, so "a" maps to 2 and the map has one entry.
        assertEquals(Collections.singletonMap("a", 2), CollectionUtils.zipToMap(new String[] {"a", "a"}, new Integer[] {1, 2}));
        // The 300-entry case checks that every pair survives and that the returned map refuses
        // put.
        Integer[] keys = new Integer[300];
        String[] values = new String[300];
        for (int i = 0; i < 300; i++) {
            keys[i] = i;
            values[i] = "v" + i;
        }
        Map<Integer, String> large = CollectionUtils.zipToMap(keys, values);
        assertEquals(300, large.size());
        assertEquals("v0", large.get(0));
        assertEquals("v299", large.get(299));
        try {
            large.put(300, "x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // mapOf3 also keeps the last value for a repeated key: "x" ends at 3 and the size is 2.
        Map<String, Integer> three = CollectionUtils.mapOf3("x", 1, "y", 2, "x", 3);
        assertEquals(2, three.size());
        assertEquals(Integer.valueOf(3), three.get("x"));
    }

    @Test
    public void listOfKeepsDuplicatesAndSetOfDropsThem() {
        assertEquals(Arrays.asList(1, 1, 2), CollectionUtils.listOf(1, 1, 2));
        assertEquals(Collections.singletonList(1), CollectionUtils.listOf(1));
        // setOf drops duplicates for every argument count tried here, from two up to five, and for
        // the large array below.
        assertEquals(new HashSet<>(Arrays.asList(1)), CollectionUtils.setOf(1, 1));
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), CollectionUtils.setOf(1, 2, 1));
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), CollectionUtils.setOf(2, 1, 2, 1));
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), CollectionUtils.setOf(1, 2, 3, 3, 1));
        Integer[] many = new Integer[300];
        for (int i = 0; i < 300; i++) {
            // i % 150 puts each of 0 to 149 in the array twice, so 300 arguments collapse to 150
            // members.
            many[i] = i % 150;
        }
        assertEquals(150, CollectionUtils.setOf(many).size());
    }

    /**
     * Its close only records the call and never closes the wrapped stream. A test can then ask
     * whether a helper closed its input.
     */
    static final class Source extends FilterInputStream {
        boolean closed;

        Source(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void copyAndReadAllCloseOnlyWhenAsked() throws IOException {
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps every 256 values, so the 3000 bytes are not all equal and a
            // reordering or dropped chunk would show.
            data[i] = (byte) i;
        }
        Source in = new Source(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copy returns the number of bytes moved and leaves the input open.
        assertEquals(3000, IoUtils.copy(in, out));
        assertArrayEquals(data, out.toByteArray());
        assertFalse(in.closed);

        in = new Source(new ByteArrayInputStream(data));
        assertArrayEquals(data, IoUtils.readAll(in, false));
        assertFalse(in.closed);
        in = new Source(new ByteArrayInputStream(data));
        assertArrayEquals(data, IoUtils.readAll(in, true));
        assertTrue(in.closed);

        // Every read throws. FilterInputStream passes bulk reads to the wrapped stream, and
        // InputStream's default bulk read calls read(), so readAll fails on its first read. With
        // close set, the stream must still be closed and the IOException must still reach the
        // caller.
        Source broken = new Source(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk");
            }
        });
        try {
            IoUtils.readAll(broken, true);
            fail();
        } catch (IOException e) {
            assertTrue(broken.closed);
        }
        // Neither a null argument nor a close that throws may raise anything. The test passes by
        // returning normally.
        IoUtils.closeQuietly(null);
        IoUtils.closeQuietly(() -> {
            throw new IOException("close");
        });
    }

    @Test
    public void encodeUrlSafeHasNoPaddingOrWraps() {
        byte[] bytes = {(byte) 0xfb, (byte) 0xff};
        // The standard form uses + and /, pads with = and ends with a newline. The URL-safe form
        // uses - and _ in their place, with no padding and no newline.
        assertEquals("+/8=\n", Base64Utils.encode(bytes));
        assertEquals("-_8", Base64Utils.encodeUrlSafe(bytes));
        // One byte gives two characters, with no == padding.
        assertEquals("AQ", Base64Utils.encodeUrlSafe(new byte[] {1}));
        byte[] long60 = new byte[60];
        assertTrue(Base64Utils.encode(long60).trim().contains("\n"));
        // 60 bytes are 20 groups of three, and 20 times 4 gives 80 characters. The URL-safe form
        // stays on one line, while the standard form breaks the line inside the text even after
        // the final newline is trimmed.
        assertEquals(80, Base64Utils.encodeUrlSafe(long60).length());
        assertNull(Base64Utils.encodeUrlSafe(null));
    }

    /** A stand-in for an interface whose every method returns result. */
    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, Object result) {
        // The handler ignores the method and its arguments, so every call returns result,
        // including toString, equals and hashCode, which a proxy also routes through the handler.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> result);
    }

    /**
     * Counts each task in invoked and runs it on the calling thread, so a test can see whether the
     * work went through the invoker.
     */
    static final TaskInvoker INVOKER = new TaskInvoker() {
        @Override
        public <T> T invoke(Task<T> task) {
            invoked++;
            return task.call();
        }
    };
    static int invoked;

    @Test
    public void taskRunnerHandsEveryBackendToHandlerWithOne() {
        EventStore store = fake(EventStore.class,
                Arrays.asList(new BackendContext("cct"), new BackendContext("flg")));
        List<Runnable> queued = new ArrayList<>();
        List<String> handled = new ArrayList<>();
        invoked = 0;
        // queued::add as the executor only stores the work, so nothing runs until the test runs
        // it. The handler records each backend name with its attempt number.
        TaskRunner runner = TaskRunnerFactory.create(() -> queued::add, () -> store,
                () -> (backend, attempt) -> handled.add(backend.getBackendName() + " " + attempt),
                () -> INVOKER).get();
        // Building the runner queues nothing. start queues exactly one runnable and handles
        // nothing yet. Running that runnable goes through the invoker once and hands both backends
        // from the store to the handler, each with attempt 1.
        assertTrue(queued.isEmpty());
        runner.start();
        assertTrue(handled.isEmpty());
        assertEquals(1, queued.size());
        queued.get(0).run();
        assertEquals(1, invoked);
        assertEquals(Arrays.asList("cct 1", "flg 1"), handled);
    }

    @Test
    public void packageNameFactoryGivesThePackageAndRefusesNull() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.video.music.app.mpthree.music.player", PackageNameFactory.create(() -> context).get());
        // The wrapper keeps the real application but reports no package name.
        Context nameless = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return null;
            }
        };
        try {
            PackageNameFactory.create(() -> nameless).get();
            fail();
        } catch (NullPointerException e) {
            // The factory refuses the null with this exact message instead of passing it on.
            assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
        }
    }

    @Test
    public void serviceFactoryGivesEachClockToItsOwnArgument() {
        Context context = RuntimeEnvironment.getApplication();
        // These fakes answer null. The test reads only the two clocks back from the service.
        Config config = fake(Config.class, null);
        EventStore store = fake(EventStore.class, null);
        Handler handler = (backend, attempt) -> { };
        Executor executor = Runnable::run;
        Clock clock = () -> 1;
        // The two clocks are distinct objects, so assertSame shows each one reaches its own getter
        // and that they are not swapped.
        Clock workClock = () -> 2;
        Scheduler scheduler = fake(Scheduler.class, null);
        ServiceFactory factory = ServiceFactory.create(() -> context, () -> config, () -> store,
                () -> handler, () -> executor, () -> INVOKER, () -> clock, () -> workClock, () -> scheduler);
        Service service = factory.get();
        assertSame(clock, service.getClock());
        assertSame(workClock, service.getWorkClock());
        // Each get builds a new Service, so the factory does not cache one.
        assertNotSame(service, factory.get());
    }
}

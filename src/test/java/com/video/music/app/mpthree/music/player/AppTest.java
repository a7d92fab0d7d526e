/*
 * Builds the shared starting state for the app's screen tests. A fake media store holds three
 * songs, audio read permissions are granted, and the launcher activity is driven to resumed
 * through Robolectric. Because the main looper is paused, nothing posted to it runs until idle()
 * drains it, so subclasses call idle() after each action before they read the screen. texts() and
 * screen() turn a view tree into its visible strings for assertions. stopPlayer() clears the
 * static player and queue state that would otherwise carry into the next test in the same JVM.
 */
package com.video.music.app.mpthree.music.player;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app tests: the device's media store holds three songs, and the app is started from
 * its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected MediaStoreProvider media;
    protected ActivityController<ElteZoBaseActivity> controller;
    protected ElteZoBaseActivity activity;
    protected long songA, songB, songC;

    @Before
    public void startApp() {
        // The songs are added before the activity is built, so its first media query already sees
        // them; the returned ids are kept for subclasses.
        media = MediaStoreProvider.install();
        songA = media.addSong("Alpha", "Ann", "First Album", "/sdcard/Music/alpha.mp3", 61000, "Pop");
        songB = media.addSong("Beta", "Bob", "Second Album", "/sdcard/Music/beta.mp3", 125000, "Rock");
        // 3723000 ms is 1 h 2 min 3 s (3600000 + 120000 + 3000), so this duration needs an hour
        // field when it is formatted.
        songC = media.addSong("Gamma", "Ann", "First Album", "/sdcard/Music/gamma.mp3", 3723000, "Pop");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        controller = Robolectric.buildActivity(ElteZoBaseActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopPlayer() {
        PlayerManager.release();
        // The queue's song list is static, so it is emptied here to keep one test's queue out of
        // the next.
        queue.SongQueueHolder.songList.clear();
    }

    /** Runs the main looper until nothing is due, then a little later for posted animations. */
    protected static void idle() {
        // Three rounds let tasks posted by earlier tasks, or delayed by up to 300 ms each, still
        // run. Anything delayed beyond about 900 ms in total stays pending.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** The visible texts under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree, so the recursion stops there. A null
        // view, such as a failed findViewById, adds nothing.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are dropped. The walk is depth-first, so a parent's text comes before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible texts of the screen's fragment container. */
    protected List<String> screen() {
        return texts(activity.findViewById(R.id.fragment));
    }
}

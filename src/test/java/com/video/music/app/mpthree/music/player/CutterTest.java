/*
 * Runs the cutter end to end against real audio. openCutter() makes a 20 s mp3 with the ffmpeg
 * command-line tool and registers it with the fake media store and the metadata shadow. It
 * restarts the app with its storage root in a temp folder, picks the song from the cutter list,
 * and builds CutterActivity from the captured intent once the fake asset pack is in place. Tests
 * then move the range thumbs with synthetic touches, save through the name dialog and measure the
 * output with ffprobe. Background work is awaited by real sleeps while the paused main looper is
 * drained.
 */
package com.video.music.app.mpthree.music.player;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.eltezo.activities.CutterActivity;
import com.eltezo.activities.ElteZoBaseActivity;

import adconfig.AdConfig;
import app.home.HomeFragment;
import app.ui.main.Mp3CutterFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The MP3 cutter, from the cutter list to the saved cut (Debian's ffmpeg does the work). */
public class CutterTest extends AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File folder;
    private CutterActivity cutter;

    private static String run(String... command) throws Exception {
        // Standard error is merged into standard output and read to the end before waitFor, so a
        // full pipe cannot stall the process. A nonzero exit fails the test, with the tool's
        // output as the message.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out;
        try (InputStream in = p.getInputStream()) {
            out = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private static double seconds(File f) throws Exception {
        // With csv=p=0, ffprobe prints only the container duration in seconds, which parseDouble
        // reads.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()));
    }

    @After
    public void resetAdClicks() {
        // These ad counters are static, so they are zeroed to keep one test's limit from changing
        // whether the next test's tap shows an ad.
        AdConfig.interstitialMiddleClickCounter = 0;
        AdConfig.interstitialMiddleClickLimit = 0;
    }

    /**
     * With a 20 s song on the device and the storage root in a temp folder, starts the app online and opens the
     * tone's cutter, which first fetches its on-demand pack behind the setup dialog.
     */
    private void openCutter() throws Exception {
        File tone = new File(tmp.getRoot(), "tone.mp3");
        // 20 s, silent but for a tone from 3 s to 11 s
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "aevalsrc=if(between(t\\,3\\,11)\\,sin(2*PI*440*t)\\,0):s=44100:d=20", tone.getPath());
        // The length is taken from the encoded file, not assumed to be 20 s, and rounded to whole
        // milliseconds. The same string feeds both the media store and the metadata shadow, so the
        // two agree.
        String ms = String.valueOf(Math.round(seconds(tone) * 1000));
        media.addSong("Tone", "Tester", "Cuts", tone.getPath(), Long.parseLong(ms), "Pop");
        // Robolectric's metadata retriever knows only the values registered for a path, so the
        // duration the cutter reads comes from here.
        ShadowMediaMetadataRetriever.addMetadata(tone.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
        ShadowEnvironment.setExternalStorageDirectory(tmp.newFolder("sdcard").toPath());
        folder = new File(tmp.getRoot(), "sdcard/MP3MusicPlayer");
        // The activity from startApp() read the old storage root and the old song list. It is torn
        // down, and a fresh one is built that sees the tone and the temp root.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ElteZoBaseActivity.class).setup();
        activity = controller.get();
        idle();
        // Below the interstitial limit the tap opens the cutter with no ad.
        AdConfig.interstitialMiddleClickLimit = 1;

        RecyclerView drawer = activity.findViewById(R.id.drawerRecyclerView);
        drawer.getChildAt(ElteZoBaseActivity.NAV_CUTTER).performClick();
        idle();
        int position = 0;
        // Finds the tone's index in the loaded list. If the tone is missing, the index runs past
        // the end and get() throws.
        while (!"Tone".equals(HomeFragment.allSongs.get(position).getTitle())) {
            position++;
        }
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Scrolling first gets the row laid out, because findViewHolderForAdapterPosition returns
        // null for a row that is not bound.
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(texts(row).contains("Tone"));
        row.performClick();
        idle();
        // Robolectric records a started activity instead of launching it, so the cutter is built
        // by hand from this intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tone.getPath(), intent.getStringExtra("FILE_PATH"));
        AssetPackDelivery.install();
        cutter = Robolectric.buildActivity(CutterActivity.class, intent).setup().get();
        Dialog setup = ShadowDialog.getLatestDialog();
        assertEquals("Donwload Setup File", ((TextView) setup.findViewById(R.id.tv_title)).getText().toString());
        // The pack fetch runs off the main thread. Real sleeps give it time, and idle() runs the
        // callbacks it posts. The wait is capped at 300 rounds.
        for (int i = 0; i < 300 && setup.isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse("the setup dialog closes on COMPLETED", setup.isShowing());
        assertTrue(folder.isDirectory());
    }

    /** Drags the thumb standing at {@code from} ms to {@code to} ms. */
    private void drag(CrystalRangeSeekbar bar, long max, long from, long to) {
        float density = bar.getResources().getDisplayMetrics().density;
        // The track is taken to be inset 10 dp beyond the padding on each side, and a time maps
        // linearly onto it. With max 20000, a drag from 0 to 3000 touches left, then left + 0.075
        // width, then left + 0.15 width.
        float left = bar.getPaddingLeft() + 10 * density;
        float width = bar.getWidth() - bar.getPaddingRight() - 10 * density - left;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {left + width * from / max, left + width * (from + to) / 2 / max, left + width * to / max};
        // The down lands on the thumb standing at from, the move halfway makes it a drag, and the
        // up at to releases it. All three share one down time, with event times 10 ms apart.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private EditText openSaveDialog(int button) {
        cutter.findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.song_name);
    }

    private void submit(EditText name, String text) throws Exception {
        name.setText(text);
        ((View) name.getParent()).getRootView().findViewById(R.id.btn_save).performClick();
        idle();
    }

    private void awaitFinish() throws Exception {
        // The save works in the background, so this polls until the cutter calls finish, for up to
        // 300 rounds of 100 ms plus idling.
        for (int i = 0; i < 300 && !cutter.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue("the cutter finishes after the save", cutter.isFinishing());
    }

    /** Refreshing the cutter list shows a new song and opens no cutter. */
    @Test
    public void refreshAdapterRefreshesTheList() {
        AdConfig.interstitialMiddleClickLimit = 1;
        ((RecyclerView) activity.findViewById(R.id.drawerRecyclerView)).getChildAt(ElteZoBaseActivity.NAV_CUTTER).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The first row opens the cutter once, and that intent is consumed just below. The later
        // null check therefore shows that refreshAdapter() opened no cutter.
        list.getChildAt(0).performClick();
        idle();
        assertEquals(CutterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        media.addSong("Delta", "Dan", "D", "/sdcard/Music/delta.mp3", 1000, "Pop");
        // The static song list is reloaded from the media store before the adapter refresh reads
        // it.
        HomeFragment.loadAllSongs();
        idle();
        Mp3CutterFragment.getInstance().refreshAdapter();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(texts(list).toString(), texts(list).contains("Delta"));
    }

    @Test
    public void cutterSavesTheChosenRange() throws Exception {
        openCutter();
        CrystalRangeSeekbar bar = cutter.findViewById(R.id.mSeekBar);
        assertTrue(bar.getWidth() > 0);
        // The range starts at 0 to 15 s. The first drag moves the start to 3 s, and the second
        // moves the end from 15 s to 11 s, leaving 8 s that is all tone.
        drag(bar, 20000, 0, 3000);
        drag(bar, 20000, 15000, 11000);
        assertEquals("00:03", ((TextView) cutter.findViewById(R.id.mStartTime)).getText().toString());
        assertEquals("00:11", ((TextView) cutter.findViewById(R.id.mEndTime)).getText().toString());

        submit(openSaveDialog(R.id.save), " cut ");
        awaitFinish();
        File out = new File(folder, "cut.mp3");
        assertTrue(out.isFile());
        assertEquals(8.0, seconds(out), 0.2);
        // silencedetect logs silence_start for any silent stretch of at least 0.5 s. ffmpeg writes
        // that log to standard error, which run() merges in.
        String silences = run("ffmpeg", "-hide_banner", "-i", out.getPath(), "-af", "silencedetect=d=0.5", "-f", "null", "-");
        assertFalse("the cut holds only the tone: " + silences, silences.contains("silence_start"));
    }

    @Test
    public void saveRefusesAnEmptyNameAndAnExistingFile() throws Exception {
        openCutter();
        EditText name = openSaveDialog(R.id.save);
        // An empty name sets an error on the field and keeps the dialog open, so the same field is
        // submitted again.
        submit(name, "");
        assertEquals("Enter a song name", String.valueOf(name.getError()));

        File taken = new File(folder, "taken.mp3");
        assertTrue(taken.createNewFile());
        submit(name, "taken");
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        // The existing file is still empty, so the save did not write over it.
        assertEquals(0, taken.length());
        assertFalse(cutter.isFinishing());
    }

    @Test
    public void setRingtoneSavesTheCutThenMakesItTheRingtone() throws Exception {
        openCutter();
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(cutter, RingtoneManager.TYPE_RINGTONE));
        submit(openSaveDialog(R.id.setringtone), "ring");
        awaitFinish();
        File out = new File(folder, "ring.mp3");
        // With no drag made, the saved cut spans the default range of 0 to 15 s.
        assertEquals(15.0, seconds(out), 0.2);
        android.database.Cursor c = cutter.getContentResolver().query(
                RingtoneManager.getActualDefaultRingtoneUri(cutter, RingtoneManager.TYPE_RINGTONE), new String[]{"title"}, null, null, null);
        assertTrue(c.moveToFirst());
        // The default ringtone now points at a media entry whose title column is the saved file's
        // name.
        assertEquals("ring.mp3", c.getString(0));
        c.close();
    }

    /**
     * A second drag's preview plays its whole range (the first drag's pause is not due for it), and a
     * save before that pause is due stops the player with no pause on a stopped player (which throws on a device).
     */
    @Test
    public void previewFollowsTheLastDragAndASaveStopsIt() throws Exception {
        openCutter();
        // ShadowMediaPlayer can only prepare a data source it has media info for: here 20000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(tmp.getRoot(), "tone.mp3").getPath()),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        MediaPlayer player = ReflectionHelpers.getField(cutter, "mediaPlayer");
        // ASSERT makes any call that the player's current state does not allow fail the test.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        CrystalRangeSeekbar bar = cutter.findViewById(R.id.mSeekBar);
        // The first drag previews 0 to 5 s and schedules a pause. The second moves the end to 11
        // s, so after 5 s of looper time the player must still be playing.
        drag(bar, 20000, 15000, 5000);
        drag(bar, 20000, 5000, 11000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("0-11 s still plays after 5 s", player.isPlaying());

        openSaveDialog(R.id.save);
        assertFalse(player.isPlaying());
        // Running the looper past 11 s lets any still-scheduled pause fire. Under ASSERT such a
        // pause would fail, so the player staying STOPPED shows it was cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
    }

    /** The threads a save starts end with its command. */
    @Test
    public void saveLeavesNoThreadRunning() throws Exception {
        openCutter();
        submit(openSaveDialog(R.id.save), "short");
        awaitFinish();
        long running = 0;
        // Counts live threads whose stack holds a frame of one of CutterActivity's nested or
        // anonymous classes, polling for up to 30 rounds of 100 ms until they end.
        for (int i = 0; i < 30 && (running = Thread.getAllStackTraces().values().stream().filter(s -> Arrays.stream(s)
                .anyMatch(f -> f.getClassName().startsWith(CutterActivity.class.getName() + "$"))).count()) > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, running);
    }
}

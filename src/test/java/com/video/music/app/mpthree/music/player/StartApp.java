/*
 * Seeds the media store with real audio files and starts the main activity as a user would, then
 * prints the visible text. Files come from the folder named by the songs system property, in
 * sorted order, and each one's tags and duration are read by running ffprobe. Files that give no
 * duration are skipped, and missing tags fall back to the file name or "<unknown>". After launch,
 * the main looper is run several times, and then the view tree is printed with nesting shown by
 * indentation.
 */
package com.video.music.app.mpthree.music.player;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltezo.activities.ElteZoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its users do: fills the device's media store from the audio files of the
 * folder named by -Dsongs=DIR (tags and durations read with ffprobe), launches ElteZoBaseActivity
 * and prints what the main screen shows. Run: mvn -B -q test -Dtest=StartApp -Dsongs=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String dir = System.getProperty("songs", "");
        // listFiles gives null both for a missing property and for a path that is not a readable
        // directory, and both cases end in the exception.
        File[] files = dir.isEmpty() ? null : new File(dir).listFiles();
        if (files == null) {
            throw new IllegalArgumentException("name a folder of audio files: -Dsongs=DIR");
        }
        // Sorting fixes the order in which songs are added, so runs are repeatable.
        Arrays.sort(files);
        MediaStoreProvider media = MediaStoreProvider.install();
        for (File f : files) {
            Map<String, String> tags = probe(f);
            // A file with no duration from ffprobe, for example one that is not audio, is skipped.
            if (!tags.containsKey("duration")) {
                continue;
            }
            // Removes only the last extension: "road.trip.mp3" becomes "road.trip".
            String name = f.getName().replaceFirst("\\.[^.]*$", "");
            media.addSong(tags.getOrDefault("title", name), tags.getOrDefault("artist", "<unknown>"),
                    tags.getOrDefault("album", "<unknown>"), f.getAbsolutePath(),
                    (long) (Double.parseDouble(tags.get("duration")) * 1000), tags.get("genre"));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        ElteZoBaseActivity activity = Robolectric.buildActivity(ElteZoBaseActivity.class).setup().get();
        // Each idle() runs the tasks queued on the main looper, so repeating it also runs tasks
        // that earlier ones posted.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView(), 0);
    }

    /**
     * Skips invisible views together with their whole subtree. It prints non-empty TextView text,
     * or a toolbar's title in brackets, and indents by depth.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + ((TextView) view).getText());
        } else if (view instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) view).getTitle() != null) {
            System.out.println("  ".repeat(depth) + "[" + ((androidx.appcompat.widget.Toolbar) view).getTitle() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The depth grows only under groups with more than one child, so chains of
                // single-child wrappers add no indentation.
                print(group.getChildAt(i), depth + (group.getChildCount() > 1 ? 1 : 0));
            }
        }
    }

    /**
     * Runs ffprobe on the file and parses its "key=value" lines into a map. Keys lose their "TAG:"
     * prefix and are lowercased, so "TAG:Title" becomes "title".
     */
    private static Map<String, String> probe(File f) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:format_tags",
                "-of", "default=noprint_wrappers=1", f.getAbsolutePath()).redirectErrorStream(true).start();
        Map<String, String> tags = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                int eq = line.indexOf('=');
                // Lines without '=' at a position after the first character, and values of "N/A",
                // are dropped.
                if (eq > 0 && !line.endsWith("=N/A")) {
                    tags.put(line.substring(0, eq).replace("TAG:", "").toLowerCase(Locale.ROOT), line.substring(eq + 1));
                }
            }
        }
        // The process is waited for only after its output has been read to the end, so a full pipe
        // cannot block it.
        p.waitFor();
        return tags;
    }
}

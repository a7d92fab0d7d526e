// Stand-in for ffmpeg4android (not served): a small working replacement written from this app's calls.
// The ffmpeg binary is Debian's; system property "ffmpeg.path" overrides its path (default "ffmpeg").
package com.netcompss.ffmpeg4android;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Log reading, work-folder setup and version query for the ffmpeg runner. */
public class GeneralUtils {
    private static final String STATUS_PREFIX = "Transcoding Status: ";

    /**
     * Returns the last status line written to the log, e.g. "Transcoding Status: Finished OK",
     * "Transcoding Status: Failed" or "Transcoding Status: Stopped"; "" when there is none.
     */
    public static String readLog(String logPath) {
        String status = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(logPath), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int at = line.indexOf(STATUS_PREFIX);
                if (at >= 0) {
                    status = line.substring(at).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return status;
    }

    /** Makes the work folder where LoadJNI writes vk.log. */
    public static void install(Activity activity, String folder) {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create work folder " + folder);
        }
    }

    /** First line of "ffmpeg -version", or "" when ffmpeg cannot be run. */
    public static String getVersion(Context context, String folder) {
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(System.getProperty("ffmpeg.path", "ffmpeg"), "-version");
            builder.redirectErrorStream(true);
            File dir = new File(folder);
            if (dir.isDirectory()) {
                builder.directory(dir);
            }
            process = builder.start();
            process.getOutputStream().close();
            String first;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream(), StandardCharsets.UTF_8))) {
                first = reader.readLine();
                while (reader.readLine() != null) {
                    // drain the rest so the process can end
                }
            }
            if (!process.waitFor(10, TimeUnit.SECONDS) || process.exitValue() != 0 || first == null) {
                return "";
            }
            return first.trim();
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}

// Stand-in for ffmpeg4android's LoadJNI (not served): a small working replacement written from this
// app's calls. It runs Debian's ffmpeg binary instead of the library's native code; system property
// "ffmpeg.path" overrides the binary's path (default "ffmpeg", looked up on PATH).
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.CommandValidationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one ffmpeg command at a time. The command's output and a final line
 * "Transcoding Status: Finished OK" (exit code 0), "Transcoding Status: Failed" or
 * "Transcoding Status: Stopped" (ended by {@link #fExit}) go to {@code <workDir>vk.log}.
 */
public class LoadJNI {
    private static final String STATUS_PREFIX = "Transcoding Status: ";

    private Process process;
    private boolean stopped;

    /**
     * Runs the command and blocks until ffmpeg ends. The first element is "ffmpeg" followed by its
     * arguments; a command that starts directly with an ffmpeg option (as "-y") is taken as the
     * arguments alone.
     *
     * @throws CommandValidationException when the command is empty, starts with anything else, or
     *                                    ffmpeg cannot be started
     */
    public void run(String[] args, String workDir, Context ctx) throws CommandValidationException {
        List<String> command = toCommand(args);
        if (workDir == null) {
            throw new CommandValidationException("No work folder");
        }
        File log = new File(workDir + "vk.log");
        File dir = log.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new CommandValidationException("Cannot create work folder " + dir);
        }

        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectErrorStream(true);
        builder.redirectOutput(ProcessBuilder.Redirect.to(log));
        if (dir != null) {
            builder.directory(dir);
        }

        Process started;
        synchronized (this) {
            stopped = false;
            try {
                started = builder.start();
            } catch (IOException e) {
                writeStatus(log, "Failed", false);
                throw new CommandValidationException("Cannot start " + command.get(0), e);
            }
            process = started;
        }

        String status;
        try {
            started.getOutputStream().close();
            int exit = started.waitFor();
            synchronized (this) {
                status = stopped ? "Stopped" : exit == 0 ? "Finished OK" : "Failed";
            }
        } catch (InterruptedException e) {
            started.destroy();
            Thread.currentThread().interrupt();
            status = "Stopped";
        } catch (IOException e) {
            started.destroy();
            status = "Failed";
        } finally {
            synchronized (this) {
                process = null;
            }
        }
        writeStatus(log, status, true);
    }

    /** Stops the command that {@link #run} is waiting for, if any. */
    public void fExit(Context ctx) {
        synchronized (this) {
            if (process != null) {
                stopped = true;
                process.destroy();
            }
        }
    }

    private static List<String> toCommand(String[] args) throws CommandValidationException {
        if (args == null || args.length == 0 || args[0] == null || args[0].trim().isEmpty()) {
            throw new CommandValidationException("Empty command");
        }
        for (String arg : args) {
            if (arg == null) {
                throw new CommandValidationException("Command has an empty argument");
            }
        }
        String first = args[0].trim();
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        if (first.equals("ffmpeg")) {
            command.addAll(Arrays.asList(args).subList(1, args.length));
        } else if (first.startsWith("-")) {
            command.addAll(Arrays.asList(args));
        } else {
            throw new CommandValidationException("Command must start with ffmpeg: " + first);
        }
        return command;
    }

    private static void writeStatus(File log, String status, boolean append) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(log, append), StandardCharsets.UTF_8)) {
            writer.write("\n" + STATUS_PREFIX + status + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

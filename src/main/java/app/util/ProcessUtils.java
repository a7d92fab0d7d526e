/*
 * Keeps the process id and name in static fields so that only the first successful call reads the
 * file; a pid of 0 or a null name means the value is not yet known.
 */
package app.util;

import android.os.StrictMode;

import androidx.annotation.RecentlyNullable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import java.util.Objects;

public class ProcessUtils
{
	
    @Nullable
    private static String cachedProcessName;
    private static int cachedPid;

    // Reads the name of the current process from /proc/<pid>/cmdline once and caches it
    @RecentlyNullable
    public static String getProcessName() {
        if (cachedProcessName == null) {
            if (cachedPid == 0) {
                cachedPid = android.os.Process.myPid();
            }
			
            String processName = null;
            if (cachedPid > 0) {
                BufferedReader reader = null;
                try {
                    String path = "/proc/" + cachedPid + "/cmdline";
                    // Disk reads are allowed only while the file is opened; finally restores the
                    // old policy even if opening throws.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        reader = new BufferedReader(new FileReader(path));
                    } finally {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }
					
                    String line = reader.readLine();
                    // An empty file gives a null line, and the resulting NullPointerException
                    // escapes the IOException handler after reader is closed.
                    Objects.requireNonNull(line);
                    // trim also drops the NUL separators used in cmdline, since it removes every
                    // char at or below U+0020.
                    processName = line.trim();
                } catch (IOException ioex) {
                    // ignore
                } finally {
                    IoUtils.closeQuietly(reader);
                }
				
            }
            // On failure null is stored, so the next call reads the file again.
            cachedProcessName = processName;
        }
		
        return cachedProcessName;
    }
}

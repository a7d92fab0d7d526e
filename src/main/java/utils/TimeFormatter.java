/*
 * Splits milliseconds into hours, minutes and seconds, formatted with US digits; negative input
 * prints as 0:00.
 */
package utils;

import java.util.Locale;

/**
 * Formats media store durations (milliseconds) as "m:ss", or "h:mm:ss" from one hour on.
 */
public class TimeFormatter {

    public static String formatDuration(long ms) {
        // Example: 3,725,000 ms is 3725 s, which gives "1:02:05"; 59,999 ms truncates to "0:59".
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}

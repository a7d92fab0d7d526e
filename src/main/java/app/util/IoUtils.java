/*
 * Stream helpers that close without raising IOException, copy an input stream to an output stream
 * in chunks while counting bytes, and read a whole stream into a byte array. copy and readAll both
 * go through copyWithOptions with a 1024-byte buffer, and copyWithOptions closes streams through
 * closeQuietly.
 */
package app.util;

import androidx.annotation.RecentlyNonNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

/**
 * Utility functions for I/O operations.
 *
 */
@Deprecated
public final class IoUtils {

    /**
     * @param closeable Closes the given closeable safely, e.g. ignores IO exceptions.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        // Only IOException is swallowed; a RuntimeException from close still propagates.
        try {
            if (closeable != null) {
                closeable.close();
            }
            return;
        } catch (IOException ioex) {
        }
    }

    @Deprecated
    public static long copy(@RecentlyNonNull InputStream inputStream, @RecentlyNonNull OutputStream outputStream) throws IOException {
        return copyWithOptions(inputStream, outputStream, false, 1024);
    }

    @Deprecated
    public static long copyWithOptions(@RecentlyNonNull InputStream  inputStream, @RecentlyNonNull OutputStream outputStream, boolean closeStreams, int bufferSize)
    throws IOException {
        // bufferSize must be positive: a negative size fails here, and a zero-length read returns
        // 0, never -1.
        byte[] buffer = new byte[bufferSize];
        // The total is a long, so streams larger than Integer.MAX_VALUE bytes do not overflow it.
        long total = 0L;
        try {
            do {
                int currLength = inputStream.read(buffer, 0, bufferSize);
                if (currLength == -1) {
                    return total;
                }
                total += currLength;
                outputStream.write(buffer, 0, currLength);
            } while (true);
        } finally {
            // Runs on return and on exceptions alike, so with closeStreams both streams are closed
            // before an error from read or write reaches the caller.
            if (closeStreams) {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }

    @Deprecated
    @RecentlyNonNull
    public static byte[] readAll(@RecentlyNonNull InputStream inputStream, boolean closeStreams) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The byte count is dropped, and the whole stream is held in memory.
        IoUtils.copyWithOptions(inputStream, outputStream, closeStreams, 1024);
        return outputStream.toByteArray();
    }
}

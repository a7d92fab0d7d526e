package app.util;

import android.util.Base64;

import androidx.annotation.RecentlyNonNull;

/**
 * Utilities for Base64 operations
 *
 */
public final class Base64Utils {

    /**
     * Encodes a {@code byte[]} into a Base64 encoded string.
     *
     * @param input A byte array which should be encoded to string
     * @return Returns a Base64 encoded string
     */
    @RecentlyNonNull
    public static String encode(@RecentlyNonNull byte[] input) {
        // DEFAULT pads with '=' and breaks lines every 76 characters. A null input returns null.
        return input == null ? null : Base64.encodeToString(input, Base64.DEFAULT);
    }

    /**
     * Encodes a {@code byte[]} into a url safe Base64 string without padding or line wraps.
     *
     * @param input A byte array which should be encoded to string
     * @return Returns a url safe Base64 encoded string
     */
    @RecentlyNonNull
    public static String encodeUrlSafe(@RecentlyNonNull byte[] input) {
        // Uses '-' and '_' for '+' and '/', with no '=' and no newlines. One byte encodes to 2
        // characters, not 4.
        return input == null ? null : Base64.encodeToString(input, Base64.DEFAULT | Base64.NO_WRAP |
                Base64.NO_PADDING | Base64.URL_SAFE);
    }
}

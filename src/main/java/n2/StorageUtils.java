/*
 * Compares the running SDK level with API 29 to choose how files are written.
 */
package n2;

import android.os.Build;

/**
 * Scoped storage applies from Android 10 (API 29): files are then written through the media store.
 */
public class StorageUtils {

    public static boolean useScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

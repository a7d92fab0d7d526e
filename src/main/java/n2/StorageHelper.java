/*
 * Returns the absolute path of the primary external storage directory.
 */
package n2;

import android.os.Environment;

/**
 * Root of the shared external storage, where the cutter writes its folder.
 */
public class StorageHelper {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}

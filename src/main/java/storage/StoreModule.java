/*
 * A non-instantiable holder of static helpers; packageName returns the given context's package
 * name.
 */
package storage;

import android.content.Context;

/**
 * Values the event store is built from.
 */
public final class StoreModule {
    private StoreModule() {
    }

    /** The package name of the app the store belongs to. */
    public static String packageName(Context context) {
        return context.getPackageName();
    }
}

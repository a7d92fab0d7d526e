/*
 * Creates and upgrades the schema for the four stores. onCreate has each store run its own
 * createTable. onUpgrade drops all four tables before recreating them, so favourites, history and
 * playlists are lost on a version change.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database (music.db) with the tables of the four stores. One open helper per
 * application, so every store object shares one connection.
 */
class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase shared;
    private final Context appContext;

    private AppDatabase(Context appContext) {
        super(appContext, "music.db", null, 1);
        this.appContext = appContext;
    }

    static synchronized AppDatabase get(Context context) {
        // The application context is used when there is one, so the helper does not hold on to an
        // activity. Otherwise the given context is kept.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different context, compared by reference, closes the old helper and opens a new one.
        // Stores built earlier still point at the closed helper, which is why
        // FavoriteDatabase.getInstance compares helpers.
        if (shared == null || shared.appContext != app) {
            if (shared != null) {
                shared.close();
            }
            shared = new AppDatabase(app);
        }
        return shared;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FavoriteDatabase.createTable(db);
        PlayHistoryDatabase.createTable(db);
        PlaylistDescriptionStore.createTable(db);
        PlaylistSongStore.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[]{FavoriteDatabase.TABLE, PlayHistoryDatabase.TABLE,
                PlaylistDescriptionStore.TABLE, PlaylistSongStore.TABLE}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}

package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The playlists (id, name, description) in SQLite (playlists.db). Ids are given by the caller:
 * 0 is the "Create Playlist" entry, and new playlists take the last id plus one.
 */
public class PlaylistDescriptionStore {
    private static final String TABLE = "playlists";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_DESCRIPTION = "description";

    private final Helper helper;

    public PlaylistDescriptionStore(Context context) {
        helper = Helper.get(context);
    }

    /**
     * Every playlist with columns 0 = _id, 1 = name, 2 = description, ordered by id. The caller
     * closes the cursor.
     */
    public Cursor queryPlaylists() {
        return helper.getReadableDatabase().query(TABLE,
                new String[]{COLUMN_ID, COLUMN_NAME, COLUMN_DESCRIPTION},
                null, null, null, null, COLUMN_ID + " ASC");
    }

    /**
     * The playlist's description, or null when there is no such playlist.
     */
    public String getDescription(int playlistId) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_DESCRIPTION},
                COLUMN_ID + " = ?", new String[]{String.valueOf(playlistId)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Returns false when the id is already taken.
     */
    public boolean createPlaylist(long id, String name, String description) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_DESCRIPTION, description);
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public boolean updatePlaylist(int playlistId, String name, String description) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_DESCRIPTION, description);
        return helper.getWritableDatabase().update(TABLE, values, COLUMN_ID + " = ?",
                new String[]{String.valueOf(playlistId)}) > 0;
    }

    /**
     * Removes the playlist row only; its songs are removed with PlaylistSongStore.deletePlaylistSongs.
     */
    public boolean deletePlaylist(int playlistId) {
        return helper.getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?",
                new String[]{String.valueOf(playlistId)}) > 0;
    }

    /**
     * One open helper per application, so every store object shares one connection.
     */
    private static class Helper extends SQLiteOpenHelper {
        private static Helper shared;
        private final Context appContext;

        private Helper(Context appContext) {
            super(appContext, "playlists.db", null, 1);
            this.appContext = appContext;
        }

        static synchronized Helper get(Context context) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (shared == null || shared.appContext != app) {
                if (shared != null) {
                    shared.close();
                }
                shared = new Helper(app);
            }
            return shared;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
                    + COLUMN_NAME + " TEXT, " + COLUMN_DESCRIPTION + " TEXT)");
            // A new store holds the "Create Playlist" entry; PlaylistFragment then adds "My Playlist".
            db.execSQL("INSERT INTO " + TABLE + " VALUES (0, ?, ?)",
                    new Object[]{"Create Playlist", "Now Create New Playlist"});
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}

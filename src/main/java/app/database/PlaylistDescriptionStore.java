/*
 * Keeps playlist names and descriptions in the shared playlists table, keyed by ids the caller
 * chooses. A new database is seeded with the id 0 row. Reads return a cursor or a single
 * description, and writes report through their boolean result whether a row was touched. Songs are
 * kept under the same id in PlaylistSongStore, so deleting a playlist takes one call to each
 * store.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The playlists (id, name, description) in SQLite (AppDatabase, table playlists). Ids are given
 * by the caller: 0 is the "Create Playlist" entry, and new playlists take the last id plus one.
 */
public class PlaylistDescriptionStore {
    static final String TABLE = "playlists";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_DESCRIPTION = "description";

    private final AppDatabase helper;

    public PlaylistDescriptionStore(Context context) {
        helper = AppDatabase.get(context);
    }

    /**
     * Every playlist with columns 0 = _id, 1 = name, 2 = description, ordered by id. The caller
     * closes the cursor.
     */
    public Cursor queryPlaylists() {
        // Ascending id puts the id 0 entry first, and the others in creation order as long as each
        // new id is the last one plus one.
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
            // A playlist whose description is NULL also returns null, the same as a missing
            // playlist.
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
        // Because _id is the primary key, an existing id makes the insert skip rather than
        // overwrite, so that playlist keeps its name and description.
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public boolean updatePlaylist(int playlistId, String name, String description) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_DESCRIPTION, description);
        // The result is false when no row has the id; the id itself never changes here.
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
     * Called by AppDatabase when it creates the database.
     */
    static void createTable(SQLiteDatabase db) {
        // Runs only from AppDatabase.onCreate, which onUpgrade also calls after dropping the
        // tables, so the seed row comes back after every version change.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_NAME + " TEXT, " + COLUMN_DESCRIPTION + " TEXT)");
        // A new store holds the "Create Playlist" entry; PlaylistFragment then adds "My Playlist".
        db.execSQL("INSERT INTO " + TABLE + " VALUES (0, ?, ?)",
                new Object[]{"Create Playlist", "Now Create New Playlist"});
    }
}

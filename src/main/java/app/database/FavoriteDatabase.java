/*
 * Stores favourite songs by id in the shared favorites table. Callers may build a new object or
 * use getInstance, which follows AppDatabase.get and renews itself when the helper has been
 * replaced; either way the same SQLite file is used. Each method runs its own short query or
 * write, so calls do not depend on one another.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltezo.models.SongDetail;

import java.util.ArrayList;

/**
 * The user's favourite songs, kept as media store ids in SQLite (AppDatabase, table favorites),
 * in the order they were added.
 */
public class FavoriteDatabase {
    static final String TABLE = "favorites";
    private static final String COLUMN_SONG_ID = "song_id";

    private static FavoriteDatabase instance;
    private final AppDatabase helper;

    public FavoriteDatabase(Context context) {
        helper = AppDatabase.get(context);
    }

    public static synchronized FavoriteDatabase getInstance(Context context) {
        AppDatabase current = AppDatabase.get(context);
        // Comparing helpers catches the case where AppDatabase.get swapped in a helper for another
        // context; the old instance would still hold the closed one.
        if (instance == null || instance.helper != current) {
            instance = new FavoriteDatabase(context);
        }
        return instance;
    }

    public boolean isFavorite(SongDetail song) {
        if (song == null) {
            return false;
        }
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_SONG_ID},
                COLUMN_SONG_ID + " = ?", new String[]{String.valueOf(song.getId())}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * Returns false when the song was already a favourite.
     */
    public boolean addFavorite(SongDetail song) {
        if (song == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_SONG_ID, song.getId());
        // With the UNIQUE song_id, CONFLICT_IGNORE turns a repeat add into a skipped insert
        // instead of an exception.
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /**
     * Returns true when a favourite was removed.
     */
    public boolean removeFavorite(int songId) {
        return helper.getWritableDatabase().delete(TABLE, COLUMN_SONG_ID + " = ?",
                new String[]{String.valueOf(songId)}) > 0;
    }

    public ArrayList<Integer> getFavoriteIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        // Ordering by the autoincrement _id gives the order of adding. A song that is removed and
        // added again moves to the end.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_SONG_ID},
                null, null, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    /**
     * Called by AppDatabase when it creates the database.
     */
    static void createTable(SQLiteDatabase db) {
        // The UNIQUE song_id means a song appears at most once.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SONG_ID + " INTEGER NOT NULL UNIQUE)");
    }
}

/*
 * Keeps one row per song in the shared play_history table, with a play count and a last-played
 * stamp that only grows. recordPlay upserts the row inside a transaction, and getMostPlayedIds
 * reads the ids by count, then by stamp. containsSong and removeSong work on single ids.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltezo.models.SongDetail;

import java.util.ArrayList;

/**
 * How often each song was played, in SQLite (AppDatabase, table play_history). Feeds the "most
 * played" list.
 */
public class PlayHistoryDatabase {
    static final String TABLE = "play_history";
    private static final String COLUMN_SONG_ID = "song_id";
    private static final String COLUMN_PLAY_COUNT = "play_count";
    private static final String COLUMN_LAST_PLAYED = "last_played";

    private final AppDatabase helper;

    public PlayHistoryDatabase(Context context) {
        helper = AppDatabase.get(context);
    }

    /**
     * Adds one play of the song and stamps it as the latest play.
     */
    public void recordPlay(SongDetail song) {
        if (song == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // The read of the newest stamp and both writes commit together or not at all.
        db.beginTransaction();
        try {
            long lastPlayed = nextPlayStamp(db);
            ContentValues values = new ContentValues();
            values.put(COLUMN_SONG_ID, song.getId());
            // The insert only adds a missing row with count 0 and is ignored when the song already
            // has one. The update that follows adds 1 either way. On a first play the insert
            // writes 0 and the update makes it 1. On a tenth play the insert is skipped and the
            // count goes from 9 to 10.
            values.put(COLUMN_PLAY_COUNT, 0);
            values.put(COLUMN_LAST_PLAYED, lastPlayed);
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            db.execSQL("UPDATE " + TABLE + " SET " + COLUMN_PLAY_COUNT + " = " + COLUMN_PLAY_COUNT
                    + " + 1, " + COLUMN_LAST_PLAYED + " = ? WHERE " + COLUMN_SONG_ID + " = ?",
                    new Object[]{lastPlayed, song.getId()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Song ids by play count, most played first; equal counts put the latest played first.
     */
    public ArrayList<Integer> getMostPlayedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        // Ties in count fall back to the stamp, which differs for every play. Of two songs with 3
        // plays each, the one played last comes first.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_SONG_ID},
                null, null, null, null, COLUMN_PLAY_COUNT + " DESC, " + COLUMN_LAST_PLAYED + " DESC")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    public boolean containsSong(int songId) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_SONG_ID},
                COLUMN_SONG_ID + " = ?", new String[]{String.valueOf(songId)}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public boolean removeSong(int songId) {
        return helper.getWritableDatabase().delete(TABLE, COLUMN_SONG_ID + " = ?",
                new String[]{String.valueOf(songId)}) > 0;
    }

    /**
     * A stamp later than every stored one, so two plays in the same millisecond keep their order.
     */
    private static long nextPlayStamp(SQLiteDatabase db) {
        long now = System.currentTimeMillis();
        try (Cursor cursor = db.rawQuery("SELECT MAX(" + COLUMN_LAST_PLAYED + ") FROM " + TABLE, null)) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                // Example: the clock reads 5000 and the newest stored stamp is 5000, giving 5001.
                // If the clock had moved back to 4000, the result would still be 5001, so stamps
                // never go down.
                return Math.max(now, cursor.getLong(0) + 1);
            }
        }
        return now;
    }

    /**
     * Called by AppDatabase when it creates the database.
     */
    static void createTable(SQLiteDatabase db) {
        // song_id is the primary key, which is what makes the insert in recordPlay conflict and be
        // ignored for a known song.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_SONG_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_PLAY_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_LAST_PLAYED + " INTEGER NOT NULL DEFAULT 0)");
    }
}

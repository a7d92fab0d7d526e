/*
 * Holds playlist entries in the shared playlist_songs table. Each entry is a copy of a song's id,
 * title, artist, path and duration, tied to a playlist id. addSong writes the copy, and
 * getPlaylistSongs reads it back in the order added. The delete methods remove entries by song
 * across all playlists or by playlist. The details are copied, so later changes to the song
 * elsewhere do not show here.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltezo.models.SongDetail;

/**
 * The songs of each playlist in SQLite (AppDatabase, table playlist_songs), in the order they
 * were added.
 */
public class PlaylistSongStore {
    static final String TABLE = "playlist_songs";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_AUDIO_ID = "audio_id";
    private static final String COLUMN_PLAYLIST_ID = "playlist_id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_ARTIST = "artist";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_DURATION = "duration";

    /** Column order of getPlaylistSongs: 1 is the audio id and 6 the duration text. */
    private static final String[] COLUMNS = {COLUMN_ID, COLUMN_AUDIO_ID, COLUMN_PLAYLIST_ID,
            COLUMN_TITLE, COLUMN_ARTIST, COLUMN_PATH, COLUMN_DURATION};

    private final AppDatabase helper;

    public PlaylistSongStore(Context context) {
        helper = AppDatabase.get(context);
    }

    /**
     * The playlist's songs with columns 0 = _id, 1 = audio_id, 2 = playlist_id, 3 = title,
     * 4 = artist, 5 = path, 6 = duration (milliseconds as text), in the order added. The caller
     * closes the cursor.
     */
    public Cursor getPlaylistSongs(int playlistId) {
        // An unknown playlist id gives an empty cursor, not null.
        return helper.getReadableDatabase().query(TABLE, COLUMNS, COLUMN_PLAYLIST_ID + " = ?",
                new String[]{String.valueOf(playlistId)}, null, null, COLUMN_ID + " ASC");
    }

    /**
     * Returns false when the song is already in the playlist.
     */
    public boolean addSong(int playlistId, SongDetail song) {
        if (song == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_AUDIO_ID, song.getId());
        values.put(COLUMN_PLAYLIST_ID, playlistId);
        values.put(COLUMN_TITLE, song.getTitle());
        values.put(COLUMN_ARTIST, song.getArtist());
        values.put(COLUMN_PATH, song.getPath());
        values.put(COLUMN_DURATION, song.getDuration());
        // UNIQUE (playlist_id, audio_id) turns a second add of the same song to the same playlist
        // into a skipped insert. The same song may still sit in several playlists.
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /**
     * Removes the song from every playlist; true when at least one row went.
     */
    public boolean deleteSong(int audioId) {
        // Matches audio_id in every playlist. A song in playlists 2 and 5 loses both rows, and the
        // method returns true.
        return helper.getWritableDatabase().delete(TABLE, COLUMN_AUDIO_ID + " = ?",
                new String[]{String.valueOf(audioId)}) > 0;
    }

    public void deletePlaylistSongs(int playlistId) {
        // The deleted-row count is not returned, so an empty or unknown playlist passes without
        // notice.
        helper.getWritableDatabase().delete(TABLE, COLUMN_PLAYLIST_ID + " = ?",
                new String[]{String.valueOf(playlistId)});
    }

    /**
     * Called by AppDatabase when it creates the database.
     */
    static void createTable(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses _id values, so ordering by _id keeps the order of adding even
        // after deletes.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_AUDIO_ID + " INTEGER NOT NULL, " + COLUMN_PLAYLIST_ID + " INTEGER NOT NULL, "
                + COLUMN_TITLE + " TEXT, " + COLUMN_ARTIST + " TEXT, " + COLUMN_PATH + " TEXT, "
                + COLUMN_DURATION + " TEXT, UNIQUE (" + COLUMN_PLAYLIST_ID + ", " + COLUMN_AUDIO_ID + "))");
    }
}

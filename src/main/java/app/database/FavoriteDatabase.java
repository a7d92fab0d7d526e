package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltezo.models.SongDetail;

import java.util.ArrayList;

/**
 * The user's favourite songs, kept as media store ids in SQLite (favorites.db), in the order they
 * were added.
 */
public class FavoriteDatabase {
    private static final String TABLE = "favorites";
    private static final String COLUMN_SONG_ID = "song_id";

    private static FavoriteDatabase instance;
    private final Helper helper;

    public FavoriteDatabase(Context context) {
        helper = Helper.get(context);
    }

    public static synchronized FavoriteDatabase getInstance(Context context) {
        Helper current = Helper.get(context);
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
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_SONG_ID},
                null, null, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    /**
     * One open helper per application, so every store object shares one connection.
     */
    private static class Helper extends SQLiteOpenHelper {
        private static Helper shared;
        private final Context appContext;

        private Helper(Context appContext) {
            super(appContext, "favorites.db", null, 1);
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
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_SONG_ID + " INTEGER NOT NULL UNIQUE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}

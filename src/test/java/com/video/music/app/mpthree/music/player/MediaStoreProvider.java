/*
 * Serves a device media store from an in-memory SQLite database. install registers it under the
 * "media" authority and points the shadow MediaPlayer at its stored durations, addSong fills it,
 * and query answers the audio, album, artist and genre URIs the app reads. Songs live in the audio
 * table; albums and artists are grouped out of that table on each query, while genres and genre
 * membership sit in two tables of their own. Every song passes through insert, which fills in the
 * artist id, album id and date_added that the groups and the newest-first order depend on.
 */
package com.video.music.app.mpthree.music.player;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The device's media store for tests and the start runner (Robolectric has no "media" provider):
 * songs, albums, artists and genres over an in-memory SQLite database.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Created in onCreate and kept only in memory, so each provider instance starts empty.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, _data TEXT, _display_name TEXT, duration INTEGER, date_added INTEGER,"
                + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, mime_type TEXT, _size INTEGER, title_key TEXT, track INTEGER, year INTEGER)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE genre_members (genre_id INTEGER, audio_id INTEGER)");
        return true;
    }

    /** Adds a song (and its genre) and returns its id. */
    public long addSong(String title, String artist, String album, String path, long durationMs, String genre) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", artist);
        v.put("album", album);
        v.put("_data", path);
        v.put("_display_name", title);
        v.put("duration", durationMs);
        // Goes through insert rather than db.insert, so the song gets its artist_id, album_id,
        // title_key and date_added.
        long id = ContentUris.parseId(insert(Uri.parse("content://media/external/audio/media"), v));
        // A null genre leaves the song in no genre; a known genre name reuses its row, so two Pop
        // songs share one genre id.
        if (genre != null) {
            Cursor c = db.rawQuery("SELECT _id FROM genres WHERE name = ?", new String[]{genre});
            long genreId;
            if (c.moveToFirst()) {
                genreId = c.getLong(0);
            } else {
                ContentValues g = new ContentValues();
                g.put("name", genre);
                genreId = db.insert("genres", null, g);
            }
            c.close();
            ContentValues m = new ContentValues();
            m.put("genre_id", genreId);
            m.put("audio_id", id);
            db.insert("genre_members", null, m);
        }
        return id;
    }

    /**
     * Returns the group id for a value: an existing row with the same value lends its id,
     * otherwise the id is one past the column's largest. For artists Ann, Bob and Ann inserted in
     * that order, the ids come out 1, 2 and 1; a null value gets 0.
     */
    private long groupId(String column, String idColumn, Object value) {
        if (value == null) {
            return 0;
        }
        Cursor c = db.rawQuery("SELECT " + idColumn + " FROM audio WHERE " + column + " = ? LIMIT 1", new String[]{value.toString()});
        long id = c.moveToFirst() ? c.getLong(0)
                : 1 + (long) Math.max(0, db.compileStatement("SELECT IFNULL(MAX(" + idColumn + "), 0) FROM audio").simpleQueryForLong());
        c.close();
        return id;
    }

    /**
     * Picks the table or grouped subquery for a URI path and adds any id filter to the builder; in
     * a path such as external/audio/albums the kind is segment 2.
     */
    private String source(Uri uri, SQLiteQueryBuilder qb) {
        List<String> s = uri.getPathSegments();
        // external/audio/<kind>[/<id>[/members]]
        String kind = s.size() > 2 ? s.get(2) : "";
        switch (kind) {
            case "albums":
                // One row per album_id, counted over music rows only, so an album holding two
                // songs has numsongs 2; album_art is always NULL.
                return "(SELECT album_id AS _id, album_id, album, artist, artist_id, COUNT(*) AS numsongs,"
                        + " NULL AS album_art, MIN(year) AS minyear, MAX(year) AS maxyear FROM audio WHERE is_music = 1 GROUP BY album_id)";
            case "artists":
                return "(SELECT artist_id AS _id, artist, COUNT(*) AS number_of_tracks,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums FROM audio WHERE is_music = 1 GROUP BY artist_id)";
            case "genres":
                // A path of the form external/audio/genres/<id>/members lists the audio rows of
                // one genre; segment 3 is parsed as a number before it enters the where clause, so
                // a non-numeric id throws.
                if (s.size() > 4 && "members".equals(s.get(4))) {
                    qb.appendWhere("genre_id = " + Long.parseLong(s.get(3)));
                    return "(SELECT audio.*, audio._id AS audio_id, genre_members.genre_id AS genre_id FROM audio"
                            + " JOIN genre_members ON genre_members.audio_id = audio._id)";
                }
                // Lists each genre with its member count as _count.
                return "(SELECT _id, name, (SELECT COUNT(*) FROM genre_members WHERE genre_id = genres._id) AS _count FROM genres)";
            // Any other kind, media included, reads the audio table: a trailing id filters to that
            // one row, and a longer path is rejected.
            default:
                if (s.size() > 4) {
                    throw new IllegalArgumentException("no such media uri: " + uri);
                }
                if (s.size() > 3) {
                    qb.appendWhere("_id = " + Long.parseLong(s.get(3)));
                }
                return "audio";
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(source(uri, qb));
        // No grouping is passed here, because the grouped sources already carry their own GROUP
        // BY.
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so the caller's values are left unchanged.
        ContentValues v = new ContentValues(values);
        if (!v.containsKey("artist_id")) {
            v.put("artist_id", groupId("artist", "artist_id", v.get("artist")));
        }
        if (!v.containsKey("album_id")) {
            v.put("album_id", groupId("album", "album_id", v.get("album")));
        }
        if (!v.containsKey("title_key") && v.getAsString("title") != null) {
            v.put("title_key", v.getAsString("title").toLowerCase(java.util.Locale.ROOT));
        }
        if (!v.containsKey("date_added")) {
            // The row count is added to the seconds so that rows inserted within the same second
            // still get rising values: three songs added at second t get t, t+1 and t+2, which
            // keeps newest-first order stable.
            v.put("date_added", System.currentTimeMillis() / 1000
                    + db.compileStatement("SELECT COUNT(*) FROM audio").simpleQueryForLong());
        }
        long id = db.insert("audio", null, v);
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/media"), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Only the plain audio source can be deleted from; album, artist and genre URIs delete
        // nothing and return 0.
        if (!"audio".equals(source(uri, qb))) {
            return 0;
        }
        List<String> s = uri.getPathSegments();
        // When the path carries an id, that id alone picks the row and the selection is ignored.
        if (s.size() > 3) {
            return db.delete("audio", "_id = ?", new String[]{s.get(3)});
        }
        return db.delete("audio", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> s = uri.getPathSegments();
        if (s.size() > 3) {
            return db.update("audio", values, "_id = ?", new String[]{s.get(3)});
        }
        return db.update("audio", values, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode without "w" fails, so every read, album art included, finds no file; a write
        // opens a cache file named after the URI's last segment.
        if (mode.contains("w")) { // a row's content, written to a file of its own
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment()),
                    ParcelFileDescriptor.parseMode(mode));
        }
        throw new FileNotFoundException("no album art: " + uri);
    }

    /** The system's delete-consent request (MediaStore.createDeleteRequest): a pending intent to the consent screen. */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        // The consent intent carries the method name as its action and the extras as given; the
        // pending intent is returned under the key "result".
        android.os.Bundle result = new android.os.Bundle();
        android.content.Intent consent = new android.content.Intent(method).putExtras(extras);
        result.putParcelable("result", android.app.PendingIntent.getActivity(getContext(), 0, consent,
                android.app.PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same type.
        return "audio/mpeg";
    }

    /** Registers the provider and makes MediaPlayer accept every file with its stored duration. */
    public static MediaStoreProvider install() {
        MediaStoreProvider provider = org.robolectric.Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            // DataSource has no toString of its own: its path is the private field "dataSource".
            String path = org.robolectric.util.ReflectionHelpers.getField(dataSource, "dataSource");
            // The lookup needs the exact stored _data path.
            Cursor c = provider.db.rawQuery("SELECT duration FROM audio WHERE _data = ?", new String[]{path});
            // A path with no stored row falls back to its file length divided by 16, with a floor
            // of 1000 ms: a 64000-byte file plays 4000 ms, and an 8000-byte file plays 1000 ms.
            int duration = c.moveToFirst() ? c.getInt(0) : (int) Math.max(1000, new File(path).length() / 16);
            c.close();
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(duration, 0);
        });
        return provider;
    }
}

/*
 * Reads song lists from the media store on the calling thread and delivers each list on the main
 * thread to one of four static callbacks. Every load method snapshots its callback slot, runs the
 * query, then posts the delivery. A listener set after the call therefore misses that result, and
 * a null listener drops it. All queries filter to music and go through querySongs and readSongs.
 * Favourites, playlist and most-played lists first take ids from app databases; songsByIds then
 * resolves those ids against one full song query.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.eltezo.models.SongDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.FavoriteDatabase;
import app.database.PlayHistoryDatabase;
import app.database.PlaylistSongStore;

/**
 * Loads song lists from the device's media store (music only). Each loader reads the store when
 * called and hands the list to the callback registered at that moment, posted on the main thread,
 * so the callback always runs after the loader call has returned.
 */
public class DetailTypes {
    private static final String TAG = "DetailTypes";
    /**
     * Added to every query, genre members included, so non-music audio never appears in any list.
     */
    private static final String MUSIC_ONLY = MediaStore.Audio.Media.IS_MUSIC + " = 1";

    /**
     * List types. Their ordinals are passed around and stored as the list type (for example
     * PlayerManager.playingListType), so the order must not change.
     */
    public enum DetailGroupType {
        All, Album, Artis, Gener, RecentAdded, MostPlay, Favorite, Search, Playlist
    }

    public interface FavouritesCallback {
        void onLoaded(ArrayList<SongDetail> songs);
    }

    public interface RecentCallback {
        void onLoaded(ArrayList<SongDetail> songs);
    }

    public interface AllSongsCallback {
        void onLoaded(ArrayList<SongDetail> songs);
    }

    public interface GroupSongsCallback {
        void onLoaded(ArrayList<SongDetail> songs);
    }

    /**
     * The instance carries no state; all callbacks are static and shared by every caller.
     */
    private static DetailTypes instance;
    /**
     * One slot per list type: setting a listener replaces the previous one for all callers, and
     * the slot is read when a load starts, not when it delivers.
     */
    private static FavouritesCallback favouritesCallback;
    private static RecentCallback recentCallback;
    private static AllSongsCallback allSongsCallback;
    private static GroupSongsCallback groupSongsCallback;

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DetailTypes getInstance() {
        if (instance == null) {
            instance = new DetailTypes();
        }
        return instance;
    }

    public static void setFavoritesListener(FavouritesCallback callback) {
        favouritesCallback = callback;
    }

    public static void setRecentListener(RecentCallback callback) {
        recentCallback = callback;
    }

    public static void setAllSongsListener(AllSongsCallback callback) {
        allSongsCallback = callback;
    }

    public static void setGroupSongsListener(GroupSongsCallback callback) {
        groupSongsCallback = callback;
    }

    /**
     * The favourite songs still in the media store, in the order they were made favourites.
     */
    public void loadFavorites(Context context, int groupId, DetailGroupType type, String filter) {
        if (context == null) {
            return;
        }
        // Captured before the query, so the listener registered at call time gets this list even
        // if it is replaced while the query runs.
        final FavouritesCallback callback = favouritesCallback;
        // The query blocks the calling thread; groupId, type and filter are not used by this
        // loader.
        final ArrayList<SongDetail> songs = favoriteSongs(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoaded(songs);
                }
            }
        });
    }

    /**
     * Every song, by title.
     */
    public void loadAllSongs(Context context, int groupId, DetailGroupType type, String filter) {
        if (context == null) {
            return;
        }
        final AllSongsCallback callback = allSongsCallback;
        // Same pattern as loadFavorites; the three extra arguments are ignored.
        final ArrayList<SongDetail> songs = allSongs(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoaded(songs);
                }
            }
        });
    }

    /**
     * Every song, newest added first.
     */
    public void loadRecentSongs(Context context, int groupId, DetailGroupType type, String filter) {
        if (context == null) {
            return;
        }
        final RecentCallback callback = recentCallback;
        // Sorted by date added, descending; the three extra arguments are ignored.
        final ArrayList<SongDetail> songs = recentSongs(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoaded(songs);
                }
            }
        });
    }

    /**
     * The songs of one group: Album (album id), Artis (artist id), Gener (genre id), Playlist
     * (playlist id, in playlist order) or MostPlay (group id ignored, most played first). No caller
     * passes another type.
     */
    public void loadGroupSongs(Context context, int groupId, DetailGroupType type, String unused) {
        if (context == null) {
            return;
        }
        final GroupSongsCallback callback = groupSongsCallback;
        final ArrayList<SongDetail> songs;
        // A null type throws NullPointerException here, before anything is posted.
        switch (type) {
            case Album:
                // The id is bound through the "?" argument rather than spliced into the selection
                // text.
                songs = querySongs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MUSIC_ONLY + " AND " + MediaStore.Audio.Media.ALBUM_ID + " = ?",
                        new String[]{String.valueOf(groupId)}, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                break;
            case Artis:
                songs = querySongs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MUSIC_ONLY + " AND " + MediaStore.Audio.Media.ARTIST_ID + " = ?",
                        new String[]{String.valueOf(groupId)}, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                break;
            case Gener:
                // The genre's member table is read on the "external" volume; its rows carry the
                // song id in audio_id, which readSongs prefers.
                songs = querySongs(context, MediaStore.Audio.Genres.Members.getContentUri("external", groupId),
                        MUSIC_ONLY, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                break;
            case Playlist:
                // Resolving the ids against the full song list keeps playlist order and drops
                // songs that have left the media store.
                songs = songsByIds(context, playlistSongIds(context, groupId));
                break;
            default:
                // MostPlay, the only other type a caller passes
                songs = songsByIds(context, mostPlayedIds(context));
                break;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoaded(songs);
                }
            }
        });
    }

    /**
     * Builds songs from a media store cursor (Audio.Media columns; a genre member's "audio_id" is
     * taken as the song id). Every row is read; the cursor is left open.
     */
    public static ArrayList<SongDetail> readSongs(Cursor c) {
        ArrayList<SongDetail> songs = new ArrayList<>();
        if (c == null) {
            return songs;
        }
        // When the cursor has an audio_id column, as genre member rows do, that column is the song
        // id; otherwise _id is.
        int audioIdColumn = c.getColumnIndex(MediaStore.Audio.Genres.Members.AUDIO_ID);
        int idColumn = audioIdColumn >= 0 ? audioIdColumn : c.getColumnIndex(MediaStore.Audio.Media._ID);
        // A missing column gives index -1, which getInt turns into 0 and getString into null.
        int albumIdColumn = c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int artistIdColumn = c.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
        int titleColumn = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int artistColumn = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int albumColumn = c.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int pathColumn = c.getColumnIndex(MediaStore.Audio.Media.DATA);
        int displayNameColumn = c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
        int durationColumn = c.getColumnIndex(MediaStore.Audio.Media.DURATION);
        // Rewinding to before the first row means a cursor that was already moved still yields
        // every row.
        c.moveToPosition(-1);
        while (c.moveToNext()) {
            String title = getString(c, titleColumn);
            String displayName = getString(c, displayNameColumn);
            songs.add(new SongDetail(getInt(c, idColumn), getInt(c, albumIdColumn), getInt(c, artistIdColumn),
                    title, getString(c, artistColumn), getString(c, albumColumn), getString(c, pathColumn),
                    displayName != null ? displayName : title, getString(c, durationColumn)));
        }
        return songs;
    }

    private static ArrayList<SongDetail> allSongs(Context context) {
        return querySongs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MUSIC_ONLY, null,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    private static ArrayList<SongDetail> recentSongs(Context context) {
        return querySongs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MUSIC_ONLY, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    private static ArrayList<SongDetail> favoriteSongs(Context context) {
        // A failing database read is logged, and the method continues with no ids, giving an empty
        // list.
        List<Integer> ids;
        try {
            ids = new FavoriteDatabase(context).getFavoriteIds();
        } catch (RuntimeException e) {
            Log.e(TAG, "favourites not readable", e);
            ids = new ArrayList<>();
        }
        return songsByIds(context, ids);
    }

    private static List<Integer> playlistSongIds(Context context, int playlistId) {
        List<Integer> ids = new ArrayList<>();
        // try-with-resources closes the cursor, and column 1 of each row is taken as the song id;
        // a failure part-way keeps the ids read so far.
        try (Cursor cursor = new PlaylistSongStore(context).getPlaylistSongs(playlistId)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(1));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "playlist not readable", e);
        }
        return ids;
    }

    private static List<Integer> mostPlayedIds(Context context) {
        try {
            return new PlayHistoryDatabase(context).getMostPlayedIds();
        } catch (RuntimeException e) {
            Log.e(TAG, "play history not readable", e);
            return new ArrayList<>();
        }
    }

    /**
     * The songs with the given ids in the ids' order; ids no longer in the media store are skipped.
     */
    private static ArrayList<SongDetail> songsByIds(Context context, List<Integer> ids) {
        ArrayList<SongDetail> songs = new ArrayList<>();
        // Returning early skips the full media store query when there is nothing to resolve.
        if (ids.isEmpty()) {
            return songs;
        }
        // One full query builds an id map, so the cost does not grow with the number of ids.
        // Example: ids [7, 3, 7] with song 3 gone yield [song 7, song 7], because duplicate ids
        // repeat the song.
        Map<Integer, SongDetail> byId = new HashMap<>();
        for (SongDetail song : allSongs(context)) {
            byId.put(song.getId(), song);
        }
        for (Integer id : ids) {
            SongDetail song = byId.get(id);
            if (song != null) {
                songs.add(song);
            }
        }
        return songs;
    }

    /**
     * An unreadable media store (no permission, no provider) gives an empty list.
     */
    private static ArrayList<SongDetail> querySongs(Context context, Uri uri, String selection,
                                                    String[] selectionArgs, String sortOrder) {
        // A null projection returns all columns. try-with-resources closes the cursor after
        // readSongs, and a null cursor reaches readSongs, which returns an empty list.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder)) {
            return readSongs(cursor);
        } catch (RuntimeException e) {
            Log.e(TAG, "media store not readable: " + uri, e);
            return new ArrayList<>();
        }
    }

    private static int getInt(Cursor c, int column) {
        // Gives 0 for a missing column or an SQL NULL, so songs without album or artist ids get 0.
        return column >= 0 && !c.isNull(column) ? c.getInt(column) : 0;
    }

    private static String getString(Cursor c, int column) {
        return column >= 0 ? c.getString(column) : null;
    }

    private static void post(Runnable delivery) {
        // The post always queues, so even a load called on the main thread delivers only after it
        // returns and the current main-thread message finishes.
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}

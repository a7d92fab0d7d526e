/*
 * Albums tab built on GroupsFragment. It names the media store albums table and turns each row
 * into a group whose subtitle is the artist and song count, with an album art URI. The view
 * teardown also cancels pending art loads.
 */
package app.home;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.video.music.app.mpthree.music.player.R;

import media.DetailTypes;

/**
 * Library tab listing the albums of the device's media store; a tap opens the album's songs.
 */
public class AlbumsFragment extends GroupsFragment {

    public static AlbumsFragment newInstance(int page, FragmentActivity activity) {
        return withPage(new AlbumsFragment(), page, activity);
    }

    public static AlbumsFragment getInstance() {
        return instanceOf(AlbumsFragment.class);
    }

    @Override
    Uri groupsUri() {
        return MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
    }

    @Override
    Group readGroup(Context context, Cursor cursor) {
        int id = getInt(cursor, MediaStore.Audio.Albums._ID);
        String name = getString(cursor, MediaStore.Audio.Albums.ALBUM);
        String artist = getString(cursor, MediaStore.Audio.Albums.ARTIST);
        int songs = getInt(cursor, MediaStore.Audio.Albums.NUMBER_OF_SONGS);
        // Example: an artist and 12 songs give the artist, " | ", then the plural text for 12.
        // With no artist only the count text shows, and 0 songs leaves the artist alone.
        String subtitle = artist != null ? artist : "";
        if (songs > 0) {
            String count = context.getResources().getQuantityString(R.plurals.screens_songs_count, songs, songs);
            subtitle = subtitle.isEmpty() ? count : subtitle + " | " + count;
        }
        // The art URI is built from the album id alone. When loading it fails, the adapter's
        // options fall back to the default art.
        return new Group(id, name, subtitle, "content://media/external/audio/albumart/" + id);
    }

    @Override
    int emptyText() {
        return R.string.screens_no_albums;
    }

    @Override
    DetailTypes.DetailGroupType groupType() {
        return DetailTypes.DetailGroupType.Album;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseRows();
    }
}

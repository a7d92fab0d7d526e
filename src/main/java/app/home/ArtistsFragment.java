/*
 * Artists tab built on GroupsFragment. It reads the media store artists table and builds each
 * row's subtitle from the album and track counts. It gives no art URI, so every row shows the
 * default art.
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
 * Library tab listing the artists of the device's media store; a tap opens the artist's songs.
 */
public class ArtistsFragment extends GroupsFragment {

    public static ArtistsFragment newInstance(int page, FragmentActivity activity) {
        return withPage(new ArtistsFragment(), page, activity);
    }

    public static ArtistsFragment getInstance() {
        return instanceOf(ArtistsFragment.class);
    }

    @Override
    Uri groupsUri() {
        return MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
    }

    @Override
    Group readGroup(Context context, Cursor cursor) {
        int id = getInt(cursor, MediaStore.Audio.Artists._ID);
        String name = getString(cursor, MediaStore.Audio.Artists.ARTIST);
        int albums = getInt(cursor, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
        int tracks = getInt(cursor, MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
        // Example: 2 albums and 15 tracks give the album count text, " | ", then the song count
        // text. A count of 0 is left out, so an artist with neither gets an empty subtitle, which
        // the adapter hides.
        String subtitle = "";
        if (albums > 0) {
            subtitle = context.getResources().getQuantityString(R.plurals.screens_albums_count, albums, albums);
        }
        if (tracks > 0) {
            String count = context.getResources().getQuantityString(R.plurals.screens_songs_count, tracks, tracks);
            subtitle = subtitle.isEmpty() ? count : subtitle + " | " + count;
        }
        return new Group(id, name, subtitle, null);
    }

    @Override
    int emptyText() {
        return R.string.screens_no_artists;
    }

    @Override
    DetailTypes.DetailGroupType groupType() {
        // Artis is the value the details screen gets, as its ordinal, for artist rows.
        return DetailTypes.DetailGroupType.Artis;
    }
}

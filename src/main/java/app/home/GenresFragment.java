/*
 * Genres tab built on GroupsFragment. It reads the media store genres table, skips genres with
 * blank names and shows the song count as the only subtitle.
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
 * Library tab listing the genres of the device's media store; a tap opens the genre's songs.
 */
public class GenresFragment extends GroupsFragment {

    public static GenresFragment newInstance(int page, FragmentActivity activity) {
        return withPage(new GenresFragment(), page, activity);
    }

    public static GenresFragment getInstance() {
        return instanceOf(GenresFragment.class);
    }

    @Override
    Uri groupsUri() {
        return MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    }

    /**
     * Genres without a name are left out.
     */
    @Override
    Group readGroup(Context context, Cursor cursor) {
        int id = getInt(cursor, MediaStore.Audio.Genres._ID);
        String name = getString(cursor, MediaStore.Audio.Genres.NAME);
        // A name of only spaces counts as blank. So does the media store's unknown marker, which
        // getString has already turned into null.
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        // If the result has no _COUNT column, getInt gives 0, so the subtitle is null and the
        // adapter hides it.
        int count = getInt(cursor, MediaStore.Audio.Genres._COUNT);
        String subtitle = count > 0 ? context.getResources().getQuantityString(R.plurals.screens_songs_count, count, count) : null;
        return new Group(id, name, subtitle, null);
    }

    @Override
    int emptyText() {
        return R.string.screens_no_genres;
    }

    @Override
    DetailTypes.DetailGroupType groupType() {
        // Gener is passed to the details screen as an ordinal, like the other group types.
        return DetailTypes.DetailGroupType.Gener;
    }
}

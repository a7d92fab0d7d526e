/*
 * Shows one playlist's songs under its name and description, which are read from the fragment
 * arguments. onCreateView reads the id, fills the header views and titles the shared toolbar. It
 * then builds a SongsAdapter of type Playlist for that id with no row menu. Each onResume reloads
 * the songs through the adapter, so changes made elsewhere show when the user returns.
 */
package app.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.AlbumAndArtisDetailsActivity;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

import media.DetailTypes;

/**
 * Songs of one playlist, opened from PlaylistFragment with "getId" (long), "name" and
 * "description". A tap plays the playlist from that song.
 */
public class PlaylistSongsFragment extends Fragment {

    private final ArrayList<SongDetail> songs = new ArrayList<>();
    private AlbumAndArtisDetailsActivity.SongsAdapter adapter;
    private TextView emptyView;
    /**
     * Set from the "getId" argument in onCreateView. It stays 0 when there are no arguments and is
     * -1 when the key is missing.
     */
    private int playlistId;

    public PlaylistSongsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist_songs, container, false);
        String name = null;
        String description = null;
        Bundle args = getArguments();
        if (args != null) {
            // The long id is narrowed to int for the adapter, so ids outside the int range wrap
            // around; for example, 2^32 + 5 becomes 5.
            playlistId = (int) args.getLong("getId", -1);
            name = args.getString("name");
            description = args.getString("description");
        }
        TextView nameView = view.findViewById(R.id.playlist_songs_name);
        TextView descriptionView = view.findViewById(R.id.playlist_songs_description);
        emptyView = view.findViewById(R.id.playlist_songs_empty);
        nameView.setText(name);
        descriptionView.setText(description);
        // A null or empty description uses GONE, so the view takes no space.
        descriptionView.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        // Any failure while setting the title, such as a null shared toolbar, is swallowed so the
        // screen still builds.
        try {
            if (name != null) {
                ElteZoBaseActivity.toolbar.setTitle(name);
            }
        } catch (Exception ignored) {
        }

        RecyclerView recyclerView = view.findViewById(R.id.playlist_songs_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The Playlist type and this id go to the loader and to setPlaylist. There is no menu
        // listener, so rows show no more button.
        adapter = new AlbumAndArtisDetailsActivity.SongsAdapter(getActivity(), songs,
                DetailTypes.DetailGroupType.Playlist.ordinal(), playlistId, null);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.load(emptyView);
    }
}

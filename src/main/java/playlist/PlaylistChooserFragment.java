/*
 * Lists the stored playlists in a dialog and adds the chosen song to the tapped one. onCreateView
 * fills two parallel lists from PlaylistDescriptionStore, seeding the store first when it is
 * unset, and binds the names to a ListView. A tap uses the same position in both lists, finds the
 * song from the arguments, writes it through PlaylistSongStore, shows the outcome in a toast and
 * dismisses.
 */
package playlist;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

import app.database.PlaylistDescriptionStore;
import app.database.PlaylistSongStore;

/**
 * Dialog the row menus open to add a song to a playlist. Arguments: "passId" (song id) and
 * "passPosition" (its row); the song is looked up by id in ElteZoBaseActivity.selectedSongs,
 * else taken at that position. The "Create Playlist" entry (id 0) is not offered.
 */
public class PlaylistChooserFragment extends DialogFragment {

    /**
     * Index-aligned with playlistNames: the id at position i belongs to the name at position i.
     * The adapter holds playlistNames itself, so both lists must change together.
     */
    private final ArrayList<Integer> playlistIds = new ArrayList<>();
    private final ArrayList<String> playlistNames = new ArrayList<>();

    public PlaylistChooserFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog is null when the fragment is not shown as a dialog; the title is dropped
            // before the content is inflated.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_playlist_chooser, container, false);
        ListView listView = view.findViewById(R.id.playlist_chooser_list);
        TextView emptyView = view.findViewById(R.id.playlist_chooser_empty);

        // Loaded before the adapter is built, because the adapter is never notified of later
        // changes.
        loadPlaylists(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_playlist_chooser, R.id.playlist_chooser_name, playlistNames));
        // The empty view shows only when no playlist other than id 0 was read.
        emptyView.setVisibility(playlistNames.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                addToPlaylist(playlistIds.get(position), playlistNames.get(position));
            }
        });
        view.findViewById(R.id.playlist_chooser_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Run in onStart, when the dialog window exists, to make the dialog span the screen
            // width with its height following the content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * On a store never set up (only its "Create Playlist" entry, the playlists screen not yet
     * opened) the same two rows that screen seeds are written first, so "My Playlist" can be chosen.
     */
    private void loadPlaylists(Context context) {
        playlistIds.clear();
        playlistNames.clear();
        PlaylistDescriptionStore store = new PlaylistDescriptionStore(context);
        Cursor cursor = store.queryPlaylists();
        try {
            // A count of 0 or 1 both count as unset, so an empty store is seeded too; the first
            // cursor is closed before the re-query replaces it.
            if (cursor != null && cursor.getCount() <= 1) {
                cursor.close();
                store.createPlaylist(0L, "Create Playlist", "Now Create New Playlist");
                store.createPlaylist(1L, "My Playlist", "Add Songs");
                cursor = store.queryPlaylists();
            }
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is the id and column 1 the name; the seeded id 0 row is skipped.
                int id = cursor.getInt(0);
                if (id == 0) {
                    continue;
                }
                playlistIds.add(id);
                playlistNames.add(cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private SongDetail findSong() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        // Missing arguments default to -1, which matches no position.
        int songId = args.getInt("passId", -1);
        int position = args.getInt("passPosition", -1);
        ArrayList<SongDetail> songs = ElteZoBaseActivity.selectedSongs;
        if (songs == null) {
            return null;
        }
        // An id match anywhere in the list wins, and the position is used only when no song has
        // that id. Example: passId 42 absent with passPosition 3 in a list of 5 gives the fourth
        // song.
        for (SongDetail song : songs) {
            if (song != null && song.getId() == songId) {
                return song;
            }
        }
        if (position >= 0 && position < songs.size()) {
            return songs.get(position);
        }
        return null;
    }

    private void addToPlaylist(int playlistId, String playlistName) {
        Context context = requireContext();
        SongDetail song = findSong();
        if (song == null) {
            Toast.makeText(context, R.string.screens_song_not_found, Toast.LENGTH_SHORT).show();
        } else if (new PlaylistSongStore(context).addSong(playlistId, song)) {
            Toast.makeText(context, getString(R.string.screens_added_to_playlist, playlistName), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getString(R.string.screens_not_added_to_playlist, playlistName), Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}

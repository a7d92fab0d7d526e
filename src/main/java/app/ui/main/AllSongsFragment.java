/*
 * Lists every song in the shared HomeFragment.allSongs and reloads that list on each resume.
 * loadSongs installs a listener on DetailTypes and then asks for all songs; the answer replaces
 * the shared list and refreshes the adapter and the empty view. A row menu first stores the song
 * in the static selectedSong, then handleMenuItem dispatches on the menu id to play, queue, add to
 * a playlist, share, show details, set a ringtone, delete or jump to the library. deleteWatcher is
 * registered on the activity's fragment manager while the view exists, so a closed delete dialog
 * triggers a reload.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

import app.adapters.AllSongAdapter;
import app.helpers.AudioFileUtils;
import app.helpers.DeleteSongDialog;
import app.home.HomeFragment;
import json.GsonSerializer;
import media.DetailTypes;
import playlist.PlaylistChooserFragment;

/**
 * Every song of the media store in AllSongAdapter's swipe rows (swiping a row toggles its
 * favourite). The list is the shared HomeFragment.allSongs, which the adapter reads; it is
 * reloaded on every resume and after a delete dialog closes.
 */
public class AllSongsFragment extends Fragment {

    /**
     * The song the last row menu was opened for; every menu action reads it.
     */
    public static SongDetail selectedSong;

    private RecyclerView recyclerView;
    private AllSongAdapter adapter;
    private TextView emptyView;
    /**
     * This is the activity's fragment manager, not the child manager. Dialogs and the library
     * screen are shown through it, and the delete watcher listens on it.
     */
    private FragmentManager fragmentManager;

    /**
     * Reloads the list once a delete dialog opened from this screen is gone.
     */
    private final FragmentManager.FragmentLifecycleCallbacks deleteWatcher = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            // isAdded skips a dialog that closes after this fragment has left its activity. The
            // watcher is registered non-recursively, so it sees only fragments held directly by
            // the activity's manager.
            if (f instanceof DeleteSongDialog && isAdded()) {
                loadSongs();
            }
        }
    };

    public AllSongsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_songs, container, false);
        recyclerView = view.findViewById(R.id.all_songs_recycler);
        emptyView = view.findViewById(R.id.all_songs_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        fragmentManager = getActivity().getSupportFragmentManager();
        adapter = new AllSongAdapter(getActivity(), fragmentManager, false, new AllSongAdapter.OptionMenuListener() {
            @Override
            public void onOptionSelected(MenuItem item, int position, SongDetail songDetail) {
                // Every action reads the song from selectedSong, so it is set first.
                selectedSong = songDetail;
                handleMenuItem(item, position);
            }
        });
        recyclerView.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so a recreated view does not add a second
        // watcher.
        fragmentManager.registerFragmentLifecycleCallbacks(deleteWatcher, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up songs that were added or removed while the screen was away.
        loadSongs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragmentManager != null) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(deleteWatcher);
        }
    }

    /**
     * Loads every song into HomeFragment.allSongs and shows them; the loader answers later on
     * the main thread.
     */
    public void loadSongs() {
        // Without an activity there is no context to load with, so no request is made.
        if (getActivity() == null) {
            return;
        }
        // The listener is installed before the request is sent, so the answer has somewhere to go.
        DetailTypes.setAllSongsListener(new DetailTypes.AllSongsCallback() {
            @Override
            public void onLoaded(ArrayList<SongDetail> songs) {
                // A null answer becomes an empty list, so the adapter and isEmpty never see null.
                HomeFragment.allSongs = songs != null ? songs : new ArrayList<SongDetail>();
                // When the view is gone the refresh is skipped, but the shared list is still
                // replaced.
                if (adapter != null && getView() != null) {
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(HomeFragment.allSongs.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
        // The request uses group id -1, type All and an empty string. The answer arrives through
        // the listener above.
        DetailTypes.getInstance().loadAllSongs(getActivity(), -1, DetailTypes.DetailGroupType.All, "");
    }

    private void handleMenuItem(MenuItem item, int position) {
        FragmentActivity activity = getActivity();
        // selectedSong is static and is set just before this call. The null check stops an action
        // that has no song.
        if (activity == null || selectedSong == null) {
            return;
        }
        // Any failure in an action is printed, and the screen carries on.
        try {
            int id = item.getItemId();
            if (id == R.id.play) {
                try {
                    // Updating the controller's position is best-effort; if the controller is
                    // missing, playback still goes ahead.
                    ElteZoBaseActivity.playerController.setCurrentPosition(position);
                } catch (Exception ignored) {
                }
                // Pauses the loaded song while it plays, resumes it when paused, and otherwise
                // plays all songs from this one.
                PlayerManager player = PlayerManager.getInstance();
                if (player.isPlayingAudio(selectedSong) && !player.isAudioPaused()) {
                    player.pauseAudio(selectedSong);
                } else if (player.isPlayingAudio(selectedSong)) {
                    player.playSong(selectedSong);
                } else {
                    // The player gets a copy, so its queue does not share the list object held in
                    // HomeFragment.allSongs.
                    player.setPlaylist(new ArrayList<>(HomeFragment.allSongs), selectedSong,
                            DetailTypes.DetailGroupType.All.ordinal(), -1);
                }
            } else if (id == R.id.playnext) {
                PlayerManager.playNext(selectedSong);
            } else if (id == R.id.add_to_playlist) {
                // The whole list, not only the chosen song, goes into selectedSongs before the
                // chooser opens. The chosen song's id and row travel as passId and passPosition.
                if (ElteZoBaseActivity.selectedSongs != null) {
                    ElteZoBaseActivity.selectedSongs.clear();
                    ElteZoBaseActivity.selectedSongs.addAll(HomeFragment.allSongs);
                }
                ElteZoBaseActivity.playlistChooser = new PlaylistChooserFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("passId", selectedSong.getId());
                bundle.putInt("passPosition", position);
                ElteZoBaseActivity.playlistChooser.setArguments(bundle);
                ElteZoBaseActivity.playlistChooser.show(fragmentManager, "Hello");
            } else if (id == R.id.share) {
                AudioFileUtils.shareAudioFile(selectedSong.getPath(), activity);
            } else if (id == R.id.details) {
                AudioFileUtils.showFileDetailsDialog(activity, selectedSong.getTitle(), selectedSong.getAlbum(),
                        selectedSong.getArtist(), position, selectedSong.getPath());
            } else if (id == R.id.setasringtone) {
                AudioFileUtils.setAsRingtone(activity, selectedSong.getPath());
            } else if (id == R.id.delete) {
                // The dialog takes the song as JSON under "songDetail"; status 1 deletes it from
                // the whole library.
                DeleteSongDialog deleteSongDialog = new DeleteSongDialog(activity, 111);
                Bundle bundle = new Bundle();
                bundle.putInt("status", 1);
                bundle.putString("songDetail", new GsonSerializer().toJson(selectedSong));
                deleteSongDialog.setArguments(bundle);
                // When this dialog is destroyed, deleteWatcher reloads the list.
                deleteSongDialog.show(fragmentManager, "csf");
            } else if (id == R.id.gotoalbum) {
                openLibraryTab(1);
            } else if (id == R.id.gotoartis) {
                openLibraryTab(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the library on the given tab (1 albums, 2 artists), as the other song lists do.
     */
    private void openLibraryTab(int tab) {
        // The commit is carried out later, so the title and menu updates below happen before the
        // container's content is swapped.
        Fragment fragment = new LibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", tab);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
        try {
            // A failure while setting the title, such as a null toolbar, is ignored.
            ElteZoBaseActivity.toolbar.setTitle(getResources().getString(R.string.my_library));
        } catch (Exception ignored) {
        }
        ElteZoBaseActivity activity = ElteZoBaseActivity.getInstance();
        if (activity != null) {
            // Marks the library entry in the navigation so the selection matches the screen just
            // opened.
            activity.setSelectedMenuItem(ElteZoBaseActivity.NAV_LIBRARY);
        }
    }
}

/*
 * Shows the recent-songs list in a RecyclerView and sends each row's overflow-menu choice to
 * playback, playlist, share, details, library navigation, ringtone or delete handling.
 * onCreateView hides the mini player, bottom navigation and ad view, then initRecycler builds the
 * adapter and loadRecentSongs is called. A menu tap goes through the adapter's listener, which
 * stores the tapped song in AllSongsFragment.selectedSong, and then handleMenuItem reads it. State
 * is shared through static fields of the base activity and of HomeFragment rather than through
 * this fragment's own members.
 */
package app.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SongListAdapter;
import app.helpers.AudioFileUtils;
import app.helpers.DeleteSongDialog;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;
import json.GsonSerializer;
import media.DetailTypes;
import playlist.PlaylistChooserFragment;

import static com.eltezo.activities.ElteZoBaseActivity.adView;
import static com.eltezo.activities.ElteZoBaseActivity.bottomNavView;
import static com.eltezo.activities.ElteZoBaseActivity.miniPlayerView;
import static com.eltezo.activities.ElteZoBaseActivity.playerController;
import static com.eltezo.activities.ElteZoBaseActivity.toolbar;
import static app.home.HomeFragment.loadRecentSongs;
import static app.home.HomeFragment.recentAdapter;
import static app.home.HomeFragment.recentSongs;

public class FavoriteFragment2 extends Fragment {

	/**
	 * Static, so it holds whatever activity was last assigned by any instance; onCreateView
	 * reassigns it, and handleMenuItem casts it to the base activity for the play case.
	 */
	private static Activity hostActivity;
	/**
	 * Set in initRecycler; handleMenuItem uses it to show dialogs and swap fragments, so menu
	 * actions rely on the view having been created first.
	 */
	FragmentManager fragmentManager;
	/**
	 * Begun and committed by each go-to-album and go-to-artist action, since a transaction
	 * commits once.
	 */
	private FragmentTransaction transaction;

	public FavoriteFragment2() {
		hostActivity = getActivity();
	}

	/**
	 * Every case acts on AllSongsFragment.selectedSong, so the caller must set it first. Any exception is
	 * logged, and a failed action does nothing visible.
	 */
	private void handleMenuItem(MenuItem item, int position) {
		try {
			ElteZoBaseActivity activity = new ElteZoBaseActivity();
			int id = item.getItemId();
			switch (id) {
				case R.id.play:
					try {
						// Position is the adapter row index; a failure here is swallowed so the
						// playback steps below still run.
						playerController.setCurrentPosition(position);
					} catch (Exception e) {

					}
					try {
						((ElteZoBaseActivity) hostActivity).updateNowPlaying(AllSongsFragment.selectedSong);
						// resume the queued song if it is paused, otherwise start playing from the recent list
						if (PlayerManager.getInstance().isPlayingAudio(AllSongsFragment.selectedSong) && !PlayerManager.getInstance().isPlaying()) {
							PlayerManager.getInstance().playSong(AllSongsFragment.selectedSong);
						} else {

							// Passing the whole recent list makes the tapped song start with the
							// rest of that list queued behind it.
							PlayerManager.getInstance().setPlaylist(recentSongs, AllSongsFragment.selectedSong, DetailTypes.DetailGroupType.All.ordinal(), -1);
						}
						Log.e("~~~~~~~~>>", "recent play: " + recentSongs.size());
					} catch (Exception e) {

					}
					break;
				case R.id.playnext:
					try {
						PlayerManager.playNext(AllSongsFragment.selectedSong);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case R.id.add_to_playlist:
					// The shared selection is replaced by the whole recent list; the null checks
					// skip both steps when the static list is unset.
					if (ElteZoBaseActivity.selectedSongs != null) {
						ElteZoBaseActivity.selectedSongs.clear();
					}
					if (ElteZoBaseActivity.selectedSongs != null) {
						ElteZoBaseActivity.selectedSongs.addAll(recentSongs);
					}
					ElteZoBaseActivity.playlistChooser = new PlaylistChooserFragment();
					Bundle toPlaylist = new Bundle();
					// The chooser receives the tapped song's id and its row position as arguments.
					toPlaylist.putInt("passId", AllSongsFragment.selectedSong.getId());
					toPlaylist.putInt("passPosition", position);
					ElteZoBaseActivity.playlistChooser.setArguments(toPlaylist);
					ElteZoBaseActivity.playlistChooser.show(fragmentManager, "Hello");
					break;
				case R.id.share:
					AudioFileUtils.shareAudioFile(AllSongsFragment.selectedSong.getPath(), hostActivity);
					break;
				case R.id.details:
					AudioFileUtils.showFileDetailsDialog(hostActivity, AllSongsFragment.selectedSong.title, AllSongsFragment.selectedSong.album, AllSongsFragment.selectedSong.artist, position, AllSongsFragment.selectedSong.path);
					break;
				case R.id.gotoalbum:
					transaction = fragmentManager.beginTransaction();
					// Both navigation cases open a new LibraryFragment that differ only in the id
					// argument: 1 here and 2 in the gotoartis case.
					Fragment albumFragment = new LibraryFragment();
					transaction.replace(R.id.fragment, albumFragment);
					toolbar.setTitle(getResources().getString(R.string.my_library));
					Bundle albumArgs = new Bundle();
					albumArgs.putInt("id", 1);
					// Arguments are attached before commit, so they are in place when the fragment
					// is added.
					albumFragment.setArguments(albumArgs);
					transaction.commit();
					activity.setSelectedMenuItem(ElteZoBaseActivity.NAV_LIBRARY);

					break;
				case R.id.gotoartis:
					transaction = fragmentManager.beginTransaction();
					Fragment artistFragment = new LibraryFragment();
					transaction.replace(R.id.fragment, artistFragment);
					toolbar.setTitle(getResources().getString(R.string.my_library));
					Bundle artistArgs = new Bundle();
					artistArgs.putInt("id", 2);
					artistFragment.setArguments(artistArgs);
					transaction.commit();
					activity.setSelectedMenuItem(ElteZoBaseActivity.NAV_LIBRARY);
					break;
				case R.id.setasringtone:
					AudioFileUtils.setAsRingtone(hostActivity, AllSongsFragment.selectedSong.getPath());
					break;
				case R.id.delete:
					DeleteSongDialog deleteSongDialog = new DeleteSongDialog(hostActivity, 111);
					Bundle deleteSong = new Bundle();
					deleteSong.putInt("status", 1);
					// The dialog receives the song serialized as JSON plus status 1, so it
					// rebuilds its own SongDetail from the string rather than sharing this object.
					deleteSong.putString("songDetail", new GsonSerializer().toJson(AllSongsFragment.selectedSong));
					deleteSongDialog.setArguments(deleteSong);
					deleteSongDialog.show(fragmentManager, "csf");
					toolbar.setTitle(getResources().getString(R.string.all_songs));
					new ElteZoBaseActivity().updatePlayerState(hostActivity);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initRecycler(View v) {
		RecyclerView recyclerView = v.findViewById(R.id.recycler_allSongs);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		fragmentManager = getActivity().getSupportFragmentManager();
		// The same adapter instance is also stored in HomeFragment.recentAdapter, so it is shared
		// with that class's static state.
		SongListAdapter adapter = recentAdapter = new SongListAdapter(getActivity(), fragmentManager, false,
				new SongListAdapter.SongMenuListener() {

					@Override
					public void onMenuAction(MenuItem item, int position, SongDetail song) {
						// Stored before dispatch because handleMenuItem reads the song only from
						// AllSongsFragment.selectedSong.
						AllSongsFragment.selectedSong = song;
						handleMenuItem(item, position);
					}
				});
		try {
			recyclerView.setAdapter(adapter);
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with a null parent, so the layout root's params are not resolved against a
		// container.
		View v = inflater.inflate(R.layout.fragment_favorite, null);
		try {
			miniPlayerView.setVisibility(View.GONE);
		} catch (Exception e) {

		}
		try {
			bottomNavView.setVisibility(View.GONE);
		} catch (Exception e) {
		}
		try {
			adView.setVisibility(View.GONE);
		} catch (Exception e) {
		}
		// Set here because the fragment is attached by this point, which getActivity needs in
		// order to return the host.
		hostActivity = getActivity();

		// initRecycler runs first so that recentAdapter and fragmentManager are set before
		// loadRecentSongs is called.
		initRecycler(v);
		loadRecentSongs();

		return v;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}

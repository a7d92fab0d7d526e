/*
 * Builds the home screen, which shows three song lists (all songs, favourites and recently added),
 * each in a RecyclerView with its own adapter held in a static field. newInstance stores the host
 * activity in a static field, and the loaders and menu actions depend on it, so it must run before
 * any of them. onCreateView binds the views and adapters first, then starts three loads through
 * the DetailTypes singleton; each callback replaces its static list and notifies the adapter.
 * Favourites are also checked against MediaStore ids, and missing songs are removed from
 * FavoriteDatabase. "See all" taps swap the main container for a full-list fragment, and per-song
 * menu picks go through AllSongsFragment.selectedSong to handleMenuItem.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import app.adapters.AllSongAdapter;
import app.adapters.AllSongsAdapter;
import app.adapters.SongListAdapter;
import app.database.FavoriteDatabase;
import app.ui.main.AllSongsFragment;
import app.ui.main.FavoriteFragment;
import app.ui.main.FavoriteFragment2;
import app.ui.main.LibraryFragment;
import app.helpers.AppUtils;
import app.helpers.AudioFileUtils;
import app.helpers.DeleteSongDialog;
import json.GsonSerializer;
import media.DetailTypes;
import playlist.PlaylistChooserFragment;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Reassigned by onClick and by the two library cases of handleMenuItem; each assignment holds
     * a fresh transaction.
     */
    private FragmentTransaction fragmentTransaction;
    private SharedPreferences preferences;
    /**
     * Set only by newInstance and shared by every instance, so a later newInstance call replaces
     * it; it supplies the content resolver, resources and the ElteZoBaseActivity cast used for
     * playback.
     */
    private static Activity activity;
    /**
     * Public and static so other classes can reach them; the load callbacks replace the list
     * objects by reference rather than filling the existing ones.
     */
    public static SongListAdapter recentAdapter;
    public static AllSongAdapter allSongsAdapter;
    public static AllSongsAdapter favouritesAdapter;
    public static ArrayList<SongDetail> allSongs = new ArrayList<>();
    public static ArrayList<SongDetail> favouriteSongs = new ArrayList<>();
    public static ArrayList<SongDetail> recentSongs = new ArrayList<>();
    /**
     * Only the _ID column is needed, because favourites are matched to media rows purely by id.
     */
    private static final String[] idProjection = new String[]{MediaStore.Audio.Media._ID};
    /**
     * Rebound on every onCreateView, so they always refer to the most recently inflated layout.
     */
    private static RecyclerView allSongsRecycler, recentRecycler;
    private RecyclerView favouritesRecycler;
    private static LinearLayout favouritesLayout;
    private static TextView allSongsSeeAll, favouritesSeeAll, recentSeeAll;

    public HomeFragment() {
    }


    /**
     * Registers a favourites callback with DetailTypes, then asks it to load; the callback prunes
     * vanished songs, publishes the list and shows or hides its section. Exceptions at either
     * level are printed, not thrown.
     */
    public static void loadFavourites() {
        try {
            DetailTypes detailTypes = DetailTypes.getInstance();
            DetailTypes.setFavoritesListener(new DetailTypes.FavouritesCallback() {
                @Override
                public void onLoaded(ArrayList<SongDetail> songs) {
                    AppUtils.logMessage("loadFavComplete", songs.size() + "");
                    try {
                        // The query keeps only rows flagged is_music = 1, so a favourite whose
                        // file exists but lacks that flag also counts as missing.
                        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                idProjection, "is_music = 1", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                        FavoriteDatabase favoriteDatabase = new FavoriteDatabase(activity);
                        // Favourites whose song is gone from the media store are removed, then the list is reloaded
                        for (int position = 0; position < songs.size(); position++) {
                            Boolean boolean_data = false;
                            // Each favourite rewinds the cursor, because the previous scan stopped
                            // at a match or at the end.
                            cursor.moveToFirst();
                            do {
                                try {
                                    if (songs.get(position).getId() == cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))) {
                                        boolean_data = true;
                                        // This break leaves only the do-while over cursor rows;
                                        // the outer loop moves on to the next favourite.
                                        break;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            while (cursor.moveToNext());
                            if (!boolean_data) {
                                // A successful removal starts a new favourites load so the shown
                                // list follows the database; the current pass still goes on
                                // through its own songs list.
                                if (favoriteDatabase.removeFavorite(songs.get(position).id)) {
                                    loadFavourites();
                                }
                            }
                        }
                        cursor.close();
                        // Published after the scan, so this is the list as it was delivered,
                        // including any entries just removed from the database.
                        favouriteSongs = songs;
                        // Visibility is updated before the adapter is notified, so an empty list
                        // hides the whole section.
                        updateFavouritesVisibility();
                        favouritesAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The listener is set first and the load started second, the same order all three
            // loaders use.
            detailTypes.loadFavorites(activity, -1, DetailTypes.DetailGroupType.Favorite, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The section is shown only for a non-null, non-empty list; for example, 0 favourites gives
     * GONE and 4 gives VISIBLE.
     */
    private static void updateFavouritesVisibility() {
        try {
            if (favouriteSongs != null) {
                if (favouriteSongs.size() > 0) {
                    favouritesLayout.setVisibility(View.VISIBLE);
                } else {
                    favouritesLayout.setVisibility(View.GONE);
                }
            } else {
                favouritesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the other loaders, but the callback skips the refresh when the adapter is
     * not built yet, and exceptions are dropped without output.
     */
    public static void loadAllSongs() {
        try {
            DetailTypes detailTypes = DetailTypes.getInstance();
            DetailTypes.setAllSongsListener(new DetailTypes.AllSongsCallback() {
                @Override
                public void onLoaded(ArrayList<SongDetail> songs) {
                    allSongs = songs;
                    if (allSongsAdapter != null) {
                        allSongsAdapter.notifyDataSetChanged();
                        // Setting the adapter again after notifying makes the RecyclerView rebind
                        // every visible row.
                        allSongsRecycler.setAdapter(allSongsAdapter);
                    }
                }
            });
            detailTypes.loadAllSongs(activity, -1, DetailTypes.DetailGroupType.All, "");
        } catch (Exception ex) {
        }
    }

    /**
     * Loads recently added songs; exceptions from starting the load are logged under the EXCE tag.
     */
    public static void loadRecentSongs() {
        try {
            DetailTypes detailTypes = DetailTypes.getInstance();
            DetailTypes.setRecentListener(new DetailTypes.RecentCallback() {
                @Override
                public void onLoaded(ArrayList<SongDetail> songs) {
                    recentSongs = songs;
                    recentAdapter.notifyDataSetChanged();
                    recentRecycler.setAdapter(recentAdapter);
                }
            });
            detailTypes.loadRecentSongs(activity, -1, DetailTypes.DetailGroupType.RecentAdded, "");
        } catch (Exception e) {
            Log.e("========>>EXCE", e.toString());
        }
    }

    /**
     * The returned fragment carries no arguments; the only state set here is the shared static
     * activity.
     */
    public static HomeFragment newInstance(int mPage, Activity act) {
        HomeFragment homeFragment = new HomeFragment();
        activity = act;
        return homeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View viewOfLayout = layoutInflater.inflate(R.layout.fragment_child_fragment_home, null);
        // Views and adapters must exist before the three loads, because their callbacks notify
        // these adapters and toggle favouritesLayout.
        initViews(viewOfLayout,savedInstanceState);
        loadFavourites();
        loadAllSongs();
        loadRecentSongs();
        return viewOfLayout;
    }

    /**
     * Builds the three adapters with the activity's fragment manager. The all-songs and recent
     * adapters get menu listeners that store the tapped song in AllSongsFragment.selectedSong
     * before calling handleMenuItem; the favourites adapter gets no listener here. An exception
     * part-way leaves the later views unbound.
     */
    private void initViews(View viewOfLayout, Bundle savedInstanceState) {
        try {
            allSongsRecycler = viewOfLayout.findViewById(R.id.allsong_recycerview);
            favouritesRecycler = viewOfLayout.findViewById(R.id.fav_recycerview);
            recentRecycler = viewOfLayout.findViewById(R.id.recent_recycerview);
            favouritesLayout = viewOfLayout.findViewById(R.id.ll_fav);
            allSongsSeeAll = viewOfLayout.findViewById(R.id.allsong_see_all);
            favouritesSeeAll = viewOfLayout.findViewById(R.id.fav_see_all);
            recentSeeAll = viewOfLayout.findViewById(R.id.recent_see_all);

            FragmentManager fM = getActivity().getSupportFragmentManager();

            allSongsAdapter = new AllSongAdapter(getActivity(), fM, true, new AllSongAdapter.OptionMenuListener() {
                @Override
                public void onOptionSelected(MenuItem item, int position, SongDetail songDetail) {
                    AllSongsFragment.selectedSong = songDetail;
                    handleMenuItem(item, position);
                }
            });
            allSongsRecycler.setAdapter(allSongsAdapter);

            favouritesAdapter = new AllSongsAdapter(getActivity(), fM, true);
            favouritesRecycler.setAdapter(favouritesAdapter);

            recentAdapter = new SongListAdapter(getActivity(), fM, true, new SongListAdapter.SongMenuListener() {
                @Override
                public void onMenuAction(MenuItem item, int position, SongDetail songDetail) {
                    AllSongsFragment.selectedSong = songDetail;
                    handleMenuItem(item, position);
                }
            });
            recentRecycler.setAdapter(recentAdapter);

            preferences = getActivity().getSharedPreferences(ElteZoBaseActivity.PREFS, Context.MODE_PRIVATE);

            // All three links share onClick, which branches on the view id.
            allSongsSeeAll.setOnClickListener(this);
            favouritesSeeAll.setOnClickListener(this);
            recentSeeAll.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each branch replaces the R.id.fragment container and sets the toolbar title and
     * selectedPage; the recent branch does not call setSelectedMenuItem, unlike the other two.
     */
    @Override
    public void onClick(View v) {
        try {
            new ElteZoBaseActivity();
            // A transaction commits once, so each tap begins its own.
            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Only the three see-all ids are handled; any other id leaves the new transaction
            // uncommitted.
            if (v.getId() == R.id.allsong_see_all) {
                Fragment fragment = new AllSongsFragment();
                fragmentTransaction.replace(R.id.fragment, fragment);
                fragmentTransaction.commit();
                ElteZoBaseActivity.getInstance().setSelectedMenuItem(ElteZoBaseActivity.NAV_ALL_SONGS);
                ElteZoBaseActivity.toolbar.setTitle(activity.getResources().getString(R.string.all_songs));
                ElteZoBaseActivity.getInstance().selectedPage = ElteZoBaseActivity.NAV_ALL_SONGS;
            }else if (v.getId() == R.id.fav_see_all) {
                Fragment fragment = new FavoriteFragment();
                fragmentTransaction.replace(R.id.fragment, fragment);
                fragmentTransaction.commit();
                ElteZoBaseActivity.getInstance().setSelectedMenuItem(ElteZoBaseActivity.NAV_FAVOURITES);
                ElteZoBaseActivity.toolbar.setTitle(activity.getResources().getString(R.string.favourite));
                ElteZoBaseActivity.getInstance().selectedPage = ElteZoBaseActivity.NAV_FAVOURITES;
            }else if (v.getId() == R.id.recent_see_all) {
                Fragment fragment = new FavoriteFragment2();
                fragmentTransaction.replace(R.id.fragment, fragment);
                fragmentTransaction.commit();
                ElteZoBaseActivity.toolbar.setTitle(activity.getResources().getString(R.string.recently_added));
                ElteZoBaseActivity.getInstance().selectedPage = ElteZoBaseActivity.PAGE_RECENT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches a song's popup menu choice by item id, always acting on
     * AllSongsFragment.selectedSong, which the adapter listeners set just before the call. Any
     * exception is swallowed, so a failing action just does nothing.
     */
    private void handleMenuItem(final MenuItem item, int position) {
        try {
            final ElteZoBaseActivity empActivity = new ElteZoBaseActivity();
            switch (item.getItemId()) {
                case R.id.play:
                    try {
                        // A failure here is ignored, and the play steps below still run.
                        ElteZoBaseActivity.playerController.setCurrentPosition(position);
                    } catch (Exception ex) {
                    }
                    try {
                        ((ElteZoBaseActivity) activity).updateNowPlaying(AllSongsFragment.selectedSong);
                        // Acts as a toggle: if the selected song is playing and not paused it
                        // pauses; otherwise the player gets recentSongs as the queue, starting at
                        // the selected song, with the All group ordinal.
                        if (PlayerManager.getInstance().isPlayingAudio(AllSongsFragment.selectedSong) && !PlayerManager.getInstance().isAudioPaused()) {
                            PlayerManager.getInstance().pauseAudio(AllSongsFragment.selectedSong);
                        } else {
                            PlayerManager.getInstance().setPlaylist(recentSongs, AllSongsFragment.selectedSong, DetailTypes.DetailGroupType.All.ordinal(), -1);
                        }
                        Log.e("~~~~~~~~>>","recent play: " + recentSongs.size());
                    } catch (Exception ex) {
                    }
                    break;
                case R.id.playnext:
                    try {
                        // Queues the selected song through PlayerManager's static playNext.
                        PlayerManager.playNext(AllSongsFragment.selectedSong);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.add_to_playlist:
                    // The playlist chooser works on selectedSongs, so it is refilled with the
                    // recently added list before the chooser opens with the song id and its
                    // position.
                    if (ElteZoBaseActivity.selectedSongs != null) {
                        ElteZoBaseActivity.selectedSongs.clear();
                    }
                    if (ElteZoBaseActivity.selectedSongs != null) {
                        ElteZoBaseActivity.selectedSongs.addAll(HomeFragment.recentSongs);
                    }
                    ElteZoBaseActivity.playlistChooser = new PlaylistChooserFragment();
                    Bundle addbundle = new Bundle();
                    // The chooser receives the song id and the adapter position under the passId
                    // and passPosition keys.
                    addbundle.putInt("passId", AllSongsFragment.selectedSong.getId());
                    addbundle.putInt("passPosition", position);
                    ElteZoBaseActivity.playlistChooser.setArguments(addbundle);
                    ElteZoBaseActivity.playlistChooser.show(ElteZoBaseActivity.supportFragmentManager, "Hello");
                    break;
                case R.id.share:
                    // Sharing and the ringtone action both use only the file path of the selected
                    // song.
                    AudioFileUtils.shareAudioFile(AllSongsFragment.selectedSong.getPath(), activity);
                    break;
                case R.id.details:
                    // The details dialog gets the title, album, artist, adapter position and path
                    // as separate values.
                    AudioFileUtils.showFileDetailsDialog(
                            activity, AllSongsFragment.selectedSong.title,
                            AllSongsFragment.selectedSong.album,
                            AllSongsFragment.selectedSong.artist,
                            position,
                            AllSongsFragment.selectedSong.path);
                    break;
                case R.id.setasringtone:
                    AudioFileUtils.setAsRingtone(activity, AllSongsFragment.selectedSong.getPath());
                    break;
                case R.id.delete:
                    // The song is serialized to JSON so that it can travel in the dialog's
                    // argument bundle.
                    DeleteSongDialog deleteSongDialog = new DeleteSongDialog(HomeFragment.activity, 111);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("status", 1);
                    bundle1.putString("songDetail", new GsonSerializer().toJson(AllSongsFragment.selectedSong));
                    deleteSongDialog.setArguments(bundle1);
                    deleteSongDialog.show(ElteZoBaseActivity.supportFragmentManager, "csf");
                    // The title and player state are updated right after the dialog is shown,
                    // without waiting for the user's choice.
                    ElteZoBaseActivity.toolbar.setTitle(activity.getResources().getString(R.string.all_songs));
                    new ElteZoBaseActivity().updatePlayerState(activity);
                    break;

                // The album and artist cases both open LibraryFragment and differ only in the id
                // argument, 1 here and 2 below; arguments are attached before the commit.
                case R.id.gotoalbum:
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new LibraryFragment();
                    fragmentTransaction.replace(R.id.fragment, fragment);
                    ElteZoBaseActivity.toolbar.setTitle(activity.getResources().getString(R.string.my_library));
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", 1);
                    fragment.setArguments(bundle);
                    fragmentTransaction.commit();
                    empActivity.setSelectedMenuItem(ElteZoBaseActivity.NAV_LIBRARY);
                    break;

                case R.id.gotoartis:
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment fragment1 = new LibraryFragment();
                    fragmentTransaction.replace(R.id.fragment, fragment1);
                    ElteZoBaseActivity.toolbar.setTitle(activity.getResources().getString(R.string.my_library));
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("id", 2);
                    fragment1.setArguments(bundle2);
                    fragmentTransaction.commit();
                    empActivity.setSelectedMenuItem(ElteZoBaseActivity.NAV_LIBRARY);
                    break;
            }
        } catch (Exception ignored) {}
    }
}

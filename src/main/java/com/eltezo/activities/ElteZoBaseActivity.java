/*
 * Runs the music player's main screen, which has a toolbar, a drawer, a bottom bar, a mini player
 * over a horizontal play-queue list, and one fragment container. onCreate applies the saved theme
 * and night mode, binds the layout's views into static fields, wires each area and opens the
 * library. Every navigation path ends in openScreen. A fragment lifecycle callback also resets the
 * shared views and syncs the title and the selected entry for any screen attached to the
 * container, even one added by another class. Player state flows from PlayerManager and
 * SongQueueHolder into the mini player through updateNowPlaying and PlayerController.refresh. The
 * static views and the instance pointer are state shared with other classes: onResume points
 * instance at this activity, and onDestroy clears it only while it still points here.
 */
package com.eltezo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.manager.PlayerManager;
import com.eltezo.models.DrawerItem;
import com.eltezo.models.SongDetail;
import com.eltezo.uicomponent.PlayPauseView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

import adconfig.AdConfig;
import adconfig.AdConfigLoader;
import app.adapters.DrawerAdapter;
import app.adapters.PlayQueueAdapter;
import app.ads.BannerAdController;
import app.helpers.AppUtils;
import app.home.HomeFragment;
import app.ui.main.AllSongsFragment;
import app.ui.main.EqualizerFragment;
import app.ui.main.FavoriteFragment;
import app.ui.main.FavoriteFragment2;
import app.ui.main.LibraryFragment;
import app.ui.main.Mp3CutterFragment;
import app.ui.main.PlaylistFragment;
import app.ui.main.SettingsFragment;
import media.DetailTypes;
import playlist.PlaylistChooserFragment;
import queue.SongQueueHolder;

/**
 * The launcher: toolbar, drawer, bottom navigation, mini player with the play queue, and the
 * fragment container every screen is shown in. The screens reach it through its static views, so
 * the methods other classes call work on that static state, also from {@code new ElteZoBaseActivity()}.
 */
public class ElteZoBaseActivity extends AppCompatActivity {

    /**
     * Name of the SharedPreferences file that onCreate reads for THEME, NIGHT and the language
     * key.
     */
    public static final String PREFS = "VALUES";
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; the two must match
     * or a grant never triggers the reload.
     */
    private static final int PERMISSION_REQUEST = 101;
    /**
     * Background that markDrawerRow gives the drawer row of the selected entry.
     */
    private static final int SELECTED_ROW_COLOR = 0x33808080;
    /**
     * Album art options for the mini player: the default art is shown while loading, for an empty
     * URI and on failure. Images are cached in memory and on disk, and RGB_565 takes two bytes per
     * pixel instead of four.
     */
    private static final DisplayImageOptions ART_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_default_album_art)
            .showImageForEmptyUri(R.drawable.bg_default_album_art)
            .showImageOnFail(R.drawable.bg_default_album_art)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /** Navigation entries, in drawer order; setSelectedMenuItem takes these indices. */
    public static final int NAV_LIBRARY = 0;
    public static final int NAV_ALL_SONGS = 1;
    public static final int NAV_PLAYLISTS = 2;
    public static final int NAV_EQUALIZER = 3;
    public static final int NAV_FAVOURITES = 4;
    public static final int NAV_RECENT = 5;
    public static final int NAV_CUTTER = 6;
    /**
     * These indices are also the drawer adapter positions (setupDrawer adds rows in this order)
     * and the popup menu item ids, so renumbering one means reordering setupDrawer, entryOf,
     * titleOf and openScreen too.
     */
    public static final int NAV_SETTINGS = 7;
    /** selectedPage value of the recently added screen. */
    public static final int PAGE_RECENT = 10;

    /**
     * Position i here is navigation index i; bottomIndexOf and setSelectedMenuItem both rely on
     * that. For example, R.id.nav_equalizer sits at 3, which is NAV_EQUALIZER, and entries 5 to 7
     * exist only in the drawer.
     */
    private static final int[] BOTTOM_ITEMS = {R.id.nav_library, R.id.nav_all_songs,
            R.id.nav_playlists, R.id.nav_equalizer, R.id.nav_favourites};

    /**
     * These are set by bindViews in onCreate, stay null until the first activity is created, and
     * are overwritten by each newer activity, which is why the static helpers below check them for
     * null.
     */
    public static Toolbar toolbar;
    public static MaterialSearchView searchView;
    public static DrawerLayout drawerLayout;
    public static View miniPlayerView;
    public static View bottomNavView;
    public static View adView;
    public static View fab;
    public static View equalizerBar;
    public static View headerActionView;
    public static View headerMenuView;
    public static View rootView;
    public static View playPauseView;
    public static FragmentManager supportFragmentManager;
    public static ArrayList<SongDetail> selectedSongs = new ArrayList<>();
    public static PlaylistChooserFragment playlistChooser;
    public static ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener();
    /**
     * Copied from the NIGHT preference in onCreate, just before it is applied as the local night
     * mode.
     */
    public static boolean nightModeEnabled;
    /**
     * The play-queue list and its adapter, created in setupMiniPlayer and read by
     * PlayerController.
     */
    public static RecyclerView recyclerView;
    public static PlayQueueAdapter adapter;
    /**
     * Created when the class loads, so it exists before any activity does; its refresh does
     * nothing until setupMiniPlayer has set adapter.
     */
    public static PlayerController playerController = new PlayerController();

    /**
     * Set in onCreate and onResume, cleared in onDestroy only while it still points to that
     * activity; openScreen and showEntryOf prefer it over the object they are called on.
     */
    private static ElteZoBaseActivity instance;
    private static TextView miniTitle;
    private static TextView miniArtist;
    private static ImageView miniArt;
    private static RecyclerView drawerList;
    /**
     * Navigation index of the highlighted drawer row; markDrawerRow compares each row's adapter
     * position with it.
     */
    private static int selectedMenuItem = NAV_LIBRARY;
    /**
     * True once the user hides the queue by tapping the song info; refresh keeps the list gone
     * while it is set, even when new songs arrive.
     */
    private static boolean queueHidden;

    /**
     * Navigation index of the screen shown, except that the recently added screen is stored as
     * PAGE_RECENT (10); onBackPressed compares it with NAV_LIBRARY to decide between returning to
     * the library and leaving.
     */
    public int selectedPage;
    public int selectedTab;

    /** The activity created last, or null before the first one. */
    public static ElteZoBaseActivity getInstance() {
        return instance;
    }

    /**
     * The play queue shown under the mini player: remembers the tapped position and reloads the
     * list from {@link SongQueueHolder}.
     */
    public static class PlayerController {
        /**
         * -1 means no row has been tapped yet; refresh then has no fallback row to scroll to.
         */
        private int currentPosition = -1;

        /** The row tapped in a song list, which is the song's place in the queue it starts. */
        public void setCurrentPosition(int position) {
            // The position is stored even when the list can't scroll to it yet. For example, 5
            // with an empty adapter scrolls nothing now, but a later refresh that loads 10 songs
            // and can't find the playing one scrolls to row 5.
            currentPosition = position;
            if (recyclerView != null && adapter != null && position >= 0 && position < adapter.getItemCount()) {
                recyclerView.scrollToPosition(position);
            }
        }

        /**
         * Copies the queue into the adapter with the playing list type, shows or hides the list,
         * then scrolls to the playing song or else to the tapped position.
         */
        public void refresh() {
            if (adapter == null) {
                return;
            }
            // A copy is handed over, so later changes to SongQueueHolder.songList don't reach the
            // adapter until the next refresh; a null queue becomes an empty list.
            ArrayList<SongDetail> songs = SongQueueHolder.songList == null
                    ? new ArrayList<SongDetail>() : new ArrayList<>(SongQueueHolder.songList);
            adapter.setSongs(songs, PlayerManager.playingListType);
            if (recyclerView != null) {
                // Gone when there is nothing to show or when the user chose to hide the queue.
                recyclerView.setVisibility(songs.isEmpty() || queueHidden ? View.GONE : View.VISIBLE);
                // For example, if the current song's id is at row 3, the list scrolls to 3; if the
                // song isn't queued, the tapped position is used when it fits.
                int index = indexOf(songs, PlayerManager.getCurrentSong());
                // With currentPosition at -1 this still copies -1, which the check below then
                // skips, so no scroll happens.
                if (index < 0 && currentPosition < songs.size()) {
                    index = currentPosition;
                }
                if (index >= 0) {
                    recyclerView.scrollToPosition(index);
                }
            }
        }

        /**
         * Linear search by getId(): null rows are skipped, the first match wins when ids repeat,
         * and a null song gives -1.
         */
        private static int indexOf(ArrayList<SongDetail> songs, SongDetail song) {
            if (song == null) {
                return -1;
            }
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i) != null && songs.get(i).getId() == song.getId()) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and night mode are applied before super.onCreate and setContentView, so the
        // inflated views use them from the start.
        SharedPreferences preferences = getSharedPreferences(PREFS, MODE_PRIVATE);
        setTheme(themeFor(preferences.getInt("THEME", 0)));
        nightModeEnabled = preferences.getBoolean("NIGHT", false);
        getDelegate().setLocalNightMode(nightModeEnabled
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        // The locale is changed only when a language was saved; with the empty default it stays as
        // the system set it.
        String language = preferences.getString(AppUtils.languageKey, "");
        if (!TextUtils.isEmpty(language)) {
            AppUtils.setAppLocale(this, language);
        }
        // instance and the fragment manager are set before any view is wired, because the
        // listeners, watchScreens and openScreen use them.
        instance = this;
        supportFragmentManager = getSupportFragmentManager();
        // The image loader is configured once per process; a later activity reuses the existing
        // configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        PlayerManager.init(getApplicationContext());

        // bindViews must run right after setContentView and before the setup calls, which read the
        // static views it fills.
        setContentView(R.layout.activity_main);
        bindViews();
        setupToolbar();
        setupDrawer();
        setupBottomNavigation();
        setupMiniPlayer();
        watchScreens();

        // The request is asynchronous; a grant arrives in onRequestPermissionsResult, which
        // reloads the player views and home lists.
        requestMediaPermission();
        loadAdConfig();

        // The library opens only on a fresh start; after recreation the fragment manager restores
        // the shown screen, and replacing it here would throw that screen away.
        if (savedInstanceState == null) {
            openScreen(NAV_LIBRARY);
        }
        // Fills the mini player even when nothing is playing, which shows the nothing-playing text
        // and the default art.
        updateNowPlaying(PlayerManager.getCurrentSong());
    }

    /** The style of the saved THEME value (1 to 11, set in the settings); any other value gives AppTheme. */
    static int themeFor(int theme) {
        // A missing THEME preference reads as 0 and takes the default branch; 3, for example,
        // gives Theme3.
        switch (theme) {
            case 1:
                return R.style.Theme1;
            case 2:
                return R.style.Theme2;
            case 3:
                return R.style.Theme3;
            case 4:
                return R.style.Theme4;
            case 5:
                return R.style.Theme5;
            case 6:
                return R.style.Theme6;
            case 7:
                return R.style.Theme7;
            case 8:
                return R.style.Theme8;
            case 9:
                return R.style.Theme9;
            case 10:
                return R.style.Theme10;
            case 11:
                return R.style.Theme11;
            default:
                return R.style.AppTheme;
        }
    }

    /**
     * The setup methods use these views without null checks, so each of these ids must exist in
     * activity_main.
     */
    private void bindViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        // rootView is the drawer layout itself, the outermost view of the screen.
        rootView = drawerLayout;
        toolbar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.search_view);
        equalizerBar = findViewById(R.id.equalizerBar);
        headerActionView = findViewById(R.id.headerActionView);
        headerMenuView = findViewById(R.id.headerMenuView);
        miniPlayerView = findViewById(R.id.miniPlayerView);
        miniTitle = findViewById(R.id.mini_player_title);
        miniArtist = findViewById(R.id.mini_player_artist);
        miniArt = findViewById(R.id.mini_player_art);
        playPauseView = findViewById(R.id.mini_player_play_pause);
        recyclerView = findViewById(R.id.queueRecyclerView);
        adView = findViewById(R.id.adView);
        fab = findViewById(R.id.fab);
        bottomNavView = findViewById(R.id.bottomNavView);
        drawerList = findViewById(R.id.drawerRecyclerView);
    }

    /**
     * The toolbar opens the drawer, the search screen (search icon) and a menu with the equalizer
     * and settings (header menu icon).
     */
    private void setupToolbar() {
        toolbar.setTitle(R.string.my_library);
        // syncState after adding the listener makes the toolbar's drawer icon match the drawer's
        // current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.main_drawer_open, R.string.main_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        findViewById(R.id.ic_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        // The width is re-checked on every layout pass, which is how it follows the search bar
        // opening and closing.
        searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fitSearchView();
            }
        });
        headerMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, anchored to the tapped header view.
                PopupMenu popup = new PopupMenu(ElteZoBaseActivity.this, v);
                // The item ids are the navigation indices, so a pick opens that screen.
                popup.getMenu().add(0, NAV_EQUALIZER, 0, R.string.main_nav_equalizer);
                popup.getMenu().add(0, NAV_SETTINGS, 1, R.string.main_nav_settings);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        openScreen(item.getItemId());
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * The search view is a toolbar child: it takes the toolbar's free width only while its bar is
     * open, so the title keeps its room otherwise.
     */
    private static void fitSearchView() {
        if (searchView == null || searchView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = searchView.getLayoutParams();
        // Open search gives MATCH_PARENT and closed search gives 0, leaving the toolbar's room to
        // the title.
        int width = searchView.isSearchOpen() ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
        // Layout params are set only when the width changes: setLayoutParams requests a new
        // layout, which fires the global layout listener again and would otherwise repeat
        // endlessly.
        if (params.width != width) {
            params.width = width;
            searchView.setLayoutParams(params);
        }
    }

    /**
     * The search screen replaces the container and goes on the back stack, so Back pops it and the
     * previous screen returns. entryOf gives -1 for it, so the attach callback keeps the search
     * title set here.
     */
    private void openSearch() {
        try {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment, new app.ui.main.SearchFragment())
                    .addToBackStack("FragmentLibrary")
                    .commit();
            toolbar.setTitle(R.string.search);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Fills the drawer with the navigation entries; a tapped row closes the drawer and opens its screen. */
    private void setupDrawer() {
        // Rows must be added in NAV_ order, because a tapped row's adapter position is passed
        // straight to openScreen.
        ArrayList<DrawerItem> items = new ArrayList<>();
        items.add(item(R.string.my_library, R.drawable.ic_home));
        items.add(item(R.string.all_songs, android.R.drawable.ic_menu_sort_by_size));
        items.add(item(R.string.main_nav_playlists, android.R.drawable.ic_menu_agenda));
        items.add(item(R.string.main_nav_equalizer, android.R.drawable.ic_menu_manage));
        items.add(item(R.string.favourite, android.R.drawable.btn_star_big_off));
        items.add(item(R.string.recently_added, android.R.drawable.ic_menu_recent_history));
        items.add(item(R.string.mp3_cutter, android.R.drawable.ic_menu_crop));
        items.add(item(R.string.main_nav_settings, android.R.drawable.ic_menu_preferences));
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new DrawerAdapter(items));
        // DrawerAdapter gets no click callback, so each row gets its listener when it attaches.
        // markDrawerRow runs on every attach because a recycled row may still carry another row's
        // highlight.
        drawerList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not when the listener was set, so it
                        // stays right after the row is recycled.
                        int position = drawerList.getChildAdapterPosition(v);
                        // NO_POSITION happens for a row whose adapter position is unknown, for
                        // example while it is being removed; such taps are ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            drawerLayout.closeDrawer(GravityCompat.START);
                            openScreen(position);
                        }
                    }
                });
                markDrawerRow(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /**
     * Resolves the title string and the icon drawable now, with this activity's resources and
     * locale.
     */
    private DrawerItem item(int title, int icon) {
        return new DrawerItem(getString(title), ContextCompat.getDrawable(this, icon));
    }

    /**
     * Highlights the row when it is the selected entry. The row's own background is kept in a tag
     * and put back when it is not selected.
     */
    private static void markDrawerRow(View row) {
        // No row counts as selected while drawerList is null.
        boolean selected = drawerList != null && drawerList.getChildAdapterPosition(row) == selectedMenuItem;
        // The view id is used only as the tag key, so the tag doesn't clash with other tags on the
        // row.
        Object saved = row.getTag(R.id.drawerRecyclerView);
        // The original background is saved only the first time; a later save would store the
        // highlight drawable instead.
        if (saved == null) {
            // A row without a background saves a transparent drawable, so restoring it clears the
            // highlight.
            saved = row.getBackground() != null ? row.getBackground() : new ColorDrawable(Color.TRANSPARENT);
            row.setTag(R.id.drawerRecyclerView, saved);
        }
        row.setActivated(selected);
        row.setBackground(selected ? new ColorDrawable(SELECTED_ROW_COLOR) : (Drawable) saved);
    }

    private void setupBottomNavigation() {
        // The layout must place a BottomNavigationView at bottomNavView for this cast to succeed.
        BottomNavigationView navigation = (BottomNavigationView) bottomNavView;
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // An item id not in BOTTOM_ITEMS opens the library through bottomIndexOf's
                // fallback.
                openScreen(bottomIndexOf(item.getItemId()));
                return true;
            }
        });
    }

    /** The navigation index of a bottom bar item; the bar's items are the first entries, in order. */
    private static int bottomIndexOf(int itemId) {
        // For example, R.id.nav_playlists is found at 2 and returns NAV_PLAYLISTS.
        for (int i = 0; i < BOTTOM_ITEMS.length; i++) {
            if (BOTTOM_ITEMS[i] == itemId) {
                return i;
            }
        }
        return NAV_LIBRARY;
    }

    /**
     * The mini player: play/pause, next, and the song info, whose tap shows or hides the play
     * queue list.
     */
    private void setupMiniPlayer() {
        adapter = new PlayQueueAdapter(this);
        // The queue scrolls sideways under the mini player.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        ((PlayPauseView) playPauseView).setColor(Color.WHITE);
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        // The next-song call's exceptions are printed and otherwise ignored.
        findViewById(R.id.mini_player_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PlayerManager.getInstance().playNextInQueue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.mini_player_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty queue is never toggled into view.
                if (adapter.getItemCount() > 0) {
                    // The user's choice is recorded before the switch: a visible list sets
                    // queueHidden to true and goes GONE, a hidden one sets it to false and shows
                    // again.
                    queueHidden = recyclerView.getVisibility() == View.VISIBLE;
                    recyclerView.setVisibility(queueHidden ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * The play/pause button: with nothing loaded it plays the first queued song, otherwise it
     * resumes or pauses the current one.
     */
    private static void togglePlayback() {
        try {
            PlayerManager player = PlayerManager.getInstance();
            SongDetail current = PlayerManager.getCurrentSong();
            if (current == null) {
                // With no current song and an empty or null queue, nothing plays; only the views
                // are refreshed.
                if (SongQueueHolder.songList != null && !SongQueueHolder.songList.isEmpty()) {
                    player.playSong(SongQueueHolder.songList.get(0));
                }
            } else if (player.isAudioPaused()) {
                player.playSong(current);
            } else {
                player.pauseAudio(current);
            }
            // The views read the player's current song after the call, so the first-queued-song
            // case shows that song.
            updateNowPlayingViews(PlayerManager.getCurrentSong());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the shared views back to their usual state before each screen in the container is
     * created; the screens then hide what they don't use.
     */
    private void watchScreens() {
        // The false flag limits the callbacks to fragments of this manager, leaving out child
        // fragments nested inside screens.
        supportFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                // Only fragments placed in the container count; other fragments this manager
                // attaches are ignored.
                if (f.getId() == R.id.fragment) {
                    // onFragmentAttached comes before the screen creates its views, so the reset
                    // runs first and the screen's own setup can hide what it doesn't use.
                    resetSharedViews();
                    showEntryOf(f);
                }
            }
        }, false);
    }

    /**
     * Screens are also opened by other classes (home "see all", row menus, closing the search):
     * the toolbar title and the selected entry follow whichever navigation screen is shown.
     */
    private static void showEntryOf(Fragment fragment) {
        // For example, a FavoriteFragment2 gives NAV_RECENT: the title becomes recently_added,
        // selectedPage 10, and the drawer marks row 5.
        int index = entryOf(fragment);
        if (index < 0) {
            return;
        }
        if (toolbar != null) {
            toolbar.setTitle(titleOf(index));
        }
        if (instance != null) {
            // instance can be null between an activity's onDestroy and the next onCreate; then
            // only the title changes.
            instance.selectedPage = index == NAV_RECENT ? PAGE_RECENT : index;
            instance.setSelectedMenuItem(index);
        }
    }

    /** The navigation index of a screen, or -1 for screens with no entry (search, playlist songs). */
    private static int entryOf(Fragment fragment) {
        // The checks use instanceof, so subclasses of these screens map to the same entry.
        if (fragment instanceof LibraryFragment) {
            return NAV_LIBRARY;
        }
        if (fragment instanceof AllSongsFragment) {
            return NAV_ALL_SONGS;
        }
        if (fragment instanceof PlaylistFragment) {
            return NAV_PLAYLISTS;
        }
        if (fragment instanceof EqualizerFragment) {
            return NAV_EQUALIZER;
        }
        if (fragment instanceof FavoriteFragment) {
            return NAV_FAVOURITES;
        }
        if (fragment instanceof FavoriteFragment2) {
            return NAV_RECENT;
        }
        if (fragment instanceof Mp3CutterFragment) {
            return NAV_CUTTER;
        }
        if (fragment instanceof SettingsFragment) {
            return NAV_SETTINGS;
        }
        return -1;
    }

    /** The toolbar title of a navigation entry. */
    private static int titleOf(int index) {
        // The default case covers NAV_LIBRARY and any unknown index.
        switch (index) {
            case NAV_ALL_SONGS:
                return R.string.all_songs;
            case NAV_PLAYLISTS:
                return R.string.main_nav_playlists;
            case NAV_EQUALIZER:
                return R.string.main_nav_equalizer;
            case NAV_FAVOURITES:
                return R.string.favourite;
            case NAV_RECENT:
                return R.string.recently_added;
            case NAV_CUTTER:
                return R.string.mp3_cutter;
            case NAV_SETTINGS:
                return R.string.main_nav_settings;
            default:
                return R.string.my_library;
        }
    }

    /**
     * The equalizer bar starts hidden and the header icons, mini player, bottom bar and ad slot
     * start shown for every screen.
     */
    private static void resetSharedViews() {
        setVisibility(equalizerBar, View.GONE);
        setVisibility(headerActionView, View.VISIBLE);
        setVisibility(headerMenuView, View.VISIBLE);
        setVisibility(miniPlayerView, View.VISIBLE);
        setVisibility(bottomNavView, View.VISIBLE);
        setVisibility(adView, View.VISIBLE);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Shows navigation entry {@code index} (see the NAV_ constants) in the fragment container. */
    public void openScreen(int index) {
        // When this is called on an object the system never created (see the class comment), the
        // live activity in instance does the work; the receiver is used only when no activity
        // exists.
        ElteZoBaseActivity activity = instance != null ? instance : this;
        Fragment fragment;
        switch (index) {
            case NAV_ALL_SONGS:
                fragment = new AllSongsFragment();
                break;
            case NAV_PLAYLISTS:
                fragment = new PlaylistFragment();
                break;
            case NAV_EQUALIZER:
                fragment = new EqualizerFragment();
                break;
            case NAV_FAVOURITES:
                fragment = new FavoriteFragment();
                break;
            case NAV_RECENT:
                fragment = new FavoriteFragment2();
                break;
            case NAV_CUTTER:
                fragment = new Mp3CutterFragment();
                break;
            case NAV_SETTINGS:
                fragment = new SettingsFragment();
                break;
            // Unknown and negative indices open the library, and index is reset so the title and
            // selection match.
            default:
                index = NAV_LIBRARY;
                fragment = new LibraryFragment();
                break;
        }
        try {
            FragmentManager manager = activity.getSupportFragmentManager();
            // The whole back stack (search and any screens opened on top) is cleared first, so the
            // navigation screen becomes the base and Back from it goes through the selectedPage
            // path.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // commit is asynchronous; the title and selection below are set at once, and the
            // attach callback sets them again when the screen attaches.
            manager.beginTransaction().replace(R.id.fragment, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (toolbar != null) {
            toolbar.setTitle(titleOf(index));
        }
        // selectedPage is written on the live activity, not on the receiver, because onBackPressed
        // reads it there.
        activity.selectedPage = index == NAV_RECENT ? PAGE_RECENT : index;
        setSelectedMenuItem(index);
    }

    /** Marks navigation entry {@code index} as selected in the drawer and bottom bar, without navigating. */
    public void setSelectedMenuItem(int index) {
        // Stored first, because markDrawerRow reads it for every row.
        selectedMenuItem = index;
        if (drawerList != null) {
            // Only the rows attached now are marked; rows attached later are marked by the
            // drawer's attach listener.
            for (int i = 0; i < drawerList.getChildCount(); i++) {
                markDrawerRow(drawerList.getChildAt(i));
            }
        }
        if (bottomNavView instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) bottomNavView).getMenu();
            // For example, 2 checks nav_playlists, while 6 (the cutter) takes the other branch and
            // leaves no bottom item checked.
            if (index >= 0 && index < BOTTOM_ITEMS.length) {
                menu.findItem(BOTTOM_ITEMS[index]).setChecked(true);
            } else {
                // Entries only the drawer has: no bottom item stays marked.
                menu.setGroupCheckable(0, true, false);
                // Items are unchecked while group 0 is not exclusive, and exclusivity is turned
                // back on after, so a later tap again marks exactly one item.
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setChecked(false);
                }
                menu.setGroupCheckable(0, true, true);
            }
        }
    }

    /**
     * Shows the song in the mini player with the player's play state, and reloads the queue list.
     * A null song shows the player's current song.
     */
    public void updateNowPlaying(SongDetail song) {
        // Updates the views first, then reloads the queue list, which scrolls to this song when it
        // is queued.
        updateNowPlayingViews(song != null ? song : PlayerManager.getCurrentSong());
        playerController.refresh();
    }

    private static void updateNowPlayingViews(SongDetail song) {
        // These views are null before any activity has bound them, so calls made earlier change
        // nothing.
        if (miniTitle != null) {
            if (song == null) {
                miniTitle.setText(R.string.main_nothing_playing);
                // miniArtist is bound together with miniTitle in bindViews, so it is checked only
                // through miniTitle.
                miniArtist.setText("");
            } else {
                miniTitle.setText(song.getTitle());
                miniArtist.setText(song.getArtist());
            }
        }
        if (miniArt != null) {
            try {
                if (song == null) {
                    miniArt.setImageResource(R.drawable.bg_default_album_art);
                } else {
                    // The art URI is built from the song's id, so each song's art is looked up by
                    // its own id; loading errors are ignored and the views stay as they are.
                    ImageLoader.getInstance().displayImage("content://media/external/audio/media/"
                            + song.getId() + "/albumart", miniArt, ART_OPTIONS);
                }
            } catch (Exception ignored) {
            }
        }
        if (playPauseView instanceof PlayPauseView) {
            boolean playing = false;
            try {
                PlayerManager player = PlayerManager.getInstance();
                // The button shows playing only when the player holds this very song and isn't
                // paused; a null song or an exception from the player shows paused.
                playing = song != null && player.isPlayingAudio(song) && !player.isAudioPaused();
            } catch (Exception ignored) {
            }
            if (playing) {
                ((PlayPauseView) playPauseView).setPlayingState();
            } else {
                ((PlayPauseView) playPauseView).setPausedState();
            }
        }
    }

    /** Refreshes the player views and the queue, and reloads the home lists. */
    public void updatePlayerState(Activity activity) {
        // The mini player is refreshed first, so it is updated even if reloading the home lists
        // throws; the recent list reloads only once its adapter exists.
        updateNowPlaying(PlayerManager.getCurrentSong());
        try {
            HomeFragment.loadAllSongs();
            HomeFragment.loadFavourites();
            if (HomeFragment.recentAdapter != null) {
                HomeFragment.loadRecentSongs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks for the audio read permission; once granted, the player views and home lists reload. */
    private void requestMediaPermission() {
        // From TIRAMISU on, audio files need READ_MEDIA_AUDIO; older systems use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        // The system is asked only when the permission isn't granted yet, so an existing grant
        // triggers no reload from here.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, as one permission was requested; an empty result, as
        // when the request is cancelled, is ignored.
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updatePlayerState(this);
        }
    }

    /** The system's delete consent (DeleteSongDialog, request 111): the confirmed song leaves the app's stores and lists. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The removal depends on AllSongsFragment.selectedSong still holding the song when the
        // result comes back.
        if (requestCode == 111 && resultCode == RESULT_OK && AllSongsFragment.selectedSong != null) {
            app.helpers.DeleteSongDialog.removeSongEverywhere(this, AllSongsFragment.selectedSong);
        }
    }

    /** Loads the remote ad config (AdConfigLoader); when it reports success the ad slot shows the banner. */
    private void loadAdConfig() {
        AdConfigLoader.loadConfig(this, new AdConfigLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                try {
                    // The callback can arrive after this activity was replaced or is finishing;
                    // the banner goes only into the live activity, whose adView is the one the
                    // static field holds.
                    if (instance == ElteZoBaseActivity.this && !isFinishing()) {
                        // The ad slot in the layout must be a FrameLayout for this cast to
                        // succeed.
                        BannerAdController.showAd(AdConfig.bannerCount, ElteZoBaseActivity.this, (FrameLayout) adView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Back closes the drawer or the search first, then pops a screen opened on top; from another
     * navigation screen it returns to the library, and only from the library it leaves.
     */
    @Override
    public void onBackPressed() {
        // The order matters: an open drawer or search bar takes Back before any screen change
        // does.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (searchView != null && searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pops the top back-stack screen, such as search, to show the one below.
            super.onBackPressed();
            // Once the last entry is popped, the title is set to the library title.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                toolbar.setTitle(R.string.my_library);
            }
        } else if (selectedPage != NAV_LIBRARY) {
            // For example, Back on Playlists with an empty back stack opens the library, and a
            // second Back leaves the app.
            openScreen(NAV_LIBRARY);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity coming to the front becomes the one the static methods work on.
        instance = this;
        // The mini player is refreshed on every return, since playback may have changed while the
        // activity was in the background.
        updateNowPlaying(PlayerManager.getCurrentSong());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // instance is cleared only while it points here, so a newer activity created before this
        // one is destroyed keeps its pointer.
        if (instance == this) {
            instance = null;
        }
    }
}

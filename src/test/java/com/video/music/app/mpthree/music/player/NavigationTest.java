/*
 * Checks that each way of moving between screens lands on the right fragment, with the matching
 * toolbar title and a selected entry: the drawer rows, the bottom bar and the home previews'
 * see-all links. The shown screen is read from the fragment container R.id.fragment and the title
 * from the activity's static toolbar, so every check follows a click and an idle.
 */
package com.video.music.app.mpthree.music.player;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.List;

import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import app.ui.main.AllSongsFragment;
import app.ui.main.EqualizerFragment;
import app.ui.main.FavoriteFragment;
import app.ui.main.FavoriteFragment2;
import app.ui.main.LibraryFragment;
import app.ui.main.Mp3CutterFragment;
import app.ui.main.PlaylistFragment;
import app.ui.main.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NavigationTest extends AppTest {

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private String title() {
        return ElteZoBaseActivity.toolbar.getTitle().toString();
    }

    private BottomNavigationView bottom() {
        return (BottomNavigationView) ElteZoBaseActivity.bottomNavView;
    }

    private RecyclerView drawer() {
        return activity.findViewById(R.id.drawerRecyclerView);
    }

    /**
     * Uses the child index as the row position, which holds only while every drawer row is laid
     * out without scrolling.
     */
    private void clickDrawerRow(int row) {
        drawer().getChildAt(row).performClick();
        idle();
    }

    /** The drawer's DrawerAdapter rows each open their screen, title and selected entry. */
    @Test
    public void eachDrawerEntryOpensItsScreen() {
        List<String> rows = texts(drawer());
        assertEquals(List.of("My Library", "All Songs", "Playlists", "Equalizer", "Favourites",
                "Recently Added", "MP3 Cutter", "Settings"), rows);
        // screens lines up with rows by index, so row i must open screens[i].
        Class<?>[] screens = {LibraryFragment.class, AllSongsFragment.class, PlaylistFragment.class,
                EqualizerFragment.class, FavoriteFragment.class, FavoriteFragment2.class,
                Mp3CutterFragment.class, SettingsFragment.class};
        // Every row is clicked once, from the last row to the first, and each screen must take its
        // title from its own row's text.
        for (int i = screens.length - 1; i >= 0; i--) {
            clickDrawerRow(i);
            assertEquals(screens[i], shown().getClass());
            assertEquals(rows.get(i), title());
            assertTrue(drawer().getChildAt(i).isActivated());
        }
    }

    /** The bottom bar opens its screen and marks the tapped item. */
    @Test
    public void bottomNavigationOpensItsScreen() {
        bottom().findViewById(R.id.nav_favourites).performClick();
        idle();
        assertEquals(FavoriteFragment.class, shown().getClass());
        assertEquals("Favourites", title());
        assertEquals(R.id.nav_favourites, bottom().getSelectedItemId());
    }

    /** The home previews, and each "see all" opens its screen and selects its entry. */
    @Test
    public void homeSeeAllOpensItsScreenAndSelectsItsEntry() {
        activity.findViewById(R.id.allsong_see_all).performClick();
        idle();
        assertEquals(AllSongsFragment.class, shown().getClass());
        assertEquals("All Songs", title());
        assertEquals(R.id.nav_all_songs, bottom().getSelectedItemId());
        // The home see-all for songs also selects the All Songs item of the bottom bar and sets
        // selectedPage to 1; the Recently Added link below must set it to 10.
        assertEquals(1, activity.selectedPage);

        // Stored straight in the database so that the home preview has a favourite to show when
        // home is reopened through row 0.
        FavoriteDatabase.getInstance(activity).addFavorite(HomeFragment.allSongs.get(1));
        clickDrawerRow(0);
        List<String> home = screen();
        assertTrue(home.toString(), home.containsAll(List.of("Favourites", "Recently Added", "Beta")));
        activity.findViewById(R.id.fav_see_all).performClick();
        idle();
        assertEquals(FavoriteFragment.class, shown().getClass());
        assertEquals("Favourites", title());
        assertEquals(R.id.nav_favourites, bottom().getSelectedItemId());
        assertTrue(screen().toString(), screen().contains("Beta"));

        clickDrawerRow(0);
        activity.findViewById(R.id.recent_see_all).performClick();
        idle();
        assertEquals(FavoriteFragment2.class, shown().getClass());
        assertEquals("Recently Added", title());
        // The selection for Recently Added is checked on the drawer row at NAV_RECENT.
        assertTrue(drawer().getChildAt(ElteZoBaseActivity.NAV_RECENT).isActivated());
        assertEquals(10, activity.selectedPage);
    }
}

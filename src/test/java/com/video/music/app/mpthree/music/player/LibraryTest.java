/*
 * Checks the library screens through the activity's own views: the All Songs list and its row
 * menu, the album, artist and genre tabs with their detail screens, and the most played tab. Rows
 * are found by the text they show rather than by position. After each tap the player's state is
 * read from PlayerManager and SongQueueHolder, so every test asserts both what is shown and what
 * was queued.
 */
package com.video.music.app.mpthree.music.player;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.AlbumAndArtisDetailsActivity;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import app.home.AlbumsFragment;
import app.home.ArtistsFragment;
import app.home.GenresFragment;
import app.ui.main.LibraryFragment;
import media.DetailTypes;
import playlist.PlaylistChooserFragment;
import queue.SongQueueHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends AppTest {

    /**
     * Taps an item of the bottom navigation and idles so the fragment switch completes before the
     * next view lookup.
     */
    private void bottom(int item) {
        ElteZoBaseActivity.bottomNavView.findViewById(item).performClick();
        idle();
    }

    /** The row of a list that shows the text. */
    private static View row(View list, String text) {
        // Searches only the list's direct children, so the row must already be laid out; when no
        // child shows the text, the error lists every text the list holds.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static String playing() {
        return PlayerManager.getCurrentSong().getTitle();
    }

    private void tapSong(String title) {
        row(activity.findViewById(R.id.all_songs_recycler), title).performClick();
        idle();
    }

    /**
     * Returns the newest popup, so each call must directly follow its own overflow tap, before any
     * other menu opens.
     */
    private PopupMenu menuOf(String title) {
        row(activity.findViewById(R.id.all_songs_recycler), title).findViewById(R.id.img_moreicon).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private void pick(PopupMenu popup, int item) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Every song with its duration and artist; a tap plays the list from it. */
    @Test
    public void allSongsListsEverySongAndTapPlays() {
        bottom(R.id.nav_all_songs);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.all_songs_recycler)).getAdapter().getItemCount());
        assertTrue(screen().containsAll(List.of("Alpha", "1:01 | Ann", "Beta", "2:05 | Bob")));
        tapSong("Beta");
        assertEquals("Beta", playing());
        assertFalse(PlayerManager.getInstance().isAudioPaused());
        // The whole All Songs list of three songs becomes the queue, not only the tapped song.
        assertEquals(3, SongQueueHolder.songList.size());
        assertEquals("Beta", ((TextView) activity.findViewById(R.id.mini_player_title)).getText().toString());
    }

    /** The row menu routes play next, add to playlist and go to artist; delete is off for the loaded song. */
    @Test
    public void allSongsRowMenuRoutesItsActions() {
        bottom(R.id.nav_all_songs);
        tapSong("Beta");
        // The menu of the loaded song disables delete, while another song's menu keeps it enabled.
        assertFalse(menuOf("Beta").getMenu().findItem(R.id.delete).isEnabled());

        PopupMenu menu = menuOf("Alpha");
        assertTrue(menu.getMenu().findItem(R.id.delete).isEnabled());
        pick(menu, R.id.playnext);
        // Play next places Alpha directly after Beta, the loaded song, which now sits at the front
        // of the queue.
        assertEquals("Beta", SongQueueHolder.songList.get(0).getTitle());
        assertEquals("Alpha", SongQueueHolder.songList.get(1).getTitle());

        pick(menuOf("Alpha"), R.id.add_to_playlist);
        // The chooser is found by the tag it is shown under, then dismissed and idled so it is
        // gone before the next menu opens.
        Fragment chooser = activity.getSupportFragmentManager().findFragmentByTag("Hello");
        assertTrue(chooser instanceof PlaylistChooserFragment);
        ((PlaylistChooserFragment) chooser).dismiss();
        idle();

        pick(menuOf("Alpha"), R.id.gotoartis);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof LibraryFragment);
        // Go to artist opens the library on page 2, the artists tab, and marks the library row in
        // the drawer.
        assertEquals(2, LibraryFragment.viewPager.getCurrentItem());
        assertEquals("My Library", ElteZoBaseActivity.toolbar.getTitle().toString());
        RecyclerView drawer = activity.findViewById(R.id.drawerRecyclerView);
        assertTrue(drawer.getChildAt(ElteZoBaseActivity.NAV_LIBRARY).isActivated());
    }

    /** Albums, artists and genres list their groups; a group opens its songs, and a tap plays them. */
    @Test
    public void libraryTabsListGroupsAndOpenTheirSongs() {
        // Each case holds the tab index, the group title, the group subtitle, the songs the group
        // should open, and the group type whose ordinal the player records as its list type; for
        // example, Bob groups one album with one song, Beta.
        Object[][] cases = {
                {1, "First Album", "Ann | 2 songs", List.of("Alpha", "Gamma"), DetailTypes.DetailGroupType.Album},
                {2, "Bob", "1 album | 1 song", List.of("Beta"), DetailTypes.DetailGroupType.Artis},
                {3, "Pop", "2 songs", List.of("Alpha", "Gamma"), DetailTypes.DetailGroupType.Gener},
        };
        for (Object[] c : cases) {
            int tab = (Integer) c[0];
            LibraryFragment.tabLayout.getTabAt(tab).select();
            idle();
            // Tabs 1 to 3 map to the albums, artists and genres pages, each read through its
            // getInstance.
            Fragment page = tab == 1 ? AlbumsFragment.getInstance() : tab == 2 ? ArtistsFragment.getInstance() : GenresFragment.getInstance();
            View groups = page.getView().findViewById(R.id.groups_recycler);
            assertTrue(texts(groups).toString(), texts(row(groups, (String) c[1])).contains((String) c[2]));
            row(groups, (String) c[1]).performClick();
            // Under Robolectric the group tap only records the started intent, so the detail
            // activity is built from that intent by hand.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            AlbumAndArtisDetailsActivity details = Robolectric.buildActivity(AlbumAndArtisDetailsActivity.class, intent).setup().get();
            idle();
            View songs = details.findViewById(R.id.details_recycler);
            List<?> expected = (List<?>) c[3];
            assertEquals(expected.size(), ((ViewGroup) songs).getChildCount());
            assertTrue(texts(songs).containsAll(expected));
            // The last expected song is tapped, and the queue size must equal the whole group's
            // size, so the detail list queues all of its songs.
            row(songs, (String) expected.get(expected.size() - 1)).performClick();
            assertEquals(expected.get(expected.size() - 1), playing());
            assertEquals(expected.size(), SongQueueHolder.songList.size());
            assertEquals(((DetailTypes.DetailGroupType) c[4]).ordinal(), PlayerManager.playingListType);
            // The detail activity is closed before the next case builds a fresh one.
            details.finish();
        }
    }

    /** Most played lists the played songs, most plays first, from the play history. */
    @Test
    public void mostPlayedListsPlayedSongsMostFirst() {
        // Beta is played twice and Alpha once, so Beta must come before Alpha and Gamma, never
        // played, must be absent.
        bottom(R.id.nav_all_songs);
        tapSong("Beta");
        tapSong("Alpha");
        tapSong("Beta");
        bottom(R.id.nav_library);
        LibraryFragment.tabLayout.getTabAt(4).select();
        idle();
        View list = activity.findViewById(R.id.most_played_recycler);
        List<String> shown = texts(list);
        assertFalse(shown.contains("Gamma"));
        assertTrue(shown.toString(), shown.indexOf("Beta") >= 0 && shown.indexOf("Beta") < shown.indexOf("Alpha"));
        row(list, "Alpha").performClick();
        assertEquals("Alpha", playing());
        assertEquals(DetailTypes.DetailGroupType.MostPlay.ordinal(), PlayerManager.playingListType);
    }
}

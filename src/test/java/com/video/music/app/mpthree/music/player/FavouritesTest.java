/*
 * Drives the favourites flow through the real activity: a swipe on an All Songs row and
 * PlayerManager.setFavourite each mark a song, the Favourites screen lists them and plays them as
 * a queue, and its row menu removes one. A second test covers the Recently Added screen, which
 * plays from its rows and its menu. The helpers row and menu work by RecyclerView position, so
 * each one scrolls and idles before it reads a view holder. State is checked in three places at
 * once: FavoriteDatabase, HomeFragment.favouriteSongs and SongQueueHolder.songList.
 */
package com.video.music.app.mpthree.music.player;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import queue.SongQueueHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTest {

    /**
     * Scrolls and idles first so the holder at the position is bound; for an unbound row
     * findViewHolderForAdapterPosition returns null and reading its itemView throws.
     */
    private View row(int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fires the chosen item straight through the popup's listener, so the menu never has to be
     * shown or laid out; the idle lets the action's posted work finish before the asserts run.
     */
    private void menu(int recycler, int position, int item) {
        row(recycler, position).findViewById(R.id.img_moreicon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    private static List<String> titles(List<SongDetail> songs) {
        List<String> out = new ArrayList<>();
        for (SongDetail s : songs) {
            out.add(s.title);
        }
        return out;
    }

    /**
     * Opening a row's SwipeRevealLayout is what toggles the favourite here: the first swipe adds
     * the song and a later swipe removes it.
     */
    private void swipe(int position) {
        ((SwipeRevealLayout) row(R.id.all_songs_recycler, position)).open(true);
        idle();
    }

    @Test
    public void swipeAndPlayerAddFavouritesTheScreenPlaysThemAndItsMenuRemovesOne() {
        activity.findViewById(R.id.nav_all_songs).performClick();
        idle();
        swipe(1);
        assertTrue(FavoriteDatabase.getInstance(activity).isFavorite(HomeFragment.allSongs.get(1)));
        assertTrue(row(R.id.all_songs_recycler, 1).findViewById(R.id.img_Favorite).isSelected());
        // Marks a second favourite through the player rather than the list, so both entry points
        // must feed the same store.
        PlayerManager.getInstance().setFavourite(activity, HomeFragment.allSongs.get(2), 1);

        activity.findViewById(R.id.nav_favourites).performClick();
        idle();
        List<String> shown = screen();
        // Gamma's duration runs past an hour, so its line carries hours (1:02:03) while Beta's
        // reads 2:05.
        assertTrue(shown.toString(), shown.containsAll(List.of("Beta", "2:05 | Bob", "Gamma", "1:02:03 | Ann")));
        assertFalse(shown.contains("Alpha"));

        row(R.id.recycler_allSongs, 0).performClick();
        idle();
        assertEquals(titles(HomeFragment.favouriteSongs), titles(SongQueueHolder.songList));
        String playing = PlayerManager.getCurrentSong().title;
        assertEquals(HomeFragment.favouriteSongs.get(0).title, playing);
        // 6 is the list type the player records for a queue started from the Favourites screen;
        // Recently Added below records 4.
        assertEquals(6, PlayerManager.playingListType);
        assertTrue(PlayerManager.mediaPlayer.isPlaying());
        // A tap on the row that is already playing pauses it instead of restarting it.
        row(R.id.recycler_allSongs, 0).performClick();
        idle();
        assertFalse(PlayerManager.mediaPlayer.isPlaying());

        // removing the other favourite drops it from the screen, the store and the queue
        menu(R.id.recycler_allSongs, 1, R.id.delete);
        // The test does not fix the order of favouriteSongs, so whichever of Beta and Gamma did
        // not play is the one removed through row 1.
        String removed = playing.equals("Beta") ? "Gamma" : "Beta";
        assertEquals(List.of(playing), titles(HomeFragment.favouriteSongs));
        assertEquals(List.of(playing), titles(SongQueueHolder.songList));
        assertFalse(screen().contains(removed));
        assertEquals(1, FavoriteDatabase.getInstance(activity).getFavoriteIds().size());

        // a second swipe on the all-songs row takes the song out again
        activity.findViewById(R.id.nav_all_songs).performClick();
        idle();
        // All Songs keeps Beta at position 1 and Gamma at position 2, so the swipe goes to the row
        // of the song that is still a favourite.
        swipe(playing.equals("Beta") ? 1 : 2);
        assertTrue(FavoriteDatabase.getInstance(activity).getFavoriteIds().isEmpty());
    }

    @Test
    public void recentlyAddedListsNewestFirstAndPlaysFromItsRowsAndMenu() {
        ElteZoBaseActivity.drawerLayout.open();
        idle();
        ((RecyclerView) activity.findViewById(R.id.drawerRecyclerView)).findViewHolderForAdapterPosition(
                ElteZoBaseActivity.NAV_RECENT).itemView.performClick();
        idle();
        // Newest first follows the provider's date_added, which grows with each insert, so Gamma,
        // the last one added, leads.
        assertEquals(List.of("Gamma", "1:02:03 | Ann", "Beta", "2:05 | Bob", "Alpha", "1:01 | Ann"), screen());
        // Nothing has played yet, so the mini player is still hidden.
        assertEquals(View.GONE, ElteZoBaseActivity.miniPlayerView.getVisibility());

        row(R.id.recycler_allSongs, 1).performClick();
        idle();
        assertEquals("Beta", PlayerManager.getCurrentSong().title);
        assertEquals(List.of("Gamma", "Beta", "Alpha"), titles(SongQueueHolder.songList));
        assertEquals(4, PlayerManager.playingListType);
        assertTrue(PlayerManager.mediaPlayer.isPlaying());

        // With Beta playing, play next on Gamma moves it right after Beta; Play on Alpha then
        // rebuilds the queue in screen order.
        menu(R.id.recycler_allSongs, 0, R.id.playnext);
        assertEquals(List.of("Beta", "Gamma", "Alpha"), titles(SongQueueHolder.songList));
        menu(R.id.recycler_allSongs, 2, R.id.play);
        assertEquals("Alpha", PlayerManager.getCurrentSong().title);
        assertEquals(List.of("Gamma", "Beta", "Alpha"), titles(SongQueueHolder.songList));
    }
}

/*
 * Drives the search screen. The search icon opens the search view, queries are typed into its
 * inner field and submitted with the keyboard's search action, and results are read from the
 * search list's rows by their song-name text. The tests check filtering, playback from a result,
 * resuming a paused song, the drawer lock while searching, and the return to the library screen on
 * close.
 */
package com.video.music.app.mpthree.music.player;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.ui.main.LibraryFragment;
import queue.SongQueueHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    /**
     * Walks the view tree depth-first and returns the first view of the given type in pre-order,
     * or null. It reaches the search view's inner EditText and, for closing, its first
     * ImageButton.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void openSearch() {
        activity.findViewById(R.id.ic_search).performClick();
        idle();
        assertTrue(ElteZoBaseActivity.searchView.isSearchOpen());
    }

    /** Types the query into the search field and submits it with the keyboard's search action. */
    private void submit(String query) {
        EditText field = find(ElteZoBaseActivity.searchView, EditText.class);
        field.setText(query);
        // Calling onEditorAction with the search action takes the same path as pressing search on
        // the keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.recycler_search);
    }

    /**
     * Reads only the rows currently attached to the list, in their on-screen order.
     */
    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            out.add(((TextView) list().getChildAt(i).findViewById(R.id.inflate_allsong_textsongname)).getText().toString());
        }
        return out;
    }

    /**
     * If the title is absent, indexOf gives -1 and getChildAt returns null, so the caller's click
     * fails with a NullPointerException.
     */
    private View row(String title) {
        return list().getChildAt(titles().indexOf(title));
    }

    @Test
    public void submittedQueryFiltersTapPlaysAndCloseReturnsToLibrary() {
        openSearch();
        // The start drawer stays locked closed while search is open, and it is unlocked again
        // after search closes.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ElteZoBaseActivity.drawerLayout.getDrawerLockMode(GravityCompat.START));
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles());

        // "mM" keeps only Gamma, whose title contains "mm", so the filter ignores case.
        submit("mM");
        assertEquals(List.of("Gamma"), titles());
        row("Gamma").performClick();
        idle();
        assertEquals("Gamma", PlayerManager.getCurrentSong().title);
        assertTrue(PlayerManager.getInstance().isPlaying());

        // An empty query brings back the full list.
        submit("");
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles());

        // The first ImageButton inside the search view is the one that closes it.
        find(ElteZoBaseActivity.searchView, ImageButton.class).performClick();
        idle();
        assertFalse(ElteZoBaseActivity.searchView.isSearchOpen());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ElteZoBaseActivity.drawerLayout.getDrawerLockMode(GravityCompat.START));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof LibraryFragment);
        assertTrue(screen().toString(), screen().containsAll(List.of("Home", "Alpha")));
    }

    @Test
    public void tapOnThePausedSongResumesItKeepingTheQueue() {
        openSearch();
        submit("Gam");
        row("Gamma").performClick();
        idle();
        PlayerManager.getInstance().pauseAudio(PlayerManager.getCurrentSong());
        submit("");
        // The paused song is tapped again from the full list. It resumes, and the queue stays at
        // the one song from the "Gam" result instead of being rebuilt.
        row("Gamma").performClick();
        idle();
        assertTrue(PlayerManager.getInstance().isPlaying());
        assertEquals(1, SongQueueHolder.songList.size());

        // Tapping a different song rebuilds the queue from the shown list: all three songs.
        row("Beta").performClick();
        idle();
        assertEquals("Beta", PlayerManager.getCurrentSong().title);
        assertEquals(3, SongQueueHolder.songList.size());
    }
}

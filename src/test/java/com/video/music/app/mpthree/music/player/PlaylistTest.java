/*
 * Drives the playlists screen through its visible UI under Robolectric. Bottom-navigation clicks
 * switch screens, rows are found in the grid or in lists by their visible text, and popup-menu
 * choices go straight to the popup's listener, after which the latest dialog is checked. The tests
 * cover the first grid, creating, renaming and deleting a playlist, and adding songs through the
 * chooser from the All songs row menu, then opening and playing the playlist. Every helper that
 * acts ends with idle() before the test reads anything.
 */
package com.video.music.app.mpthree.music.player;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.playlist.PlaylistSongsFragment;
import media.DetailTypes;
import queue.SongQueueHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so the playlist's song rows fit under the mini player and its queue. */
@Config(qualifiers = "h900dp")
public class PlaylistTest extends AppTest {

    /**
     * Clicks an item of the base activity's static bottom navigation view, so it only works once
     * the main screen has set that view up.
     */
    private void bottom(int item) {
        ElteZoBaseActivity.bottomNavView.findViewById(item).performClick();
        idle();
    }

    private View grid() {
        return activity.findViewById(R.id.recyclerview_grid);
    }

    /**
     * Looks only at the direct children of the list and returns the first one whose texts include
     * the given text. If none matches, it throws an AssertionError that lists every text in the
     * list, so a failing test shows what was on screen.
     */
    private static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * Calls the popup's click listener with the menu item instead of clicking a view in the popup;
     * the item id must be in the inflated menu, or findItem gives null to the listener.
     */
    private static void pick(PopupMenu popup, int item) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /**
     * Opens the row's option menu and picks the item. For a choice that opens no dialog, such as
     * delete, the returned dialog is just whichever one was last shown, and callers ignore it.
     */
    private Dialog playlistMenu(String name, int item) {
        row(grid(), name).findViewById(R.id.option_menu).performClick();
        pick(ShadowPopupMenu.getLatestPopupMenu(), item);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns null when the field has no error set, and the error text otherwise.
     */
    private static String error(Dialog dialog, int field) {
        CharSequence error = ((EditText) dialog.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** The grid shows the "Create Playlist" entry and "My Playlist", whose info shows it empty. */
    @Test
    public void playlistsGridShowsCreateAndMyPlaylist() {
        bottom(R.id.nav_playlists);
        // Each tile adds its name and its song-count text to the grid's texts; an empty playlist
        // shows "No songs".
        assertEquals(List.of("Create Playlist", "My Playlist", "No songs"), texts(grid()));
        Dialog info = playlistMenu("My Playlist", R.id.info);
        assertTrue(info.isShowing());
        assertEquals("0", ((TextView) info.findViewById(R.id.total_song)).getText().toString());
        assertEquals("0:00 mm", ((TextView) info.findViewById(R.id.total_time)).getText().toString());
        info.dismiss();

        // a configuration change keeps the grid filled
        controller.recreate();
        // recreate() builds a new activity instance, so the field is reassigned and later lookups
        // reach the new views instead of the destroyed ones.
        activity = controller.get();
        idle();
        assertEquals(List.of("Create Playlist", "My Playlist", "No songs"), texts(grid()));
    }

    /** Creating needs a name and a description; with both the playlist joins the grid. */
    @Test
    public void createPlaylistNeedsNameAndDescription() {
        bottom(R.id.nav_playlists);
        row(grid(), "Create Playlist").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View create = dialog.findViewById(R.id.btn_createplaylist);
        // With both fields empty, a single click flags both of them.
        create.performClick();
        assertEquals("Invalid input", error(dialog, R.id.ed_playlist_name));
        assertEquals("Invalid input", error(dialog, R.id.ed_playlist_discription));
        ((EditText) dialog.findViewById(R.id.ed_playlist_name)).setText("Road");
        ((EditText) dialog.findViewById(R.id.ed_playlist_discription)).setText("");
        // A name with an empty description still fails, so the dialog stays open; both fields are
        // required.
        create.performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ed_playlist_discription)).setText("Trip");
        create.performClick();
        idle();
        assertFalse(dialog.isShowing());
        // containsAll is used because the new tile's count text is not checked here; the message
        // prints the grid if the check fails.
        assertTrue(texts(grid()).toString(), texts(grid()).containsAll(List.of("Create Playlist", "My Playlist", "Road")));
    }

    /** Rename (an empty name shows the error) and delete a playlist from its menu. */
    @Test
    public void renameAndDeletePlaylist() {
        bottom(R.id.nav_playlists);
        Dialog dialog = playlistMenu("My Playlist", R.id.rename);
        EditText name = dialog.findViewById(R.id.ed_rename_playlist_name);
        assertEquals("My Playlist", name.getText().toString());
        // The rename dialog opens with the current name and shows "Add Songs" in its description
        // field.
        assertEquals("Add Songs", ((TextView) dialog.findViewById(R.id.ed_rename_playlist_discription)).getText().toString());
        name.setText("");
        dialog.findViewById(R.id.btn_rename_playlist).performClick();
        assertEquals("Invalid input", error(dialog, R.id.ed_rename_playlist_name));
        assertTrue(dialog.isShowing());
        name.setText("Mine");
        dialog.findViewById(R.id.btn_rename_playlist).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Create Playlist", "Mine", "No songs"), texts(grid()));

        // Delete asks for no confirmation, so the grid is left with only the create entry.
        playlistMenu("Mine", R.id.delete);
        assertEquals(List.of("Create Playlist"), texts(grid()));
    }

    /**
     * The chooser from the All songs row menu adds songs to "My Playlist"; its info shows
     * the song count and total time, and it opens with its songs, which play.
     */
    @Test
    public void chooserAddsSongsThatThePlaylistShowsAndPlays() {
        bottom(R.id.nav_all_songs);
        View songs = activity.findViewById(R.id.all_songs_recycler);
        // Tapping Alpha starts playback first, so the rest of the test runs with the mini player
        // showing.
        row(songs, "Alpha").performClick();
        for (String title : new String[]{"Alpha", "Beta"}) {
            row(songs, title).findViewById(R.id.img_moreicon).performClick();
            pick(ShadowPopupMenu.getLatestPopupMenu(), R.id.add_to_playlist);
            // The chooser is looked up by its fragment tag. Its list has one entry because only
            // "My Playlist" exists, and picking position 0 adds the song and dismisses the
            // chooser, which removes the fragment.
            DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Hello");
            ListView list = chooser.getDialog().findViewById(R.id.playlist_chooser_list);
            assertEquals(1, list.getCount());
            list.performItemClick(null, 0, 0);
            idle();
            assertEquals("Added to My Playlist", ShadowToast.getTextOfLatestToast());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("Hello"));
        }

        bottom(R.id.nav_playlists);
        // The tile's count text reflects the two added songs.
        assertTrue(texts(grid()).contains("2 - songs"));
        Dialog info = playlistMenu("My Playlist", R.id.info);
        assertEquals("2", ((TextView) info.findViewById(R.id.total_song)).getText().toString());
        assertEquals("3:06 mm", ((TextView) info.findViewById(R.id.total_time)).getText().toString());
        info.dismiss();

        row(grid(), "My Playlist").performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PlaylistSongsFragment);
        assertTrue(screen().toString(), screen().containsAll(List.of("My Playlist", "2 - songs", "Alpha", "1:01 | Ann")));
        // Tapping a row of the opened playlist plays that song, loads both playlist songs as the
        // queue and records the Playlist ordinal as the playing list type.
        row(activity.findViewById(R.id.playlist_songs_recycler), "Alpha").performClick();
        assertEquals("Alpha", PlayerManager.getCurrentSong().getTitle());
        assertEquals(2, SongQueueHolder.songList.size());
        assertEquals(DetailTypes.DetailGroupType.Playlist.ordinal(), PlayerManager.playingListType);
    }
}

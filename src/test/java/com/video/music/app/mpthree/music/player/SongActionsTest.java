/*
 * Checks the per-song actions from the row popup menus: delete, details, set as ringtone and
 * share. Rows are scrolled into view before their view holders are read, and each menu pick first
 * checks that a new popup really opened. The tests seed the media store, favourites, play history
 * and playlists, then check every store, the queue and the screen after the action. Delete goes
 * through the system's consent request, and the result is sent back to the activity by hand.
 */
package com.video.music.app.mpthree.music.player;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.database.FavoriteDatabase;
import app.database.PlayHistoryDatabase;
import app.database.PlaylistSongStore;
import app.home.HomeFragment;
import queue.SongQueueHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongActionsTest extends AppTest {

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position that has
     * no bound view holder.
     */
    private View row(int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void openAllSongs() {
        activity.findViewById(R.id.nav_all_songs).performClick();
        idle();
    }

    /**
     * The popup is compared with the one from before the click. Otherwise a stale popup from an
     * earlier row would pass as open, and the item pick would go to the wrong song.
     */
    private void menu(View button, int item) {
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue("the row menu opens", popup != before && shadowOf(popup).isShowing());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    private void songMenu(int position, int item) {
        menu(row(R.id.all_songs_recycler, position).findViewById(R.id.img_moreicon), item);
    }

    @Test
    public void deleteAsksTheSystemAndOnConsentRemovesTheSongEverywhere() {
        activity.findViewById(R.id.nav_all_songs).performClick();
        idle();
        // Playing Beta, the song at position 1, puts it in the play history; it is also made a
        // favourite and added to playlist 1. Alpha is played afterwards, so the song being deleted
        // is no longer the one playing.
        row(R.id.all_songs_recycler, 1).performClick();
        idle();
        SongDetail beta = PlayerManager.getCurrentSong();
        PlayerManager.getInstance().setFavourite(activity, beta, 1);
        new PlaylistSongStore(activity).addSong(1, beta);
        row(R.id.all_songs_recycler, 0).performClick();
        idle();

        songMenu(1, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_delete_btn).performClick();
        idle();
        // Confirming the app's delete dialog sends a system delete request with request code 111.
        assertEquals(111, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // the user refuses: nothing changes
        shadowOf(activity).callOnActivityResult(111, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(FavoriteDatabase.getInstance(activity).isFavorite(beta));

        // the user agrees: over the paused app the system deletes the song's row and answers OK
        controller.pause();
        media.delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songB), null, null);
        shadowOf(activity).callOnActivityResult(111, Activity.RESULT_OK, null);
        controller.resume();
        idle();
        assertFalse(FavoriteDatabase.getInstance(activity).isFavorite(beta));
        assertFalse(new PlayHistoryDatabase(activity).containsSong(beta.id));
        assertEquals(0, new PlaylistSongStore(activity).getPlaylistSongs(1).getCount());
        // Beta is removed from the three-song queue, the all-songs list, the favourites, the
        // history and playlist 1, and it disappears from the screen.
        assertEquals(2, SongQueueHolder.songList.size());
        assertFalse(SongQueueHolder.songList.contains(beta));
        assertEquals(2, HomeFragment.allSongs.size());
        List<String> shown = screen();
        assertTrue(shown.toString(), shown.contains("Gamma") && !shown.contains("Beta"));
    }

    /** The delete dialog comes back after a rotation and still asks the system under its request code. */
    @Test
    public void deleteDialogSurvivesRecreation() {
        openAllSongs();
        songMenu(1, R.id.delete);
        // The delete dialog is restored with the new activity and still sends request code 111.
        activity = controller.recreate().get();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_delete_btn).performClick();
        idle();
        assertEquals(111, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }

    /** Before anything plays, a Recently added row menu opens and its details show the album. */
    @Test
    public void songDetailsShowTheFileAndAMissingFileShowsTheMessage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "delta.mp3");
        // 3 × 512 × 1024 = 1,572,864 bytes, which is 1.5 × 1,048,576, so the details show "1.50
        // MB".
        Files.write(file.toPath(), new byte[3 * 512 * 1024]);
        media.addSong("Delta", "Dan", "Third Album", file.getPath(), 5000, null);
        // Delta is added last, so it is row 0 of the recently added list.
        activity.findViewById(R.id.recent_see_all).performClick();
        idle();
        assertNull(PlayerManager.getCurrentSong());

        menu(row(R.id.recycler_allSongs, 0).findViewById(R.id.img_moreicon), R.id.details);
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Delta", "Third Album", "Dan", file.getPath(), "1.50 MB")));

        // Row 1 of All songs has no file on disk, so details shows a toast instead of a dialog.
        openAllSongs();
        songMenu(1, R.id.details);
        assertEquals("File path not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringtoneNeedsTheSettingsGrantThenIsSetAndShareOffersTheSongsStream() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beta.mp3");
        Files.write(file.toPath(), new byte[1024]);
        // Points song B's media row at a real file so the ringtone can be set from it.
        ContentValues data = new ContentValues();
        data.put("_data", file.getPath());
        activity.getContentResolver().update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songB), data, null, null);
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        // With WRITE_SETTINGS denied, the action sends the user to this app's system
        // write-settings screen and sets no ringtone.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        openAllSongs();
        songMenu(1, R.id.setasringtone);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        // Once the grant is allowed, the same action sets song B as the default ringtone.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        songMenu(1, R.id.setasringtone);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The ringtone URI must resolve to a media row that has the file name as title and
        // is_ringtone set to 1.
        try (Cursor c = activity.getContentResolver().query(ringtone, new String[]{"title", "is_ringtone"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("beta.mp3", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
        assertEquals("Ringtone set successfully", ShadowToast.getTextOfLatestToast());

        songMenu(1, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // Share offers the song's media-store content URI as the stream, inside a chooser.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songB),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

/*
 * Plays songs through the activity and checks the player, the queue in SongQueueHolder and the
 * mini player together. A tap starts a list and toggles pause, play next inserts a song after the
 * current one, and each song that runs out advances the queue until the queue ends and playback
 * stops. finishSong moves time forward on the main looper by the current song's duration, so songs
 * end without real waiting; the play history then ranks what was played.
 */
package com.video.music.app.mpthree.music.player;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.PlayHistoryDatabase;
import queue.SongQueueHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends AppTest {

    private View row(int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String nowPlaying() {
        return ((TextView) activity.findViewById(R.id.mini_player_title)).getText().toString();
    }

    /** The mini player's button offers "Pause" while a song plays. */
    private boolean shownPlaying() {
        return "Pause".contentEquals(activity.findViewById(R.id.mini_player_play_pause).getContentDescription());
    }

    private List<String> queue() {
        List<String> titles = new ArrayList<>();
        for (SongDetail s : SongQueueHolder.songList) {
            titles.add(s.title);
        }
        return titles;
    }

    private void finishSong() {
        // Idles one second past the duration, for example 126000 ms for Beta's 125000, so the
        // shadow player reports completion and the next song starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerManager.mediaPlayer.getDuration() + 1000));
        idle();
    }

    @Test
    public void tapPlaysTheListAndTheMiniPlayerPausesAndResumes() {
        row(R.id.allsong_recycerview, 1).performClick();
        idle();
        assertTrue(PlayerManager.mediaPlayer.isPlaying());
        assertEquals("Beta", PlayerManager.getCurrentSong().title);
        // 125000 ms is Beta's 2:05, the duration the provider stores and hands to the shadow
        // player.
        assertEquals(125000, PlayerManager.mediaPlayer.getDuration());
        assertEquals(List.of("Alpha", "Beta", "Gamma"), queue());
        // 0 is the list type recorded for a queue started from the home screen's list.
        assertEquals(0, PlayerManager.playingListType);
        assertEquals("Beta", nowPlaying());
        assertTrue(shownPlaying());

        activity.findViewById(R.id.mini_player_play_pause).performClick();
        idle();
        assertFalse(PlayerManager.mediaPlayer.isPlaying());
        assertFalse(shownPlaying());
        // a tap on the paused song resumes it
        row(R.id.allsong_recycerview, 1).performClick();
        idle();
        assertTrue(PlayerManager.mediaPlayer.isPlaying());
        assertEquals("Beta", PlayerManager.getCurrentSong().title);
        assertTrue(shownPlaying());
    }

    @Test
    public void playNextIsQueuedAfterTheCurrentSongAndEachEndPlaysTheNextAndRecordsIt() {
        activity.findViewById(R.id.nav_all_songs).performClick();
        idle();
        row(R.id.all_songs_recycler, 0).performClick();
        idle();
        row(R.id.all_songs_recycler, 2).findViewById(R.id.img_moreicon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.playnext));
        idle();
        // Gamma, chosen to play next while Alpha plays, moves to right after Alpha, and Beta
        // shifts to the end.
        assertEquals(List.of("Alpha", "Gamma", "Beta"), queue());
        assertEquals("Alpha", PlayerManager.getCurrentSong().title);

        finishSong();
        assertEquals("Gamma", PlayerManager.getCurrentSong().title);
        assertTrue(PlayerManager.mediaPlayer.isPlaying());
        assertEquals("Gamma", nowPlaying());
        finishSong();
        assertEquals("Beta", PlayerManager.getCurrentSong().title);
        finishSong();
        // the end of the queue stops playback
        assertFalse(PlayerManager.mediaPlayer.isPlaying());
        assertFalse(shownPlaying());

        // Alpha played twice: most played first, then the latest played of the rest
        row(R.id.all_songs_recycler, 0).performClick();
        idle();
        assertEquals(List.of((int) songA, (int) songB, (int) songC),
                new PlayHistoryDatabase(activity).getMostPlayedIds());
    }
}

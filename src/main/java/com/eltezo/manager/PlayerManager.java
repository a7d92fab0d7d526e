/*
 * Keeps one MediaPlayer and five audio effects on its audio session in static fields, with the
 * queue held in SongQueueHolder.songList. playSong and setPlaylist lead to playAudio, which
 * creates the player through ensurePlayer when needed, then resets, loads, prepares and starts it.
 * The completion listener calls playNextInQueue, so the queue plays on from song to song. Every
 * change of song or play state calls notifyNowPlaying, which pushes the current song to
 * ElteZoBaseActivity. The shared flags currentSong, paused, prepared and effectsEnabled decide
 * between resuming and reloading. Calling init first supplies the context; without it the running
 * ElteZoBaseActivity is used.
 */
package com.eltezo.manager;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.util.Log;
import android.widget.ImageView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.models.SongDetail;

import java.util.ArrayList;
import java.util.List;

import app.database.FavoriteDatabase;
import app.database.PlayHistoryDatabase;
import queue.SongQueueHolder;

/**
 * Plays the queue ({@link SongQueueHolder#songList}) on one MediaPlayer and owns the audio effects
 * attached to its session. All state is static; {@link #getInstance()} gives the shared instance.
 */
public class PlayerManager {

    private static final String TAG = "PlayerManager";

    /**
     * Null until ensurePlayer creates it, and null again after release; any getInstance call
     * rebuilds it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Each effect is bound to the current player's session. It is null when the device cannot
     * create it or after releaseEffects, and it is recreated with every new player.
     */
    public static Equalizer equalizer;
    public static BassBoost bassBoost;
    public static Virtualizer virtualizer;
    public static LoudnessEnhancer loudness;
    public static PresetReverb reverb;
    /** DetailTypes.DetailGroupType ordinal of the list the queue was taken from. */
    public static int playingListType = -1;

    /**
     * The instance holds no state; all its methods work on the static fields.
     */
    private static PlayerManager instance;
    private static Context appContext;
    private static SongDetail currentSong;
    /**
     * paused is true whenever nothing is sounding, including after a failed load. prepared is true
     * only after prepare succeeded, and resuming requires it.
     */
    private static boolean paused = true;
    private static boolean prepared = false;
    /**
     * Remembered so that effects created for a later player are switched on straight away.
     */
    private static boolean effectsEnabled = false;

    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        // Running on every call means getInstance after release() builds a new player with new
        // effects.
        ensurePlayer();
        return instance;
    }

    /**
     * Gives the player its application context and creates the MediaPlayer (and its effects), so
     * that the equalizer screen finds a session. A new application context starts a fresh player.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Keeping the application context means the static field does not hold on to an activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // References are compared, so repeated init calls with the same application keep the
        // player and its playback. Only a different context releases it.
        if (appContext != app) {
            if (appContext != null) {
                release();
            }
            appContext = app;
        }
        getInstance();
    }

    /** Stops playback and frees the player and its effects. */
    public static void release() {
        // Effects are released before the player. The flags are then reset, so isAudioPaused
        // reports true until something plays again.
        releaseEffects();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        currentSong = null;
        paused = true;
        prepared = false;
        playingListType = -1;
    }

    public static SongDetail getCurrentSong() {
        return currentSong;
    }

    /** True when the song is the loaded one (playing or paused). */
    public boolean isPlayingAudio(SongDetail song) {
        // The comparison is by id, so a different SongDetail object with the same id also counts
        // as loaded.
        return isSameSong(song, currentSong);
    }

    /** True when nothing plays: paused, finished, or no song loaded. */
    public boolean isAudioPaused() {
        return currentSong == null || paused;
    }

    public boolean isPlaying() {
        return !isAudioPaused();
    }

    /** Pauses whatever plays (the song is not checked) and updates the mini player. */
    public void pauseAudio(SongDetail song) {
        try {
            // The paused flag is set even when there is no player or the pause call throws.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            Log.e(TAG, "pause", e);
        }
        paused = true;
        notifyNowPlaying();
    }

    /** Resumes the loaded song, or plays the song when another one (or none) is loaded. */
    public void playSong(SongDetail song) {
        if (song == null) {
            return;
        }
        // Resuming needs the same id, a player and a finished prepare. For example, a song whose
        // prepare failed is current but not prepared, so tapping it again reloads it from its
        // path.
        if (isSameSong(song, currentSong) && mediaPlayer != null && prepared) {
            if (paused) {
                try {
                    mediaPlayer.start();
                    paused = false;
                } catch (Exception e) {
                    Log.e(TAG, "resume", e);
                }
            }
            notifyNowPlaying();
            return;
        }
        // A song missing from the queue is inserted after the current one, so completion continues
        // from it. With queue [A,B,C] and current B, playing X gives [A,B,X,C].
        if (indexInQueue(song) < 0) {
            insertAfterCurrent(song);
        }
        playAudio(song);
    }

    /** Makes a copy of the list the queue, remembers its type and plays the song. */
    public void setPlaylist(ArrayList<SongDetail> list, SongDetail song, int listType, int id) {
        if (list != null) {
            // The copy is taken before clearing, because the list passed in may be the queue
            // itself, and clearing it first would empty both.
            List<SongDetail> copy = new ArrayList<>(list);
            if (SongQueueHolder.songList == null) {
                SongQueueHolder.songList = new ArrayList<>();
            }
            SongQueueHolder.songList.clear();
            SongQueueHolder.songList.addAll(copy);
        }
        // The type is stored even when list is null. A null song plays the first queued song, and
        // with an empty queue playAudio returns without doing anything.
        playingListType = listType;
        if (song == null && SongQueueHolder.songList != null && !SongQueueHolder.songList.isEmpty()) {
            song = SongQueueHolder.songList.get(0);
        }
        playAudio(song);
    }

    /** Puts the song in the queue right after the current one (moving it if already queued). */
    public static void playNext(SongDetail song) {
        // The current song is never moved, and a null song is ignored.
        if (song == null || isSameSong(song, currentSong)) {
            return;
        }
        List<SongDetail> queue = queue();
        // Walking backwards keeps the indexes still to be visited valid while removing; every
        // entry with the same id is removed.
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (isSameSong(song, queue.get(i))) {
                queue.remove(i);
            }
        }
        // The current song's index is worked out again after the removals. With [A,B,C,D] and
        // current A, playNext(C) first gives [A,B,D], then [A,C,B,D].
        insertAfterCurrent(song);
        notifyNowPlaying();
    }

    /** Plays the song after the current one; at the end of the queue playback stops. */
    public void playNextInQueue() {
        List<SongDetail> queue = queue();
        // When currentSong is null or not queued its index is -1, so next is 0 and the first
        // queued song plays.
        int next = indexInQueue(currentSong) + 1;
        if (next < queue.size()) {
            playAudio(queue.get(next));
        } else {
            // At the end the player is not reset, so the last song stays loaded and marked paused.
            paused = true;
            notifyNowPlaying();
        }
    }

    /** Switches all audio effects on or off, creating them on the player's session if needed. */
    public static void setEnabled(boolean enabled) {
        // The flag is stored first, so effects created for a new player inside getInstance are
        // switched on straight away.
        effectsEnabled = enabled;
        if (enabled) {
            getInstance();
            // Effects are rebuilt only when all five are null. If one exists, the others that the
            // device lacks are not tried again.
            if (equalizer == null && bassBoost == null && virtualizer == null && loudness == null && reverb == null) {
                createEffects();
            }
        }
        applyEnabled(enabled);
    }

    /** flag 1 adds the song to the favourites, 0 removes it. */
    public void setFavourite(Activity activity, SongDetail song, int flag) {
        if (song == null) {
            return;
        }
        remember(activity);
        // The activity is preferred, with the remembered application context as fallback; with
        // neither, nothing changes.
        Context context = activity != null ? activity : appContext;
        if (context == null) {
            return;
        }
        FavoriteDatabase database = FavoriteDatabase.getInstance(context);
        if (flag == 1) {
            // Checking first stops the same song from being added twice. Any flag other than 1
            // removes the song by its id.
            if (!database.isFavorite(song)) {
                database.addFavorite(song);
            }
        } else {
            database.removeFavorite(song.id);
        }
    }

    /** Selects the icon when the song is a favourite. */
    public void setFavouriteStatus(Activity activity, SongDetail song, ImageView icon) {
        if (icon == null) {
            return;
        }
        remember(activity);
        Context context = activity != null ? activity : appContext;
        boolean favourite = false;
        if (song != null && context != null) {
            try {
                favourite = FavoriteDatabase.getInstance(context).isFavorite(song);
            } catch (Exception e) {
                Log.e(TAG, "favourite status", e);
            }
        }
        // The icon is unselected when the song is null, there is no context, or the lookup throws.
        icon.setSelected(favourite);
    }

    /**
     * Loads the song's file, starts it and records the play for "most played". On a failure the
     * song stays current but paused.
     */
    private static void playAudio(SongDetail song) {
        if (song == null) {
            return;
        }
        ensurePlayer();
        currentSong = song;
        // The flags are cleared before loading, so a failure at any step leaves them describing a
        // player that is not playing.
        paused = true;
        prepared = false;
        try {
            // reset returns the player to its idle state, which setDataSource requires after an
            // earlier song.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.path);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
            paused = false;
            // A play is recorded only after start succeeded.
            recordPlay(song);
        } catch (Exception e) {
            Log.e(TAG, "play " + song.path, e);
        }
        notifyNowPlaying();
    }

    /**
     * Creates the MediaPlayer when there is none, with fresh effects on its session. The end of a
     * song plays the next in the queue; an error leaves it paused.
     */
    private static void ensurePlayer() {
        if (mediaPlayer != null) {
            return;
        }
        if (appContext == null) {
            // When no activity is running this stays null, and recordPlay skips history.
            remember(ElteZoBaseActivity.getInstance());
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Chains to the next queued song, or marks playback paused at the end of the
                // queue.
                getInstance().playNextInQueue();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                paused = true;
                prepared = false;
                notifyNowPlaying();
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            }
        });
        // Effects left on an earlier player's session are released before new ones are made for
        // this session.
        releaseEffects();
        createEffects();
    }

    /** Creates the effects on the player's session; an effect the device lacks stays null. */
    private static void createEffects() {
        if (mediaPlayer == null) {
            return;
        }
        // Every effect is attached to this session with priority 0.
        int session = mediaPlayer.getAudioSessionId();
        try {
            equalizer = new Equalizer(0, session);
        } catch (Exception | LinkageError e) {
            equalizer = null;
        }
        try {
            bassBoost = new BassBoost(0, session);
        } catch (Exception | LinkageError e) {
            bassBoost = null;
        }
        try {
            virtualizer = new Virtualizer(0, session);
        } catch (Exception | LinkageError e) {
            virtualizer = null;
        }
        try {
            loudness = new LoudnessEnhancer(session);
        } catch (Exception | LinkageError e) {
            loudness = null;
        }
        try {
            reverb = new PresetReverb(0, session);
        } catch (Exception | LinkageError e) {
            reverb = null;
        }
        // Effects created while enabled are switched on at once, so a new player keeps the user's
        // setting.
        if (effectsEnabled) {
            applyEnabled(true);
        }
    }

    /** Switches every existing effect on or off; a failing one does not stop the others. */
    private static void applyEnabled(boolean enabled) {
        // Each effect has its own try, so one that throws does not stop the rest from being
        // switched.
        try {
            if (equalizer != null) {
                equalizer.setEnabled(enabled);
            }
        } catch (Exception ignored) {
        }
        try {
            if (bassBoost != null) {
                bassBoost.setEnabled(enabled);
            }
        } catch (Exception ignored) {
        }
        try {
            if (virtualizer != null) {
                virtualizer.setEnabled(enabled);
            }
        } catch (Exception ignored) {
        }
        try {
            if (loudness != null) {
                loudness.setEnabled(enabled);
            }
        } catch (Exception ignored) {
        }
        try {
            if (reverb != null) {
                reverb.setEnabled(enabled);
            }
        } catch (Exception ignored) {
        }
    }

    private static void releaseEffects() {
        try {
            if (equalizer != null) {
                equalizer.release();
            }
        } catch (Exception ignored) {
        }
        try {
            if (bassBoost != null) {
                bassBoost.release();
            }
        } catch (Exception ignored) {
        }
        try {
            if (virtualizer != null) {
                virtualizer.release();
            }
        } catch (Exception ignored) {
        }
        try {
            if (loudness != null) {
                loudness.release();
            }
        } catch (Exception ignored) {
        }
        try {
            if (reverb != null) {
                reverb.release();
            }
        } catch (Exception ignored) {
        }
        // All five are nulled even when a release threw, which lets createEffects and setEnabled
        // start from scratch.
        equalizer = null;
        bassBoost = null;
        virtualizer = null;
        loudness = null;
        reverb = null;
    }

    private static void recordPlay(SongDetail song) {
        if (appContext == null) {
            remember(ElteZoBaseActivity.getInstance());
        }
        // With no context from init or the running activity, no history is written.
        if (appContext == null) {
            return;
        }
        try {
            // A new database object is made for each recorded play.
            new PlayHistoryDatabase(appContext).recordPlay(song);
        } catch (Exception e) {
            Log.e(TAG, "record play", e);
        }
    }

    /** Shows the current song and its play state in the running activity's mini player and queue. */
    private static void notifyNowPlaying() {
        try {
            // When no activity is running the update is dropped; later changes show the state
            // again.
            ElteZoBaseActivity a = ElteZoBaseActivity.getInstance();
            if (a != null) {
                a.updateNowPlaying(currentSong);
            }
        } catch (Exception e) {
            Log.e(TAG, "now playing", e);
        }
    }

    /** Keeps the application context of the first context given. */
    private static void remember(Context context) {
        if (appContext == null && context != null) {
            // Only the first non-null context is kept; later ones are ignored here.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The play queue, created empty when missing. */
    private static List<SongDetail> queue() {
        if (SongQueueHolder.songList == null) {
            SongQueueHolder.songList = new ArrayList<>();
        }
        return SongQueueHolder.songList;
    }

    /** The song's place in the queue: the same object first, else the first song with its id; -1 when absent. */
    private static int indexInQueue(SongDetail song) {
        // The same object is matched first, so among entries sharing an id the loaded one is found
        // and the following song comes next.
        if (song == null) {
            return -1;
        }
        List<SongDetail> queue = queue();
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i) == song) {
                return i;
            }
        }
        for (int i = 0; i < queue.size(); i++) {
            if (isSameSong(song, queue.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private static void insertAfterCurrent(SongDetail song) {
        List<SongDetail> queue = queue();
        // When the current song is null or not queued, its index is -1 and the song goes to the
        // front of the queue.
        queue.add(indexInQueue(currentSong) + 1, song);
    }

    /** Songs are the same when their media store ids are. */
    private static boolean isSameSong(SongDetail a, SongDetail b) {
        // A null never matches, not even another null.
        return a != null && b != null && a.id == b.id;
    }
}

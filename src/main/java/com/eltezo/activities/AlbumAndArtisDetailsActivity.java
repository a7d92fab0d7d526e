/*
 * Lists the songs of one album, artist or genre group taken from the intent extras. onCreate
 * builds a SongsAdapter over this screen's own songs list, with a menu listener that starts a
 * delete, and then loads. The screen publishes itself in the static currentInstance, detailType
 * and recyclerView in onCreate and again in onResume. onDestroy clears them only if they still
 * point at this screen. The static refresh helpers reload a given screen only when it shows the
 * matching group type. A delete stores pendingDelete, opens DeleteSongDialog and may end in
 * onActivityResult, which completes the removal for request code 111.
 */
package com.eltezo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

import app.helpers.DeleteSongDialog;
import json.GsonSerializer;
import media.DetailTypes;
import utils.TimeFormatter;

/**
 * Songs of one album, artist or genre, opened from the library tabs with the group id, its name
 * and the DetailGroupType ordinal as extras. A tap plays the group from that song; the row menu
 * can delete a song through DeleteSongDialog (status 2), which refreshes this screen afterwards.
 */
public class AlbumAndArtisDetailsActivity extends AppCompatActivity {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TYPE = "type";
    /**
     * The delete dialog is opened with this request code, and onActivityResult matches it to
     * finish a pending delete.
     */
    private static final int DELETE_REQUEST_CODE = 111;

    /**
     * The screen on top; DeleteSongDialog refreshes it after a delete.
     */
    public static AlbumAndArtisDetailsActivity currentInstance;
    /**
     * DetailGroupType ordinal of the screen on top: Album 1, Artis 2, Gener 3.
     */
    public static int detailType;
    /**
     * The recycler of the screen on top; onDestroy clears it together with currentInstance.
     */
    public static RecyclerView recyclerView;

    private int groupId;
    private int groupType;
    private String groupName;
    private final ArrayList<SongDetail> songs = new ArrayList<>();
    private SongsAdapter adapter;
    private TextView emptyView;
    /**
     * The song waiting for the system's delete confirmation. confirmDelete sets it, and
     * onActivityResult clears it after an OK result.
     */
    private SongDetail pendingDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_artist_details);

        Intent intent = getIntent();
        // A missing id gives -1, and a missing type falls back to Album.
        groupId = intent.getIntExtra(EXTRA_ID, -1);
        groupType = intent.getIntExtra(EXTRA_TYPE, DetailTypes.DetailGroupType.Album.ordinal());
        groupName = intent.getStringExtra(EXTRA_NAME);
        // A null or empty name shows the unknown label in the toolbar.
        if (groupName == null || groupName.isEmpty()) {
            groupName = getString(R.string.screens_unknown);
        }

        Toolbar toolbar = findViewById(R.id.details_toolbar);
        toolbar.setTitle(groupName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyView = findViewById(R.id.details_empty);
        recyclerView = findViewById(R.id.details_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SongsAdapter(this, songs, groupType, groupId, new SongsAdapter.MenuListener() {
            @Override
            public void onDelete(SongDetail song) {
                confirmDelete(song);
            }
        });
        recyclerView.setAdapter(adapter);

        // Also set in onResume, so a screen that returns to the top takes the statics back from
        // another detail screen.
        currentInstance = this;
        detailType = groupType;
        loadSongs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentInstance = this;
        detailType = groupType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that still owns the statics clears them, so a newer screen on top
        // keeps its own.
        if (currentInstance == this) {
            currentInstance = null;
            recyclerView = null;
        }
    }

    public static void refreshGenreSongs(AlbumAndArtisDetailsActivity activity) {
        refreshIfType(activity, DetailTypes.DetailGroupType.Gener);
    }

    public static void refreshAlbumSongs(AlbumAndArtisDetailsActivity activity) {
        refreshIfType(activity, DetailTypes.DetailGroupType.Album);
    }

    public static void refreshArtistSongs(AlbumAndArtisDetailsActivity activity) {
        refreshIfType(activity, DetailTypes.DetailGroupType.Artis);
    }

    private static void refreshIfType(AlbumAndArtisDetailsActivity activity, DetailTypes.DetailGroupType type) {
        // Only a live screen showing that group type reloads; for example, refreshAlbumSongs on an
        // artist screen does nothing.
        if (activity != null && !activity.isFinishing() && activity.groupType == type.ordinal()) {
            activity.loadSongs();
        }
    }

    /**
     * Reloads the group's songs; the loader answers later on the main thread.
     */
    public void loadSongs() {
        adapter.load(emptyView);
    }

    private void confirmDelete(SongDetail song) {
        try {
            // Stored before the dialog shows, so onActivityResult knows which song the system was
            // asked about.
            pendingDelete = song;
            DeleteSongDialog deleteSongDialog = new DeleteSongDialog(this, DELETE_REQUEST_CODE);
            Bundle bundle = new Bundle();
            // The song travels as JSON under "songDetail", the same key the all-songs list uses,
            // but with status 2 instead of 1.
            bundle.putInt("status", 2);
            bundle.putString("songDetail", new GsonSerializer().toJson(song));
            deleteSongDialog.setArguments(bundle);
            deleteSongDialog.show(getSupportFragmentManager(), "csf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android 11 the dialog only asks the system to delete; once the user agrees the stores
     * and this list are cleaned up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled result or no pending song leaves everything
        // untouched.
        if (requestCode == DELETE_REQUEST_CODE && resultCode == Activity.RESULT_OK && pendingDelete != null) {
            DeleteSongDialog.removeSongAndOpenSource(this, pendingDelete, groupType);
            // Cleared so that a later result cannot remove the same song again.
            pendingDelete = null;
        }
    }

    /**
     * Song rows for the detail screen, most played and playlist songs: a tap plays the list from
     * that song (or pauses/resumes it when it is the loaded song of this list); the more button
     * opens the row menu with its delete entry when a listener is given.
     */
    public static class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.SongHolder> {
        public interface MenuListener {
            void onDelete(SongDetail song);
        }

        private final Activity activity;
        /**
         * Shared with the owner: load() refills this same list in place, and play() hands a copy
         * to the player.
         */
        private final ArrayList<SongDetail> songs;
        /**
         * A DetailGroupType ordinal. It selects the loader type through values()[listType] and is
         * compared with PlayerManager.playingListType.
         */
        private final int listType;
        private final int groupId;
        private final MenuListener menuListener;
        private final ImageLoader imageLoader = ImageLoader.getInstance();
        private final DisplayImageOptions displayOptions;

        /**
         * listType and groupId go to PlayerManager.setPlaylist; menuListener null hides the row
         * menu.
         */
        public SongsAdapter(Activity activity, ArrayList<SongDetail> songs, int listType, int groupId,
                            MenuListener menuListener) {
            this.activity = activity;
            this.songs = songs;
            this.listType = listType;
            this.groupId = groupId;
            this.menuListener = menuListener;
            // Shows a default cover while loading, for an empty URI and on failure. RGB_565 uses 2
            // bytes per pixel, against 4 for ARGB_8888.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bg_default_album_art)
                    .showImageForEmptyUri(R.drawable.bg_default_album_art)
                    .showImageOnFail(R.drawable.bg_default_album_art)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        /**
         * Fills the list with its group's songs (type listType, id groupId); the loader answers
         * later on the main thread, and emptyView shows while the list is empty. An answer that
         * comes once the activity finishes is dropped.
         */
        public void load(final View emptyView) {
            DetailTypes.setGroupSongsListener(new DetailTypes.GroupSongsCallback() {
                @Override
                public void onLoaded(ArrayList<SongDetail> loaded) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Cleared and refilled in place, so the owner's list reference stays valid.
                    songs.clear();
                    if (loaded != null) {
                        songs.addAll(loaded);
                    }
                    notifyDataSetChanged();
                    emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
            // listType must be a valid ordinal, since values()[listType] throws for anything
            // outside the enum.
            DetailTypes.getInstance().loadGroupSongs(activity, groupId, DetailTypes.DetailGroupType.values()[listType], "");
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_song, parent, false));
        }

        @Override
        public void onBindViewHolder(SongHolder holder, int position) {
            SongDetail song = songs.get(position);
            // Uses the display name when the title is missing.
            holder.title.setText(song.getTitle() != null ? song.getTitle() : song.getDisplay_name());
            String duration = "";
            try {
                // A null or non-numeric duration is skipped, so the subtitle shows only the
                // artist; otherwise it reads "duration | artist".
                duration = TimeFormatter.formatDuration(Long.parseLong(song.getDuration()));
            } catch (Exception ignored) {
            }
            String artist = song.getArtist() != null ? song.getArtist() : "";
            holder.subtitle.setText(duration.isEmpty() ? artist : duration + " | " + artist);
            holder.more.setVisibility(menuListener != null ? View.VISIBLE : View.GONE);
            try {
                // Art is requested from the media store's albumart path for this song id. Any
                // exception shows the default cover instead.
                imageLoader.displayImage("content://media/external/audio/media/" + song.getId() + "/albumart",
                        holder.art, displayOptions);
            } catch (Exception ignored) {
                holder.art.setImageResource(R.drawable.bg_default_album_art);
            }
        }

        /**
         * Plays the list from the song; the song already loaded from this list is paused or resumed.
         */
        public void play(SongDetail song) {
            try {
                PlayerManager player = PlayerManager.getInstance();
                // Pauses or resumes only when this song is loaded and the player's list type
                // equals this adapter's. The same song playing from another list starts this list
                // instead.
                if (player.isPlayingAudio(song) && PlayerManager.playingListType == listType) {
                    if (player.isAudioPaused()) {
                        player.playSong(song);
                    } else {
                        player.pauseAudio(song);
                    }
                } else {
                    // The player gets a copy, because load() clears and refills songs in place and
                    // would otherwise change the queue.
                    player.setPlaylist(new ArrayList<>(songs), song, listType, groupId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showMenu(View anchor, final SongDetail song) {
            PopupMenu popup = new PopupMenu(activity, anchor);
            // The menu has one entry with no item id, so any click on it means delete.
            popup.getMenu().add(R.string.screens_delete);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    menuListener.onDelete(song);
                    return true;
                }
            });
            popup.show();
        }

        class SongHolder extends RecyclerView.ViewHolder {
            final ImageView art, more;
            final TextView title, subtitle;

            SongHolder(View view) {
                super(view);
                art = view.findViewById(R.id.song_row_art);
                more = view.findViewById(R.id.song_row_more);
                title = view.findViewById(R.id.song_row_title);
                subtitle = view.findViewById(R.id.song_row_subtitle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position can be NO_POSITION while the list is changing, and such
                        // clicks are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            play(songs.get(position));
                        }
                    }
                });
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // menuListener is checked again, which guards showMenu even though the
                        // button is hidden without a listener.
                        if (position != RecyclerView.NO_POSITION && menuListener != null) {
                            showMenu(v, songs.get(position));
                        }
                    }
                });
            }
        }
    }
}

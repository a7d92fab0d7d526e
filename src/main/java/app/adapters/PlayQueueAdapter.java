/*
 * Lists a play queue in a RecyclerView from a list handed in through setSongs, which also sets the
 * list type used when playback starts from a row. Each row shows album art, name and artist, and
 * hides its detail block for the song PlayerManager reports as current. A row's play button pauses
 * that song if it is playing and not paused; otherwise the held list becomes the playlist starting
 * at that song.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlayQueueAdapter extends RecyclerView.Adapter<PlayQueueAdapter.PlayQueueViewHolder> {

    private LayoutInflater inflater;

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Starts empty, so getItemCount is 0 until setSongs runs.
     */
    private ArrayList<SongDetail> songs = new ArrayList<>();
    private Context context;
    /**
     * Filled once in the constructor with the display size; only the first row uses it, as a
     * margin of a quarter of the width.
     */
    DisplayMetrics metrics;
    /**
     * The list type passed to setPlaylist when a row's play button starts playback.
     */
    private int listType;


    public PlayQueueAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        try {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bg_default_album_art)
                    .showImageForEmptyUri(R.drawable.bg_default_album_art)
                    .showImageOnFail(R.drawable.bg_default_album_art)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        catch (Exception ignored){}
        metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public PlayQueueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.play_recycler_item, parent, false);
        return new PlayQueueViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(PlayQueueViewHolder holder, int position) {

        LinearLayout.LayoutParams layoutParams;
        // New params are set on every bind, so a recycled view drops a margin from an earlier
        // position; on a 1080-pixel-wide display, position 0 gets a 270-pixel left margin and
        // every other row gets 0.
        if (position == 0) {

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = metrics.widthPixels / 4;
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);

        Log.e("~~~~~~~~>>", songs.get(position).path);

        SongDetail curDetail = songs.get(position);

        String artPath = "content://media/external/audio/media/" + (songs.get(position).getId()) + "/albumart";
        imageLoader.displayImage(artPath, holder.albumArt, displayOptions, ElteZoBaseActivity.imageLoadingListener);
        holder.songName.setText(songs.get(position).getDisplay_name());
        holder.artistName.setText(songs.get(position).getArtist());

        // Only the current song's row hides its detail layout; visibility is set on each bind
        // because views are recycled.
        if (curDetail.equals(PlayerManager.getCurrentSong())) {
            holder.detailLayout.setVisibility(View.GONE);
        } else
            holder.detailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the caller's list object itself, not a copy, and rebinds every row through
     * notifyDataSetChanged.
     */
    public void setSongs(ArrayList<SongDetail> songs, int listType) {
        this.songs = songs;
        this.listType = listType;
        notifyDataSetChanged();
    }

    public class PlayQueueViewHolder extends RecyclerView.ViewHolder {

        ImageView albumArt;
        ImageView playButton;
        TextView songName;
        TextView artistName;
        LinearLayout detailLayout;

        public PlayQueueViewHolder(View itemView) {
            super(itemView);
            albumArt = (ImageView) itemView.findViewById(R.id.image_songAlbumbg_mid);
            playButton = (ImageView) itemView.findViewById(R.id.play);
            songName = (TextView) itemView.findViewById(R.id.song_name);
            artistName = (TextView) itemView.findViewById(R.id.artist_name);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.detail);
            try {
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The position is read at click time, so it follows the row's current
                            // place; any failure, including an out-of-range position, is ignored.
                            SongDetail selectedSong = songs.get(getAdapterPosition());
                            if (PlayerManager.getInstance().isPlayingAudio(selectedSong)
                                    && !PlayerManager.getInstance().isAudioPaused()) {
                                PlayerManager.getInstance().pauseAudio(selectedSong);
                            } else {
                                // Passes this adapter's own list and listType, so playback starts
                                // from this song within the queue as it is held now.
                                PlayerManager.getInstance().setPlaylist(songs, selectedSong, listType, -1);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
            catch (Exception ignored){}
        }
    }

}

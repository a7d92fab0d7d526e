/*
 * Shows the static recent list, HomeFragment.recentSongs, in a RecyclerView and reads it directly
 * for both the row count and each row. Rows use either a compact layout with only the artist or a
 * full one with duration and artist, chosen by the compactMode flag. A row tap pauses the song if
 * it is playing and not paused; otherwise the whole recent list goes to PlayerManager as a
 * RecentAdded playlist starting at that song. The more icon opens a popup through
 * SongMenuClickListener, and each item picked goes back to the caller's SongMenuListener with the
 * row position and song.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.home.HomeFragment;
import media.DetailTypes;
import utils.TimeFormatter;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongListViewHolder> {

    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    /**
     * true gives view type 0 (allsong_item, artist only); false gives type 1
     * (inflate_allsongsitem, duration plus artist).
     */
    private boolean compactMode = false;
    /**
     * Used for inflation and as the popup's context; a row tap casts it to the base activity to
     * update now-playing, and a failure of that cast is ignored.
     */
    Activity activity = null;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * May be null; SongMenuItemListener then ignores menu picks.
     */
    SongMenuListener menuListener;

    /**
     * Receives the clicked menu item, the position captured at bind time and that row's song.
     */
    public interface SongMenuListener {

        void onMenuAction(MenuItem menuItem, int position, SongDetail detail);
    }

    public SongListAdapter(Activity activity, FragmentManager f, Boolean compactMode, SongMenuListener menuListener) {

        this.menuListener = menuListener;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_default_album_art)
                .showImageForEmptyUri(R.drawable.bg_default_album_art)
                .showImageOnFail(R.drawable.bg_default_album_art)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        this.fragmentManager = f;
        // A null FragmentManager throws here, so the adapter is never built.
        this.fragmentTransaction = this.fragmentManager.beginTransaction();

        // Unboxing a null compactMode throws NullPointerException.
        this.compactMode = compactMode;
    }


    @Override
    public SongListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns 0 or 1, so a layout is always inflated; both layouts must
        // carry the ids the holder looks up.
        switch (viewType) {
            case 0: {
                view = inflater.inflate(R.layout.allsong_item, parent, false);
                break;
            }
            case 1: {
                view = inflater.inflate(R.layout.inflate_allsongsitem, parent, false);
                break;
            }
        }
        return new SongListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null static list counts as zero rows.
        if (HomeFragment.recentSongs != null)
            return HomeFragment.recentSongs.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (compactMode)
            viewType = 0;
        else
            viewType = 1;

        return viewType;
    }

    @Override
    public void onBindViewHolder(SongListViewHolder holder, int position) {

        // If the lookup fails, curDetail stays null and nothing below runs, so a recycled row
        // keeps its old contents.
        SongDetail curDetail = null;
        try {
            curDetail = HomeFragment.recentSongs.get(position);
        } catch (Exception ignored) {
        }

        if (curDetail != null) {
            String dur = "";
            try {
                // An unparseable duration leaves dur empty, and the full layout then shows only
                // the artist.
                dur = TimeFormatter.formatDuration(Long.parseLong(curDetail.getDuration()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Each step has its own try, so a failure skips only that part and the rest of the row
            // is still filled, whereas in AllSongsAdapter one failure stops the whole bind.
            try {
                if (getItemViewType(position) == 0) {
                    holder.artistDuration.setText(curDetail.getArtist());
                } else if (getItemViewType(position) == 1) {
                    // With dur D and artist A this gives "D | A"; an empty dur gives just "A".
                    holder.artistDuration.setText((dur.isEmpty() ? "" : dur + " | ") + curDetail.getArtist());

                }
            } catch (Exception ignored) {
            }
            try {
                holder.songName.setText(curDetail.getDisplay_name());
            } catch (Exception ignored) {
            }
            try {
                // The album-art content URI is built from the song id; if it cannot load, the
                // default art from displayOptions shows.
                String artPath = "content://media/external/audio/media/" + curDetail.getId() + "/albumart";
                imageLoader.displayImage(artPath, holder.thumb, displayOptions);
            } catch (Exception ignored) {
            }
            try {
                holder.moreIcon.setImageAlpha(255);
            } catch (Exception ignored) {
            }
            try {
                // A new listener each bind captures this bind's song and position for the popup
                // and its callback.
                holder.moreIcon.setOnClickListener(
                        new SongMenuClickListener(this, curDetail,
                                position));
            } catch (Exception ignored) {
            }
        }
    }

    class SongListViewHolder extends RecyclerView.ViewHolder {
        TextView songName;
        TextView artistDuration;
        ImageView thumb;
        ImageView moreIcon;
        LinearLayout rowLayout;

        public SongListViewHolder(View itemView) {
            super(itemView);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.inflate_allsong_row);
            songName = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongname);
            artistDuration = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            thumb = (ImageView) itemView.findViewById(R.id.inflate_allsong_imgSongThumb);
            moreIcon = (ImageView) itemView.findViewById(R.id.img_moreicon);
            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The controller position is set before the song lookup, from the
                            // adapter position at click time.
                            ElteZoBaseActivity.playerController.setCurrentPosition(getAdapterPosition());
                            SongDetail selectedSong = HomeFragment.recentSongs.get(getAdapterPosition());
                            // A context that is not the base activity makes this cast fail
                            // silently, and playback below still goes ahead.
                            try {
                                ((ElteZoBaseActivity) activity).updateNowPlaying(selectedSong);
                            } catch (Exception ignored) {
                            }
                            if (selectedSong != null) {
                                // Pause only when this song is playing and not paused; otherwise
                                // the recent list starts from it as a RecentAdded playlist, and -1
                                // is passed through unchanged.
                                if (PlayerManager.getInstance().isPlayingAudio(selectedSong)
                                        && !PlayerManager.getInstance().isAudioPaused()) {
                                    try {
                                        PlayerManager.getInstance().pauseAudio(selectedSong);
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    try {
                                        PlayerManager.getInstance().setPlaylist(HomeFragment.recentSongs, selectedSong, DetailTypes.DetailGroupType.RecentAdded.ordinal(), -1);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            Log.e("~~~~~~~~>>", "recent: " + HomeFragment.recentSongs.size());
                        } catch (Exception ignored) {
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }
}

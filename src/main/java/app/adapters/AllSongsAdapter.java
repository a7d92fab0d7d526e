/*
 * Shows the static favourites list, HomeFragment.favouriteSongs, in a RecyclerView, reading that
 * list directly for both the row count and each row instead of keeping its own copy. Each bind
 * gives the row's more icon a FavoriteOptionsListener, which opens a popup whose choices
 * FavoriteMenuItemListener carries out through this adapter's context and fragment transaction.
 * Tapping a row pauses the song if it is the one playing and not paused. Otherwise the whole
 * favourites list goes to PlayerManager as a Favorite playlist that starts at that song.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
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

public class AllSongsAdapter extends RecyclerView.Adapter<AllSongsAdapter.AllSongsViewHolder> {
    private LayoutInflater inflater;

    /**
     * Every row shares these album-art options: the default album drawable shows while loading,
     * for an empty URI and on failure, and decoded images are cached in memory and on disk as
     * RGB_565, which takes two bytes per pixel instead of four.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Picks the row layout through getItemViewType: true gives type 0 (allsong_item, artist only),
     * and false gives type 1 (inflate_allsongsitem, duration plus artist).
     */
    private boolean favoriteMode = false;
    /**
     * The popup listeners read this for the PopupMenu, the file dialogs, sharing and the cast to
     * the base activity.
     */
    Context context = null;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    FragmentManager fragmentManager;
    /**
     * Begun once in the constructor and kept for the adapter's life; FavoriteMenuItemListener runs
     * its library-fragment replace and commit on this same transaction.
     */
    FragmentTransaction fragmentTransaction;

    public AllSongsAdapter(Context context, FragmentManager f, Boolean fav) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_default_album_art)
                .showImageForEmptyUri(R.drawable.bg_default_album_art).showImageOnFail(R.drawable.bg_default_album_art).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        this.fragmentManager = f;
        // Needs a non-null FragmentManager; a null one throws here, so the adapter is never built.
        this.fragmentTransaction = this.fragmentManager.beginTransaction();

        // fav is a boxed Boolean that is unboxed here, so passing null throws
        // NullPointerException.
        this.favoriteMode = fav;
    }


    @Override
    public AllSongsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns 0 or 1, so one of these two layouts is always inflated;
        // both layouts must carry the ids the holder looks up.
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

        return new AllSongsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null static list counts as zero rows instead of throwing.
        if (HomeFragment.favouriteSongs != null)
            return HomeFragment.favouriteSongs.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode flag, so every position in one adapter shares the same
        // layout.
        int viewType = 0;
        if (favoriteMode)
            viewType = 0;
        else
            viewType = 1;

        return viewType;
    }

    @Override
    public void onBindViewHolder(AllSongsViewHolder holder, int position) {
        try {
            // Reads straight from the shared static list; an out-of-range index or any other
            // failure in this bind is caught below and only printed, so the recycled row keeps
            // what it last showed.
            SongDetail curDetail = HomeFragment.favouriteSongs.get(position);

            if (curDetail != null) {
                String dur = "";
                // The duration string is parsed as a long; if it does not parse, dur stays empty
                // and the full layout falls back to the artist alone.
                try {
                    dur = TimeFormatter.formatDuration(Long.parseLong(curDetail.getDuration()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (getItemViewType(position) == 0) {
                    holder.artistDuration.setText(curDetail.getArtist());
                } else if (getItemViewType(position) == 1) {
                    // With dur D and artist A this gives "D | A"; an empty dur gives just "A".
                    holder.artistDuration.setText((dur.isEmpty() ? "" : dur + " | ") + curDetail.getArtist());
                }
                holder.songName.setText(curDetail.getDisplay_name());
                String artPath = "content://media/external/audio/media/" + curDetail.getId() + "/albumart";
                imageLoader.displayImage(artPath, holder.thumb, displayOptions);

                holder.moreIcon.setImageAlpha(255);
                // A new listener is made on every bind, so the popup works on this bind's song and
                // position until the row is bound again.
                holder.moreIcon.setOnClickListener(new FavoriteOptionsListener(this, curDetail, position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both row layouts must provide these ids; a missing one leaves its field null, and the
     * matching call in onBindViewHolder then throws into that method's catch.
     */
    public class AllSongsViewHolder extends RecyclerView.ViewHolder {
        TextView songName;
        TextView artistDuration;
        ImageView thumb;
        ImageView moreIcon;
        LinearLayout rowLayout;

        public AllSongsViewHolder(View itemView) {
            super(itemView);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.inflate_allsong_row);
            songName = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongname);
            artistDuration = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            thumb = (ImageView) itemView.findViewById(R.id.inflate_allsong_imgSongThumb);
            moreIcon = (ImageView) itemView.findViewById(R.id.img_moreicon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.e("----->>song list_1", String.valueOf(HomeFragment.favouriteSongs.size()));
                        // The controller position is set first, from the adapter position at click
                        // time, so it changes even if a later step fails.
                        ElteZoBaseActivity.playerController.setCurrentPosition(getAdapterPosition());
                        SongDetail selectedSong = HomeFragment.favouriteSongs.get(getAdapterPosition());
                        // If the context is not a ElteZoBaseActivity, the cast fails. The
                        // failure is only logged, and playback below still runs.
                        try {
                            ((ElteZoBaseActivity) context).updateNowPlaying(selectedSong);
                        } catch (Exception e) {
                            Log.e("----->>1", e.toString());
                        }
                        if (selectedSong != null) {

                            // Pause only when this song is playing and not paused. In every other
                            // case (another song, or this one paused) the favourites list becomes
                            // the playlist starting here, tagged with the Favorite group ordinal,
                            // and -1 is passed through unchanged.
                            if (PlayerManager.getInstance().isPlayingAudio(selectedSong)
                                    && !PlayerManager.getInstance().isAudioPaused()) {
                                PlayerManager.getInstance().pauseAudio(selectedSong);
                                Log.e("----->>if", "iffffffffff");
                            } else {
                                PlayerManager.getInstance().setPlaylist(HomeFragment.favouriteSongs, selectedSong, DetailTypes.DetailGroupType.Favorite.ordinal(), -1);
                                Log.e("----->>else", "elseeeee");
                            }
                        }
                        Log.e("~~~~~~~~>>", "fav: " + HomeFragment.favouriteSongs.size());
                    } catch (Exception e) {
                        Log.e("----->>2", e.toString());
                    }
                }
            });
        }
    }
}

/*
 * Shows the static HomeFragment.allSongs list in a RecyclerView, using one of two row layouts
 * chosen once at construction: compact (view type 0) or swipeable (view type 1). Binding fills
 * each row's name, artist or duration, and album art loaded through Universal Image Loader; in the
 * swipeable layout, swiping a row open toggles the song's favourite state in PlayerManager and
 * reloads the favourites. Tapping a row calls the holder's playSong, which indexes the same static
 * list by adapter position. The more button opens a popup through OptionsClickListener, whose item
 * clicks reach the OptionMenuListener passed to the constructor. The list is read live on every
 * count and bind, so changes to it show only after a notify call.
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

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import media.DetailTypes;
import utils.TimeFormatter;

public class AllSongAdapter extends RecyclerView.Adapter<AllSongAdapter.SongViewHolder> {

    /**
     * Set once by the constructor: true gives every row view type 0 (allsong_item), false gives
     * type 1 (all_song_item_view).
     */
    private boolean compactMode = false;


    Activity activity = null;
    private LayoutInflater inflater;

    /**
     * Every row uses the same placeholder while loading, for an empty URI and on failure, so a
     * song without album art still shows an image; RGB_565 halves bitmap memory compared with
     * ARGB_8888.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Keyed by song id in onBindViewHolder, so a row's open or closed swipe state stays with the
     * song rather than with the recycled view.
     */
    private final com.chauthai.swipereveallayout.ViewBinderHelper viewBinder = new com.chauthai.swipereveallayout.ViewBinderHelper();


    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    OptionMenuListener optionListener;

    /**
     * compact must not be null, because it is unboxed into compactMode.
     */
    public AllSongAdapter(Activity activity, FragmentManager fragmentManager, Boolean compact, OptionMenuListener optionListener) {
        this.activity = activity;

        this.inflater = LayoutInflater.from(activity);


        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_album_art)
                .showImageForEmptyUri(R.drawable.bg_default_album_art)
                .showImageOnFail(R.drawable.bg_default_album_art)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        this.fragmentManager = fragmentManager;
        this.fragmentTransaction = fragmentManager.beginTransaction();

        this.compactMode = compact;
        this.optionListener = optionListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted before the list exists.
        return HomeFragment.allSongs != null ? HomeFragment.allSongs.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on compactMode, so one list never mixes both layouts.
        return (compactMode) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, int position) {
        Log.e("********", "all song: " + HomeFragment.allSongs.size());
        SongDetail currentSong = null;
        try {
            currentSong = HomeFragment.allSongs.get(position);
        } catch (Exception e) {
        }

        // The song id as a string is the key for the swipe state helper.
        String id = String.valueOf(currentSong.getId());

        // A final reference lets the anonymous swipe listener and the click listener capture this
        // row's song.
        final SongDetail detail = currentSong;

        // Only the swipeable layout is registered with the swipe helper.
        if (getItemViewType(position) == 1) {
            this.viewBinder.bind(holder.swipeLayout, id);
        }

        // If parsing fails, duration stays empty, and the full layout then drops the "duration | "
        // prefix and shows the artist alone.
        String duration = "";

        try {
            duration = TimeFormatter.formatDuration(Long.parseLong(currentSong.getDuration()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (getItemViewType(position) == 0) {
                holder.artistDuration.setText(currentSong.getArtist());

            } else if (getItemViewType(position) == 1) {
                // For example, a parsed duration gives "<formatted duration> | Artist", while an
                // unparseable one gives "Artist".
                holder.artistDuration.setText((duration.isEmpty() ? "" : duration + " | ")
                        + currentSong.getArtist());
            }
        } catch (Exception e) {
        }


        try {
            holder.songName.setText(currentSong.getDisplay_name());
        } catch (Exception e) {
        }
        try {
            String uri = "content://media/external/audio/media/" + currentSong.getId() + "/albumart";
            imageLoader.displayImage(uri, holder.thumbnail, displayOptions);
        } catch (Exception e) {
        }

        // Favourite handling applies only to the swipeable layout.
        if (getItemViewType(position) != 0) {
            if (getItemViewType(position) == 1) {
                // PlayerManager receives this row's favourite icon; onOpened later treats that
                // icon's selected state as the song's current favourite state.
                PlayerManager.getInstance().setFavouriteStatus(activity, detail, holder.favoriteIcon);

                // The swipe label is set from the database: songs that are already favourites
                // offer removal, others offer adding.
                if (FavoriteDatabase.getInstance(activity).isFavorite(currentSong)) {
                    holder.addRemoveText.setText(activity.getResources().getString(R.string.remove_from_fav));
                } else {
                    holder.addRemoveText.setText(activity.getResources().getString(R.string.add_to_fav));
                }

                // swiping the row open toggles the song's favourite state
                holder.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                    @Override
                    public void onClosed(SwipeRevealLayout view) {
                        // Closing undoes the red tint that onSlide applies, and the label is read
                        // again from the database so it matches the state after a toggle.
                        holder.likeLayout.setBackgroundColor(activity.getResources().getColor(R.color.greybg));
                        if (FavoriteDatabase.getInstance(activity).isFavorite(detail)) {
                            holder.addRemoveText.setText(activity.getResources().getString(R.string.remove_from_fav));
                        } else {
                            holder.addRemoveText.setText(activity.getResources().getString(R.string.add_to_favourite));
                        }
                    }

                    @Override
                    public void onSlide(SwipeRevealLayout view, float xOffset) {
                        // Turns the like strip red once the offset passes 0.4. onClosed sets it
                        // back to greybg.
                        if (xOffset > 0.4) {
                            holder.likeLayout.setBackgroundColor(activity.getResources().getColor(R.color.md_red_700));
                        }
                    }

                    @Override
                    public void onOpened(SwipeRevealLayout view) {
                        try {
                            if (detail != null) {
                                // A selected icon sends 0 (unfavourite), otherwise 1 (favourite),
                                // and the icon is then flipped to match. For example, a selected
                                // icon leads to setFavourite(..., 0) and ends unselected.
                                PlayerManager.getInstance().setFavourite(activity, detail, holder.favoriteIcon.isSelected() ? 0 : 1);
                                holder.favoriteIcon.setSelected(!holder.favoriteIcon.isSelected());

                            }
                        } catch (Exception e) {
                        }
                        try {
                            // After the toggle, the favourites list is reloaded and the row closes
                            // again with animation, ready for the next swipe.
                            HomeFragment.loadFavourites();
                            view.close(true);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
        try {
            // A recycled view may carry a changed alpha, so full opacity is restored on every
            // bind.
            holder.moreButton.setImageAlpha(255);
        } catch (Exception e) {
        }
        try {
            // A new listener is made on every bind; it captures the song and the position as they
            // are at bind time.
            holder.moreButton.setOnClickListener(new OptionsClickListener(AllSongAdapter.this, detail, position));
        } catch (Exception e) {
        }

    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = null;
        if (i == 0) {
            v = inflater.inflate(R.layout.allsong_item, parent, false);
        } else if (i == 1) {

            v = inflater.inflate(R.layout.all_song_item_view, parent, false);
        }
        return new SongViewHolder(v);
    }


    /**
     * Holds views for either layout. Views that a layout does not contain come back null from
     * findViewById, which is why their uses are wrapped in try blocks.
     */
    class SongViewHolder extends RecyclerView.ViewHolder {

        TextView songName, artistDuration;
        ImageView moreButton, thumbnail, favoriteIcon;
        SwipeRevealLayout swipeLayout;
        TextView addRemoveText;
        ImageView favoriteIcon1;
        LinearLayout mainLayout, likeLayout;

        public SongViewHolder(View view) {
            super(view);
            // If this id is bound to a view that is not a SwipeRevealLayout, swipeLayout stays
            // null.
            try {
                swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.inflate_allsong_row);
            } catch (ClassCastException e) {
            }

            songName = (TextView) view.findViewById(R.id.inflate_allsong_textsongname);
            artistDuration = (TextView) view.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            thumbnail = (ImageView) view.findViewById(R.id.inflate_allsong_imgSongThumb);
            moreButton = (ImageView) view.findViewById(R.id.img_moreicon);
            favoriteIcon = (ImageView) view.findViewById(R.id.img_Favorite);
            mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
            likeLayout = (LinearLayout) view.findViewById(R.id.like_layout);
            addRemoveText = (TextView) view.findViewById(R.id.add_remove_text);
            favoriteIcon1 = (ImageView) view.findViewById(R.id.img_Favorite1);

            // Both the row root and main_layout start playback, so a tap anywhere on the row plays
            // the song.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    playSong();
                }
            });

            try {
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSong();
                    }
                });
            } catch (Exception e) {
            }

        }

        /**
         * The same getAdapterPosition() index sets the activity's play position and picks the song that plays.
         */
        public void playSong() {
            // getAdapterPosition is -1 while the holder is unbound; get(-1) then throws, and this
            // catch ends the method quietly.
            try {
                ElteZoBaseActivity.playerController.setCurrentPosition(getAdapterPosition());
                SongDetail current_song = HomeFragment.allSongs.get(getAdapterPosition());
                try {
                    ((ElteZoBaseActivity) activity).updateNowPlaying(current_song);
                } catch (Exception e) {
                }
                if (current_song != null) {
                    try {
                        // If this song is not the loaded audio, or anything is playing, the whole
                        // list becomes the playlist starting at this song; only a loaded song that
                        // is not playing goes to playSong directly.
                        if (!PlayerManager.getInstance().isPlayingAudio(current_song) || PlayerManager.getInstance().isPlaying()) {
                            PlayerManager.getInstance().setPlaylist(HomeFragment.allSongs, current_song, DetailTypes.DetailGroupType.All.ordinal(), -1);
                        } else {
                            PlayerManager.getInstance().playSong(current_song);
                        }
                    } catch (Exception e) {
                    }
                }
                Log.e("~~~~~~~~>>", "allsong item: " + HomeFragment.allSongs.size());

            } catch (Exception e) {
            }

        }

    }

    /**
     * Receives the chosen menu item together with the row position and the song captured when the
     * row was bound.
     */
    public interface OptionMenuListener {
        void onOptionSelected(MenuItem item, int position, SongDetail songDetail);
    }

}

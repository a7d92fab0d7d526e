/*
 * Lists every song in HomeFragment.allSongs, a shared static list this adapter reads for its
 * count, its bind data and its click handling instead of keeping its own copy. Each row shows the
 * display name, a "duration | artist" line and album art loaded through Universal Image Loader
 * from a media content URI built from the song id. A row click records the position and art URI,
 * asks PlayerManager to pause the current song, then walks static AdConfig counters and flags to
 * choose between an interstitial from AdManager or InterstitialManager, a custom tab on
 * AdConfig.customLink, or going straight to openCutter, which starts CutterActivity with the
 * chosen song as extras.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import adconfig.AdConfig;
import adconfig.AdHelper;
import ads.AdManager;
import ads.InterstitialManager;
import app.home.HomeFragment;
import com.eltezo.activities.CutterActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;
import utils.TimeFormatter;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    /**
     * Static, so it is shared by every adapter instance; the click handler sets it before
     * openCutter reads it for the IMG extra, and a later click from any instance overwrites it.
     */
    public static String albumArtUri;
    private LayoutInflater inflater;
    /**
     * Universal Image Loader's shared instance; the library requires it to be initialised with a
     * configuration before displayImage is used.
     */
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private Context context = null;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    /**
     * Stays -1 until the first row click; openCutter indexes allSongs with it, so a click has to
     * set it first, otherwise the get call throws inside openCutter's try block and no activity
     * starts.
     */
    private int selectedPosition = -1;

    public SongAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // All three placeholder cases use the default art, so a song without art or a failed load
        // still shows a picture; RGB_565 uses two bytes per pixel instead of four for ARGB_8888,
        // and memory plus disk caching let a rebound row reuse the decoded image.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_album_art)
                .showImageForEmptyUri(R.drawable.bg_default_album_art)
                .showImageOnFail(R.drawable.bg_default_album_art)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getItemCount() {
        // A null list, e.g. before songs are loaded, counts as empty, so the RecyclerView draws no
        // rows until allSongs is set.
        if (HomeFragment.allSongs != null) {
            return HomeFragment.allSongs.size();
        } else {
            return 0;
        }

    }

    /**
     * Reads the row's data straight from the shared static list, so the bind reflects whatever
     * allSongs holds at that moment.
     */
    @Override
    public void onBindViewHolder(SongViewHolder viewHolder, int position) {
        SongDetail songDetail = null;
        // If allSongs is null or shorter than the position by now, the exception is caught,
        // songDetail stays null and the bind returns below, leaving the row's views as they were.
        try {
            songDetail = HomeFragment.allSongs.get(position);
        } catch (Exception e) {
        }
        if (songDetail == null) {
            return;
        }
        // Starts empty so a failed parse leaves the artist line without a duration part.
        String duration = "";
        try {
            // The duration is stored as text; a value that isn't a whole number throws
            // NumberFormatException and only the artist is shown.
            duration = TimeFormatter.formatDuration(Long.parseLong(songDetail.getDuration()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The separator is added only when a duration was formatted, so for an empty duration and
        // artist "X" the line reads just "X" with no leading " | ".
        viewHolder.artistView.setText((!duration.isEmpty() ? duration + " | " : "") + songDetail.getArtist());
        try {
            viewHolder.titleView.setText(songDetail.getDisplay_name());
        } catch (Exception e) {
        }
        try {
            String imageUri = "content://media/external/audio/media/" + songDetail.getId() + "/albumart";
            imageLoader.displayImage(imageUri, viewHolder.thumbImage, displayOptions);
        } catch (Exception e) {
        }

    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params apply.
        View itemView = inflater.inflate(R.layout.inflate_allsongsitem, parent, false);
        return new SongViewHolder(itemView);
    }

    /**
     * Uses selectedPosition and the static albumArtUri, not a holder, so it must run after a click
     * has set both; it may run later from an ad callback, by which time the list has to still hold
     * that song at that position.
     */
    public void openCutter() {
        try {
            Intent i = new Intent(SongAdapter.this.context, CutterActivity.class);
            // Path, display name, artist and the raw duration string are each read from the same
            // list entry by index.
            i.putExtra("FILE_PATH", HomeFragment.allSongs.get(selectedPosition).getPath());
            i.putExtra("SONG_NAME", HomeFragment.allSongs.get(selectedPosition).getDisplay_name());
            i.putExtra("ARTIST_NAME", HomeFragment.allSongs.get(selectedPosition).getArtist());
            i.putExtra("DURATION", HomeFragment.allSongs.get(selectedPosition).getDuration());
            // The art URI is the one stored by the last click, not rebuilt from the selected song.
            i.putExtra("IMG", albumArtUri);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class rather than a static one because its click handler writes the adapter's
     * selectedPosition and uses its context and openCutter.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        TextView titleView, artistView;
        ImageView thumbImage;
        ImageView moreIcon;

        public SongViewHolder(View itemView) {
            super(itemView);

            rowLayout = (LinearLayout) itemView.findViewById(R.id.inflate_allsong_row);
            titleView = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongname);
            artistView = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            thumbImage = (ImageView) itemView.findViewById(R.id.inflate_allsong_imgSongThumb);
            moreIcon = (ImageView) itemView.findViewById(R.id.img_moreicon);
            // The row layout carries a more-options icon that this list always hides.
            moreIcon.setVisibility(View.GONE);

            // One listener per holder, set once at creation; it reads the holder's current
            // position on each click, so recycled rows act on the song now bound to them.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be -1 when the row is being removed; the value is
                    // stored before any ad logic so a delayed openCutter from a callback still
                    // targets the clicked row.
                    selectedPosition = getAdapterPosition();
                    try {
                        // The current song is paused before any ad, custom tab or the cutter
                        // opens, on every click path including offline.
                        PlayerManager.getInstance().pauseAudio(PlayerManager.getCurrentSong());
                        // Built from the clicked song's id with the same pattern as in
                        // onBindViewHolder, then read by openCutter.
                        albumArtUri = "content://media/external/audio/media/" + HomeFragment.allSongs.get(getAdapterPosition()).getId() + "/albumart";
                        // When offline no ad path is tried, the click counter is left unchanged
                        // and the cutter opens at once.
                        if (AdHelper.isNetworkAvailable(context)) {
                            // An ad is only shown once the click counter reaches its limit
                            if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialMiddleClickLimit) {
                                // An empty network type still counts as an ad slot: the cutter
                                // opens directly and the counter is reset below.
                                if (!AdHelper.isEmpty(AdConfig.interstitialNetworkType)) {
                                    // Type "a" mixes several sources; "g", "f" and "c" each use
                                    // one path, and any other value opens the cutter with no ad.
                                    if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                                        // With all three ids set, each ad slot rotates among the
                                        // three sources using splashCount.
                                        if (!AdHelper.isEmpty(AdConfig.admobInterstitialMiddleId) && !AdHelper.isEmpty(AdConfig.fbInterstitialId) && !AdHelper.isEmpty(AdConfig.customInterstitialId)) {
                                            // All sources are set: rotate between them
                                            if (AdConfig.splashCount == 1) {
                                                // splashCount 1 shows InterstitialManager; the
                                                // cutter opens only when it calls back, on
                                                // dismissal, or on failure when the fail backlink is
                                                // off.
                                                InterstitialManager.getInstance().show(context, new InterstitialManager.InterstitialCallback() {
                                                    @Override
                                                    public void onAdFailed() {
                                                        // On failure with the backlink flag on, the two
                                                        // AdConfig flags are set and the custom link opens
                                                        // in a custom tab; openCutter is not called on this
                                                        // path, so the cutter does not open.
                                                        if (AdConfig.interstitialFailBacklinkEnabled) {
                                                            AdConfig.nativeBacklinkEnabled = true;
                                                            AdConfig.isSplashShown = true;
                                                            androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                            // The tab toolbar uses the app's primary colour;
                                                            // each backlink branch below builds its tab the same
                                                            // way.
                                                            themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                            AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openCutter();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdDismissed() {
                                                        openCutter();
                                                    }
                                                });
                                            } else if (AdConfig.splashCount == 2) {
                                                // splashCount 2 uses the custom link itself as the
                                                // ad when that is enabled, and otherwise shows
                                                // nothing and opens the cutter.
                                                if (AdConfig.customLinkInterstitialEnabled) {
                                                    AdConfig.nativeBacklinkEnabled = true;
                                                    AdConfig.isSplashShown = true;
                                                    androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                    themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                    AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    openCutter();
                                                }
                                            } else {
                                                // Any other splashCount, including 0, shows
                                                // AdManager with the same failure and dismissal
                                                // handling.
                                                AdManager.getInstance().show(context, new AdManager.AdCallback() {
                                                    @Override
                                                    public void onAdFailed() {
                                                        if (AdConfig.interstitialFailBacklinkEnabled) {
                                                            AdConfig.nativeBacklinkEnabled = true;
                                                            AdConfig.isSplashShown = true;
                                                            androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                            themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                            AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openCutter();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdDismissed() {
                                                        openCutter();
                                                    }
                                                });
                                            }
                                            // Wraps after 2, so from 0 the slots go AdManager,
                                            // InterstitialManager, custom link and then repeat;
                                            // the update runs right after the choice, not in a
                                            // callback, so a failed ad still advances the
                                            // rotation.
                                            if (AdConfig.splashCount == 2) {
                                                AdConfig.splashCount = 0;
                                            } else {
                                                AdConfig.splashCount++;
                                            }
                                        } else {
                                            // Not all three ids are set. If either network id is
                                            // missing, pair whichever network id is set with the
                                            // custom id; otherwise both network ids are set and
                                            // only the custom id is missing.
                                            if (AdHelper.isEmpty(AdConfig.admobInterstitialMiddleId) || AdHelper.isEmpty(AdConfig.fbInterstitialId)) {
                                                if (!AdHelper.isEmpty(AdConfig.admobInterstitialMiddleId) && !AdHelper.isEmpty(AdConfig.customInterstitialId)) {
                                                    // bigNativeEnabled toggles on every ad slot in this
                                                    // pair, so an AdManager ad alternates with the
                                                    // custom link, or with no ad when custom link
                                                    // interstitials are off.
                                                    if (AdConfig.bigNativeEnabled) {
                                                        AdManager.getInstance().show(context, new AdManager.AdCallback() {
                                                            @Override
                                                            public void onAdFailed() {
                                                                if (AdConfig.interstitialFailBacklinkEnabled) {
                                                                    AdConfig.nativeBacklinkEnabled = true;
                                                                    AdConfig.isSplashShown = true;
                                                                    androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                                    themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                                    AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                                } else {
                                                                    openCutter();
                                                                }
                                                            }

                                                            @Override
                                                            public void onAdDismissed() {
                                                                openCutter();
                                                            }
                                                        });
                                                        // Flipped as soon as show is called, not in a
                                                        // callback, so the next ad slot takes the other
                                                        // branch whether this ad succeeded or not.
                                                        AdConfig.bigNativeEnabled = false;
                                                    } else {
                                                        if (AdConfig.customLinkInterstitialEnabled) {
                                                            AdConfig.nativeBacklinkEnabled = true;
                                                            AdConfig.isSplashShown = true;
                                                            androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                            themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                            AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openCutter();
                                                        }
                                                        // Set back so the next ad slot shows AdManager
                                                        // again.
                                                        AdConfig.bigNativeEnabled = true;
                                                    }

                                                } else if (!AdHelper.isEmpty(AdConfig.fbInterstitialId) && !AdHelper.isEmpty(AdConfig.customInterstitialId)) {
                                                    // Same alternation as above, with
                                                    // InterstitialManager as the network side of the
                                                    // pair.
                                                    if (AdConfig.bigNativeEnabled) {
                                                        InterstitialManager.getInstance().show(context, new InterstitialManager.InterstitialCallback() {
                                                            @Override
                                                            public void onAdFailed() {
                                                                if (AdConfig.interstitialFailBacklinkEnabled) {
                                                                    AdConfig.nativeBacklinkEnabled = true;
                                                                    AdConfig.isSplashShown = true;
                                                                    androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                                    themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                                    AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                                } else {
                                                                    openCutter();
                                                                }
                                                            }

                                                            @Override
                                                            public void onAdDismissed() {
                                                                openCutter();
                                                            }
                                                        });
                                                        // Flipped straight after show, so the next slot uses
                                                        // the custom link branch.
                                                        AdConfig.bigNativeEnabled = false;
                                                    } else {
                                                        if (AdConfig.customLinkInterstitialEnabled) {
                                                            AdConfig.nativeBacklinkEnabled = true;
                                                            AdConfig.isSplashShown = true;
                                                            androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                            themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                            AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openCutter();
                                                        }
                                                        // Set back so the next slot shows
                                                        // InterstitialManager again.
                                                        AdConfig.bigNativeEnabled = true;
                                                    }
                                                } else {
                                                    // One network id or none, and no custom id:
                                                    // the cutter opens with no ad.
                                                    openCutter();
                                                }
                                            } else {
                                                // Both network ids are set with no custom id, so the
                                                // flag alternates AdManager and InterstitialManager:
                                                // true shows AdManager and clears it, false shows
                                                // InterstitialManager and sets it.
                                                if (AdConfig.bigNativeEnabled) {
                                                    AdManager.getInstance().show(context, new AdManager.AdCallback() {
                                                        @Override
                                                        public void onAdFailed() {
                                                            if (AdConfig.interstitialFailBacklinkEnabled) {
                                                                AdConfig.nativeBacklinkEnabled = true;
                                                                AdConfig.isSplashShown = true;
                                                                androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                                themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                                AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                            } else {
                                                                openCutter();
                                                            }
                                                        }

                                                        @Override
                                                        public void onAdDismissed() {
                                                            openCutter();
                                                        }
                                                    });
                                                    // The next ad slot will use InterstitialManager.
                                                    AdConfig.bigNativeEnabled = false;
                                                } else {
                                                    InterstitialManager.getInstance().show(context, new InterstitialManager.InterstitialCallback() {
                                                        @Override
                                                        public void onAdFailed() {
                                                            if (AdConfig.interstitialFailBacklinkEnabled) {
                                                                AdConfig.nativeBacklinkEnabled = true;
                                                                AdConfig.isSplashShown = true;
                                                                androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                                themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                                AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                            } else {
                                                                openCutter();
                                                            }
                                                        }

                                                        @Override
                                                        public void onAdDismissed() {
                                                            openCutter();
                                                        }
                                                    });
                                                    // The next ad slot will use AdManager.
                                                    AdConfig.bigNativeEnabled = true;
                                                }
                                            }
                                        }
                                    } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                                        // Type "g" shows AdManager on every ad slot, with no
                                        // rotation and no flag change.
                                        AdManager.getInstance().show(context, new AdManager.AdCallback() {
                                            @Override
                                            public void onAdFailed() {
                                                if (AdConfig.interstitialFailBacklinkEnabled) {
                                                    AdConfig.nativeBacklinkEnabled = true;
                                                    AdConfig.isSplashShown = true;
                                                    androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                    themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                    AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    openCutter();
                                                }
                                            }

                                            @Override
                                            public void onAdDismissed() {
                                                openCutter();
                                            }
                                        });
                                    } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                                        // Type "f" shows InterstitialManager on every ad slot.
                                        InterstitialManager.getInstance().show(context, new InterstitialManager.InterstitialCallback() {
                                            @Override
                                            public void onAdFailed() {
                                                if (AdConfig.interstitialFailBacklinkEnabled) {
                                                    AdConfig.nativeBacklinkEnabled = true;
                                                    AdConfig.isSplashShown = true;
                                                    androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                                    themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                                    AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    openCutter();
                                                }
                                            }

                                            @Override
                                            public void onAdDismissed() {
                                                openCutter();
                                            }
                                        });
                                    } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {
                                        // Type "c" uses only the custom link; when that is
                                        // disabled the slot passes with no ad and the cutter
                                        // opens.
                                        if (AdConfig.customLinkInterstitialEnabled) {
                                            AdConfig.nativeBacklinkEnabled = true;
                                            AdConfig.isSplashShown = true;
                                            androidx.browser.customtabs.CustomTabsIntent.Builder themeBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                                            themeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
                                            AdHelper.openCustomTab(context, themeBuilder.build(), Uri.parse(AdConfig.customLink));
                                        } else {
                                            openCutter();
                                        }
                                    } else {
                                        // An unknown type opens the cutter with no ad.
                                        openCutter();
                                    }
                                } else {
                                    openCutter();
                                }
                                // Reset after every branch of an ad slot, including the ones that
                                // showed nothing, so the next slot comes after the counter climbs
                                // back to the limit.
                                AdConfig.interstitialMiddleClickCounter = 0;
                            } else {
                                // For example, with limit 2 and the counter at 0, the first two
                                // online clicks raise it to 1 and 2 and open the cutter directly.
                                // The third click matches, tries an ad and resets it, so one in
                                // three online clicks reaches the ad logic.
                                AdConfig.interstitialMiddleClickCounter++;
                                openCutter();
                            }
                        } else {
                            // Offline clicks skip both the counter and the ads.
                            openCutter();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }
}

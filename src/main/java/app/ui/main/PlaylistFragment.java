/*
 * Shows the user's playlists as a two-column grid read from PlaylistDescriptionStore, where a
 * reserved row with id 0 acts as a Create Playlist tile. loadPlaylists makes sure that row exists
 * (and, on the first build, a starter playlist), queries the store again, binds the rows through
 * the inner PlaylistAdapter and decides on a banner ad. Each bound tile counts its songs in
 * PlaylistSongStore and shows art from the last song. Its menu renames, deletes or describes the
 * playlist, and each change reloads the grid. Tapping the id 0 tile opens the create dialog;
 * tapping any other tile opens PlaylistSongsFragment through a transaction begun in onCreateView
 * and kept in a static field.
 */
package app.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CursorRecyclerAdapter;
import app.helpers.AppUtils;
import app.helpers.AudioFileUtils;
import app.database.PlaylistDescriptionStore;
import app.database.PlaylistSongStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.widgets.ColumnAlphabetIndexer;
import app.playlist.PlaylistSongsFragment;

import com.eltezo.AdUtils.BannerAds;
import com.eltezo.activities.ElteZoBaseActivity;
import com.video.music.app.mpthree.music.player.R;

public class PlaylistFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {
    public static FragmentManager fragmentManager;
    /**
     * Set only when loadPlaylists reuses a retained adapter, to that adapter's cursor.
     */
    private Cursor cursor;
    /**
     * Begun once in onCreateView and committed by a tile tap in PlaylistViewHolder.onClick, so
     * onCreateView must run before any tile is tapped.
     */
    public static FragmentTransaction fragmentTransaction;
    private RecyclerView recyclerView;
    LinearLayout adContainer;

    /**
     * Every branch sets the container to GONE. A small banner load starts only when the playlist
     * cursor has more than five rows and the network is connected. For example, the Create
     * Playlist row plus five playlists gives six rows and starts a load, while five rows do not.
     * Exceptions are swallowed, so none reach loadPlaylists.
     */
    private void loadAd(Cursor cursor) {
      try {
          if (adContainer != null) {

              if (cursor.getCount() > 5 && AppUtils.isNetworkConnected(getContext())) {
                  adContainer.setVisibility(View.GONE);
                  BannerAds.loadBanner(getActivity(),adContainer,"SMALL");
              } else {
                  adContainer.setVisibility(View.GONE);
              }
          } else {
              adContainer.setVisibility(View.GONE);
          }
      }catch (Exception e){}
    }



    /**
     * Turns playlist cursor rows into grid tiles: column 0 is read as the playlist id, column 1 as
     * the name and column 2 as a second text column.
     */
    class PlaylistAdapter extends CursorRecyclerAdapter<PlaylistAdapter.PlaylistViewHolder> {

        private int nameColumn;
        private int artistColumn;
        /**
         * Indexes rows by the first letter of the name column, using the fast-scroll alphabet
         * string.
         */
        private AlphabetIndexer alphabetIndexer;

        private final String unknownAlbumName;
        private final String unknownArtistName;

        private final Resources resources;
        private AsyncQueryHandler queryHandler;
        private String searchQuery = null;
        private boolean filtering = false;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private DisplayImageOptions displayOptions;

        PlaylistAdapter(final Context context, final Cursor cursor) {
            super(context, cursor);
            queryHandler = new QueryHandler(context.getContentResolver());

            unknownAlbumName = context.getString(R.string.unknown_album_name);
            unknownArtistName = context.getString(R.string.unknown_artist_name);

            resources = context.getResources();

            // Every loading, empty-URI or failed image falls back to the default album art.
            // Bitmaps are cached in memory and on disk and decoded as RGB_565 (2 bytes per pixel).
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bg_default_album_art)
                    .showImageForEmptyUri(R.drawable.bg_default_album_art)
                    .showImageOnFail(R.drawable.bg_default_album_art)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            updateAlphabetIndexer(cursor);
        }

        /**
         * Gets the row id through the adapter's getItemId. PlaylistViewHolder.onClick compares it
         * with 0 to find the Create Playlist tile.
         */
        private long playlistIdAt(final int i) {
            return getItemId(i);
        }

        /**
         * Sets the name and second column indexes and points the indexer at the new cursor,
         * creating the indexer on first use. A null cursor leaves both unchanged.
         */
        private void updateAlphabetIndexer(final Cursor cursor) {

            if (cursor != null) {

                nameColumn = 1;

                artistColumn = 2;


                if (alphabetIndexer != null) {

                    alphabetIndexer.setCursor(cursor);
                } else {

                    alphabetIndexer = new ColumnAlphabetIndexer(cursor, nameColumn, resources.getString(R.string.fast_scroll_alphabet));
                }
            }
        }

        @Override
        public void bindCursor(final PlaylistViewHolder holder, final Cursor cursor) {
            try {
                String realName = cursor.getString(nameColumn);
                cursor.getString(artistColumn);

                // A null name, or MediaStore's unknown marker, shows the unknown-album text
                // instead.
                final boolean unknown = realName == null || realName.equals(MediaStore.UNKNOWN_STRING);
                holder.titleView.setText(unknown ? unknownAlbumName : realName);
                // The tag holds the name column index (1), not the name text.
                holder.titleView.setTag(nameColumn);

                holder.playlistId = cursor.getInt(0);

                // id 0 is the "Create Playlist" entry
                if (holder.playlistId == 0) {

                    imageLoader.displayImage("drawable://" + R.drawable.ic_create_playlist, holder.artView, displayOptions);
                    // The create tile gets its own drawable and a hidden menu; its subtitle is not
                    // set here.
                    holder.menuButton.setVisibility(View.INVISIBLE);
                } else {
                    int number;
                    PlaylistSongStore songStore;
                    // Queries the song store for every bound tile to count its songs; this cursor
                    // is closed right after the art lookup.
                    songStore = new PlaylistSongStore(getContext());
                    Cursor songsCursor = songStore.getPlaylistSongs(cursor.getInt(0));


                    number = songsCursor.getCount();
                    try {
                        if (number == 0) {
                            holder.subtitleView.setText(PlaylistFragment.this.getResources().getString(R.string.empty));
                        } else {
                            // For example, 3 songs shows "3 - songs", and zero shows the empty
                            // string resource.
                            holder.subtitleView.setText(number + " - songs");
                        }

                        // The art comes from the last song row, with column 1 taken as the audio
                        // id. For an empty playlist there is no row to read, so the catch shows
                        // the default art.
                        songsCursor.moveToLast();
                        final String artUri = "content://media/external/audio/media/" + songsCursor.getLong(1) + "/albumart";
                        imageLoader.displayImage(artUri, holder.artView, displayOptions);

                    } catch (Exception e) {
                        imageLoader.displayImage(null, holder.artView, displayOptions);
                    }
                    songsCursor.close();
                    holder.menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            PlaylistDescriptionStore playlistStore = new PlaylistDescriptionStore(view.getContext());
                            playlistStore.queryPlaylists().close();

                            // The menu reads holder.playlistId when clicked, which is the id of
                            // the row this holder last bound.
                            PopupMenu popup = new PopupMenu(view.getContext(), view);
                            MenuInflater inflater = popup.getMenuInflater();
                            inflater.inflate(R.menu.add_to_playlist_dialog_option_menu, popup.getMenu());
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.rename:
                                            // A full-screen, untitled dialog with a transparent
                                            // window background, filled with the tile's current
                                            // title and the description stored for this playlist.
                                            final Dialog dialog = new Dialog(view.getContext());
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog.setContentView(R.layout.rename_playlist_dialog);

                                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                            layoutParams.copyFrom(dialog.getWindow().getAttributes());
                                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                                            dialog.getWindow().setAttributes(layoutParams);
                                            dialog.show();
                                            final EditText name_of_playlist = dialog.findViewById(R.id.ed_rename_playlist_name);
                                            final EditText discription_of_playlist = dialog.findViewById(R.id.ed_rename_playlist_discription);
                                            Button cancel = dialog.findViewById(R.id.btn_cancle);
                                            Button renamePlaylist = dialog.findViewById(R.id.btn_rename_playlist);
                                            name_of_playlist.setText(holder.titleView.getText());
                                            discription_of_playlist.setText(playlistStore.getDescription(holder.playlistId));
                                            cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            renamePlaylist.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View clickedView) {
                                                    String name_playlist = name_of_playlist.getText().toString();
                                                    // Each empty field gets its own error. The store is
                                                    // updated and the dialog closed only when both name
                                                    // and description are non-empty.
                                                    if (name_playlist.isEmpty()) {
                                                        name_of_playlist.setError(PlaylistFragment.this.getResources().getString(R.string.invalid_input));
                                                    }
                                                    String discription_playlist = discription_of_playlist.getText().toString();
                                                    if (discription_playlist.isEmpty()) {
                                                        discription_of_playlist.setError(PlaylistFragment.this.getResources().getString(R.string.invalid_input));
                                                    }

                                                    if (!name_playlist.isEmpty() && !discription_playlist.isEmpty()) {

                                                        PlaylistDescriptionStore playlistStore = new PlaylistDescriptionStore(view.getContext());

                                                        playlistStore.updatePlaylist(holder.playlistId,name_playlist,discription_playlist);
                                                        dialog.dismiss();
                                                    }
                                                    // Runs on every click, even when validation failed,
                                                    // so the grid is queried again from the store each
                                                    // time.
                                                    loadPlaylists(false);
                                                }
                                            });

                                            break;
                                        case R.id.delete:
                                            // Removes the playlist's description row, then its
                                            // song rows, then reloads the grid.
                                            PlaylistDescriptionStore deletePlaylistStore = new PlaylistDescriptionStore(view.getContext());
                                            deletePlaylistStore.deletePlaylist(holder.playlistId);
                                            PlaylistSongStore deletePlaylistSongStore = new PlaylistSongStore(view.getContext());
                                            deletePlaylistSongStore.deletePlaylistSongs(holder.playlistId);
                                            loadPlaylists(false);

                                            break;
                                        case R.id.info:
                                            final String name = holder.titleView.getText().toString();
                                            // Passes the song count taken at the last bind, as
                                            // text.
                                            AudioFileUtils.showPlaylistDetailsDialog(PlaylistAdapter.this.getContext(), holder.playlistId, name, "" + number);

                                            break;

                                    }

                                    // Returning false reports the menu item as not consumed.
                                    return false;
                                }
                            });
                            popup.show();
                        }
                    });
                }
            } catch (CursorIndexOutOfBoundsException ignored) {
            }
        }

        @Override
        public PlaylistViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
            // Inflated against the parent for correct layout parameters but not attached, as
            // RecyclerView attaches it itself.
            return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_grid_item_playlist, parent, false));
        }

        private class QueryHandler extends AsyncQueryHandler {

            QueryHandler(final ContentResolver contentResolver) {
                super(contentResolver);
            }

            @Override
            protected void onQueryComplete(final int token, final Object cookie, final Cursor cursor) {

            }
        }

        protected class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView titleView;
            TextView subtitleView;
            ImageView artView;
            ImageView menuButton;
            int playlistId;

            public PlaylistViewHolder(final View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.line1);
                subtitleView = itemView.findViewById(R.id.line2);
                artView = itemView.findViewById(R.id.icon);
                menuButton = itemView.findViewById(R.id.option_menu);
                // Center crop fills the square tile, cutting the edges of art with a different
                // aspect ratio.
                artView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(final View v) {

                // The id is looked up by position when tapped; id 0 opens the create dialog
                // instead of a song list.
                if (playlistIdAt(getAdapterPosition()) == 0) {
                    showCreatePlaylistDialog();
                } else {

                    try {
                        Fragment playlistSongsFragment = new PlaylistSongsFragment();
                        // Uses the static transaction begun in onCreateView, with back stack name
                        // "Playlist_Song" so Back returns to this grid. The arguments are set
                        // before commit: the id under "getId", the tile title, and as
                        // "description" the subtitle text, which is the song-count line.
                        // Exceptions are ignored.
                        fragmentTransaction.replace(R.id.fragment, playlistSongsFragment).addToBackStack("Playlist_Song");
                        final Bundle bundle = new Bundle();
                        bundle.putLong("getId", playlistIdAt(getAdapterPosition()));
                        bundle.putString("name", titleView.getText().toString());
                        bundle.putString("description",subtitleView.getText().toString());
                        playlistSongsFragment.setArguments(bundle);
                        fragmentTransaction.commit();
                    } catch (Exception ignored) {
                    }

                }

            }
        }
    }

    /**
     * Opens a full-screen dialog that creates a playlist from a required name and description,
     * then reloads the grid. Any exception while building the dialog is swallowed.
     */
    public void showCreatePlaylistDialog(){
        try {
            final Dialog dialog = new Dialog(getContext());

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.create_playlist_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
            final EditText name_of_playlist = dialog.findViewById(R.id.ed_playlist_name);
            final EditText discription_of_playlist = dialog.findViewById(R.id.ed_playlist_discription);
            Button cancel = dialog.findViewById(R.id.btn_cancle);
            Button createplaylist = dialog.findViewById(R.id.btn_createplaylist);
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            createplaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String name_playlist = name_of_playlist.getText().toString();
                        // As in rename, each empty field gets its own error, and nothing is
                        // created unless both fields are filled.
                        if (name_playlist.isEmpty()) {
                            name_of_playlist.setError(getResources().getString(R.string.invalid_input));
                        }

                        String discription_playlist = discription_of_playlist.getText().toString();
                        if (discription_playlist.isEmpty()) {
                            discription_of_playlist.setError(getResources().getString(R.string.invalid_input));
                        }
                        if (!name_playlist.isEmpty() && !discription_playlist.isEmpty()) {
                            // The new id is the id in the last row of queryPlaylists plus one. For
                            // example, a last id of 4 gives 5, and a null or empty cursor gives 1.
                            // This relies on the last row holding the largest id.
                            int id = 0;
                            PlaylistDescriptionStore playlistStore = new PlaylistDescriptionStore(getContext());
                            Cursor cursor = playlistStore.queryPlaylists();
                            if (cursor != null && cursor.moveToLast()) {
                                id = cursor.getInt(0);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }

                            id++;

                            playlistStore.createPlaylist(id, name_playlist, discription_playlist);
                            // The grid is reloaded before dismissing. An exception anywhere in
                            // this handler is swallowed and leaves the dialog open.
                            loadPlaylists(false);

                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch (Exception e){}
    }




    @Override
    public void onBackStackChanged() {
        // On each back stack change, pops the newest entry from this fragment's child fragment
        // manager.
        getChildFragmentManager().popBackStack();
    }

    @SuppressLint("CommitTransaction")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_playlist, null);


        // Runs before fragmentManager and fragmentTransaction are set below, so loading and
        // binding do not use them.
        setupViews(view, savedInstanceState);
        try {
            // This screen hides the bottom navigation, the mini player and the floating button,
            // each change in its own try.
            ElteZoBaseActivity.bottomNavView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            ElteZoBaseActivity.miniPlayerView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }

        try {
            ElteZoBaseActivity.fab.setVisibility(View.GONE);

        } catch (Exception ignored) {
        }
        try {
            // Begins the transaction a tile tap commits later; it stays uncommitted until then.
            fragmentManager = getActivity().getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
        } catch (Exception ignored) {
        }
        return view;

    }

    private void setupViews(View fragView, Bundle savedInstanceState) {
        recyclerView = fragView.findViewById(R.id.recyclerview_grid);

        adContainer = fragView.findViewById(R.id.fl_adplaceholder);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // true lets loadPlaylists add the starter "My Playlist" when the store held exactly one
        // row.
        loadPlaylists(true);


    }




    /**
     * Makes sure the reserved rows exist, queries the store again, shows the rows through a new or
     * retained adapter, then runs the ad check. isCreateNew allows the starter playlist.
     */
    private void loadPlaylists(boolean isCreateNew){
        PlaylistDescriptionStore playlistHelper = new PlaylistDescriptionStore(getContext());
        Cursor playlistCursor = playlistHelper.queryPlaylists();
        Boolean hasDefault = false;
        // look for the "Create Playlist" entry, which has id 0
        do {
            // The body reads the current row before moving. If the cursor starts before its first
            // row, that first read throws and is ignored, and each later pass checks the row
            // reached by moveToNext.
            int id;

            try {
                id = playlistCursor.getInt(0);
                if (id == 0)
                { hasDefault = true;
                    break;

                }
            } catch (Exception ignored) {
            }
        }while (playlistCursor.moveToNext());

        if (!hasDefault) {
            playlistHelper.createPlaylist(0L,"Create Playlist", "Now Create New Playlist");
        }

        // Uses the count taken before any insert above. For example, an empty store gets only the
        // id 0 row on this pass, and a store holding one row gets "My Playlist" with id 1 when
        // isCreateNew is true. Calls with false never add it.
        if (playlistCursor.getCount() == 1&& isCreateNew) {
            playlistHelper.createPlaylist(1L,"My Playlist", "Add Songs");
        }
        playlistCursor.close();
        // Queried again so that rows inserted above are included.
        Cursor refreshedCursor = playlistHelper.queryPlaylists();
        try {
            // When a retained adapter exists, it is reused with its own cursor, and
            // refreshedCursor is not shown. After a configuration change the activity's retained
            // object is its own state, not an adapter.
            Object retained = getActivity().getLastNonConfigurationInstance();
            PlaylistAdapter adapter = retained instanceof PlaylistAdapter ? (PlaylistAdapter) retained : null;

            if (adapter == null) {
                // The adapter being replaced closes its cursor.
                if (recyclerView.getAdapter() instanceof PlaylistAdapter) {
                    ((PlaylistAdapter) recyclerView.getAdapter()).changeCursor(null);
                }
                // A new adapter is built on the fresh cursor, and its indexer is set up in the
                // constructor.
                adapter = new PlaylistAdapter(getActivity(), refreshedCursor);
                recyclerView.setAdapter(adapter);

            } else {
                recyclerView.setAdapter(adapter);
                cursor = adapter.getCursor();
            }

        } catch (Exception ignored) {}

        try {
            // The ad check counts refreshedCursor's rows, which include the Create Playlist row.
            loadAd(refreshedCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}

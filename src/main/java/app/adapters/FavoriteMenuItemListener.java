/*
 * Carries out the item picked from a favourite row's popup, reading the song, its bound position
 * and the adapter through the FavoriteOptionsListener that opened the menu. Play works like a row
 * tap. Play-next, share, details and ringtone hand the song to PlayerManager or AudioFileUtils.
 * Both go-to entries swap the fragment container for a LibraryFragment on the adapter's
 * transaction, and delete removes the song from the favourites database and reloads the list. Most
 * branches swallow or print their own failures, and the method always reports the click as
 * handled.
 */
package app.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.video.music.app.mpthree.music.player.R;

import app.database.FavoriteDatabase;
import app.helpers.AudioFileUtils;
import app.home.HomeFragment;
import app.ui.main.LibraryFragment;
import queue.SongQueueHolder;
import media.DetailTypes;

class FavoriteMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Holds the song and the position captured when the row was last bound; neither is looked up
     * again when the menu item is clicked.
     */
    final FavoriteOptionsListener listener;

    FavoriteMenuItemListener(FavoriteOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ElteZoBaseActivity activity = new ElteZoBaseActivity();
        switch (item.getItemId()) {
            case R.id.play: {
                try {
                    // A failure to set the controller position is ignored, so the playback step
                    // below still runs.
                    ElteZoBaseActivity.playerController.setCurrentPosition(listener.position);
                } catch (Exception e) {

                }
                // Here the cast to the base activity shares a try with playback, so a context of
                // another type also skips the pause or playlist step, unlike a row tap in the
                // adapter.
                try {
                    ((ElteZoBaseActivity) listener.adapter.context).updateNowPlaying(listener.detail);

                    if (PlayerManager.getInstance().isPlayingAudio(listener.detail)
                            && !PlayerManager.getInstance().isAudioPaused()) {
                        PlayerManager.getInstance().pauseAudio(listener.detail);
                    } else {
                        PlayerManager.getInstance().setPlaylist(HomeFragment.favouriteSongs, listener.detail, DetailTypes.DetailGroupType.Favorite.ordinal(), -1);
                    }

                    Log.e("~~~~~~~~>>", "fav play: " + HomeFragment.favouriteSongs.size());
                } catch (Exception e) {
                }
                break;
            }
            case R.id.playnext: {
                // The refresh sits outside any try, so an exception here leaves the handler before
                // the song is queued.
                ElteZoBaseActivity.playerController.refresh();
                try {
                    // Uses the static playNext on PlayerManager, not the instance calls used for
                    // play.
                    PlayerManager.playNext(listener.detail);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.share: {
                try {
                    AudioFileUtils.shareAudioFile(listener.detail.getPath(), listener.adapter.context);
                } catch (Exception ignored) {
                } break;
            }
            case R.id.details: {
                try {
                    // Passes the captured position together with the title, album, artist and path
                    // read straight from the song's fields.
                    AudioFileUtils.showFileDetailsDialog(listener.adapter.context, listener.detail.title, listener.detail.album, listener.detail.artist, listener.position, listener.detail.path);
                } catch (Exception ignored) {
                } break;
            }
            case R.id.gotoalbum: {

                try {

                    Fragment fragment = new LibraryFragment();
                    // Replace, title, arguments and commit all run in this order on the adapter's
                    // stored transaction; the arguments are set before commit, so the fragment has
                    // them when the transaction runs.
                    listener.adapter.fragmentTransaction.replace(R.id.fragment, fragment);
                    ElteZoBaseActivity.toolbar.setTitle(
                            listener.adapter.context.getResources().getString(R.string.my_library));
                    Bundle data = new Bundle();
                    data.putInt("id", 1);// category type: 1 = album, 2 = artist
                    fragment.setArguments(data);
                    listener.adapter.fragmentTransaction.commit();
                    activity.setSelectedMenuItem(ElteZoBaseActivity.NAV_LIBRARY);

                } catch (Exception ignored) {
                } break;
            }
            case R.id.gotoartis: {
                try {

                    Fragment fragment = new LibraryFragment();
                    // The same steps as go-to-album; only the category id put in the bundle
                    // differs.
                    listener.adapter.fragmentTransaction.replace(R.id.fragment, fragment);
                    ElteZoBaseActivity.toolbar.setTitle(
                            listener.adapter.context.getResources().getString(R.string.my_library));
                    Bundle data = new Bundle();
                    data.putInt("id", 2);// category type: 1 = album, 2 = artist
                    fragment.setArguments(data);
                    listener.adapter.fragmentTransaction.commit();
                    activity.setSelectedMenuItem(ElteZoBaseActivity.NAV_LIBRARY);

                } catch (Exception ignored) {
                } break;
            }
            case R.id.setasringtone: {
                try {
                    AudioFileUtils.setAsRingtone(listener.adapter.context, listener.detail.getPath());

                } catch (Exception ignored) {
                }break;
            }
            case R.id.delete: {
                try {
                    FavoriteDatabase favouriteDB = new FavoriteDatabase(listener.adapter.context);
                    // The id removed is taken from the favourites list at the captured position,
                    // while the queue pruning below matches on listener.detail's id; any
                    // exception, such as an out-of-range index, is swallowed.
                    if (favouriteDB.removeFavorite(HomeFragment.favouriteSongs.get(listener.position).getId())) {

                        // Only while the favourites are playing are entries with the same id also
                        // dropped from SongQueueHolder.songList.
                        if (PlayerManager.playingListType == DetailTypes.DetailGroupType.Favorite.ordinal()) {
                            // remove(i--) steps the index back so the element that shifts into
                            // slot i is checked too; with queue ids [7, 7, 3] and id 7, both
                            // leading entries go and [3] remains.
                            for(int i = 0; i< SongQueueHolder.songList.size(); i++){
                                if(listener.detail.getId() == SongQueueHolder.songList.get(i).getId())
                                    SongQueueHolder.songList.remove(i--);
                            }
                        }

                        // Reloads the static favourites list that the adapter reads for its count
                        // and rows.
                        HomeFragment.loadFavourites();

                    }
                } catch (Exception ignored) {}
            }
            // The delete block has no break of its own and reaches this one, which ends the
            // switch.
            break;
        }

        return true;
    }

}

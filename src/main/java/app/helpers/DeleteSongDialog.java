/*
 * Confirmation dialog for deleting one song, plus static cleanup that removes a deleted song from
 * the shared play queue, favourites, play history and playlists. Callers put the song as JSON
 * under "songDetail" and a mode under "status" in the fragment arguments. Mode 1 deletes the song
 * and reloads the home song list; mode 2 deletes it and refreshes the genre, album or artist
 * detail screen chosen by that screen's detailType. On Android 11 and later, only a MediaStore
 * delete request is launched, with the result going to the host activity under requestCode, and
 * nothing here then removes the song from the lists. Earlier versions delete the file, then its
 * MediaStore row, then run the cleanup.
 */
package app.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltezo.activities.AlbumAndArtisDetailsActivity;
import com.eltezo.activities.ElteZoBaseActivity;
import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import app.database.FavoriteDatabase;
import app.database.PlayHistoryDatabase;
import app.database.PlaylistSongStore;

import json.GsonSerializer;
import json.InvalidJsonException;

import queue.SongQueueHolder;

import media.DetailTypes.DetailGroupType;

import app.home.HomeFragment;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteSongDialog extends DialogFragment
{
    /**
     * Filled from the JSON argument in onCreateDialog; if parsing fails, it keeps its previous
     * value.
     */
    SongDetail songDetail;
    /**
     * Delete mode read from the arguments. A value of 1 calls deleteSong, 2 calls
     * deleteSongFromActivity, and any other value makes the delete button do nothing.
     */
    int status;

    /**
     * Host activity used for content resolver access and for launching the delete request. After
     * re-creation it is taken back from requireActivity.
     */
    Activity activity;

    /**
     * Passed to startIntentSenderForResult so the host can recognise the delete result. It is
     * saved and restored across re-creation.
     */
    int requestCode;

    DeleteListener listener=null;

    /**
     * Content URI of the song most recently passed to requestDeletion.
     */
    Uri pendingDeleteUri=null;

    /**
     * status starts at 0 and is replaced from the arguments when the dialog is built.
     */
    public DeleteSongDialog(Activity activity , int requestCode) {
        status=0;
        this.activity=activity;
        this.requestCode = requestCode;
    }

    /**
     * Used when the system re-creates the dialog (rotation, process restore); onCreate takes the
     * host activity and the saved requestCode back.
     */
    public DeleteSongDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on re-creation. A first creation keeps the values given to the two-argument
        // constructor.
        if (savedInstanceState != null) {
            activity = requireActivity();
            requestCode = savedInstanceState.getInt("requestCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("requestCode", requestCode);
    }

    /**
     * Steps down i after each queue removal, so consecutive matching entries are all removed. Each
     * store step has its own try, so a failure in favourites does not stop the history or playlist
     * cleanup. The method ends by reloading the home song list.
     */
    public static void removeSongEverywhere(Activity activity , SongDetail songDetail)
    {
        try {
            // updatePlayerState is called on a newly constructed base activity, with the real
            // activity passed in. Its exceptions are ignored so the list cleanup still runs.
            new ElteZoBaseActivity().updatePlayerState(activity);
        } catch (Exception ignored) {
        }
        try {
            for (int i=0; i< SongQueueHolder.songList.size(); i++){
                    if (songDetail.getId() == SongQueueHolder.songList.get(i).getId()) {
                        SongQueueHolder.songList.remove(i--);
                    }
            }
            try {
                FavoriteDatabase favoritSongDataStore = new FavoriteDatabase(activity);
                if (favoritSongDataStore.isFavorite(songDetail)) {
                    favoritSongDataStore.removeFavorite(songDetail.id);
                    // The queue is searched again only while the favourites are playing; the
                    // most played and playlist lists get the same after their removals below.
                    if (PlayerManager.playingListType == DetailGroupType.Favorite.ordinal()) {
                        for (int i=0; i< SongQueueHolder.songList.size(); i++){
                            if (songDetail.getId() == SongQueueHolder.songList.get(i).getId()) {
                                SongQueueHolder.songList.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                PlayHistoryDatabase playHistoryDataDB = new PlayHistoryDatabase(activity);
                if (playHistoryDataDB.containsSong(songDetail.id)) {
                    playHistoryDataDB.removeSong(songDetail.id);
                    if (PlayerManager.playingListType == DetailGroupType.MostPlay.ordinal()) {
                        for (int i=0; i< SongQueueHolder.songList.size(); i++){
                            if (songDetail.getId() == SongQueueHolder.songList.get(i).getId()) {
                                SongQueueHolder.songList.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                PlaylistSongStore playlistSongStore = new PlaylistSongStore(activity);
                // deleteSong's result gates the queue search, so the queue is searched only when a
                // playlist entry was actually removed and a playlist is playing.
                if (playlistSongStore.deleteSong(songDetail.id) && PlayerManager.playingListType == DetailGroupType.Playlist.ordinal()) {
                    for (int i=0; i< SongQueueHolder.songList.size(); i++){
                        if (songDetail.getId() == SongQueueHolder.songList.get(i).getId()) {
                            SongQueueHolder.songList.remove(i);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Skipped if the first queue loop throws, because that loop shares this outer try.
            HomeFragment.loadAllSongs();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the same cleanup as removeSongEverywhere but refreshes the open detail screen instead
     * of the home list. updateActivityId is compared with the DetailGroupType ordinals to pick
     * Gener, Album or Artis. Any other value refreshes nothing.
     */
    public static void removeSongAndOpenSource(Activity  activity , SongDetail songDetail , long updateActivityId)
    {
        try {
            new ElteZoBaseActivity().updatePlayerState(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            for (int i=0; i< SongQueueHolder.songList.size(); i++){

                if (songDetail.getId() == SongQueueHolder.songList.get(i).getId()) {
                    SongQueueHolder.songList.remove(i--);
                }
            }
            try {
                FavoriteDatabase favoritSongDataStore = new FavoriteDatabase(activity);
                if (favoritSongDataStore.isFavorite(songDetail)) {
                    favoritSongDataStore.removeFavorite(songDetail.id);
                    if (PlayerManager.playingListType == DetailGroupType.Favorite.ordinal()) {
                        for (int i=0; i< SongQueueHolder.songList.size(); i++){
                            if (songDetail.getId() == SongQueueHolder.songList.get(i).getId()) {
                                SongQueueHolder.songList.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                PlayHistoryDatabase playHistoryDataDB = new PlayHistoryDatabase(activity);
                if (playHistoryDataDB.containsSong(songDetail.id)) {
                    playHistoryDataDB.removeSong(songDetail.id);
                    if (PlayerManager.playingListType == DetailGroupType.MostPlay.ordinal()) {
                        for (int i=0; i< SongQueueHolder.songList.size(); i++){
                            if (songDetail.getId() == SongQueueHolder.songList.get(i).getId()) {
                                SongQueueHolder.songList.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                PlaylistSongStore playlistSongStore = new PlaylistSongStore(activity);
                if (playlistSongStore.deleteSong(songDetail.id) && PlayerManager.playingListType == DetailGroupType.Playlist.ordinal()) {

                    for (int i=0; i< SongQueueHolder.songList.size(); i++){

                        if (songDetail.getId() == SongQueueHolder.songList.get(i).getId()) {
                            SongQueueHolder.songList.remove(i);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            if (updateActivityId == DetailGroupType.Gener.ordinal()) {
                AlbumAndArtisDetailsActivity.refreshGenreSongs(AlbumAndArtisDetailsActivity.currentInstance);
            }
            else if (updateActivityId == DetailGroupType.Album.ordinal()) {
                AlbumAndArtisDetailsActivity.refreshAlbumSongs(AlbumAndArtisDetailsActivity.currentInstance);
            }
            else if (updateActivityId == DetailGroupType.Artis.ordinal()) {
                AlbumAndArtisDetailsActivity.refreshArtistSongs(AlbumAndArtisDetailsActivity.currentInstance);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds one system delete request covering all given URIs and launches it for a result; the
     * user's confirm or cancel reaches the activity with requestCode. createDeleteRequest exists
     * only from API 30, and every caller checks for that first. A launch failure is only printed.
     */
    private void requestDeletePermission(Activity activity, List<Uri> uriList, int requestCode) {
        final PendingIntent pi = MediaStore.createDeleteRequest(activity.getContentResolver(), uriList);
        try {
            activity.startIntentSenderForResult(pi.getIntentSender(), requestCode, null, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the song and the mode from getArguments every time the dialog is built, so arguments
     * must be set before showing. A null bundle throws when getString is called.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // The transparent drawable removes the default window background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog fills the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        GsonSerializer serializer = new GsonSerializer();


        Bundle bundle = this.getArguments();
        String songdetailString = bundle.getString("songDetail");

        try
        {

            // On invalid JSON the exception is printed and songDetail keeps its previous value.
            songDetail=serializer.fromJson(songdetailString, SongDetail.class);
        } catch (InvalidJsonException e) {
            e.printStackTrace();
        }
        // A missing status reads as 0, which leaves the delete button inert.
        status=bundle.getInt("status",0);

        ImageView ivImageView = dialog.findViewById(R.id.delete_dialog_img);


        ImageView close = dialog.findViewById(R.id.delete_dialog_no_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView delete = dialog.findViewById(R.id.delete_dialog_delete_btn);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each branch dismisses this dialog right after deletion starts. On Android 11 and
                // later it does not wait for the user's answer to the system delete request.
                if(status==1){
                    deleteSong(songDetail);
                    dialog.dismiss();
                }

                //when using a activity
                if(status==2){
                    deleteSongFromActivity(activity,songDetail);
                    dialog.dismiss();
                }

            }
        });


        dialog.show();
        return dialog;
    }

    /**
     * On API 30 and above, only the system delete request is launched and the method returns.
     * Below that, the file is deleted directly and its row and list entries are cleaned up.
     */
    public void deleteSong(SongDetail song) {
        // If device is Android 11 or later, use request deletion to request for "deletion"
        if (AppUtils.isAndroidROrLater()) {
            try {
                requestDeletion(song,new DeleteListener() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }



        try {

        File file = new File(song.getPath());
            // The URI is looked up before file.delete(): afterwards, getMediaStoreUri returns null
            // for a file that has no row. Before deletion, a row is found or one is inserted.
            Uri mediaStoreUri = null;
            try {
                mediaStoreUri = AudioFileUtils.getMediaStoreUri(activity, file);
            } catch (Exception ex) {

            }
            // Only a successful file deletion leads to row removal and list cleanup. Otherwise a
            // toast reports the failure and nothing else changes.
            boolean deleted = file.delete();
            if (deleted) {
                if (mediaStoreUri != null) {
                    try {
                        activity.getContentResolver().delete(mediaStoreUri, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The list cleanup runs even when the row delete threw.
                removeSongEverywhere(activity, song);
            } else {
                Toast.makeText(activity, getResources().getString(R.string.cant_delete_file), Toast.LENGTH_SHORT).show();
            }
            } catch (Exception ignored) {
        }

        }

    /**
     * Follows the same flow as deleteSong but uses the passed activity for the direct path. After
     * deleting, it refreshes the detail screen chosen by its detailType instead of reloading the
     * home list. The Android 11 request still goes through the activity field.
     */
    public void deleteSongFromActivity(Activity activity, SongDetail songDetail) {

        // If device is Android 11 or later, use request deletion to request for "deletion"
        if (AppUtils.isAndroidROrLater()) {
            try {
                requestDeletion(songDetail,new DeleteListener() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }



        try {

            File file = new File(songDetail.getPath());
            Uri mediaStoreUri = null;
            try {
                mediaStoreUri = AudioFileUtils.getMediaStoreUri(activity, file);
            } catch (Exception ex) {

            }
            boolean deleted = file.delete();
            if (deleted) {
                if (mediaStoreUri != null) {
                    try {
                        activity.getContentResolver().delete(mediaStoreUri, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                removeSongAndOpenSource(activity, songDetail, AlbumAndArtisDetailsActivity.detailType);
            } else {
                Toast.makeText(activity, getResources().getString(R.string.cant_delete_file), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }

    }

    public void requestDeletion(SongDetail songDetail,DeleteListener listener) {

        this.listener = listener;

        if (songDetail != null) {
            final List<Uri> uris = new ArrayList<>();
            long id = songDetail.getId();

            Uri audioUri = MediaStore.Audio.Media.getContentUri("external");

            pendingDeleteUri=ContentUris.withAppendedId(audioUri, id);

            uris.add(pendingDeleteUri);

            if (AppUtils.isAndroidROrLater()) {
                requestDeletePermission(activity, uris, requestCode);
            }

        }

    }

}

/*
 * Audio file actions for the UI: a details dialog for one song, a playlist summary dialog, sharing
 * through a chooser, and setting a file as the phone ringtone. Sharing and the older ringtone
 * route work through MediaStore audio rows matched on the file's absolute path in the _data
 * column, and getMediaStoreUri finds that row or inserts one. Setting a ringtone first needs the
 * system write-settings permission on API 23 and above. It then copies the file into a new
 * MediaStore row when scoped storage is in use, or registers the path directly otherwise. The
 * dialog, share and ringtone entry points catch their own exceptions and log or drop them.
 */
package app.helpers;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eltezo.gfc_adshelper.ad.open.AppOpenManager;
import com.video.music.app.mpthree.music.player.R;

import app.database.PlaylistDescriptionStore;
import app.database.PlaylistSongStore;

import utils.TimeFormatter;

import n2.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioFileUtils {
    /**
     * A null path only logs, and a missing file shows a not-found toast. position is zero-based
     * and is shown plus one. Size is first taken in whole KB by integer division and then divided
     * into MB with two decimals: 1,572,864 bytes gives 1536 KB and "1.50 MB". The format uses the
     * default locale, so the decimal separator can be a comma.
     */
    public static void showFileDetailsDialog(Context context, String name, String album, String artist, int position, String path) {
        try {
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    float sizeKb = (float) (file.length() / 1024);
                    float sizeMb = sizeKb / 1024.0f;
                    int songNumber = position + 1;
                    String sizeText = String.format("%.2f", sizeMb) + " MB";
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.details_dialog);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    // setAttributes comes after show(), so the full-screen width and height are
                    // applied to the window as shown.
                    dialog.show();
                    dialog.getWindow().setAttributes(layoutParams);
                    TextView songNameView = dialog.findViewById(R.id.song_name);
                    TextView albumNameView = dialog.findViewById(R.id.album_name);
                    TextView artistNameView = dialog.findViewById(R.id.artist_name);
                    TextView songNumberView = dialog.findViewById(R.id.song_no);
                    TextView filePathView = dialog.findViewById(R.id.file_path);
                    TextView fileSizeView = dialog.findViewById(R.id.file_size);
                    Button button = dialog.findViewById(R.id.button);
                    songNameView.setText(name);
                    albumNameView.setText(album);
                    artistNameView.setText(artist);
                    songNumberView.setText("" + songNumber);
                    filePathView.setText(path);
                    fileSizeView.setText(sizeText);
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.filepath_not_found), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("Helper", "path not found");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks up the external audio row whose _data equals the file's absolute path and returns its
     * content URI with the _id appended. When no row matches, a missing file gives null. An
     * existing file gets a new row holding only _data, and the URI returned by insert is passed
     * back, which may be null. The cursor is closed on both the found and not-found paths.
     */
    public static Uri getMediaStoreUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Log.e("---intent--", "file path" + absolutePath);
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (query != null && query.moveToFirst()) {
            int id = query.getInt(query.getColumnIndex("_id"));
            query.close();
            return Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        if (query != null) {
            query.close();
        }
        if (!file.exists()) {
            return null;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * Returns null when no extension can be read from the string or the extension has no
     * registered type; "/sdcard/a.mp3" yields extension "mp3" and the MIME type the platform maps
     * to it.
     */
    public static String getMimeType(String url) {
        String mimeType;
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
        if (fileExtensionFromUrl != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
        } else {
            mimeType = null;
        }

        return mimeType;
    }

    /**
     * A null path does nothing. On API 23 and above without write-settings permission, it opens
     * the system permission screen for this package and returns without setting anything, so the
     * user has to trigger the action again after granting. With permission and scoped storage, the
     * file is copied into a new MediaStore row. In every other case, including below API 23, the
     * path is registered directly.
     */
    public static void setAsRingtone(Context context, String path) {
        if (path != null) {
            try {
                Log.e("=====>>PATH", path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(context)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        // Required when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    } else if (StorageUtils.useScopedStorage()) {
                        addRingtoneFromFile(context, new File(path));
                        return;
                    }
                }
                setRingtoneFromPath(context, path);
            } catch (Exception e) {
                Log.e("=====>>SET", e.toString());
            }
        }
    }

    /**
     * Any existing row for this path is deleted before a fresh one flagged is_ringtone is
     * inserted, so the path keeps a single row. The title is the text after the last slash, so
     * "/music/song.mp3" gives "song.mp3". The MIME type is always written as audio/mp3. If insert
     * returns null, ringtoneUri.toString() throws and setAsRingtone's catch logs it, so no
     * ringtone is set.
     */
    private static void setRingtoneFromPath(Context context, String path) {
        File file = new File(path);
        ContentValues contentValues = new ContentValues();
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        contentValues.put("_data", file.getAbsolutePath());
        contentValues.put("title", fileName);
        contentValues.put("mime_type", "audio/mp3");
        contentValues.put("_size", Long.valueOf(file.length()));
        contentValues.put("is_ringtone", Boolean.TRUE);
        Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(path);
        context.getContentResolver().delete(contentUriForPath, "_data=?", new String[]{path});
        Uri ringtoneUri = context.getContentResolver().insert(contentUriForPath, contentValues);
        Log.e("=====>>PATH", ringtoneUri.toString() + "=");
        try {
            // Writing the default ringtone relies on the write-settings permission checked in
            // setAsRingtone. A failure here is only printed and no toast is shown.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            Toast.makeText(context, context.getResources().getString(R.string.ringtone_successfully), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing below API 29. Copies the whole file through one in-memory buffer, sized by the
     * file length cast to int, into a new MediaStore row and makes that row the default ringtone.
     * When the row or the copy fails, no ringtone is set and no toast is shown.
     */
    public static void addRingtoneFromFile(Context context, File file) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", file.getName());
        contentValues.put("mime_type", getMimeType(file.getAbsolutePath()));
        contentValues.put("_size", Long.valueOf(file.length()));
        contentValues.put("artist", context.getString(R.string.app_name));
        contentValues.put("is_ringtone", Boolean.TRUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The row is inserted without _data, and its content comes only from the output stream
            // opened on the returned URI. A null URI makes openOutputStream throw, and the outer
            // catch returns.
            Uri ringtoneUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            try (OutputStream os = context.getContentResolver().openOutputStream(ringtoneUri)) {
                int length = (int) file.length();
                byte[] buffer = new byte[length];
                try {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                    bufferedInputStream.read(buffer, 0, length);
                    bufferedInputStream.close();
                    os.write(buffer);
                    os.close();
                    os.flush();
                } catch (IOException ignored) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }
            // Reached only after the copy block finishes without an exception; either catch
            // returns before this point.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            Toast.makeText(context, context.getResources().getString(R.string.ringtone_successfully), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Shares the file's MediaStore content URI, found or newly inserted by getMediaStoreUri, as an
     * audio stream through the system chooser titled with the share string. The
     * externalIntentStarted flag is raised only after startActivity returns normally. Any
     * exception, including one from a null path, is swallowed and nothing is shared.
     */
    public static void shareAudioFile(String path, Context context) {
        try {
            Uri mediaStoreUri = getMediaStoreUri(context, new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, mediaStoreUri);
            intent.setType("audio/*");
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
            AppOpenManager.externalIntentStarted = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * playlistId selects both the stored description and the song rows. totalSongs is displayed as
     * given and is not counted from the cursor. Any exception, including a null cursor, ends the
     * method silently; if it happens after show(), the dialog can remain partly filled.
     */
    public static void showPlaylistDetailsDialog(final Context context, int playlistId, String playlistName, String totalSongs) {
        try {

            String discription = new PlaylistDescriptionStore(context).getDescription(playlistId);

            Cursor cursor = new PlaylistSongStore(context).getPlaylistSongs(playlistId);

            Long totalDuration = 0L;
            Long songDuration = 0L;

            // Sum the durations (column 6) of all songs; unparsable values are skipped. An empty
            // playlist skips the sum and shows a total of 0:00.
            if (cursor.moveToFirst()) {
            do {
                try {

                    // Column 6 is read by position, so this depends on the column order of the
                    // cursor returned by getPlaylistSongs. A null or non-numeric value throws
                    // NumberFormatException, and that song is left out of the total.
                    songDuration=Long.parseLong(cursor.getString(6));
                    totalDuration = totalDuration + songDuration;
                    Log.d(songDuration + "",songDuration + "");

                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }


            }
            while (cursor.moveToNext());
            }
            cursor.close();


            // The summed total is formatted here, and the text view shows it with " mm" appended.
            String duration = TimeFormatter.formatDuration(totalDuration);

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.playlist_details_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);

            TextView playlistNameView = dialog.findViewById(R.id.playlist_name);
            TextView discripttion_text = dialog.findViewById(R.id.discriptipn);
            TextView song_total = dialog.findViewById(R.id.total_song);
            TextView total_time = dialog.findViewById(R.id.total_time);

            Button close_btn = dialog.findViewById(R.id.button);

            playlistNameView.setText(playlistName);
            discripttion_text.setText(discription);
            song_total.setText(totalSongs);
            total_time.setText(duration+" mm");

            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


        } catch (Exception e) {

        }
    }
}

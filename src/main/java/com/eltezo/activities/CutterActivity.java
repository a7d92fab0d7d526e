/*
 * Lets the user pick a time range in one audio file on a range seekbar, previews that range with a
 * MediaPlayer, and saves it as a new MP3 by running an FFmpeg stream-copy command through LoadJNI,
 * optionally setting the result as ringtone. onCreate sets up views, ads, the asset-pack download,
 * the FFmpeg install, the intent extras and the seekbar, in that order. The seekbar's final-value
 * listener writes the shared startTime, endTime and cutDurationMillis, which the save dialog turns
 * into the command. The command runs on a worker thread, and its outcome, read from vk.log,
 * reaches ffmpegHandler on the UI thread. On success that handler scans the output, refreshes the
 * song lists and finishes the activity. A Google Play asset pack holding a zipped native library
 * is fetched on demand, with progress shown in a non-cancelable dialog and a one-time
 * cellular-data confirmation for large packs.
 */
package com.eltezo.activities;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import app.ui.main.Mp3CutterFragment;

import adconfig.AdConfig;
import adconfig.AdHelper;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.netcompss.loader.LoadJNI;
import com.video.music.app.mpthree.music.player.R;

import app.ads.BannerAdController;
import app.ads.PromoBannerLoader;
import app.ads.FacebookBannerLoader;
import app.ads.AdxBannerLoader;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import org.apache.commons.io.FilenameUtils;

import n2.StorageHelper;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.ffmpeg4android.ProgressCalculator;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

import app.helpers.AppUtils;
import app.helpers.AudioFileUtils;

import app.home.HomeFragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CutterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled from the launching intent in readIntentExtras; filePath feeds the metadata retriever,
     * the preview player and the FFmpeg input.
     */
    String artistName, imageUrl, filePath, songName;
    String logTag = "CutterActivity";

    Context context;
    /**
     * readIntentExtras calls getIntent() itself and does not read this field.
     */
    Intent launchIntent = getIntent();
    MediaPlayer mediaPlayer;

    /**
     * A new instance is created for each command in runFfmpegCommand; ffmpegHandler calls fExit on
     * the latest one after a failed or stopped run.
     */
    LoadJNI loadJni;
    /**
     * Target file of the current save, set in the save dialog and read again by scanMediaFile and
     * the ringtone step after success.
     */
    String outputPath = "";
    /**
     * True when the save was started from the ringtone button; ffmpegHandler then sets the output
     * as ringtone.
     */
    private boolean shouldOpenOutput = false;
    /**
     * Files directory with a trailing slash, set in initFfmpeg; vkLogPath is built by appending a
     * file name to it.
     */
    String ffmpegDir = null;
    private boolean commandFailed = false;
    /**
     * Length of the selected range in milliseconds; the save command passes it to -t in whole
     * seconds.
     */
    private long cutDurationMillis;

    ProgressDialog progressDialog;

    /**
     * Song length in seconds from the DURATION extra; stays 0 when that extra is missing or not a
     * number.
     */
    private float durationSeconds;
    /**
     * Static, so the values are shared by every instance of this activity. startTime holds "0"
     * until the user releases a thumb, then an HH:MM:SS string used as the -ss argument.
     */
    private static String newSongName, startTime, endTime;
    private SharedPreferences preferences;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    private File ffmpegFile;
    private Toolbar toolbar;
    private CrystalRangeSeekbar rangeSeekbar;
    private TextView startTimeView, endTimeView, songNameView, artistNameView;
    private Button saveButton, setRingtoneButton;
    private ImageView albumImage;
    private AlertDialog downloadDialog;

    private AssetPackState assetPackState;
    ProgressBar downloadProgressBar;

    TextView downloadPercentView;

    /**
     * Asks the manager for the pack's current state. It acts only on WAITING_FOR_WIFI with a known
     * size. A 160 MB download (160 × 1024 × 1024 bytes) reaches the 150 MB threshold and asks for
     * cellular confirmation, while 100 MB goes straight to registerListener. Other states are only
     * logged.
     */
    private void fetchPackStates(final String assetPackName) {

        Log.e("MainActivity", "getPackStates assetPackName "+assetPackName);
        assetPackManager.getPackStates(Collections.singletonList(assetPackName))
                .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {

                    @Override
                    public void onComplete(Task<AssetPackStates> task) {
                        Log.e("MainActivity", "getPackStates onComplete ");
                        try {
                            // getResult throws if the task failed; the catch then closes the
                            // download dialog so it does not stay on screen with no progress
                            // behind it.
                            AssetPackStates assetPackStates = task.getResult();
                            assetPackState = assetPackStates.packStates().get(assetPackName);
                            if (assetPackState != null) {
                                if (assetPackState.status() == AssetPackStatus.WAITING_FOR_WIFI) {

                                    totalBytes = assetPackState.totalBytesToDownload();
                                    if (totalBytes > 0) {
                                        // Integer division truncates, so 157 286 399 bytes counts
                                        // as 149 MB and stays below the threshold.
                                        long totalMB = totalBytes / (1024 * 1024);
                                        if (totalMB >= 150) {
                                            showWifiConfirmationDialog();
                                        } else {
                                            registerListener();
                                        }
                                    }
                                }
                                Log.e(logTag, "status: " + assetPackState.status() + ", name: " + assetPackState.name()
                                        + ", errorCode: " + assetPackState.errorCode() + ", bytesDownloaded: " + assetPackState.bytesDownloaded()
                                        + ", totalBytesToDownload: " + assetPackState.totalBytesToDownload() + ", transferProgressPercentage: " + assetPackState.transferProgressPercentage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (downloadDialog != null) {
                                if (downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                            }
                            Log.e("MainActivity", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds the download dialog once per activity. Then, only with a network connection, it
     * creates the manager lazily and calls registerListener. registerListener shows this dialog,
     * so the dialog must exist before that call.
     */
    private void initAssetPackManager() {

        if (downloadDialog == null) {

            final AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setCancelable(false);
            alert.setInverseBackgroundForced(true);

            final View view = getLayoutInflater().inflate(R.layout.dialog_download, null);

            downloadProgressBar = view.findViewById(R.id.mProcessBar);

            final TextView tv_title = view.findViewById(R.id.tv_title);
            final TextView tv_msg = view.findViewById(R.id.tv_msg);
            downloadPercentView = view.findViewById(R.id.tv_progress);

            tv_title.setText("Donwload Setup File");
            tv_msg.setText("Application needs to download this file before you can use it. This is only one time installation setup. ");
            downloadPercentView.setVisibility(View.VISIBLE);

            alert.setView(view);
            downloadDialog = alert.create();
            // Clears the window background so only the inflated layout draws.
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Non-cancelable: it closes only from initOnDemand, showWifiConfirmationDialog or a
            // failed state query.
            downloadDialog.setCancelable(false);
        }

        Log.e("MainActivity", "initAssetPackManager ");

        if (AppUtils.isNetworkConnected(getApplicationContext())) {

            if (assetPackManager == null)
                assetPackManager = AssetPackManagerFactory.getInstance(getApplicationContext());
            registerListener();
        } else {
            AppUtils.showToast(context, "Please Connect to Internet");
        }
    }

    /**
     * Reached both when the pack is already on the device and when the listener reports COMPLETED.
     */
    private void onPackDownloaded() {

        Log.e("MainActivity", "initClickedAssetPack ");
        initOnDemand();
    }

    /**
     * Locates the installed pack and prepares the native library for this device's ABI. If the
     * pack has no location yet, it queries the pack state instead. Otherwise it closes the
     * download dialog and extracts libvideokit.zip only when libvideokit.so is not already beside
     * it, so later launches skip the unzip.
     */
    private void initOnDemand() {

        Log.e("MainActivity", "initOnDemand ");

        assetsPath = getAssetPackPath(onDemandPackName, "");
        Log.e("MainActivity", "assetsPath " + assetsPath);

        if (assetsPath == null) {
            fetchPackStates(onDemandPackName);
        }

        if (assetsPath != null) {

            if (downloadDialog != null) {
                if (downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
            }
            // Paths take the form <assets>/<ABI>/file, e.g. .../arm64-v8a/libvideokit.zip on a
            // 64-bit ARM device.
            String assetPackPath = assetsPath + File.separator + Build.CPU_ABI + "/libvideokit.zip";
            String libPath = assetsPath + File.separator + Build.CPU_ABI + "/libvideokit.so";

            File zipFile = new File(assetPackPath);
            File soFile = new File(libPath);

            Log.e("MainActivity", "zipfile " + zipFile);
            Log.e("MainActivity", "sofile " + soFile);

            if (!soFile.exists()) {
                if (zipFile.exists()) {
                    Log.e("MainActivity", "zipfile_exists :: TRUE ");
                    // The unzip result, and whether the .so appeared afterwards, are only logged;
                    // no caller receives them.
                    boolean unZipStatus = unzipFile(zipFile.getAbsolutePath());
                    Log.e("MainActivity", "unpackZip :: success ?? " + unZipStatus);
                    Log.e("MainActivity", "sofile " + soFile);
                    if (soFile.exists()) {
                        Log.e("MainActivity", "sofile_exists :: TRUE ");
                    } else {
                        Log.e("MainActivity", "sofile_exists :: FALSE ");
                    }
                } else {
                    Log.e("MainActivity", "zipfile_exists :: FALSE ");
                }
            } else {
                Log.e("MainActivity", "sofile_exists :: TRUE ");
            }
        }
    }

    /**
     * Needs setContentView to have run; readIntentExtras and setupRangeSeekbar use the views found
     * here.
     */
    private void initViews() {

        toolbar = findViewById(R.id.toolbar);
        rangeSeekbar = findViewById(R.id.mSeekBar);
        startTimeView = findViewById(R.id.mStartTime);
        endTimeView = findViewById(R.id.mEndTime);
        saveButton = findViewById(R.id.save);
        setRingtoneButton = findViewById(R.id.setringtone);
        songNameView = findViewById(R.id.song_name);
        artistNameView = findViewById(R.id.artist_name);
        albumImage = findViewById(R.id.img);

        toolbar.setTitle(getResources().getString(R.string.mp3_cutter));
        // The toolbar must be set as action bar first, or getSupportActionBar on the next lines
        // returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    /**
     * Size reported by the last state query, compared against the 150 MB threshold in
     * fetchPackStates.
     */
    private long totalBytes = 0;

    /**
     * Shows the download dialog. If the pack has no location yet, it starts a fetch and lets
     * assetPackListener receive the updates; otherwise it goes straight to onPackDownloaded. Needs
     * the assetPackManager and downloadDialog set up by initAssetPackManager.
     */
    private void registerListener() {

        Log.e("MainActivity", "registerListener ");

        downloadDialog.show();

        String onDemandAssetPackPath = getAssetPackPath(onDemandPackName, "");
        Log.e("MainActivity", "onDemandAssetPackPath " + onDemandAssetPackPath);

        if (onDemandAssetPackPath == null) {

            // Registered before fetch so the updates of this fetch reach assetPackListener;
            // onDestroy unregisters it.
            assetPackManager.registerListener(assetPackListener);

            List<String> al = new ArrayList<>();
            al.add(onDemandPackName);
            assetPackManager.fetch(al);
        } else {
            onPackDownloaded();
        }
    }

    /**
     * Runs on the thread started by runFfmpegAsync, so blocking here is acceptable. The outcome is
     * mapped on the UI thread: Failed and Stopped send -1, Finished OK sends 0. Any other status
     * sends nothing, including the validation text or an empty string after a log read error.
     */
    private void runFfmpegCommand(String[] ffmpegCommand) {

        isTranscoding = true;
        String status = "";

        loadJni = new LoadJNI();
        try {

            // Blocks this worker thread until the command ends. A CommandValidationException sets
            // commandFailed. Any other Throwable leaves commandFailed as it was, and the status is
            // then read from the log.
            loadJni.run(ffmpegCommand, ffmpegDir, getApplicationContext());
            commandFailed = false;

        } catch (CommandValidationException e) {
            e.printStackTrace();
            commandFailed = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (commandFailed) {
                status = "Command Validation Failed";
            } else {
                // vkLogPath must be set before this thread starts; runFfmpegAsync sets it first.
                status = GeneralUtils.readLog(vkLogPath);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Log.e("ffmpeg4android", " " + status);
        final String finalStatus = status;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (finalStatus.equals("Transcoding Status: Failed")) {
                        try {
                            ffmpegHandler.sendEmptyMessage(-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (finalStatus.equals("Transcoding Status: Stopped")) {
                        try {
                            ffmpegHandler.sendEmptyMessage(-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (finalStatus.equals("Transcoding Status: Finished OK")) {
                        try {
                            ffmpegHandler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs chmod 777 in a separate process and waits for it. A true result means that exec and
     * waitFor did not throw; the process exit code is not read.
     */
    public static boolean setFilePermission(String filePath) {

        boolean status = false;
        File f = new File(filePath);
        Process p = null;

        Log.e("MainActivity", "setPermission :: f " + f);

        try {
            String cmdchmd = "chmod 777 " + f.toString();
            p = Runtime.getRuntime().exec(cmdchmd);
            p.waitFor();
            status = true;
        } catch (Exception e) {
            status = false;
            e.printStackTrace();
        } finally {
            // destroy runs in finally, so the process is freed whether or not waiting succeeded.
            if (p != null) {
                try {
                    p.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return status;
    }

    /**
     * Reads the real length from the file for the seekbar maximum, but sizes the first selection
     * from durationSeconds. A 200 s song (200000 ms) starts at 0 to 15000; a 9.5 s song starts at
     * 0 to 9500. Any failure, such as missing duration metadata or an unreadable file, is caught
     * and leaves the seekbar unconfigured.
     */
    private void setupRangeSeekbar() {

        try {

            final MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(filePath);

            // extractMetadata returns milliseconds as a string; a null value makes parseLong
            // throw, which the outer catch absorbs.
            final long mSongDuration = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            metadataRetriever.release();
            float mShortDuration = durationSeconds * 1000.0F;

            // Until the first final-value callback, startTime is "0" and endTime is a millisecond
            // count, not HH:MM:SS.
            startTime = String.valueOf(0);

            if (mShortDuration >= 15000) {

                // setSteps(1000) moves the thumbs in whole seconds; apply commits the builder
                // values.
                rangeSeekbar.setMinValue(0).setMaxValue(mSongDuration).setMaxStartValue(15000).setSteps(1000).apply();
                endTime = String.valueOf(15000);
                cutDurationMillis = 15000;

            } else {

                rangeSeekbar.setMinValue(0).setMaxValue(mSongDuration).setMaxStartValue(mShortDuration).setSteps(1000).apply();
                endTime = String.valueOf(mShortDuration);
                // The cast drops any fraction, so 9500.7 ms becomes 9500.
                cutDurationMillis = (int) mShortDuration;
            }

            // Fires while dragging and only updates the two labels; the stored selection and the
            // preview change in the final-value listener.
            rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {

                    try {

                        // Thumb values are milliseconds; dividing by 1000 drops the remainder, so
                        // 65999 ms shows as 01:05.
                        long finalSeconds = Long.parseLong(String.valueOf(maxValue)) / 1000;
                        long startSeconds = Long.parseLong(String.valueOf(minValue)) / 1000;

                        String startLabel;
                        String setHour, setMinute, setSecond;
                        long startHours = startSeconds / SECONDS_PER_HOUR;

                        // Shows MM:SS below one hour, HH:MM:SS otherwise
                        if (startHours == 0) {
                            setMinute = String.format(Locale.getDefault(), "%02d", (startSeconds / 60) % 60);
                            setSecond = String.format(Locale.getDefault(), "%02d", startSeconds % 60);

                            startLabel = (setMinute + ":" + setSecond);

                        } else {
                            // For 3725 s: 3725 / 3600 = 1 hour, (3725 / 60) % 60 = 2, 3725 % 60 =
                            // 5, giving "01:02:05".
                            setHour = String.format(Locale.getDefault(), "%02d", startSeconds / (SECONDS_PER_HOUR));
                            setMinute = String.format(Locale.getDefault(), "%02d", (startSeconds / 60) % 60);
                            setSecond = String.format(Locale.getDefault(), "%02d", startSeconds % 60);

                            startLabel = (setHour + ":" + setMinute + ":" + setSecond);
                        }

                        String endLabel;
                        String endHour, endMinute, endSecond;
                        long endHours = finalSeconds / SECONDS_PER_HOUR;

                        // Same rule for the end label: 125 s gives "02:05", and 3725 s gives
                        // "01:02:05".
                        if (endHours == 0) {
                            endMinute = String.format(Locale.getDefault(), "%02d", (finalSeconds / 60) % 60);
                            endSecond = String.format(Locale.getDefault(), "%02d", finalSeconds % 60);

                            endLabel = (endMinute + ":" + endSecond);

                        } else {

                            endHour = String.format(Locale.getDefault(), "%02d", finalSeconds / (SECONDS_PER_HOUR));
                            endMinute = String.format(Locale.getDefault(), "%02d", (finalSeconds / 60) % 60);
                            endSecond = String.format(Locale.getDefault(), "%02d", finalSeconds % 60);

                            endLabel = (endHour + ":" + endMinute + ":" + endSecond);
                        }

                        startTimeView.setText(startLabel);
                        endTimeView.setText(endLabel);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Runs when a thumb is released: stores the selection and previews it. With 65000 and
            // 83000 ms, cutDurationMillis becomes 18000, startText "00:01:05" and endTime
            // "00:01:23".
            rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                @Override
                public void finalValue(Number minValue, Number maxValue) {

                    try {

                        long end = Long.parseLong(String.valueOf(maxValue));
                        long finalSeconds = end / 1000;
                        long endHour = finalSeconds / (SECONDS_PER_HOUR);
                        long endMinute = (finalSeconds / 60) % 60;

                        long start = Long.parseLong(String.valueOf(minValue));
                        long seconds = start / 1000;
                        long setHour = seconds / (SECONDS_PER_HOUR);
                        long setMinute = (seconds / 60) % 60;
                        long setSecond = seconds % 60;

                        // Raw millisecond difference; the command later divides it by 1000, so
                        // 18500 becomes -t 18.
                        cutDurationMillis = end - start;

                        String startText = String.format(Locale.getDefault(), "%02d:%02d:%02d", setHour, setMinute, setSecond);
                        endTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", endHour, endMinute, finalSeconds % 60);

                        // minValue.intValue() is the seek position in milliseconds; endTime is
                        // passed along but playSegment only stores it.
                        playSegment(startText, endTime, minValue.intValue(), cutDurationMillis);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the download dialog and, only the first time in this activity instance, shows Play's
     * cellular-data confirmation. Accepting calls registerListener again, which reopens the dialog
     * and fetches; declining only shows a toast.
     */
    private void showWifiConfirmationDialog() {

        Log.e("MainActivity", "showWifiConfirmationDialog ");

        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        }

        if (!wifiDialogShown) {
            assetPackManager.showCellularDataConfirmation(this).addOnSuccessListener(new OnSuccessListener<Integer>() {

                @Override
                public void onSuccess(Integer resultCode) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The confirmation dialog has been accepted.
                        Log.e(logTag, "Confirmation dialog has been accepted.");

                        registerListener();

                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        // The confirmation dialog has been denied / canceled.
                        Log.e(logTag, "Confirmation dialog has been denied by the user.");

                        AppUtils.showToast(context, "Please Connect to Wifi to begin app files to download");

                    }
                }
            });
            // Set right after the request, not in the callback, so a second WAITING_FOR_WIFI
            // update while the confirmation is open does not show it again.
            wifiDialogShown = true;
        }
    }

    private boolean wifiDialogShown = false;

    /**
     * Installs FFmpeg into the app files directory and logs its version; failures are only
     * printed, and ffmpegDir stays set if its own line succeeded.
     */
    private void initFfmpeg() {

        try {

            // The trailing slash matters: runFfmpegAsync appends "vk.log" directly to this string.
            ffmpegDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
            GeneralUtils.install(CutterActivity.this, ffmpegDir);

            String version = GeneralUtils.getVersion(getApplicationContext(), ffmpegDir);
            Log.e("testFFMPEG: ", version + "=");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first. The separator is
     * appended so that /a/bc does not count as inside /a/b. /a/b/../c/x resolves to /a/c/x and is
     * rejected, and the folder itself does not count as inside.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Extracts every entry into the folder that holds the zip itself. An entry whose resolved path
     * leaves that folder aborts the whole extraction with false, and entries written before it
     * stay on disk. Any other IOException also returns false.
     */
    private boolean unzipFile(String zipFile) {

        Log.e("MainActivity", "unpackZip :: filePath " + zipFile);

        FileInputStream inputStream;
        ZipInputStream zipInputStream;
        try {
            File f = new File(zipFile);
            String destination = f.getParentFile().getPath();

            inputStream = new FileInputStream(zipFile);
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));

            ZipEntry zipEntry;
            int count;
            byte[] buffer = new byte[1024];

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String filename = zipEntry.getName();

                // Built from the raw entry name, which may contain "../", hence the containment
                // check right after.
                File fmd = new File(destination + "/" + filename);

                if (!isInsideFolder(new File(destination), fmd)) {
                    throw new IOException("Zip entry outside target folder: " + filename);
                }

                if (zipEntry.isDirectory()) {
                    fmd = new File(destination + "/" + filename);

                    Log.e("tag", "===fmd === " + fmd);
                    fmd.mkdirs();
                    continue;
                }

                // Parent directories are not created here; a file entry whose folder does not
                // exist yet fails with an IOException and ends the extraction.
                FileOutputStream fileOutputStream = new FileOutputStream(destination + "/" + filename);
                // Reads only the current entry: ZipInputStream returns -1 at the end of each
                // entry, not only at the end of the archive.
                while ((count = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }
                // Runs after every file entry, always on a file named ffmpeg in the destination,
                // whatever entry was just written.
                setFilePermission(destination + "/ffmpeg");
                fileOutputStream.close();
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
            Log.e("tag", "=============completed==========");
        } catch (IOException e) {
            Log.e("------>>>", e.toString());
            e.printStackTrace();
            return false;
        }
        return true;
    }



    /**
     * Created on the UI thread while the activity is constructed, so handleMessage runs there. A
     * -1 message tears down the native run; a 0 message publishes the output and finishes the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler ffmpegHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            Log.e("ffmpeg4android", "Handler got message");

            try {

                if (message.what == -1) {
                    loadJni.fExit(getApplicationContext());
                    isTranscoding = false;
                }

                if (message.what == 0) {

                    // Broadcasts a scan request for outputPath so the media store picks up the new
                    // file.
                    scanMediaFile();

                    if (shouldOpenOutput) {
                        // The ringtone step is posted 50 ms out, ahead of the 100 ms step that
                        // finishes the activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AudioFileUtils.setAsRingtone(context, outputPath);
                            }
                        }, 50);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reloads the song list through a static call; the cutter fragment's
                            // adapter is refreshed only when one exists.
                            HomeFragment.loadAllSongs();

                            if (Mp3CutterFragment.adapter != null)
                                Mp3CutterFragment.adapter.notifyDataSetChanged();

                            finish();
                        }
                    }, 100);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Creates <root>/MP3MusicPlayer, the folder every saved cut is written to; the mkdirs result
     * is not checked.
     */
    private void createOutputFolder() {

        File mediaStorage = new File(StorageHelper.getRootPath(), folderName);
        if (!mediaStorage.exists()) {
            mediaStorage.mkdirs();
        }
    }

    /**
     * 3600 seconds, used by both seekbar listeners to split seconds into hours.
     */
    private static final int SECONDS_PER_HOUR = 60 * 60;
    private String folderName = "MP3MusicPlayer";
    private String vkLogPath = null;
    private AssetPackManager assetPackManager;
    private final String onDemandPackName = "on_demand_asset_pack";
    /**
     * Becomes null in initOnDemand when the pack has no location yet.
     */
    String assetsPath = "";

    private void applyNightMode() {

        // Also updates the static nightModeEnabled flag on ElteZoBaseActivity from the stored
        // "NIGHT" value, which defaults to off.
        preferences = getSharedPreferences(ElteZoBaseActivity.PREFS, MODE_PRIVATE);
        ElteZoBaseActivity.nightModeEnabled = preferences.getBoolean("NIGHT", false);

        if (ElteZoBaseActivity.nightModeEnabled) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private void scanMediaFile() {

        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(outputPath));
        scanFileIntent.setData(uri);
        sendBroadcast(scanFileIntent);
    }

    /**
     * Opens a full-screen name dialog; the ringtone flag decides whether success also sets the
     * ringtone. Preview playback is stopped when the dialog opens, not when it closes.
     */
    private void showSaveDialog(boolean ringtone) {

        shouldOpenOutput = ringtone;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.save_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        final EditText mNewSongName = dialog.findViewById(R.id.song_name);
        Button mSubmit = dialog.findViewById(R.id.btn_save);
        Button mCancel = dialog.findViewById(R.id.btn_cancle);

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Static, so the name is shared across instances like startTime.
                newSongName = mNewSongName.getText().toString();

                if (newSongName.length() > 0) {

                    try {

                        // For the name "Intro" this is <root>/MP3MusicPlayer/Intro.mp3; names
                        // containing "../" resolve outside the folder and are rejected next, with
                        // the same error as an empty name.
                        outputPath = StorageHelper.getRootPath() + "/" + folderName + "/" + newSongName.trim() + ".mp3";
                        Log.e("onClick: ", outputPath);
                        File file = new File(outputPath);

                        if (!isInsideFolder(new File(StorageHelper.getRootPath(), folderName), file)) {
                            mNewSongName.setError(getResources().getString(R.string.enter_song_name));
                            return;
                        }

                        // An existing file is never replaced from this dialog, although the
                        // command itself carries -y.
                        if (!file.exists()) {

                            Log.e(logTag, filePath + " : " + startTime + " : "
                                    + (cutDurationMillis / 1000) + " : " + outputPath);

                            // -ss before -i sets the start, -t limits the length in whole seconds,
                            // and -c copy copies the streams without re-encoding; e.g. -ss
                            // 00:01:05 -t 18.
                            String[] complexCommand = {"-y", "-ss", startTime, "-i", filePath, "-t",
                                    String.valueOf(cutDurationMillis / 1000), "-c", "copy", outputPath};

                            runFfmpegAsync(complexCommand);

                            // Dismissed right after the start; completion is reported only through
                            // ffmpegHandler.
                            dialog.dismiss();

                        } else {

                            Toast.makeText(context, getResources().getString(R.string.file_already_exists), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mNewSongName.setError(getResources().getString(R.string.enter_song_name));
                }
            }
        });
    }

    /**
     * Starts the command on its own thread, plus a second thread that waits for it by checking
     * isAlive every 300 ms.
     */
    private void runFfmpegAsync(final String[] complexCommand) {

        // Set before the worker starts, because runFfmpegCommand reads it to get the status.
        vkLogPath = ffmpegDir + "vk.log";
        Log.e("StartExecution ", "vkLogPath::  " + vkLogPath);

        //Starts execution ------ begin running the FFmpeg command

        final Thread ffmpegThread = new Thread() {
            public void run() {
                try {
                    runFfmpegCommand(complexCommand);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ffmpegThread.start();

        // Opens a reader on the vk.log file; the loop only idles until the command's thread ends
        new Thread() {
            // Created during construction, after vkLogPath has been set; run does not read it.
            ProgressCalculator logWatcher = new ProgressCalculator(vkLogPath);

            Float lastProgress = -1f;

            public void run() {
                try {
                    while (ffmpegThread.isAlive()) {
                        try {
                            while (ffmpegThread.isAlive()) {
                                Thread.sleep(300);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns null when the pack has no location on the device yet; otherwise the pack's assets
     * path joined with assetPath, which callers here pass as empty.
     */
    private String getAssetPackPath(String assetPackName, String assetPath) {
        AssetPackLocation assetPackLocation = assetPackManager.getPackLocation(assetPackName);
        if (assetPackLocation == null) {
            return null;
        }
        return FilenameUtils.concat(assetPackLocation.assetsPath(), assetPath);
    }

    /**
     * Creates the app files directory if it is absent and returns it.
     */
    public static File getFilesFolder(Context context) {
        File filesDir = context.getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        try {
            filePath = intent.getExtras().getString("FILE_PATH").toString().replaceFirst("file://", "").replaceAll("%20", " ");
        } catch (NullPointerException e) {
            // Fallback when the extras or FILE_PATH are absent: the intent's data URI, cleaned the
            // same way.
            filePath = intent.getData().toString().replaceFirst("file://", "").replaceAll("%20", " ");
        }
        try {
            // A missing or non-numeric DURATION leaves durationSeconds at 0, which gives a 0 to 0
            // first selection.
            durationSeconds = Float.parseFloat(intent.getExtras().getString("DURATION"));
        } catch (Exception ignored) {
        }
        try {
            songName = intent.getExtras().getString("SONG_NAME");
        } catch (Exception ignored) {
        }
        try {
            artistName = intent.getExtras().getString("ARTIST_NAME");
        } catch (Exception ignored) {
        }
        try {
            imageUrl = intent.getExtras().getString("IMG");
        } catch (Exception ignored) {
        }
        if (songName != null) {
            songNameView.setText(songName);
        }
        if (artistName != null) {
            artistNameView.setText(artistName);
        }
        try {
            // With a null imageUrl, the loader shows the empty-URI placeholder set in
            // displayOptions.
            imageLoader.displayImage(imageUrl, albumImage, displayOptions);
        } catch (Exception ignored) {
        }
    }

    /**
     * Set when a command starts and cleared only by a -1 message.
     */
    boolean isTranscoding = false;
    Handler pauseHandler = new Handler();
    /**
     * Stops the preview at the end of the selected range; playSegment posts it.
     */
    Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    };

    /**
     * Stores the selection in the fields the save dialog reads, then previews it. The pause is
     * posted cutDurationMillis later, e.g. 18 000 ms after start, in place of one still pending.
     */
    public void playSegment(String start, String endTime, int minValue, long cutDurationMillis) {

        CutterActivity.startTime = start;
        CutterActivity.endTime = endTime;
        this.cutDurationMillis = cutDurationMillis;
        try {
            // Drops a pause still pending from the previous preview so it cannot cut this one
            // short.
            pauseHandler.removeCallbacks(pauseRunnable);
            // reset returns the player to the idle state, the only state in which setDataSource is
            // accepted.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.seekTo(minValue);
            pauseHandler.postDelayed(pauseRunnable, cutDurationMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar up arrow like back, which also stops playback.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped after super, which starts finishing the activity.
        super.onBackPressed();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons open the same dialog; only the ringtone flag differs.
        switch (v.getId()) {
            case R.id.save:
                showSaveDialog(false);
                break;
            case R.id.setringtone:
                showSaveDialog(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutter);
        context = this;

        applyNightMode();
        initViews();

        FrameLayout frameLayout = findViewById(R.id.mFlSmallNative);

        // A one-letter network code from AdConfig picks the loader that fills the frame; an empty
        // or unlisted code hides the frame.
        if (!AdHelper.isEmpty(AdConfig.smallNativeNetworkType)) {

            if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a")) {

                BannerAdController.showAd(AdConfig.nativeCount, context, frameLayout);

            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g")) {

                AdxBannerLoader.showAdxBanner(context, frameLayout);

            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {

                FacebookBannerLoader.showFacebookBanner(context, frameLayout);

            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")) {

                PromoBannerLoader.showPromoBanner(context, frameLayout);

            } else {

                frameLayout.setVisibility(View.GONE);
            }
        } else {
            frameLayout.setVisibility(View.GONE);
        }

        // The same placeholder covers loading, empty URI and failure; RGB_565 uses 2 bytes per
        // pixel instead of ARGB_8888's 4.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_album_art)
                .showImageForEmptyUri(R.drawable.bg_default_album_art)
                .showImageOnFail(R.drawable.bg_default_album_art)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ffmpegFile = new File(String.valueOf(getFilesFolder(this)), "ffmpeg");
        // Asset pack setup only starts online; initAssetPackManager checks connectivity again on
        // its own.
        if (AppUtils.isNetworkConnected(context)) {
            initAssetPackManager();
        }
        initFfmpeg();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Must exist before setupRangeSeekbar adds listeners that call playSegment, and before any
        // back or stop callback touches it.
        mediaPlayer = new MediaPlayer();

        createOutputFolder();
        readIntentExtras();
        setupRangeSeekbar();

        setRingtoneButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed before release so a pending pause never runs on a released player.
        pauseHandler.removeCallbacks(pauseRunnable);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        if (assetPackManager != null) {
            assetPackManager.unregisterListener(assetPackListener);
        }

        // Sets the adapter again on static views of other activities; failures, such as a null
        // view, are ignored.
        try {
            ElteZoBaseActivity.recyclerView.setAdapter(ElteZoBaseActivity.adapter);
        } catch (Exception ignored) {
        }

        try {
            AlbumAndArtisDetailsActivity.recyclerView.setAdapter(ElteZoBaseActivity.adapter);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only stops the player; release happens in onDestroy, and playSegment resets the player
        // before the next preview.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    AlertDialog dialog = null;
    /**
     * Drives the download dialog from Play's pack updates. COMPLETED hands over to
     * onPackDownloaded, and WAITING_FOR_WIFI asks for cellular confirmation. FAILED, CANCELED and
     * the remaining states only log, leaving the dialog as it is.
     */
    AssetPackStateUpdateListener assetPackListener = new AssetPackStateUpdateListener() {
        @Override
        public void onStateUpdate(AssetPackState assetPackState) {

            switch (assetPackState.status()) {
                case AssetPackStatus.PENDING:
                    Log.e(logTag, "Pending");
                    downloadPercentView.setText("0%");
                    break;
                case AssetPackStatus.DOWNLOADING:
                    Log.e(logTag, "DOWNLOADING");

                    // Multiplies by 100.0 first so the division is in floating point; 30 MB of 120
                    // MB gives 25.0, and the int cast turns 24.9 into 24.
                    double totalDownloadPercent = assetPackState.bytesDownloaded() * 100.0 / assetPackState.totalBytesToDownload();

                    downloadProgressBar.setProgress((int) totalDownloadPercent);
                    downloadPercentView.setText((int) totalDownloadPercent + "%");
                    AppUtils.logMessage("Dpercent", "" + (int) totalDownloadPercent);
                    Log.e(logTag, "PercentDone=" + String.format("%.2f", totalDownloadPercent));

                    break;
                case AssetPackStatus.TRANSFERRING:
                    Log.e(logTag, "TRANSFERRING");
                    break;
                case AssetPackStatus.COMPLETED:
                    Log.e(logTag, "COMPLETED");
                    onPackDownloaded();
                    break;
                case AssetPackStatus.FAILED:
                    Log.e(logTag, "FAILED");
                    Log.e(logTag, String.valueOf(assetPackState.errorCode()));
                    break;
                case AssetPackStatus.CANCELED:
                    Log.e(logTag, "CANCELED");
                    break;
                case AssetPackStatus.UNKNOWN:
                    Log.e(logTag, "UNKNOWN");
                    break;
                case AssetPackStatus.WAITING_FOR_WIFI:
                    Log.e(logTag, "WAITING_FOR_WIFI");
                    showWifiConfirmationDialog();
                    break;
                case AssetPackStatus.NOT_INSTALLED:
                    Log.e(logTag, "NOT_INSTALLED");
                    break;
            }
        }
    };
}

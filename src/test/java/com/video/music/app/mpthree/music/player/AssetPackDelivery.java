/*
 * Fakes on-demand delivery of the cutter's asset pack so that the cutter's setup fetch can finish
 * inside a test. install() must run before the activity that requests the pack is built. It adds
 * the local-testing meta-data, clears Play Core's cached static component, and writes a
 * master-split APK. That APK's single stored entry is itself a zip holding the native library
 * file, and zip() builds both layers.
 */
package com.video.music.app.mpthree.music.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's Play Store asset delivery for tests (Robolectric has no Play Store): switches on
 * Play Core's own local testing (FakeAssetPackService, application meta-data "local_testing_dir")
 * and places there the APK of the cutter's on-demand pack, so that a fetch runs up to COMPLETED.
 */
public final class AssetPackDelivery {
    private AssetPackDelivery() {
    }

    /** A zip of one stored entry: Play Core extracts only the stored (uncompressed) files of a pack's APK. */
    private static byte[] zip(String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        CRC32 crc = new CRC32();
        crc.update(data);
        // A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream
        // rejects it with a ZipException.
        e.setMethod(ZipEntry.STORED);
        e.setSize(data.length);
        e.setCrc(crc.getValue());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(e);
            z.write(data);
        }
        return out.toByteArray();
    }

    /** Serves "on_demand_asset_pack" holding {@code <ABI>/libvideokit.zip}, a placeholder libvideokit.so inside. */
    public static void install() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Read by Play Core as getApplicationInfo(package, GET_META_DATA).metaData.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A package with no meta-data has a null Bundle, so one is created before the key is put
        // into it.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("local_testing_dir", "local_testing");
        // Play Core keeps the component it built for the first caller's context in the static
        // db.a; each test has a new application, as a new process would.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.play.core.assetpacks.db"), "a", null);
        // The folder sits under the app's external files directory, the place the meta-data value
        // is resolved against; mkdirs() is a no-op when the folder already exists.
        File dir = new File(app.getExternalFilesDir(null), "local_testing");
        dir.mkdirs();
        // "<pack>-master.apk" is the pack's master split; its assets/ become the pack's assets.
        Files.write(new File(dir, "on_demand_asset_pack-master.apk").toPath(),
                zip("assets/" + Build.CPU_ABI + "/libvideokit.zip", zip("libvideokit.so", "placeholder".getBytes())));
    }
}

/*
 * Robolectric tests of the ad flow driven by the static AdConfig fields. They cover loading the
 * remote config from the file named by the remoteconfig.file property, the click counter and
 * network rotation on cutter list taps, banner alternation on the playlists screen, and the
 * cutter's promo slot. Each test changes AdConfig directly. saveAdConfig snapshots every public
 * static field before each test. restoreAdConfig puts those fields back, clears the property and
 * resets the loader's retry flag, so one test's settings never leak into the next. After each
 * click the helpers call idle before returning.
 */
package com.video.music.app.mpthree.music.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.CutterActivity;
import com.eltezo.activities.ElteZoBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adconfig.AdConfig;
import adconfig.AdConfigLoader;
import app.database.PlaylistDescriptionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {
    /**
     * The value the remote config sets as the custom link; it differs from the default, so the
     * switch is visible.
     */
    private static final String LINK = "https://promo.example/app";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A field-to-value snapshot of AdConfig's public static fields, refilled before each test.
     */
    private final Map<Field, Object> savedConfig = new HashMap<>();

    @Before
    public void saveAdConfig() throws Exception {
        for (Field f : AdConfig.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                savedConfig.put(f, f.get(null));
            }
        }
    }

    @After
    public void restoreAdConfig() throws Exception {
        System.clearProperty("remoteconfig.file");
        // Reset so that a retry flag set by one test's load does not carry into the next test.
        AdConfigLoader.isRetried = false;
        for (Map.Entry<Field, Object> e : savedConfig.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    private void restartWithRemoteConfig(String adsJson) throws Exception {
        File file = folder.newFile();
        // The given text becomes the value of the mDataAdmobFbCustomLinkAds key, so callers pass
        // either an object or a quoted string.
        Files.write(file.toPath(), ("{\"mDataAdmobFbCustomLinkAds\": " + adsJson + "}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
        // The running activity is torn down and a new one is set up, so its start reads the file
        // named by the property.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ElteZoBaseActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity checks in the code under test see the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private void openFromDrawer(int index) {
        RecyclerView drawer = activity.findViewById(R.id.drawerRecyclerView);
        // getChildAt counts only the attached children, so the index must be a row that is on
        // screen.
        drawer.getChildAt(index).performClick();
        idle();
    }

    /** Taps the first row of the cutter list and returns the intent the tap started, if any. */
    private Intent tapCutterRow() {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.getChildAt(0).performClick();
        idle();
        // Returns null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertCustomTab(Intent started) {
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(AdConfig.customLink), started.getData());
        // The session extra marks a Custom Tabs launch apart from a plain view intent.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    private static void assertCutter(Intent started) {
        assertEquals(CutterActivity.class.getName(), started.getComponent().getClassName());
        // Only the path prefix is checked, not the file name.
        assertTrue(started.getStringExtra("FILE_PATH").startsWith("/sdcard/Music/"));
    }

    @Test
    public void startLoadsTheRemoteAdConfig() throws Exception {
        // Started without a config server: the defaults stay.
        assertEquals("https://games.example/", AdConfig.customLink);
        assertEquals("a", AdConfig.interstitialNetworkType);
        assertTrue(AdConfig.interstitialFailBacklinkEnabled);

        // Flag and count values arrive as strings: "TRUE" still reads as true and "3" as the
        // number 3.
        restartWithRemoteConfig("{\"networkTypeInterstitial\": \"c\", \"networkTypeSmallNative\": \"g\","
                + " \"fbInterstitialId\": \"fb-inter\", \"admobBannerId\": \"adx-banner\","
                + " \"customLink\": \"" + LINK + "\", \"customLinkForIntersititalStatus\": \"true\","
                + " \"intersititalStatusFailBacklink\": \"false\", \"nativeadsStatusFailBacklink\": \"TRUE\","
                + " \"intersttitalMiddleClickcounter\": \"3\"}");
        assertEquals("c", AdConfig.interstitialNetworkType);
        assertEquals("g", AdConfig.smallNativeNetworkType);
        assertEquals("fb-inter", AdConfig.fbInterstitialId);
        assertEquals("adx-banner", AdConfig.admobBannerId);
        assertEquals(LINK, AdConfig.customLink);
        assertTrue(AdConfig.customLinkInterstitialEnabled);
        assertFalse(AdConfig.interstitialFailBacklinkEnabled);
        assertTrue(AdConfig.nativeAdsFailBacklinkEnabled);
        assertEquals(3, AdConfig.interstitialMiddleClickLimit);
    }

    @Test
    public void configLoaderReportsFailureForAnEmptyConfigAndOffline() throws Exception {
        List<String> reports = new ArrayList<>();
        AdConfigLoader.LoadCallback record = new AdConfigLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                reports.add("success");
            }

            @Override
            public void onFailure() {
                reports.add("failure");
            }
        };
        // The server answers without the ads value: one retry, then a single failure.
        restartWithRemoteConfig("\"\"");
        // The restart's own load has already run, so the flag is cleared to let this explicit load
        // retry once before it fails.
        AdConfigLoader.isRetried = false;
        AdConfigLoader.loadConfig(activity, record);
        idle();
        assertEquals(List.of("failure"), reports);
        // The default link stays because nothing was applied.
        assertEquals("https://games.example/", AdConfig.customLink);

        reports.clear();
        goOffline();
        // There is no idle before the assert: offline, the failure is reported before loadConfig
        // returns.
        AdConfigLoader.loadConfig(activity, record);
        assertEquals(List.of("failure"), reports);
    }

    @Test
    public void cutterRowTapCountsClicksThenOpensTheCustomLink() {
        // With limit 1, the first tap raises the counter from 0 to 1 and opens the cutter. The
        // second tap reaches the limit, opens the custom link and resets the counter to 0.
        AdConfig.interstitialMiddleClickCounter = 0;
        AdConfig.interstitialMiddleClickLimit = 1;
        AdConfig.interstitialNetworkType = "c";
        AdConfig.customLinkInterstitialEnabled = true;
        openFromDrawer(ElteZoBaseActivity.NAV_CUTTER);

        assertCutter(tapCutterRow());
        assertEquals(1, AdConfig.interstitialMiddleClickCounter);
        assertCustomTab(tapCutterRow());
        assertEquals(0, AdConfig.interstitialMiddleClickCounter);

        // Offline the cutter opens at once, and the click is not counted.
        AdConfig.interstitialMiddleClickCounter = 1;
        goOffline();
        assertCutter(tapCutterRow());
        assertEquals(1, AdConfig.interstitialMiddleClickCounter);
    }

    @Test
    public void interstitialRotationFallsBackWhenTheAdsFail() {
        // With counter and limit both 0, every tap goes through the interstitial rotation asserted
        // below.
        AdConfig.interstitialMiddleClickCounter = 0;
        AdConfig.interstitialMiddleClickLimit = 0;
        AdConfig.interstitialNetworkType = "a";
        AdConfig.splashCount = 0;
        AdConfig.customLinkInterstitialEnabled = true;
        AdConfig.interstitialFailBacklinkEnabled = true;
        openFromDrawer(ElteZoBaseActivity.NAV_CUTTER);

        // AdMob fails: the backlink opens the custom link.
        assertCustomTab(tapCutterRow());
        // Facebook fails without the backlink: the cutter opens.
        AdConfig.interstitialFailBacklinkEnabled = false;
        assertCutter(tapCutterRow());
        // Third turn: the custom link.
        assertCustomTab(tapCutterRow());
        // The rotation leaves splashCount at 0 throughout.
        assertEquals(0, AdConfig.splashCount);

        // Only the AdMob id, no custom id: the cutter opens.
        AdConfig.fbInterstitialId = "";
        AdConfig.customInterstitialId = "";
        assertCutter(tapCutterRow());
    }

    @Test
    public void playlistBannersAlternateAndFailedOnesHide() {
        PlaylistDescriptionStore store = new PlaylistDescriptionStore(activity);
        // Playlists 1 to 5 are stored directly through the store before the screen is opened.
        for (int id = 1; id <= 5; id++) {
            store.createPlaylist(id, "List " + id, "Songs " + id);
        }
        // Starting the banner count at 0 fixes where the rotation begins: three opens give the gms
        // banner, then the facebook one, then the promo.
        AdConfig.bannerCount = 0;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(playlistBanner());
        }
        // Both network banners end hidden, while the promo slot, which has no child view, stays
        // visible.
        assertEquals(List.of("gms hidden", "facebook hidden", "promo shown"), shown);

        // Without a promo id, AdMob and Facebook take turns.
        AdConfig.customBannerId = "";
        AdConfig.splashEnabled = true;
        assertEquals("gms hidden", playlistBanner());
        assertEquals("facebook hidden", playlistBanner());
        assertEquals("gms hidden", playlistBanner());
    }

    /** Opens the playlists screen and tells which banner its slot got and whether it shows. */
    private String playlistBanner() {
        openFromDrawer(ElteZoBaseActivity.NAV_PLAYLISTS);
        LinearLayout container = activity.findViewById(R.id.fl_adplaceholder);
        FrameLayout slot = (FrameLayout) container.getChildAt(0);
        // An empty slot counts as the promo; otherwise the type of its first child names the
        // banner, and any other type gives "other".
        String kind = slot.getChildCount() == 0 ? "promo"
                : slot.getChildAt(0) instanceof com.google.android.gms.ads.AdView ? "gms"
                : slot.getChildAt(0) instanceof com.facebook.ads.AdView ? "facebook" : "other";
        return kind + (slot.getVisibility() == View.VISIBLE ? " shown" : " hidden");
    }

    @Test
    public void cutterPromoSlotClickOpensTheCustomLink() {
        // Limit 5 keeps the first tap under the limit, so it returns the cutter intent that builds
        // CutterActivity below.
        AdConfig.interstitialMiddleClickLimit = 5;
        AdConfig.interstitialMiddleClickCounter = 0;
        AdConfig.smallNativeNetworkType = "c";
        AdConfig.customLink = LINK;
        openFromDrawer(ElteZoBaseActivity.NAV_CUTTER);
        Intent open = tapCutterRow();
        CutterActivity cutter = Robolectric.buildActivity(CutterActivity.class, open).setup().get();
        idle();

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // A matching activity is registered, so the view intent for the link resolves in the
        // shadow package manager.
        shadowOf(cutter.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), browser);

        FrameLayout slot = cutter.findViewById(R.id.mFlSmallNative);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // performClick returns true only when the slot has a click listener.
        assertTrue(slot.performClick());
        Intent started = shadowOf(cutter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(LINK), started.getData());
    }
}

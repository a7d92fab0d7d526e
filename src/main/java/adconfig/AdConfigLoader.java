/*
 * Fetches one JSON string from Firebase Remote Config and copies its fields into the static
 * AdConfig settings, then reports through LoadCallback. Without a network connection it reports
 * failure at once. If the fetched value is empty, it repeats the whole load once per process,
 * tracked by isRetried, before reporting failure. The update runs inside the fetch task's
 * completion listener, so AdConfig holds the remote values only once the callback has fired.
 */
package adconfig;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.eltezo.gfc_adshelper.model.AdsDataJson;

import json.GsonSerializer;
import json.InvalidJsonException;

import java.util.HashMap;

import com.google.android.gms.tasks.Task;

/**
 * Handles remote config loading for ad network IDs.
 */
public class AdConfigLoader {

    /**
     * Fires at most once for each completed load. When the first fetch returns an empty string,
     * the callback is passed on to the retried load.
     */
    public interface LoadCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Static, so the single retry is shared by every loadConfig call in the process for as long as
     * this stays true.
     */
    public static boolean isRetried = false;

    public static void loadConfig(Context context, final LoadCallback callback) {
        if (AdHelper.isNetworkAvailable(context)) {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig =
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
            HashMap<String, Object> defaults = new HashMap<>();
            // An empty default makes a missing key look like an empty config, which sends it down
            // the retry path below.
            defaults.put("mDataAdmobFbCustomLinkAds", "");
            // Allows a server fetch as often as every second and gives up after 5 seconds. These
            // settings and the defaults are applied asynchronously and are not awaited before
            // fetchAndActivate.
            remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1).setFetchTimeoutInSeconds(5).build());
            remoteConfig.setDefaultsAsync(defaults);
            remoteConfig.fetchAndActivate().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    // An unsuccessful task skips parsing and falls through to onSuccess, leaving
                    // AdConfig at its current values.
                    if (task.isSuccessful()) {
                        String mData = remoteConfig.getString("mDataAdmobFbCustomLinkAds");
                        AdHelper.log("mData", " " + mData);
                        // Empty config: retry once, then report failure
                        if (AdHelper.isEmpty(mData)) {
                            if (!isRetried) {
                                isRetried = true;
                                // Re-runs the entire load, including the network check, and hands
                                // on the same callback. The return below keeps this listener from
                                // reporting as well.
                                loadConfig(context, callback);
                            } else if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        } else {
                            try {
                                GsonSerializer serializer = new GsonSerializer();
                                AdsDataJson adsConfigJson = serializer.fromJson(mData, AdsDataJson.class);
                                // A null result skips every assignment but still ends in
                                // onSuccess.
                                if (adsConfigJson != null) {
                                    AdConfig.splashNetworkType = adsConfigJson.getNetworkTypeSplash();
                                    AdConfig.bannerNetworkType = adsConfigJson.getNetworkTypeBanner();
                                    AdConfig.smallNativeNetworkType = adsConfigJson.getNetworkTypeSmallNative();
                                    AdConfig.bigNativeNetworkType = adsConfigJson.getNetworkTypeBigNative();
                                    AdConfig.interstitialNetworkType = adsConfigJson.getNetworkTypeInterstitial();
                                    AdConfig.admobAppOpenId = adsConfigJson.getAdmobAppopenId();
                                    AdConfig.admobInterstitialMiddleId = adsConfigJson.getAdmobInterstitialMiddleId();
                                    AdConfig.admobBannerId = adsConfigJson.getAdmobBannerId();
                                    AdConfig.admobSmallNativeId = adsConfigJson.getAdmobSmallNativeId();
                                    AdConfig.admobBigNativeId = adsConfigJson.getAdmobBigNativeId();
                                    AdConfig.fbBannerId = adsConfigJson.getFbBannerId();
                                    AdConfig.fbSmallNativeId = adsConfigJson.getFbSmallNativeId();
                                    AdConfig.fbBigNativeId = adsConfigJson.getFbBigNativeId();
                                    AdConfig.fbInterstitialId = adsConfigJson.getFbInterstitialId();
                                    AdConfig.customLink = adsConfigJson.getCustomLink();
                                    // Remote flags arrive as strings, and any value other than a
                                    // case-insensitive "true" turns the feature off.
                                    AdConfig.customLinkInterstitialEnabled = Boolean.parseBoolean(adsConfigJson.getCustomLinkForIntersititalStatus());
                                    AdConfig.interstitialFailBacklinkEnabled = Boolean.parseBoolean(adsConfigJson.getIntersititalStatusFailBacklink());
                                    AdConfig.nativeAdsFailBacklinkEnabled = Boolean.parseBoolean(adsConfigJson.getNativeadsStatusFailBacklink());

                                    Log.e("isbacklinkFail->", String.valueOf(AdConfig.interstitialFailBacklinkEnabled));
                                    Log.e("isbacklinkFailnative->", String.valueOf(AdConfig.nativeAdsFailBacklinkEnabled));

                                    AdConfig.customBannerId = adsConfigJson.getCustomBannerId();
                                    AdConfig.customBigNativeId = adsConfigJson.getCustomBigNativeId();
                                    AdConfig.customSmallNativeId = adsConfigJson.getCustomSmallNativeId();
                                    AdConfig.customInterstitialId = adsConfigJson.getCustomInterstitialId();

                                    // A value of "3" sets both the counter and the limit to 3. A
                                    // value of "abc" throws before either changes, but the fields
                                    // assigned above keep their new values.
                                    AdConfig.interstitialMiddleClickCounter = Integer.parseInt(adsConfigJson.getIntersttitalMiddleClickcounter());
                                    AdConfig.interstitialMiddleClickLimit = Integer.parseInt(adsConfigJson.getIntersttitalMiddleClickcounter());
                                }
                            } catch (InvalidJsonException e) {
                                // Parse errors are only printed. Control still reaches onSuccess
                                // with whatever AdConfig holds at that point.
                                e.printStackTrace();

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Reached after a successful parse, a null parse result, a caught parse error
                    // or an unsuccessful fetch.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            AdHelper.log("loadConfig onFail ", "No Internet!");
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}

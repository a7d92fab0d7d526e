/*
 * Singleton that loads one Facebook interstitial on demand and shows it as soon as it loads. show
 * checks the placement id and the network, then builds a new ad whose listener drives the outcome.
 * Display sets AdConfig.isInterstitialShown and dismissal clears it, and every end path destroys
 * the ad before calling back. A click sets AppOpenManager.isAdClicked.
 */
package ads;

import android.content.Context;

import com.eltezo.gfc_adshelper.ad.open.AppOpenManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import adconfig.AdConfig;
import adconfig.AdHelper;

/**
 * Loads and shows one Facebook interstitial (AdConfig.fbInterstitialId) per call. The callback
 * gets onAdDismissed after a shown ad is closed, and onAdFailed otherwise: offline, no ad id, or
 * a load or show failure.
 */
public class InterstitialManager {

    public interface InterstitialCallback {
        void onAdFailed();

        void onAdDismissed();
    }

    private static InterstitialManager instance;

    public static synchronized InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public void show(Context context, final InterstitialCallback callback) {
        String placementId = AdConfig.fbInterstitialId;
        if (AdHelper.isEmpty(placementId) || !AdHelper.isNetworkAvailable(context)) {
            callback.onAdFailed();
            return;
        }
        // Unlike AdManager, no activity is looked up: the ad is built from the given context as it
        // is.
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AdConfig.isInterstitialShown = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdConfig.isInterstitialShown = false;
                // destroy runs before the callback, so the ad is released even if the callback
                // throws.
                interstitialAd.destroy();
                callback.onAdDismissed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdHelper.log("Fb Inter", "onError " + adError.getErrorMessage());
                interstitialAd.destroy();
                callback.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A false result from show counts as a failure: the ad is released and onAdFailed
                // fires instead of waiting for a dismissal.
                if (!interstitialAd.show()) {
                    interstitialAd.destroy();
                    callback.onAdFailed();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Only the click flag is set here. isInterstitialShown and the callback wait for
                // the dismissal.
                AppOpenManager.isAdClicked = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}

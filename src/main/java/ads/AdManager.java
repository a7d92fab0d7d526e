/*
 * Singleton that fetches one AdMob interstitial on demand and shows it as soon as it loads, on the
 * activity found behind the given context. show checks its preconditions and starts an
 * asynchronous load. On success it attaches a full-screen callback and shows the ad, and every
 * outcome is reported through AdCallback. AdConfig.isInterstitialShown is true while the ad is on
 * screen, so other code can tell an interstitial is up.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adconfig.AdConfig;
import adconfig.AdHelper;

/**
 * Loads and shows one AdMob interstitial (AdConfig.admobInterstitialMiddleId) per call. The
 * callback gets onAdDismissed after a shown ad is closed, and onAdFailed otherwise: offline, no
 * ad id, no activity to show on, or a load or show failure.
 */
public class AdManager {

    public interface AdCallback {
        void onAdFailed();

        void onAdDismissed();
    }

    private static AdManager instance;

    /**
     * The instance is created lazily, and synchronized so concurrent first calls get one object.
     * The manager keeps no state of its own, so every show starts from scratch.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void show(Context context, final AdCallback callback) {
        // The activity is needed both to load and to show. A wrapper around an activity, such as a
        // themed context, still finds it.
        final Activity activity = findActivity(context);
        String adUnitId = AdConfig.admobInterstitialMiddleId;
        if (activity == null || AdHelper.isEmpty(adUnitId) || !AdHelper.isNetworkAvailable(context)) {
            callback.onAdFailed();
            return;
        }
        // Nothing is cached: the loaded ad is shown at once and then dropped, so every call makes
        // a new ad request.
        InterstitialAd.load(activity, adUnitId, AdHelper.getAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        AdConfig.isInterstitialShown = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AdConfig.isInterstitialShown = false;
                        // The flag is cleared before the callback, so code run from onAdDismissed
                        // already sees no interstitial on screen.
                        callback.onAdDismissed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A show failure leaves isInterstitialShown untouched, because it is only
                        // set once the ad has shown.
                        AdHelper.log("Admob Inter", "onAdFailedToShow " + adError.getMessage());
                        callback.onAdFailed();
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdHelper.log("Admob Inter", "onAdFailedToLoad " + loadAdError.getMessage());
                callback.onAdFailed();
            }
        });
    }

    /**
     * Follows the chain of base contexts until an Activity appears. For example, a
     * ContextThemeWrapper around an activity yields that activity. The application context wraps
     * no activity, so the walk ends and null comes back.
     */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

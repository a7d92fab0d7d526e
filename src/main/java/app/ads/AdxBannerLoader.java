/*
 * Puts an AdMob banner of standard banner size into a caller's FrameLayout. It hides the layout
 * instead when there is no network, AdConfig.admobBannerId is empty, or the load fails.
 * showAdxBanner is the public entry point: it checks the network and the id, and only then calls
 * loadAdxBanner, which creates the view, requests the ad and swaps it into the layout.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltezo.gfc_adshelper.ad.open.AppOpenManager;

import adconfig.AdConfig;
import adconfig.AdHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public class AdxBannerLoader {
    /**
     * A null layout is skipped rather than throwing.
     */
    private static void hide(@Nullable FrameLayout l) {
        if (l != null) l.setVisibility(View.GONE);
    }

    private static void loadAdxBanner(Context c, String id, FrameLayout layout) {
        BaseAdView ad = new AdView(c);
        ad.setAdSize(AdSize.BANNER);
        ad.setAdUnitId(id);
        ad.loadAd(AdHelper.getAdRequest());
        // Clearing first keeps one banner in the layout, so repeated calls replace the old ad
        // instead of stacking views.
        layout.removeAllViews();
        layout.addView(ad);
        // onAdClicked marks AppOpenManager.isAdClicked; onAdFailedToLoad logs and hides the layout.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppOpenManager.isAdClicked = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdHelper.log("ADX Bnr", "onAdFailedToLoad");
                AdxBannerLoader.hide(layout);
            }
        });
    }

    public static void showAdxBanner(Context c, FrameLayout layout) {
        if (AdHelper.isNetworkAvailable(c)) {
            String id = AdConfig.admobBannerId;
            if (!AdHelper.isEmpty(id))
                AdxBannerLoader.loadAdxBanner(c, id, layout);
            else AdxBannerLoader.hide(layout);
        } else
            AdxBannerLoader.hide(layout);
    }
}

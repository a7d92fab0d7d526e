/*
 * Fills a FrameLayout with a Facebook Audience Network banner 50dp tall, or hides the layout.
 * showFacebookBanner requires a network and a non-empty AdConfig.fbBannerId before calling
 * loadFacebookBanner. That method builds the view, puts it in the layout and loads it with a
 * listener. A load error hides the layout, and a click sets AppOpenManager.isAdClicked.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltezo.gfc_adshelper.ad.open.AppOpenManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import adconfig.AdConfig;
import adconfig.AdHelper;

public class FacebookBannerLoader {
    private static void hide(@Nullable FrameLayout l) {
        if (l != null) l.setVisibility(View.GONE);
    }

    public static void showFacebookBanner(Context c, FrameLayout layout) {
        if (AdHelper.isNetworkAvailable(c)) {
            String id = AdConfig.fbBannerId;
            if (!AdHelper.isEmpty(id))
                FacebookBannerLoader.loadFacebookBanner(c, id, layout);
            else FacebookBannerLoader.hide(layout);
        } else FacebookBannerLoader.hide(layout);
    }

    private static void loadFacebookBanner(Context c, String id, FrameLayout layout) {
        AdView adView = new AdView(c, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Old children are removed first so only this banner is in the layout while it loads.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdHelper.log("Fb Bnr", "onError");
                FacebookBannerLoader.hide(layout);
            }

            // Left empty: the view is already in the layout, so a successful load needs no extra
            // step, and impressions are not tracked.
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                AppOpenManager.isAdClicked = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}

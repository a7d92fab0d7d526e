/*
 * Chooses which banner loader fills a FrameLayout on each call, based on which of the three banner
 * ids in AdConfig are set. With all three set, the caller's type selects AdMob, Facebook or the
 * promo banner, and the shared AdConfig.bannerCount is stepped. With exactly one pair set,
 * AdConfig.splashEnabled is flipped on every call, so the two loaders take turns. Offline, the
 * layout is hidden without calling any loader.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import adconfig.AdConfig;
import adconfig.AdHelper;

public class BannerAdController {
    public static void showAd(int type, Context c, FrameLayout bannerLayout) {
        if (AdHelper.isNetworkAvailable(c)) {
            boolean mixed = !AdHelper.isEmpty(AdConfig.admobBannerId) && !AdHelper.isEmpty(AdConfig.fbBannerId) && !AdHelper.isEmpty(AdConfig.customBannerId);
            // With all three ids set the type picks the banner; otherwise two configured banners alternate
            if (mixed) {
                // Type 1 gives Facebook, 2 gives the promo banner, and any other value, such as 0
                // or -1, gives AdMob.
                switch (type) {
                    case 1:
                        FacebookBannerLoader.showFacebookBanner(c, bannerLayout);
                        break;
                    case 2:
                        PromoBannerLoader.showPromoBanner(c, bannerLayout);
                        break;
                    default:
                        AdxBannerLoader.showAdxBanner(c, bannerLayout);
                        break;
                }
                // Counts 0, 1, 2 and then wraps to 0, so starting from 0 it is back at 0 after
                // three mixed calls.
                if (AdConfig.bannerCount == 2) {
                    AdConfig.bannerCount = 0;
                } else {
                    AdConfig.bannerCount = AdConfig.bannerCount + 1;
                }
            } else {
                // Pairs are tested in this order, AdMob with Facebook first; when fewer than two
                // ids are set no branch matches, and the layout keeps whatever it showed before.
                if (!AdHelper.isEmpty(AdConfig.admobBannerId) && !AdHelper.isEmpty(AdConfig.fbBannerId)) {
                    // When true, AdMob is shown and the flag set false; the return skips the
                    // assignment below, which would otherwise set it straight back to true and
                    // stop the turns.
                    if (AdConfig.splashEnabled) {
                        AdxBannerLoader.showAdxBanner(c, bannerLayout);
                        AdConfig.splashEnabled = false;
                        return;
                    } else {
                        FacebookBannerLoader.showFacebookBanner(c, bannerLayout);
                    }
                    AdConfig.splashEnabled = true;
                } else if (!AdHelper.isEmpty(AdConfig.admobBannerId) && !AdHelper.isEmpty(AdConfig.customBannerId)) {
                    if (AdConfig.splashEnabled) {
                        AdxBannerLoader.showAdxBanner(c, bannerLayout);
                        AdConfig.splashEnabled = false;
                        return;
                    } else {
                        PromoBannerLoader.showPromoBanner(c, bannerLayout);
                    }
                    AdConfig.splashEnabled = true;
                } else if (!AdHelper.isEmpty(AdConfig.fbBannerId) && !AdHelper.isEmpty(AdConfig.customBannerId)) {
                	Toast.makeText(c, "CubANNER", Toast.LENGTH_SHORT).show();
                    // Without AdMob, the Facebook banner takes the turn that AdMob takes in the
                    // other pairs.
                    if (AdConfig.splashEnabled) {
                        FacebookBannerLoader.showFacebookBanner(c, bannerLayout);
                        AdConfig.splashEnabled = false;
                        return;
                    } else {
                        PromoBannerLoader.showPromoBanner(c, bannerLayout);
                    }
                    AdConfig.splashEnabled = true;
                }
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }
}

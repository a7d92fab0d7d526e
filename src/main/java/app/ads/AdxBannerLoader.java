package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltezo.gfc_adshelper.ad.open.AppOpenManager;

import adconfig.AdConfig;
import adconfig.AdHelper;
import g3.c_2;
import g3.g_2;
import g3.i_2;
import g3.k_2;
import g3.m_2;

public class AdxBannerLoader {
    /**
     * These loaders only ever hide the layout; none of them makes it visible again.
     */
    private static void hide(@Nullable FrameLayout l) {
        if (l != null) l.setVisibility(View.GONE);
    }

    /**
     * Clearing first leaves this banner as the layout's only child.
     */
    private static void loadAdxBanner(Context c, String id, FrameLayout layout) {
        k_2 ad = new i_2(c);
        ad.setAdSize(g_2.i);
        ad.setAdUnitId(id);
        ad.b(AdHelper.getAdRequest());
        layout.removeAllViews();
        layout.addView(ad);
        // M marks AppOpenManager.isAdClicked; n logs and hides the layout.
        ad.setAdListener(new c_2() {
            @Override
            public void M() {
                super.M();
                AppOpenManager.isAdClicked = true;
            }

            @Override
            public void n(m_2 loadAdError) {
                super.n(loadAdError);
                AdHelper.log("ADX Bnr", "onAdFailedToLoad");
                AdxBannerLoader.hide(layout);
            }
        });
    }

    /**
     * With no network or an empty admobBannerId, the layout is hidden and nothing loads.
     */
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

/*
 * Builds one banner slot per call. The container is emptied first, so repeated calls leave a
 * single slot, and then the controller fills it.
 */
package com.eltezo.AdUtils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import adconfig.AdConfig;
import app.ads.BannerAdController;

/**
 * Puts a banner slot into a screen's ad container and lets BannerAdController fill it.
 */
public class BannerAds {

    /**
     * Replaces the container's content with one FrameLayout slot and shows the container; the
     * banner in turn is picked by AdConfig.bannerCount. A loader that fails hides the slot. Only
     * the "SMALL" banner size exists, so {@code size} does not change the slot.
     */
    public static void loadBanner(Activity activity, LinearLayout container, String size) {
        // With a null activity or container, nothing is changed and the container keeps its
        // current state.
        if (activity == null || container == null) {
            return;
        }
        FrameLayout slot = new FrameLayout(activity);
        container.removeAllViews();
        container.addView(slot, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        // bannerCount is read at the moment of each call, so a later change affects only later
        // loads.
        BannerAdController.showAd(AdConfig.bannerCount, activity, slot);
    }
}

// Stand-in for Google Mobile Ads (AdMob; no usable release is served): a small working replacement
// written from this app's calls. There is no ad server here, so every load reports a failure.
package com.google.android.gms.ads;

/** Banner events; override the ones of interest. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

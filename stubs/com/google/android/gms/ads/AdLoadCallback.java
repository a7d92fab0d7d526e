// Stand-in for Google Mobile Ads (AdMob; no usable release is served): a small working replacement
// written from this app's calls. There is no ad server here, so every load reports a failure.
package com.google.android.gms.ads;

/** Outcome of a full-screen ad load. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

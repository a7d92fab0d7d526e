// Stand-in for the Facebook Audience Network SDK (not served): a small working replacement written
// from this app's calls. There is no ad server here, so every load reports an error.
package com.facebook.ads;

/** Events of an ad load. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

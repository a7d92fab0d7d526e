// Stand-in for Google Mobile Ads (AdMob; no usable release is served): a small working replacement
// written from this app's calls. There is no ad server here, so every load reports a failure.
package com.google.android.gms.ads;

/** Targeting for one ad request; this app sends none. */
public class AdRequest {

    /**
     * The builder's settings are not kept, unlike the SDK's AdRequest.
     */
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

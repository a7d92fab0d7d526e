// Stand-in for Google Mobile Ads (AdMob; no usable release is served): a small working replacement
// written from this app's calls. There is no ad server here, so every load reports a failure.
package com.google.android.gms.ads;

/** Size of a banner in dp; the slot reads its height. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int height;

    private AdSize(int width, int height) {
        // Width is dropped here, unlike the SDK's getWidth.
        this.height = height;
    }
}

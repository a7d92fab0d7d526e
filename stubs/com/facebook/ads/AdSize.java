// Stand-in for the Facebook Audience Network SDK (not served): a small working replacement written
// from this app's calls. There is no ad server here, so every load reports an error.
package com.facebook.ads;

/** Banner size: full width (-1), height in dp. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    final int height;

    public AdSize(int width, int height) {
        // Width is dropped here, while the Audience Network SDK's AdSize keeps it for getWidth.
        this.height = height;
    }
}

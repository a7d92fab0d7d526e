// Stand-in for Google Mobile Ads (AdMob; no usable release is served): a small working replacement
// written from this app's calls. There is no ad server here, so every load reports a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** A banner view. */
public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        // XML adSize and adUnitId attributes go unread here, unlike the SDK's AdView.
        super(context, attrs);
    }
}

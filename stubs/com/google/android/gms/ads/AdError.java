// Stand-in for Google Mobile Ads (AdMob; no usable release is served): a small working replacement
// written from this app's calls. There is no ad server here, so every load reports a failure.
package com.google.android.gms.ads;

/** An ad error: a code and a message; the app reads the message. */
public class AdError {
    private final String message;

    public AdError(int code, String message) {
        // The code is dropped here, unlike the SDK's getCode.
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

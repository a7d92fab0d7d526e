// Stand-in for the Facebook Audience Network SDK (not served): a small working replacement written
// from this app's calls. There is no ad server here, so every load reports an error.
package com.facebook.ads;

/** Why an ad failed: a code and a message; the app reads the message. */
public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;

    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        // The code is dropped here, while the Audience Network SDK's AdError keeps it and returns
        // it from getErrorCode.
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

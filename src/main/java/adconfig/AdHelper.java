/*
 * Static helpers for the ad managers. They cover a connectivity check that treats any failure as
 * offline, a blank-text test for ad ids, debug logging, a default AdMob request, and opening links
 * in a custom tab while setting the AppOpenManager flag.
 */
package adconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.eltezo.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.AdRequest;

/**
 * Small static helpers shared by the ad code.
 */
public class AdHelper {

    /**
     * True when there is an active, connected network; false for a null context or any failure.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (context == null) {
                return false;
            }
            // A null manager is treated as offline, the same as any exception caught below.
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // getActiveNetworkInfo is null when there is no default network, and a network that
            // exists but is still connecting also counts as unavailable.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True for null, "" or blank text.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static void log(String tag, String message) {
        // String concatenation turns a null message into the text null before it reaches Log.d.
        Log.d(tag, "" + message);
    }

    public static AdRequest getAdRequest() {
        // Each call builds a fresh request with nothing added to the builder, and callers hand it
        // straight to a load.
        return new AdRequest.Builder().build();
    }

    /**
     * Opens the link in a custom tab. The AppOpenManager flag is set once the tab is started; if
     * no app can open it, the exception is logged and nothing starts.
     */
    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            // addFlags changes the intent held by the passed CustomTabsIntent, so the flag stays
            // on it for later launches.
            if (!(context instanceof Activity)) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            customTabsIntent.launchUrl(context, uri);
            AppOpenManager.externalIntentStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

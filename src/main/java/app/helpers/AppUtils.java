/*
 * Static helpers shared across the app: an API-level check for Android 11 and later, two
 * preference key names, a network connectivity check, a short toast and a locale switch for a
 * given context. The class keeps no state beyond the two public key strings.
 */
package app.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.Toast;

import java.util.Locale;

public class AppUtils {


    /**
     * True on API 30 (Android 11) and above; the delete dialog uses it to choose the MediaStore
     * delete request over deleting the file directly.
     */
    public static boolean isAndroidROrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    }
    public static String firstRunKey ="IsFirst";

    public static String languageKey ="AppLANG";

    /**
     * Returns false for a null context, a missing connectivity service, no active network or any
     * thrown exception; true only when the active network reports itself connected.
     */
    public static boolean isNetworkConnected(Context context)
    {
        try {
            if (context == null)
                return false;
            Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (systemService instanceof ConnectivityManager) {
                ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
                return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void logMessage(String TAG, String message){
    }


    public static void showToast(Context mContext, String message){
        // Concatenating with an empty string turns a null message into the text "null" rather than
        // passing null to the toast.
        Toast.makeText(mContext, ""+message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets both the JVM default locale and this context's resource configuration to the given
     * language code, for example "fr".
     */
    public static void setAppLocale(Context ctx, String language) {

        var locale = new Locale(language);

        Locale.setDefault(locale);

        var configuration = new Configuration();
        configuration.locale = locale;

        var resources = ctx.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

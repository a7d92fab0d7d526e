/*
 * Holds process-wide, mutable ad settings as public static fields: which network serves each
 * placement, unit IDs per network, backlink toggles, display flags and counters. AdConfigLoader
 * overwrites many of them after a successful remote fetch. The initializers here are therefore the
 * values in effect until that fetch completes, and they remain in effect if it fails or returns
 * nothing usable.
 */
package adconfig;

public class AdConfig {
    // Network ID configs loaded from remote config
    public static String customBannerId = "banner", customBigNativeId = "big",
            customSmallNativeId = "small", customInterstitialId = "full",
            customLink = "https://games.example/";
    public static boolean customLinkInterstitialEnabled = true;
    public static boolean nativeBacklinkEnabled=false;
    public static boolean configLoaded = false;
    public static boolean isSplashShown = false, isBannerShown = false, isInterstitialShown = false,
            isNativeShown = false;
    public static int splashCount = 0, bannerCount = 0, nativeCount = 0, interstitialCount = 0;
    public static boolean splashEnabled = true, bannerEnabled = true, smallNativeEnabled = true,
            bigNativeEnabled = true, appOpenEnabled = false;
    public static String TAG_SPLASH = "SplashPreManager";


    /**
     * Like customLinkInterstitialEnabled, this is replaced with Boolean.parseBoolean of a remote
     * string. "TRUE" gives true, while "yes" or null gives false.
     */
    public static boolean interstitialFailBacklinkEnabled=true;

    public static boolean nativeAdsFailBacklinkEnabled=true;

    /**
     * Both values are parsed as integers from the remote config. A string like "abc" leaves both
     * at their previous values, which start at 0.
     */
    public static int interstitialMiddleClickCounter = 0,interstitialMiddleClickLimit=0;


    /**
     * Each placement's network selector. The loader copies these unchanged from the remote JSON,
     * so any string may end up here.
     */
    public static String splashNetworkType = "a", bannerNetworkType = "a",
            smallNativeNetworkType = "a", bigNativeNetworkType = "a", interstitialNetworkType = "a";

    public static String admobAppOpenId = "ca-app-pub-3940256099942544/3419835294";
    public static String admobInterstitialMiddleId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String admobSmallNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static String admobBigNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static String fbBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbSmallNativeId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbBigNativeId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbInterstitialId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
}

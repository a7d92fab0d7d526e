package com.eltezo.gfc_adshelper.ad.open;

/**
 * Flags that tell the app-open ad logic the user left the app on purpose, so coming back does
 * not show an app-open ad.
 */
public class AppOpenManager {
    /** Set when the user clicks an ad (banner or promo). */
    public static boolean isAdClicked = false;
    /** Set when the app starts an outside activity (share, rate, links, custom tabs). */
    public static boolean externalIntentStarted = false;
}

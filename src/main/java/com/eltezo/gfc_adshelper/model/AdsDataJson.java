/*
 * A plain holder that Gson fills by reflection from the remote ad settings JSON. It has no setters
 * and no logic, so every value reaches its caller exactly as it was parsed, as a raw string or as
 * null. Checks such as "true"/"false" and reading the click counter as a number are left to the
 * code that calls the getters.
 */
package com.eltezo.gfc_adshelper.model;

import com.google.gson.annotations.SerializedName;

/**
 * The ad settings object that AdConfigLoader reads from the remote config value
 * "mDataAdmobFbCustomLinkAds" (a JSON text). Keys are the getter names in camel case, every value
 * is a string (Gson also takes numbers and booleans here), and a missing key reads as null:
 * <pre>
 * {"networkTypeSplash": "a", "networkTypeBanner": "a", "networkTypeSmallNative": "a",
 *  "networkTypeBigNative": "a", "networkTypeInterstitial": "g",
 *  "admobAppopenId": "...", "admobInterstitialMiddleId": "...", "admobBannerId": "...",
 *  "admobSmallNativeId": "...", "admobBigNativeId": "...",
 *  "fbBannerId": "...", "fbSmallNativeId": "...", "fbBigNativeId": "...", "fbInterstitialId": "...",
 *  "customLink": "https://...", "customLinkForIntersititalStatus": "true",
 *  "intersititalStatusFailBacklink": "true", "nativeadsStatusFailBacklink": "false",
 *  "customBannerId": "banner", "customBigNativeId": "big", "customSmallNativeId": "small",
 *  "customInterstitialId": "full", "intersttitalMiddleClickcounter": "3"}
 * </pre>
 * Network types are one-letter codes ("a" rotate, "g" AdMob, "f" Facebook, "c" custom link); the
 * three status flags are "true"/"false"; the click counter is a decimal number.
 */
public class AdsDataJson {
    @SerializedName("networkTypeSplash")
    private String networkTypeSplash;
    @SerializedName("networkTypeBanner")
    private String networkTypeBanner;
    @SerializedName("networkTypeSmallNative")
    private String networkTypeSmallNative;
    @SerializedName("networkTypeBigNative")
    private String networkTypeBigNative;
    @SerializedName("networkTypeInterstitial")
    private String networkTypeInterstitial;
    /**
     * The id fields below hold unit ids for each ad placement. They are returned untouched, so an
     * empty or absent value shows up as "" or null at the caller.
     */
    @SerializedName("admobAppopenId")
    private String admobAppopenId;
    @SerializedName("admobInterstitialMiddleId")
    private String admobInterstitialMiddleId;
    @SerializedName("admobBannerId")
    private String admobBannerId;
    @SerializedName("admobSmallNativeId")
    private String admobSmallNativeId;
    @SerializedName("admobBigNativeId")
    private String admobBigNativeId;
    @SerializedName("fbBannerId")
    private String fbBannerId;
    @SerializedName("fbSmallNativeId")
    private String fbSmallNativeId;
    @SerializedName("fbBigNativeId")
    private String fbBigNativeId;
    @SerializedName("fbInterstitialId")
    private String fbInterstitialId;
    @SerializedName("customLink")
    private String customLink;
    /**
     * This key and the two after it keep their spelling exactly as in the remote JSON. Correcting
     * a spelling here would stop the value from being read, and it would read as null.
     */
    @SerializedName("customLinkForIntersititalStatus")
    private String customLinkForIntersititalStatus;
    @SerializedName("intersititalStatusFailBacklink")
    private String intersititalStatusFailBacklink;
    @SerializedName("nativeadsStatusFailBacklink")
    private String nativeadsStatusFailBacklink;
    @SerializedName("customBannerId")
    private String customBannerId;
    @SerializedName("customBigNativeId")
    private String customBigNativeId;
    @SerializedName("customSmallNativeId")
    private String customSmallNativeId;
    @SerializedName("customInterstitialId")
    private String customInterstitialId;
    /**
     * The counter is kept as a string and is not parsed here. A null or non-numeric value reaches
     * the caller unchanged.
     */
    @SerializedName("intersttitalMiddleClickcounter")
    private String intersttitalMiddleClickcounter;

    /**
     * Like every getter below, it returns null when the key is missing or set to JSON null.
     */
    public String getNetworkTypeSplash() {
        return networkTypeSplash;
    }

    public String getNetworkTypeBanner() {
        return networkTypeBanner;
    }

    public String getNetworkTypeSmallNative() {
        return networkTypeSmallNative;
    }

    public String getNetworkTypeBigNative() {
        return networkTypeBigNative;
    }

    public String getNetworkTypeInterstitial() {
        return networkTypeInterstitial;
    }

    public String getAdmobAppopenId() {
        return admobAppopenId;
    }

    public String getAdmobInterstitialMiddleId() {
        return admobInterstitialMiddleId;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public String getAdmobSmallNativeId() {
        return admobSmallNativeId;
    }

    public String getAdmobBigNativeId() {
        return admobBigNativeId;
    }

    public String getFbBannerId() {
        return fbBannerId;
    }

    public String getFbSmallNativeId() {
        return fbSmallNativeId;
    }

    public String getFbBigNativeId() {
        return fbBigNativeId;
    }

    public String getFbInterstitialId() {
        return fbInterstitialId;
    }

    public String getCustomLink() {
        return customLink;
    }

    /**
     * Holds the flag text as sent, so "TRUE", "yes" or null are passed on without being
     * normalised.
     */
    public String getCustomLinkForIntersititalStatus() {
        return customLinkForIntersititalStatus;
    }

    public String getIntersititalStatusFailBacklink() {
        return intersititalStatusFailBacklink;
    }

    public String getNativeadsStatusFailBacklink() {
        return nativeadsStatusFailBacklink;
    }

    public String getCustomBannerId() {
        return customBannerId;
    }

    public String getCustomBigNativeId() {
        return customBigNativeId;
    }

    public String getCustomSmallNativeId() {
        return customSmallNativeId;
    }

    public String getCustomInterstitialId() {
        return customInterstitialId;
    }

    /**
     * The getter name keeps the key's spelling, so callers must use it exactly as written.
     */
    public String getIntersttitalMiddleClickcounter() {
        return intersttitalMiddleClickcounter;
    }
}

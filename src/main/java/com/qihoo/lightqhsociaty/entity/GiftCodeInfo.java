/*
 * An immutable holder of five strings, set once in the constructor and read through getters.
 */
package com.qihoo.lightqhsociaty.entity;

/**
 * A received gift code and the game it belongs to.
 */
public class GiftCodeInfo {

    private final String giftCode;
    private final String downloadUrl;
    private final String gameName;
    private final String appName;
    private final String packageName;

    /**
     * There is no validation, so any field may be null. The parameter order giftCode, downloadUrl,
     * gameName, appName, packageName must be kept, because swapping two strings still compiles.
     */
    public GiftCodeInfo(String giftCode, String downloadUrl, String gameName, String appName, String packageName) {
        this.giftCode = giftCode;
        this.downloadUrl = downloadUrl;
        this.gameName = gameName;
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}

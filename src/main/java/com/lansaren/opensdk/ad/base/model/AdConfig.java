/*
 * A plain holder that the app fills and passes to the ad manager; the setters store values as
 * given and check nothing. SdkInitializer later reads it back through AdConfigManager.getAdConfig
 * and passes it whole to each network's initializer.
 */
package com.lansaren.opensdk.ad.base.model;

/**
 * The three ad config strings (JSON arrays of places, keys and cache groups) and the SDK options.
 */
public class AdConfig {
    /**
     * In the test, each place object carries id, isEnabled, cacheGroup and nativeAdLayout, with
     * the booleans written as strings.
     */
    private String adPlaceConfigStr;
    private String adKeyConfigStr;
    private String adGroupConfigStr;
    /**
     * The test expects EyuAdManager.getLoadAdTimeout to return 8000 when this is 8000, but 15000
     * when it is 6000.
     */
    private int loadAdTimeout;
    /**
     * In the test, false stops the loading, load-failure and click events from being sent, while
     * the show and impression events are still sent.
     */
    private boolean reportEvent;
    private String unityClientId;
    private String vungleClientId;
    private String appName;

    public String getAdPlaceConfigStr() {
        return adPlaceConfigStr;
    }

    public void setAdPlaceConfigStr(String adPlaceConfigStr) {
        this.adPlaceConfigStr = adPlaceConfigStr;
    }

    public String getAdKeyConfigStr() {
        return adKeyConfigStr;
    }

    public void setAdKeyConfigStr(String adKeyConfigStr) {
        this.adKeyConfigStr = adKeyConfigStr;
    }

    public String getAdGroupConfigStr() {
        return adGroupConfigStr;
    }

    public void setAdGroupConfigStr(String adGroupConfigStr) {
        this.adGroupConfigStr = adGroupConfigStr;
    }

    /**
     * Milliseconds.
     */
    public int getLoadAdTimeout() {
        return loadAdTimeout;
    }

    public void setLoadAdTimeout(int loadAdTimeout) {
        this.loadAdTimeout = loadAdTimeout;
    }

    /**
     * Whether the optional ad events (loading, failure, click) are reported.
     */
    public boolean getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(boolean reportEvent) {
        this.reportEvent = reportEvent;
    }

    public void setUnityClientId(String unityClientId) {
        this.unityClientId = unityClientId;
    }

    public void setVungleClientId(String vungleClientId) {
        this.vungleClientId = vungleClientId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}

package com.lansaren.opensdk.ad.base.model;

/**
 * A place in the game where an ad shows, and the cache group that serves it.
 */
public class AdPlace {
    private final String id;
    private final boolean isEnabled;
    private final String cacheGroup;
    private final String nativeAdLayout;

    public AdPlace(String id, boolean isEnabled, String cacheGroup, String nativeAdLayout) {
        this.id = id;
        this.isEnabled = isEnabled;
        this.cacheGroup = cacheGroup;
        this.nativeAdLayout = nativeAdLayout;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public String getCacheGroup() {
        return cacheGroup;
    }
}

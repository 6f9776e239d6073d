package com.lansaren.opensdk.ad.base.model;

import java.util.Locale;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    BANNER,
    REWARDED_INTERSTITIAL;

    /**
     * The lower-case name, as a cache group's "type" in the config gives it.
     */
    public String getLabel() {
        return name().toLowerCase(Locale.US);
    }
}

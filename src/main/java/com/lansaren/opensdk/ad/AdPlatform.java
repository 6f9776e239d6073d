/*
 * Enumerates supported ad platforms, each holding a display name and a network string, both set in
 * the constructor and read through getters.
 */
package com.lansaren.opensdk.ad;

/**
 * Supported ad platforms and their network names
 */
public enum AdPlatform {
    ADMOB("admob", "admob"),
    FACEBOOK("facebook", "facebook"),
    MAX("max", "max"),
    PANGLE("pangle", "wm"),
    UNITY("unity", "unity"),
    VUNGLE("vungle", "vungle"),
    APPLOVIN("applovin", "applovin"),
    MTG("mintegral", "mintegral"),
    GDT("gdt", "gdt"),
    TOPON("topon", "anythink"),
    ;

    private String name;
    /**
     * Same as name except for PANGLE ("wm") and TOPON ("anythink").
     */
    private String network;

    AdPlatform(String name, String network) {
        this.name = name;
        this.network = network;
    }

    public String getName() {
        return name;
    }


    public String getNetwork() {
        return network;
    }
}

package com.lansaren.opensdk.ad.base.model;

/**
 * One ad unit: its id in the config, its network's name and the network's unit id.
 */
public class AdKey {
    private final String id;
    private final String network;
    private final String key;
    private final String placementId;

    public AdKey(String id, String network, String key, String placementId) {
        this.id = id;
        this.network = network;
        this.key = key;
        this.placementId = placementId;
    }

    public String getId() {
        return id;
    }

    public String getNetwork() {
        return network;
    }

    public String getKey() {
        return key;
    }
}

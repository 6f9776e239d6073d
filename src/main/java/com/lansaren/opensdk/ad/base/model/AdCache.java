package com.lansaren.opensdk.ad.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A cache group: the keys that it loads in turn, whether it loads by itself, and its format label.
 */
public class AdCache {
    private final String id;
    private final String keyIds;
    private final boolean isAutoLoad;
    private final String type;

    public AdCache(String id, String keyIds, boolean isAutoLoad, String type) {
        this.id = id;
        this.keyIds = keyIds;
        this.isAutoLoad = isAutoLoad;
        this.type = type;
    }

    /**
     * The comma-separated key ids, in their order.
     */
    public List<String> getKeyIdArray() {
        List<String> keyIdArray = new ArrayList<>();
        for (String keyId : keyIds.split(",")) {
            if (!keyId.trim().isEmpty()) {
                keyIdArray.add(keyId.trim());
            }
        }
        return keyIdArray;
    }

    public boolean isAutoLoad() {
        return isAutoLoad;
    }

    public String getType() {
        return type;
    }
}

package com.lansaren.opensdk.core;

import java.util.Map;

/**
 * Records which SDKs SdkCompat.init is to start, and with what.
 */
public class InitializerBuilderImpl {
    String mAppsFlyerDevKey;
    Map<String, Object> mRemoteConfigDefaults;

    public void initAppsFlyer(String devKey) {
        this.mAppsFlyerDevKey = devKey;
    }

    public void initRemoteConfig(Map<String, Object> defaults) {
        this.mRemoteConfigDefaults = defaults;
    }
}

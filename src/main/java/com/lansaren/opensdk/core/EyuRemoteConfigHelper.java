/*
 * Reads a Firebase Remote Config string by key; SdkCompat.init can set the defaults it falls back
 * to.
 */
package com.lansaren.opensdk.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class EyuRemoteConfigHelper {

    public static String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}

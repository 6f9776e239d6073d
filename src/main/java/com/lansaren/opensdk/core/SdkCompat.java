/*
 * A singleton that applies the builder's Remote Config defaults and starts AppsFlyer, skipping
 * each one whose field is null. It keeps the application AppsFlyer was started with, so
 * EventHelper can send events; until then getAppsFlyerContext stays null and events are only
 * logged.
 */
package com.lansaren.opensdk.core;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Starts the SDKs that an InitializerBuilderImpl asked for.
 */
public class SdkCompat {
    private static final SdkCompat instance = new SdkCompat();
    private Context mAppsFlyerContext;

    public static SdkCompat getInstance() {
        return instance;
    }

    private SdkCompat() {
    }

    public void init(Application application, InitializerBuilderImpl builder) {
        if (builder.mRemoteConfigDefaults != null) {
            FirebaseRemoteConfig.getInstance().setDefaults(builder.mRemoteConfigDefaults);
        }
        if (builder.mAppsFlyerDevKey != null) {
            AppsFlyerLib.getInstance().start(application, builder.mAppsFlyerDevKey);
            mAppsFlyerContext = application;
        }
    }

    /**
     * The context AppsFlyer was started with, or null before it is started.
     */
    public Context getAppsFlyerContext() {
        return mAppsFlyerContext;
    }
}

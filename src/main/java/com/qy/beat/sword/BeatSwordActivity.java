/*
 * Sets up the Unity host activity when it is created. It writes the processed "unity" extra back
 * into its intent and stores itself in DeviceUtils. It then starts the SDK with AppsFlyer and with
 * remote-config defaults read from raw resources, and finally initializes AdHelper.
 */
package com.qy.beat.sword;

import android.os.Bundle;

import com.lansaren.opensdk.core.InitializerBuilderImpl;
import com.lansaren.opensdk.core.SdkCompat;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class BeatSwordActivity extends UnityPlayerActivity {

    /**
     * Remote-config keys, registered below with raw-resource defaults and read back by
     * AdHelper.init.
     */
    public static final String AD_CACHE_SETTING = "android_ad_cache_setting";
    public static final String AD_KEY_SETTING = "android_ad_key_setting";
    public static final String AD_SETTING = "android_ad_setting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String cmd = getIntent().getStringExtra("unity");
        cmd = updateUnityCommandLineArguments(cmd);
        // Writing the value back means later reads of the intent's "unity" extra see the updated
        // arguments.
        getIntent().putExtra("unity", cmd);

        // Setup main activity.
        DeviceUtils.setMainActivity(this);

        // Initialize the SDK.
        InitializerBuilderImpl builder = new InitializerBuilderImpl();
        // Initialize AppsFlyer.
        builder.initAppsFlyer("YOUR_APPSFLYER_DEV_KEY");
        // Initialize remote config.
        Map<String, Object> defaultConfigs = new HashMap<>();
        // If a resource can't be read, readRawString returns "" and that becomes the default.
        defaultConfigs.put(AD_SETTING, CommonUtils.readRawString(this, R.raw.android_ad_setting));
        defaultConfigs.put(AD_KEY_SETTING, CommonUtils.readRawString(this, R.raw.android_ad_key_setting));
        defaultConfigs.put(AD_CACHE_SETTING, CommonUtils.readRawString(this, R.raw.android_ad_cache_setting));
        builder.initRemoteConfig(defaultConfigs);
        SdkCompat.getInstance().init(getApplication(), builder);

        // Comes after the SDK init that received the remote-config defaults, which AdHelper.init
        // then reads.
        AdHelper.getInstance().init(this);
    }
}

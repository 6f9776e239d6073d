/*
 * Starts BeatSwordActivity under Robolectric and checks its startup work. The test expects the
 * launch intent to be kept, the package name and the AppsFlyer start call to be as configured, and
 * remote config to hold the ad cache setting read from a raw resource. The start helper is also
 * used by the other game tests to begin each test with the ads already loaded.
 */
package com.qy.beat.sword;

import static com.lansaren.opensdk.ad.TestLooper.logged;
import static com.lansaren.opensdk.ad.TestLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lansaren.opensdk.core.EyuRemoteConfigHelper;
import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BeatSwordActivityTest {

    /**
     * Starts the activity as Android does, and waits until the configured ads have loaded.
     */
    static BeatSwordActivity start(Intent intent) {
        ShadowLog.clear();
        // setup() takes the activity through create, start and resume, so the startup code has run
        // before the wait begins.
        BeatSwordActivity activity = Robolectric.buildActivity(BeatSwordActivity.class, intent).setup().get();
        // The wait succeeds only when all three places have logged onAdLoaded; it fails after ten
        // seconds.
        waitUntil(() -> logged("AdHelper", "onAdLoaded adPlaceId=reward_ad, adType=REWARDED")
                && logged("AdHelper", "onAdLoaded adPlaceId=inter_ad, adType=INTERSTITIAL")
                && logged("AdHelper", "onAdLoaded adPlaceId=native_ad, adType=NATIVE"));
        return activity;
    }

    @Test
    public void startConfiguresTheAdsThatThenLoadByThemselves() {
        BeatSwordActivity activity = start(new Intent().putExtra("unity", "-force-gles"));

        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));
        assertEquals("com.rensavo.music.speed.overseas", DeviceUtils.getPackageName());
        assertTrue(logged("AppsFlyerLib", "start com.rensavo.music.speed.overseas devKey=YOUR_APPSFLYER_DEV_KEY"));
        // The raw file's text is expected to equal the AD_CACHE_SETTING value in remote config
        // exactly.
        assertEquals(CommonUtils.readRawString(activity, R.raw.android_ad_cache_setting),
                EyuRemoteConfigHelper.getString(BeatSwordActivity.AD_CACHE_SETTING));
    }
}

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

@RunWith(RobolectricTestRunner.class)
public class BeatSwordActivityTest {

    @Test
    public void startConfiguresTheAdsThatThenLoadByThemselves() {
        Intent intent = new Intent().putExtra("unity", "-force-gles");
        BeatSwordActivity activity = Robolectric.buildActivity(BeatSwordActivity.class, intent).setup().get();

        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));
        assertEquals("com.rensavo.music.speed.overseas", DeviceUtils.getPackageName());
        assertTrue(logged("AppsFlyerLib", "start com.rensavo.music.speed.overseas devKey=YOUR_APPSFLYER_DEV_KEY"));
        assertEquals(CommonUtils.readRawString(activity, R.raw.android_ad_cache_setting),
                EyuRemoteConfigHelper.getString(BeatSwordActivity.AD_CACHE_SETTING));
        waitUntil(() -> logged("AdHelper", "onAdLoaded adPlaceId=reward_ad, adType=REWARDED")
                && logged("AdHelper", "onAdLoaded adPlaceId=inter_ad, adType=INTERSTITIAL")
                && logged("AdHelper", "onAdLoaded adPlaceId=native_ad, adType=NATIVE"));
    }
}

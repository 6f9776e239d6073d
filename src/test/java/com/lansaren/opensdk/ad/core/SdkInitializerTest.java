/*
 * Checks that SdkInitializer.init calls its completion callback exactly once, both when networks
 * are started and when none is configured. initWithKeys parses a config with one interstitial
 * group over keys a and b and an empty place list. It then runs init on a fresh activity and
 * returns how often the callback ran.
 */
package com.lansaren.opensdk.ad.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.model.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    private static int initWithKeys(String keys) {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdKeyConfigStr(keys);
        adConfig.setAdGroupConfigStr("[{'id':'g','keys':'a,b','isAutoLoad':'true','type':'interstitial'}]");
        adConfig.setAdPlaceConfigStr("[]");
        AdConfigManager.getInstance().parse(adConfig);
        AtomicInteger runs = new AtomicInteger();
        SdkInitializer.init(Robolectric.buildActivity(Activity.class).get(), runs::incrementAndGet);
        // The count is taken as soon as init returns, without idling the main looper, so only
        // callbacks run by then are counted.
        return runs.get();
    }

    @Test
    public void theCallbackRunsOnceWhenEveryStartedNetworkHasReported() {
        // admob has no initializer here: it is logged and counts as done.
        assertEquals(1, initWithKeys("[{'id':'a','network':'facebook','key':'u'},{'id':'b','network':'admob','key':'u'}]"));
    }

    @Test
    public void theCallbackRunsAtOnceWhenNoNetworkIsConfigured() {
        // The only key uses "topon", which is expected to start no network, yet the callback still
        // runs once.
        assertEquals(1, initWithKeys("[{'id':'a','network':'topon','key':'u'}]"));
    }
}

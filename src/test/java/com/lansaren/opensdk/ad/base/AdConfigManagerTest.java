/*
 * Checks that AdConfigManager parses its key, group and place sections independently. A cut-off
 * key section yields no keys and no facebook SDK config, while the group and place sections still
 * load in full.
 */
package com.lansaren.opensdk.ad.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansaren.opensdk.ad.base.model.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @Test
    public void aMalformedSectionLeavesTheOthersLoaded() {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdKeyConfigStr("[{'id':'k1','network':");
        // The keys string "k1, k2" is expected back as ["k1","k2"], so the space after the comma
        // is dropped, and "TRUE" is expected to count as auto-load despite its upper case.
        adConfig.setAdGroupConfigStr("[{'id':'g1','keys':'k1, k2','isAutoLoad':'TRUE','type':'banner'}]");
        adConfig.setAdPlaceConfigStr("[{'id':'p1','isEnabled':'false','cacheGroup':'g1','nativeAdLayout':'big'}]");
        AdConfigManager manager = AdConfigManager.getInstance();
        manager.parse(adConfig);

        assertNull(manager.getAdKey("k1"));
        assertFalse(manager.hasSdkConfig("facebook"));
        assertEquals(List.of("k1", "k2"), manager.getAdCache("g1").getKeyIdArray());
        assertTrue(manager.isAutoLoad("g1"));
        assertNotNull(manager.getAdPlace("p1"));
        assertFalse(manager.getAdPlace("p1").isEnabled());
        assertEquals("big", manager.getNativeLayout("p1"));
        // Place p1 names g1 as its cacheGroup, so the cache-to-place map is expected to give p1
        // for g1.
        assertEquals("p1", manager.getCachePlaceMap().get("g1"));
    }
}

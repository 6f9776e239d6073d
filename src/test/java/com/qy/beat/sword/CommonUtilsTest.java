/*
 * Checks readRawString against the raw file on disk and against an id that names no resource.
 */
package com.qy.beat.sword;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void readsARawResourceAndGivesEmptyForAnUnknownId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory, so the test must run from the module
        // root.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/res/raw/android_ad_key_setting.json"))),
                CommonUtils.readRawString(context, R.raw.android_ad_key_setting));
        // An id that names no resource is expected to give "" rather than throw.
        assertEquals("", CommonUtils.readRawString(context, 0x7f7f0000));
    }
}

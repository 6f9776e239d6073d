/*
 * Test helpers for waiting on asynchronous work. waitUntil drains the main looper, then polls the
 * condition, sleeping 5 ms between tries and failing with "timed out" after ten seconds. logged
 * scans Robolectric's captured log for an exact tag and message pair, and the tests use it as the
 * condition.
 */
package com.lansaren.opensdk.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper until work that background threads post has arrived.
 */
public final class TestLooper {

    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed poll, so a condition that becomes true
            // at the last try still passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The message must match in full: a longer message containing this text does not
            // count.
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}

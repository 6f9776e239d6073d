/*
 * Checks how DebugUtils.reportError feeds Crashlytics, whose log and recordException calls appear
 * here as log entries under the FirebaseCrashlytics tag. It also checks that DebugUtils.log and
 * EventUtils.logEvent write to the log under the tag they are given.
 */
package com.qy.beat.sword;

import static com.lansaren.opensdk.ad.TestLooper.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugUtilsTest {

    private static List<ShadowLog.LogItem> crashlytics() {
        return ShadowLog.getLogsForTag("FirebaseCrashlytics");
    }

    @Test
    public void aCSharpErrorReachesCrashlyticsOnceWithinAMinute() {
        String trace = "GameLauncher.Start () (at Assets/GameLauncher.cs:12)\nUnityEngine.Object.Awake ()";
        DebugUtils.reportError("NullReferenceException", trace);

        // One report gives four entries, in this order: the first line of the trace, the error
        // name, the full trace, and a recorded CustomException whose message is the name and whose
        // text contains the trace.
        List<ShadowLog.LogItem> logs = crashlytics();
        assertEquals("GameLauncher.Start () (at Assets/GameLauncher.cs:12)", logs.get(0).msg);
        assertEquals("NullReferenceException", logs.get(1).msg);
        assertEquals(trace, logs.get(2).msg);
        Throwable recorded = logs.get(3).throwable;
        assertTrue(recorded instanceof CustomException);
        assertEquals("NullReferenceException", recorded.getMessage());
        assertTrue(recorded.toString().contains(trace));

        // Repeating the same error, or sending the same name with a null trace, adds nothing, so
        // the count stays at four.
        DebugUtils.reportError("NullReferenceException", trace);
        DebugUtils.reportError("NullReferenceException", null);
        assertEquals(4, crashlytics().size());
    }

    @Test
    public void onlyTheLastErrorIsRemembered() {
        DebugUtils.reportError("ErrorA", "trace a");
        DebugUtils.reportError("ErrorB", "trace b");
        DebugUtils.reportError("ErrorA", "trace a");
        // Each report differs from the one just before it, so all three go out: 3 × 4 = 12
        // entries, with ErrorA reported again after ErrorB.
        assertEquals(12, crashlytics().size());
    }

    @Test
    public void logAndEventsGoToTheLog() {
        DebugUtils.log("Game", "level 3 started");
        EventUtils.logEvent("level_start", "{\"level\":3}");
        assertTrue(logged("Game", "level 3 started"));
        assertTrue(logged("level_start", "{\"level\":3}"));
    }
}

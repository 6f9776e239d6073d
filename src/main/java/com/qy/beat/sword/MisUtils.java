/*
 * Ranks a device into three levels by its total RAM, as ActivityManager reports it.
 */
package com.qy.beat.sword;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

public class MisUtils {
    /**
     * The 1024L makes the product long, so 2 * GIB and 4 * GIB cannot overflow int.
     */
    private static final long GIB = 1024L * 1024 * 1024;

    /**
     * The device level from its total memory: 0 under 2 GiB, 1 under 4 GiB, else 2.
     */
    public static int judgeDeviceLevel(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // For example, 3 GiB (3221225472 bytes) fails this test and passes the next one, giving 1;
        // exactly 4 GiB gives 2.
        if (memoryInfo.totalMem < 2 * GIB) {
            return 0;
        } else if (memoryInfo.totalMem < 4 * GIB) {
            return 1;
        }
        return 2;
    }
}

/*
 * Reports script errors to Firebase Crashlytics, skipping a repeat of the same error and stack
 * trace within 60 seconds of the last report sent, and wraps debug logging in a try/catch.
 */
package com.qy.beat.sword;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DebugUtils {
	private static String TAG = "EventUtils";
	private static long lastErrorTime = -1;
	private static String lastError;

	public static void reportError(String error, String stackTrace) {
		if(stackTrace == null) {
			return;
		}

		long time = System.currentTimeMillis();
		// lastErrorTime changes only when a report is sent, so the window counts from that report:
		// sent at 0 s, repeats at 30 s and 59 s are skipped, and one at 61 s is sent.
		if(lastError != null && lastError.equals(error + stackTrace) && time < lastErrorTime + 60 * 1000) {
			Log.d("DebugUtils", "report the same CSharp Error...");
		} else {
			lastError = error + stackTrace;
			lastErrorTime = time;
			// Crashlytics gets the first line of the trace, the message and the full trace as log
			// lines, then a CustomException built from the message and trace.
			String[] lines = stackTrace.split("\n");
			if(lines != null && lines.length > 0) {
				FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
				crashlytics.log(lines[0]);
				crashlytics.log(error);
				crashlytics.log(stackTrace);
				crashlytics.recordException(new CustomException(error, stackTrace));
			}
		}
	}

	public static void log(String tag, String msg) {
		try {
			Log.d(tag, msg);
		} catch (Exception ex) {
			Log.e(TAG, "log error", ex);
		}
	}
}

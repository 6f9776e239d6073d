/*
 * Forwards an analytics event to DebugUtils.log, with the event name as the log tag and the JSON
 * parameters as the message.
 */
package com.qy.beat.sword;

public class EventUtils {
	private static String TAG = "EventUtils";

	public static void logEvent(String eventName, String jsonEventParams) {

		DebugUtils.log(eventName, jsonEventParams);

	}
}

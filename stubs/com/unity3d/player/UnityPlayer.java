package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's bridge: there is no game to receive messages, so each message
 * is written to the log.
 */
public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}

package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's host activity: the engine is not part of this build, so this is
 * a plain Activity that runs no game.
 */
public class UnityPlayerActivity extends Activity {

    /**
     * Hands the command line back unchanged.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}

/*
 * Reads a whole raw resource into a String and returns "" if opening or reading fails.
 */
package com.qy.beat.sword;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

public class CommonUtils {
    private static String TAG = "CommonUtils";

    public static String readRawString(Context context, int id) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(id);
            // The buffer is sized from available() and filled by a single read, then decoded with
            // the platform default charset.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer, 0, in.available());
            return new String(buffer);
        } catch (Exception ex) {
            Log.e(TAG, "readString error", ex);
        } finally {
            // The finally block runs after both success and failure; an error while closing is
            // only logged.
            if(in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    Log.e(TAG, "readString close in error", ex);
                }
            }
        }
        return "";
    }
}

/*
 * A singleton that turns each event into a parameter map, logs it, and forwards it to AppsFlyer
 * only if SdkCompat has already started AppsFlyer. Events sent before that are not queued; they
 * are logged and then dropped.
 */
package com.lansaren.opensdk.common.event;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.lansaren.opensdk.common.utils.LogUtil;
import com.lansaren.opensdk.core.SdkCompat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends events to the analytics that SdkCompat started. Before that start an event is only logged.
 */
public class EventHelper {
    private static final String TAG = "EventHelper";
    private static final EventHelper instance = new EventHelper();

    public static EventHelper getInstance() {
        return instance;
    }

    private EventHelper() {
    }

    public void logEvent(String eventName) {
        send(eventName, new HashMap<String, Object>());
    }

    /**
     * The JSON object's fields become the event's parameters; malformed JSON sends none.
     */
    public void logEventWithJsonParams(String eventName, String jsonParams) {
        Map<String, Object> params = new HashMap<>();
        try {
            // Null or malformed JSON throws here before any field is read, so params stays empty
            // and the event is still sent.
            JSONObject jsonObject = new JSONObject(jsonParams);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSONObject.get keeps each value's JSON type, such as a number, boolean or nested
                // object, rather than turning it into a string.
                params.put(key, jsonObject.get(key));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "logEventWithJsonParams error, eventName = " + eventName, e);
        }
        send(eventName, params);
    }

    private void send(String eventName, Map<String, Object> params) {
        LogUtil.d(TAG, "logEvent " + eventName + " " + params);
        // The context is read on every send, so events start reaching AppsFlyer as soon as
        // SdkCompat.init has started it.
        Context context = SdkCompat.getInstance().getAppsFlyerContext();
        if (context != null) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, params);
        }
    }
}

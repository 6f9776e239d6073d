/*
 * This picks the networks in MEDIATOR_SDK_INITIALIZER that the config has settings for. It builds
 * each one's initializer by reflection from a formatted class name and hands it the activity and
 * the AdConfig. A shared pending set shrinks as the initializers report back, and the report that
 * empties it runs onComplete.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.ad.base.model.AdConfig;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts the SDK of each ad network that the parsed config uses.
 */
public class SdkInitializer {
    private static final String TAG = "SdkInitializer";

    /**
     * onComplete runs once, when every started initializer has reported, or at once when the
     * config uses none. An initializer that can't be made is logged and counts as done.
     */
    public static void init(Activity activity, final Runnable onComplete) {
        // The loop below and the listener both use this set, and the listener locks it before
        // changing it.
        final Set<String> pending = new HashSet<>();
        for (AdPlatform adPlatform : AdapterConstant.MEDIATOR_SDK_INITIALIZER) {
            if (AdConfigManager.getInstance().hasSdkConfig(adPlatform.getName())) {
                pending.add(adPlatform.getName());
            }
        }
        // When no network is configured, onComplete runs at once on the caller's thread.
        if (pending.isEmpty()) {
            onComplete.run();
            return;
        }
        SdkInitListener listener = new SdkInitListener() {
            @Override
            public void onSdkInitComplete(String sdkName) {
                boolean done;
                synchronized (pending) {
                    // remove returns false for an unknown or repeated name, so a duplicate report
                    // cannot run onComplete twice. For example, with {a, b}, the reports a, a, b
                    // run it once, on b.
                    done = pending.remove(sdkName) && pending.isEmpty();
                }
                LogUtil.d(TAG, "onSdkInitComplete sdkName = " + sdkName);
                if (done) {
                    onComplete.run();
                }
            }
        };
        AdConfig adConfig = AdConfigManager.getInstance().getAdConfig();
        // The loop runs over a copy because a report made during onSdkInit, or the catch below,
        // removes names from pending while the loop is still going.
        for (String sdkName : new HashSet<>(pending)) {
            BaseEyuSdkInitializer initializer;
            try {
                // The class found from SDK_INITIALIZER_FORMAT and the network name must have a
                // (String, SdkInitListener) constructor.
                initializer = (BaseEyuSdkInitializer) Class.forName(String.format(AdapterConstant.SDK_INITIALIZER_FORMAT, sdkName))
                        .getDeclaredConstructor(String.class, SdkInitListener.class).newInstance(sdkName, listener);
            } catch (Exception e) {
                LogUtil.e(TAG, "create initializer error, sdkName = " + sdkName, e);
                // The network is counted as done, so one missing initializer does not hold back
                // onComplete.
                listener.onSdkInitComplete(sdkName);
                continue;
            }
            initializer.onSdkInit(activity, adConfig);
        }
    }
}

package com.lansaren.opensdk.ad.mediation.facebook;

import android.app.Activity;

import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.ad.base.model.AdConfig;

/**
 * Stand-in for the ad network's SDK start: there is nothing to start, so it reports ready.
 */
public class EyuSdkInitializer extends BaseEyuSdkInitializer {

    public EyuSdkInitializer(String sdkName, SdkInitListener sdkInitListener) {
        super(sdkName, sdkInitListener);
    }

    @Override
    public void onSdkInit(Activity activity, AdConfig adConfig) {
        mSdkInitListener.onSdkInitComplete(sdkName);
    }
}

package com.lansaren.opensdk.ad.base.listener;

/**
 * How an initializer reports that its network is ready.
 */
public interface SdkInitListener {
    void onSdkInitComplete(String sdkName);
}

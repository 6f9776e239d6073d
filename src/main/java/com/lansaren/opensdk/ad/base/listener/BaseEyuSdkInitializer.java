/*
 * Base for per-channel SDK initializers: the constructor keeps a channel name and an init callback
 * in protected fields, and each subclass implements onSdkInit to start its SDK with an activity
 * and config.
 */
package com.lansaren.opensdk.ad.base.listener;

import android.app.Activity;

import com.lansaren.opensdk.ad.base.model.AdConfig;

/**
 * 渠道sdk初始化抽象基类
 */
public abstract class BaseEyuSdkInitializer {
    /**
     * 广告渠道名称或渠道key
     */
    protected String sdkName;

    /**
     * 初始化回调
     */
    protected SdkInitListener mSdkInitListener;

    public BaseEyuSdkInitializer(String sdkName, SdkInitListener sdkInitListener){
        this.sdkName = sdkName;
        this.mSdkInitListener = sdkInitListener;
    }


    public abstract void onSdkInit(Activity activity, AdConfig adConfig);
}

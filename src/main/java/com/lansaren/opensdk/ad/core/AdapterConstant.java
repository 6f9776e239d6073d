/*
 * Holds the class-name templates, analytics event strings and per-format platform sets for the ad
 * core. Each template is a fully qualified class name with one %s for a platform key, so
 * formatting it with a key gives one adapter or initializer class name for that platform. The sets
 * record which platforms are listed for each ad format and for SDK initialisation; static blocks
 * fill them once when the class loads.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.AdPlatform;

import java.util.HashSet;
import java.util.Set;

public class AdapterConstant {
    /**
     * Format strings: %s takes a platform key and builds a class name under
     * com.lansaren.opensdk.ad.mediation.<key>.
     */
    public static final String SDK_INITIALIZER_FORMAT =  "com.lansaren.opensdk.ad.mediation.%s.EyuSdkInitializer";
    /**
     * 插屏Adapter
     */
    public static final String INTERSTITIAL_AD_FORMAT =  "com.lansaren.opensdk.ad.mediation.%s.EyuInterstitialAdAdapter";

    /**
     * 激励视频Adapter
     */
    public static final String REWARD_AD_FORMAT =  "com.lansaren.opensdk.ad.mediation.%s.EyuRewardAdAdapter";

    /**
     * 插屏激励Adapter
     */
    public static final String INTER_REWARD_AD_FORMAT =  "com.lansaren.opensdk.ad.mediation.%s.EyuInterRewardAdAdapter";

    /**
     * Banner广告Adapter
     */
    public static final String BANNER_AD_FORMAT =  "com.lansaren.opensdk.ad.mediation.%s.EyuBannerAdAdapter";
    /**
     * 原生广告Adapter
     */
    public static final String NATIVE_AD_FORMAT =  "com.lansaren.opensdk.ad.mediation.%s.EyuNativeAdAdapter";
    /**
     * 广告事件打点：
     * 1.加载开始：平台
     * 2.加载成功：平台
     * 3.加载失败：平台
     * 4.展示：平台
     * 5.激励视频： 平台
     * 6.广告点击：平台
     */
    public static String EVENT_LOADING = "_LOADING";
    /**
     * Like EVENT_LOADING, these start with an underscore, unlike the complete event names below.
     */
    public static String EVENT_LOAD_SUCCESS = "_LOAD_SUCCESS";
    public static String EVENT_LOAD_FAILED = "_LOAD_FAILED";
    public static String EVENT_SHOW = "_SHOW";
    public static String EVENT_REWARDED = "_REWARDED";
    public static String EVENT_CLICKED = "_CLICKED";

    /**
     * A complete event name, not an underscore suffix.
     */
    public static String EVENT_AD_IMPRESSION = "eyu_ad_impression";

    /**
     * Logged by AdController.onDefaultNativeAdClicked just before it forwards the click.
     */
    public static String EVENT_DEFAULT_AD_CLICKED = "EVENT_DEFAULT_AD_CLICKED";

    /**
     * 支持插屏广告的渠道
     */
    static final Set<AdPlatform> INTERSTITIAL_AD_ADAPTERS = new HashSet<>();
    static{
        // Nine platforms, the same members as the reward set; a HashSet, so iteration order is
        // unspecified.
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.ADMOB);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.UNITY);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.VUNGLE);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.APPLOVIN);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.MTG);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.PANGLE);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.MAX);
        INTERSTITIAL_AD_ADAPTERS.add(AdPlatform.TOPON);
    }

    /**
     * 插屏激励广告的渠道
     */
    static final Set<AdPlatform> INTER_REWARD_AD_ADAPTERS = new HashSet<>();
    static{
        // FACEBOOK is the only platform listed for the rewarded-interstitial format.
        INTER_REWARD_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
    }

    /**
     * 激励视频渠道
     */
    static final Set<AdPlatform> REWARD_AD_ADAPTERS = new HashSet<>();
    static {
        // The same nine platforms as the interstitial set.
        REWARD_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
        REWARD_AD_ADAPTERS.add(AdPlatform.ADMOB);
        REWARD_AD_ADAPTERS.add(AdPlatform.UNITY);
        REWARD_AD_ADAPTERS.add(AdPlatform.VUNGLE);
        REWARD_AD_ADAPTERS.add(AdPlatform.APPLOVIN);
        REWARD_AD_ADAPTERS.add(AdPlatform.MTG);
        REWARD_AD_ADAPTERS.add(AdPlatform.PANGLE);
        REWARD_AD_ADAPTERS.add(AdPlatform.MAX);
        REWARD_AD_ADAPTERS.add(AdPlatform.TOPON);
    }
    /**
     * Banner广告渠道
     */
    static final Set<AdPlatform> BANNER_AD_ADAPTERS = new HashSet<>();
    static {
        // Four platforms: FACEBOOK, ADMOB, MAX and TOPON.
        BANNER_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
        BANNER_AD_ADAPTERS.add(AdPlatform.ADMOB);
        BANNER_AD_ADAPTERS.add(AdPlatform.MAX);
        BANNER_AD_ADAPTERS.add(AdPlatform.TOPON);
    }

    /**
     * 原生广告渠道
     */
    static final Set<AdPlatform> NATIVE_AD_ADAPTERS = new HashSet<>();
    static {
        // Two platforms: FACEBOOK and ADMOB.
        NATIVE_AD_ADAPTERS.add(AdPlatform.FACEBOOK);
        NATIVE_AD_ADAPTERS.add(AdPlatform.ADMOB);
    }

    /**
     * SDK 初始化渠道
     */
    public static final Set<AdPlatform> MEDIATOR_SDK_INITIALIZER = new HashSet<>();
    static{
        // Public, unlike the per-format sets; eight platforms, the interstitial list without
        // TOPON.
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.FACEBOOK);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.ADMOB);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.UNITY);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.VUNGLE);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.APPLOVIN);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.MTG);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.PANGLE);
        MEDIATOR_SDK_INITIALIZER.add(AdPlatform.MAX);
    }


}

package com.lansaren.opensdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.model.AdConfig;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.core.AdController;
import com.lansaren.opensdk.ad.core.SdkInitializer;

public class EyuAdManager {

    private static EyuAdManager instance;
    private final AdController mAdController;

    /**
     * 获取单例类
     */
    public static synchronized EyuAdManager getInstance() {
        // Lazily created under the class lock. The constructor takes the shared AdController, so
        // every instance uses the same controller.
        if (null == instance) {
            instance = new EyuAdManager();
        }
        return instance;
    }

    private EyuAdManager() {
        mAdController = AdController.getInstance();
    }

    /**
     * Order matters. The config is parsed and the main activity stored first, and the controller
     * is initialized only when SdkInitializer runs the callback. Loads or shows issued before then
     * reach a controller whose init has not run yet. The controller gets the application context,
     * so it does not hold the activity itself.
     */
    public void config(final Activity activity, AdConfig adConfig, final EyuAdsListener adsListener) {
        // 1 解析配置文件
        AdConfigManager.getInstance().parse(adConfig);

        // 2 初始化配置
        AdConfigManager.getInstance().setMainActivity(activity);

        // 3 SDK 三方SDK 初始化
        SdkInitializer.init(activity, new Runnable() {
            @Override
            public void run() {
                // 4 广告系统初始化化
                mAdController.init(activity.getApplicationContext(), adsListener);
            }
        });
    }
    /**
     * The interface Ad controller is responsible for load Ad.
     *
     * @param adFormat the ad format required ad loading
     * @param adPlaceId the adplace id which identify the ad is or not loaded to load ad
     */
    public void loadAd(AdFormat adFormat, String adPlaceId) {
        mAdController.loadAd(adFormat,adPlaceId);
    }

    /**
     * The interface Ad controller is responsible for show Ad.
     *
     * @param adFormat the ad format required ad loading
     * @param activity activity which use to show ad
     * @param adPlaceId the adplace id which identify the ad is or not loaded to show ad
     */
    public void show(AdFormat adFormat, Activity activity, String adPlaceId) {
        // Banner and native ads need a container, so they must go through the four-argument
        // overload. A null adFormat passes this check.
        if(adFormat == AdFormat.BANNER || adFormat ==AdFormat.NATIVE) {
            throw new IllegalArgumentException("show( dFormat, activity, adPlaceId) does support BANNER and NATIVE");
        }
        mAdController.show(adFormat,activity,adPlaceId);
    }

    /**
     * The interface Ad controller is responsible for show banner and native Ad in a container.
     * @param activity activity which use to show ad
     * @param adPlaceId the adplace id which identify the ad is or not loaded to show ad
     */
    public void show(AdFormat adFormat, Activity activity, ViewGroup container, String adPlaceId) {
        // The opposite check: only BANNER and NATIVE may use the container overload. Any other
        // format, including null, throws.
        if(adFormat != AdFormat.BANNER && adFormat !=AdFormat.NATIVE) {
            throw new IllegalArgumentException("show(dFormat,activity,container, adPlaceId) support BANNER and NATIVE only");
        }
        mAdController.show(adFormat, activity,container, adPlaceId);
    }

    /**
     * Checks whether an ad is loaded for the ad place.
     * @param adFormat the ad format required ad loading
     * @param adPlaceId the adplace id which identify the ad is or not loaded to show ad
     * @return whether ad is loaded
     */
    public boolean isAdLoaded(AdFormat adFormat,String adPlaceId) {
        return mAdController.isAdLoaded(adFormat, adPlaceId);
    }

    /**
     * Hide native ad.
     */
    public void hideNativeAd(Activity activity, String adPlaceId) {
        mAdController.hideNativeAd(activity, adPlaceId);
    }

    /**
     * The interface Ad controller is responsible for is load banner ad or not.
     * @return loadin fail or not
     */
    public boolean isBannerLoadFailed(Activity activity, String adPlaceId) {
        return mAdController.isBannerLoadFailed(activity, adPlaceId);
    }

    /**
     * The interface Ad controller is responsible for is show banner ad or not.
     */
    public boolean isBannerShowFailed(Activity activity, String adPlaceId) {
        return mAdController.isBannerShowFailed(activity, adPlaceId);
    }

    //compat
    @Deprecated
    public void loadRewardedVideoAd(String adPlaceId){
        mAdController.loadAd(AdFormat.REWARDED,adPlaceId);
    }

    //compat
    @Deprecated
    public void loadInterstitialAd(String adPlaceId){
        mAdController.loadAd(AdFormat.INTERSTITIAL,adPlaceId);
    }

    //compat
    @Deprecated
    public void loadAllInterstitialAd(String adPlaceId){
        // Unlike loadInterstitialAd, this goes through loadAllAd rather than loadAd.
        mAdController.loadAllAd(AdFormat.INTERSTITIAL,adPlaceId);
    }

    //compat
    @Deprecated
    public void loadInterRewardAd(String adPlaceId){
        mAdController.loadAd(AdFormat.REWARDED_INTERSTITIAL,adPlaceId);
    }

    //compat
    @Deprecated
    public void loadNativeAd(String adPlaceId){
        mAdController.loadAd(AdFormat.NATIVE,adPlaceId);
    }

    //compat
    @Deprecated
    public void loadBannerAd(String adPlaceId){
        mAdController.loadAd(AdFormat.BANNER,adPlaceId);
    }

    //compat
    @Deprecated
    public void showInterstitialAd(Activity activity,String adPlaceId) {
        // These format-specific wrappers call the controller directly and skip the format checks
        // in show(). Their formats are fixed, so they always match the right overload.
        mAdController.show(AdFormat.INTERSTITIAL,activity,adPlaceId);
    }

    //compat
    @Deprecated
    public void showRewardedVideoAd(Activity activity,String adPlaceId) {
         mAdController.show(AdFormat.REWARDED,activity,adPlaceId);
    }

    //compat
    @Deprecated
    public void showInterRewardAd(Activity activity,String adPlaceId){
        mAdController.show(AdFormat.REWARDED_INTERSTITIAL,activity,adPlaceId);
    }

    //compat
    @Deprecated
    public void showNativeAd(Activity activity,ViewGroup container,String adPlaceId) {
        mAdController.show(AdFormat.NATIVE,activity,container,adPlaceId);
    }

    //compat
    @Deprecated
    public void showBannerAd(Activity activity,ViewGroup container,String adPlaceId) {
        mAdController.show(AdFormat.BANNER,activity,container,adPlaceId);
    }

    //compat
    @Deprecated
    public boolean isNativeAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(AdFormat.NATIVE,adPlaceId);
    }

    //compat
    @Deprecated
    public boolean isInterstitialAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(AdFormat.INTERSTITIAL,adPlaceId);
    }

    //compat
    @Deprecated
    public boolean isInterRewardAdLoaded(String adPlaceId){
        return  mAdController.isAdLoaded(AdFormat.REWARDED_INTERSTITIAL,adPlaceId);
    }

    //compat
    @Deprecated
    public boolean isRewardAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(AdFormat.REWARDED,adPlaceId);
    }

    //compat
    @Deprecated
    public boolean isBannerAdLoaded(String adPlaceId) {
        return mAdController.isAdLoaded(AdFormat.BANNER,adPlaceId);
    }

    public void onResume(Activity activity) {
        mAdController.onResume(activity);
    }

    public void onPause(Activity activity) {
        mAdController.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        mAdController.onDestroy(activity);
    }
    //compat
    @Deprecated
    public void resume(Context context) {
        // Only forwards when the context is an Activity. Any other context, or null, does nothing.
        if(context instanceof Activity) {
            onResume((Activity) context);
        }
    }
    //compat
    @Deprecated
    public void pause(Context context) {
        if(context instanceof Activity) {
            onPause((Activity) context);
        }
    }
    //compat
    @Deprecated
    public void destoryCurrent(Activity activity) {
        // Forwards to destroyCurrent, which in turn calls onDestroy.
        destroyCurrent(activity);
    }
    //compat
    @Deprecated
    public void destroyCurrent(Activity activity) {
        onDestroy(activity);
    }
    //compat
    @Deprecated
    public int getLoadAdTimeout(){
        // Milliseconds. Falls back to 15000 unless the config sets more than 6000.
        return AdConfigManager.getInstance().getLoadAdTimeout();
    }
    //compat
    @Deprecated
    public boolean isRunningOnMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}

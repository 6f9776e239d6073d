/*
 * Single process-wide entry point that routes ad requests by AdFormat to one controller per
 * format, and passes every controller callback on to one listener the app supplies. init stores
 * the listener, then on a new thread builds the five controllers, initialises each with this
 * object, sets the volatile mAdInit flag and posts autoLoad to the main thread. Load and show
 * requests are posted to the main thread and dropped if mAdInit is still false when they run;
 * status queries and lifecycle calls run on the caller's thread. The shared state is the map, the
 * flag and the listener, and the map is written only by the private init, before the flag becomes
 * true.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAdsListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.common.event.EventHelper;

import java.util.HashMap;
import java.util.Map;

public class AdController implements EyuAdsListener {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static AdController instance = new AdController();
    /**
     * Keyed by format and filled in the private init; callers check containsKey before get, so a
     * format with no controller is a silent no-op.
     */
    private final Map<AdFormat, BaseAdController> mAdControllerMap = new HashMap<>();
    private EyuAdsListener mAdsListener;
    /**
     * Volatile and set only after the map is filled, so a thread that reads true also sees the
     * complete map.
     */
    private volatile boolean mAdInit = false;
    /**
     * Bound to the main looper; runOnUIThread uses it to move work onto the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static AdController getInstance() {
        return instance;
    }

    /**
     * Private, so the eager instance is the only one.
     */
    private AdController() {
    }
    /**
     * 广告SDK 初始化
     * @param context
     * @param adsListener
     */
    public void init(final Context context, EyuAdsListener adsListener){
        // Set before the worker thread starts, so any callback that arrives during initialisation
        // already reaches the app listener.
        this.mAdsListener = adsListener;
        // Controller construction and init run off the main thread; load and show requests made
        // meanwhile see mAdInit false and are dropped, not queued.
        new Thread(new Runnable() {
            @Override
            public void run() {
                init(context);
                // Must come after init(context) returns; setting it earlier would let requests
                // reach a partly filled map.
                mAdInit = true;
                // autoLoad is posted to the main thread, the same thread that serves load and show
                // requests.
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        autoLoad();
                    }
                });
            }
        }).start();
    }

    private void init(Context context){
        // Cleared first so that a repeated init leaves only the controllers built below.
        mAdControllerMap.clear();
        //插屏广告:
        mAdControllerMap.put(AdFormat.INTERSTITIAL, new InterstitialAdController(context));
        //激励视频广告
        mAdControllerMap.put(AdFormat.REWARDED, new RewardAdController(context));
        //原生广告
        mAdControllerMap.put(AdFormat.NATIVE, new NativeAdController(context));
        //Banner广告
        mAdControllerMap.put(AdFormat.BANNER, new BannerAdController(context));
        //插屏激励广告：
        mAdControllerMap.put(AdFormat.REWARDED_INTERSTITIAL, new InterRewardAdController(context));

        // Each controller receives this object, which implements EyuAdsListener, so events it
        // reports to that listener reach the onAd relay methods below; HashMap order is
        // unspecified, so controllers are initialised in no fixed order.
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().init(this);
        }
    }
    /**
     * Its only caller is the runnable posted by init, so it runs on the main thread after mAdInit
     * is true and asks every controller to start its own loading.
     */
    private void autoLoad(){
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().autoLoad();
        }
    }
    /**
     * 预加载广告
     * @param adPlaceId
     */
    public void loadAd(final AdFormat adFormat, final String adPlaceId) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not at call time: a call from the main thread
                // before init finishes runs inline, returns here, and the request is lost.
                if (!mAdInit) return;
                if (mAdControllerMap.containsKey(adFormat)) {
                    mAdControllerMap.get(adFormat).loadAd(adPlaceId);
                }
            }
        });
    }

    /**
     * 预加载所有广告
     * @param adPlaceId
     */
    public void loadAllAd(final AdFormat adFormat, final String adPlaceId) {
        // Same guards and threading as loadAd; only the controller method called differs.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!mAdInit) return;
                if (mAdControllerMap.containsKey(adFormat)) {
                    mAdControllerMap.get(adFormat).loadAllAd(adPlaceId);
                }
            }
        });
    }

    /**
     * 显示加载好了的广告 插屏/视频/原生
     * @param activity
     * @param adPlaceId
     */
    public void show(final AdFormat adFormat, final Activity activity, final String adPlaceId) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!mAdInit) return;
                if (mAdControllerMap.containsKey(adFormat)) {
                    mAdControllerMap.get(adFormat).show(activity, adPlaceId);
                }
            }
        });
    }

    /**
     * 显示加载好了的广告 Banner
     * @param activity
     * @param adPlaceId
     */
    public void show(final AdFormat adFormat, final Activity activity, final ViewGroup container, final String adPlaceId) {
        // Overload for formats that need a container view; the format still picks the controller,
        // and the container is passed on to that controller's three-argument show.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!mAdInit) return;
                if (mAdControllerMap.containsKey(adFormat)) {
                    mAdControllerMap.get(adFormat).show(activity, container, adPlaceId);
                }
            }
        });
    }

    /**
     * 是否加已加载
     * @param adPlaceId
     * @return
     */
    public boolean isAdLoaded(AdFormat adFormat, String adPlaceId) {
        // Runs on the caller's thread without posting; returns false before init and for a format
        // with no controller.
        if (!mAdInit) {
            return false;
        }
        if (mAdControllerMap.containsKey(adFormat)) {
            return mAdControllerMap.get(adFormat).isAdLoaded(adPlaceId);
        }
        return false;
    }

    /**
     * Banner广告加载失败
     * @param activity
     * @param adPlaceId
     * @return
     */
    public boolean isBannerLoadFailed(Activity activity, String adPlaceId){
        // Defaults are the reverse of isAdLoaded: before init, or with no banner controller, this
        // reports failure (true).
        if (!mAdInit) {
            return true;
        }
        if (mAdControllerMap.containsKey(AdFormat.BANNER)) {
            // The cast holds because the private init stores a BannerAdController under BANNER.
            BannerAdController controller = (BannerAdController)mAdControllerMap.get(AdFormat.BANNER);
            return controller.isBannerLoadFailed(activity, adPlaceId);
        }
        return true;
    }

    /**
     * Banner广告展示失败
     * @param activity
     * @param adPlaceId
     * @return
     */
    public boolean isBannerShowFailed(Activity activity, String adPlaceId){
        // Same defaults as isBannerLoadFailed: true whenever the banner controller is not ready.
        if (!mAdInit) {
            return true;
        }
        if (mAdControllerMap.containsKey(AdFormat.BANNER)) {
            BannerAdController controller = (BannerAdController)mAdControllerMap.get(AdFormat.BANNER);
            return controller.isBannerShowFailed(activity, adPlaceId);
        }
        return true;
    }


    /**
     * 隐藏原生广告
     * @param activity
     * @param adPlaceId
     */
    public void hideNativeAd(Activity activity, String adPlaceId) {
        // Ignored before init; runs on the caller's thread without posting.
        if (!mAdInit) {
            return;
        }
        if (mAdControllerMap.containsKey(AdFormat.NATIVE)) {
            // The cast holds because the private init stores a NativeAdController under NATIVE.
            NativeAdController controller = (NativeAdController)mAdControllerMap.get(AdFormat.NATIVE);
            controller.hideNativeAd(activity, adPlaceId);
        }
    }


    /**
     * 生命周期回调onResume
     * @param activity
     */
    public void onResume(Activity activity) {
        // Lifecycle calls are forwarded only after init; calls made before then are ignored, not
        // replayed later.
        if (!mAdInit) {
            return;
        }
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().onResume(activity);
        }
    }

    /**
     * 生命周期回调onPause
     * @param activity
     */
    public void onPause(Activity activity) {
        if (!mAdInit) {
            return;
        }
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().onPause(activity);
        }
    }

    /**
     * 资源释放onDestroy
     * @param activity
     */
    public void onDestroy(Activity activity) {
        // Unlike onResume and onPause there is no mAdInit check; before init has run the map is
        // empty and the loop visits nothing.
        for (Map.Entry<AdFormat, BaseAdController> entry : mAdControllerMap.entrySet()) {
            entry.getValue().onDestroy(activity);
        }
    }

    /************************
     * 广告回调接口
     ********************************/

    @Override
    public void onAdReward(AdFormat adFormat, String adPlaceId) {
        // Each relay forwards its arguments unchanged to the app listener and drops the event when
        // init was given no listener.
        if (mAdsListener != null) {
            mAdsListener.onAdReward(adFormat, adPlaceId);
        }
    }

    @Override
    public void onAdLoaded(AdFormat adFormat, String adPlaceId) {
        if (mAdsListener != null) {
            mAdsListener.onAdLoaded(adFormat, adPlaceId);
        }
    }

    @Override
    public void onAdShowed(AdFormat adFormat, String adPlaceId) {
        if (mAdsListener != null) {
            mAdsListener.onAdShowed(adFormat, adPlaceId);
        }
    }

    @Override
    public void onAdClosed(AdFormat adFormat, String adPlaceId) {
        if (mAdsListener != null) {
            mAdsListener.onAdClosed(adFormat, adPlaceId);
        }
    }

    @Override
    public void onAdClicked(AdFormat adFormat, String adPlaceId) {
        if (mAdsListener != null) {
            mAdsListener.onAdClicked(adFormat, adPlaceId);
        }
    }

    @Override
    public void onDefaultNativeAdClicked() {
        if (mAdsListener != null) {
            // The analytics event is logged only when a listener is set, just before forwarding.
            EventHelper.getInstance().logEvent(AdapterConstant.EVENT_DEFAULT_AD_CLICKED);
            mAdsListener.onDefaultNativeAdClicked();
        }
    }

    @Override
    public void onAdLoadFailed(AdFormat adFormat, String adPlaceId, String keyId, int code) {
        if (mAdsListener != null) {
            mAdsListener.onAdLoadFailed(adFormat, adPlaceId, keyId, code);
        }
    }

    @Override
    public void onImpression(AdFormat adFormat,String adPlaceId) {
        if (mAdsListener != null) {
            mAdsListener.onImpression(adFormat, adPlaceId);
        }
    }


    /************************
     * 异步线程处理
     ********************************/
    private void runOnUIThread(Runnable runnable) {
        // On the main thread the work runs synchronously and is done before the public method
        // returns; otherwise it is queued on the main looper and runs later.
        if (isRunningOnMainThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private boolean isRunningOnMainThread() {
        // Compares the current thread with the main looper's thread by identity.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }


}

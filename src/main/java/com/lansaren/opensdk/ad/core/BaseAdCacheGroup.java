/*
 * Keeps an ordered list of ad adapters for one configured ad cache and coordinates their loading,
 * showing and event reporting. init reads the cache's key ids from AdConfigManager, builds one
 * adapter per key by reflection through the inner AdapterCreator, and wires each adapter to the
 * shared mInternalAdListener. loadAd starts the first one or two adapters. Load failures that come
 * back through the listener then walk the list round-robin until one adapter succeeds or the try
 * budget runs out. Subclasses choose the ad format and platform set and decide how show works.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.EyuAdsListener;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.common.event.EventHelper;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

abstract class BaseAdCacheGroup<T extends BaseAdAdapter> {
    Context mContext;
    protected String mAdCacheId;
    private AdFormat mAdFormat;
    private Set<AdPlatform> mAdPlatforms;
    ArrayList<T> mAdapterList = new ArrayList<>();
    /**
     * Passed to every EyuAdsListener callback; it stays "auto" unless setAdPlaceId is called.
     */
    protected String mAdPlaceId = "auto";

    /**
     * Upper bound on load attempts per chain; init replaces the 7 with twice the adapter count.
     */
    long mMaxTryLoadAd = 7;
    /**
     * -1 means no load chain is running, and loadStrategy starts a new chain only from that state.
     */
    int mCurLoadingIndex = -1;  //正在加载第几个广告
    int mTryLoadAdCounter = 0;  //重试次数计数器
    Handler mHandler;
    EyuAdsListener mAdsListener;
    AdapterCreator<T> mAdapterCreator;

    public BaseAdCacheGroup() {
    }

    /**
     * Must run before any other call. mAdFormat and mAdPlatforms must be set before
     * initAdapterClassName, because class names are built from the format. The name map must be
     * filled before initAdapterList creates adapters.
     */
    public void init(Context context, String adCacheId, EyuAdsListener listener) {
        this.mContext = context;
        this.mAdCacheId = adCacheId;
        this.mAdsListener = listener;
        this.mHandler = new Handler(Looper.getMainLooper());

        mAdFormat = initAdFormat();
        mAdPlatforms = adPlatforms();
        mAdapterCreator = new AdapterCreator<>();
        initAdapterClassName();
        initAdapterList();
        // Example: three adapters allow six load attempts per chain, so each is tried about twice.
        // Keys whose adapter failed to build are not counted.
        this.mMaxTryLoadAd = mAdapterList.size() * 2;
    }

    protected abstract Set<AdPlatform> adPlatforms();

    protected void initAdapterClassName() {
        mAdapterCreator.addAdAdapterClass(mAdPlatforms);
    }

    public abstract AdFormat initAdFormat();

    public void setAdPlaceId(String adPlaceId) {
        this.mAdPlaceId = adPlaceId;
    }

    //初始化Adapter队列
    private void initAdapterList() {
        // A key is skipped when its network has no mapped adapter class or its adapter fails to
        // construct. The list can therefore be shorter than the key id array, or empty, and it
        // follows the configured key order.
        List<String> keyIdArray = AdConfigManager.getInstance().getAdCache(mAdCacheId).getKeyIdArray();
        for (int i = 0; i < keyIdArray.size(); ++i) {
            String keyId = keyIdArray.get(i);
            AdKey key = AdConfigManager.getInstance().getAdKey(keyId);
            T adapter = mAdapterCreator.createAdapter(key);
            if (adapter == null) {
                continue;
            }
            mAdapterList.add(adapter);
        }
    }

    /**
     * Hands out the first adapter holding a loaded ad and puts a freshly created adapter for the
     * same key at its index, so the list keeps its length and order while the caller keeps the
     * returned one. The fresh adapter starts loading at once only for auto-load caches. The method
     * returns right after changing the list, so the loop never advances past the removal. Returns
     * null when no adapter is loaded.
     */
    public T getAvailableAdapter() {
        LogUtil.d(TAG, "getAvailableAdapter  adCache = " + mAdCacheId + " adPlaceId = " + mAdPlaceId + " mCurLoadingIndex = " + mCurLoadingIndex);
        int i = 0;
        for (T t : mAdapterList) {
            if (t.isAdLoaded()) {
                T adapter = mAdapterCreator.createAdapter(t.getAdKey());
                mAdapterList.remove(t);
                mAdapterList.add(i, adapter);
                if (AdConfigManager.getInstance().isAutoLoad(mAdCacheId)) {
                    adapter.loadAd();
                }
                return t;
            }
            ++i;
        }
        return null;
    }

    public void loadAll() {
    }

    /**
     * Does nothing on an empty list. The loading event is reported for adapter 0 on every call,
     * including when loadStrategy returned early because a chain was already running.
     */
    public void loadAd() {
        LogUtil.d(TAG, "loadAd mCurLoadingIndex = " + mCurLoadingIndex + " adPlaceId = " + mAdPlaceId);
        if (mAdapterList.size() <= 0) {
            LogUtil.e(TAG, "mAdapterList.size() <= 0");
            return;
        }
        loadStrategy();
        T adAdapter = mAdapterList.get(0);
        reportEvent(AdapterConstant.EVENT_LOADING, adAdapter.getAdKey());
    }

    /**
     * Starts a chain only when none is running. Adapter 0 begins loading, and with two or more
     * adapters adapter 1 begins too, leaving mCurLoadingIndex at 1 and the counter at 2. Only the
     * adapter at mCurLoadingIndex moves the chain, so results from adapter 0 then leave it
     * unchanged.
     */
    protected void loadStrategy() {
        if (mAdapterList.size() <= 0) {
            LogUtil.e(TAG, "mAdapterList.size() <= 0");
            return;
        } else if (this.mCurLoadingIndex >= 0) {
            return;
        } else {
            this.mCurLoadingIndex = 0;
            mTryLoadAdCounter = 1;
            mAdapterList.get(mCurLoadingIndex).loadAd();
            if (mAdapterList.size() > 1) {
                this.mCurLoadingIndex = 1;
                mTryLoadAdCounter = 2;
                mAdapterList.get(mCurLoadingIndex).loadAd();
            }
        }
    }

    /**
     * Ends the chain only when the tracked adapter succeeds; a success from any other adapter
     * leaves the chain running.
     */
    protected void onAdLoadedStrategy(T adAdapter) {
        if (mAdapterList.size() == 0) {
            this.mCurLoadingIndex = -1;
            return;
        } else if (this.mCurLoadingIndex >= 0 && mAdapterList.size() > this.mCurLoadingIndex && mAdapterList.get(this.mCurLoadingIndex) == adAdapter) {
            this.mCurLoadingIndex = -1;
        }
    }

    /**
     * When the tracked adapter fails, moves round-robin to the next adapter until the counter
     * reaches mMaxTryLoadAd. Example with three adapters and a limit of six: the chain starts at
     * index 1 with counter 2, and failures move it to index 2, 0, 1 and 2 with counters 3 to 6.
     * The next failure sets the index to -1, so there are six loads in all, counting adapter 0.
     */
    protected void onLoadFailedStrategy(T adAdapter) {
        if (this.mCurLoadingIndex >= 0 && mAdapterList.size() > this.mCurLoadingIndex && mAdapterList.get(this.mCurLoadingIndex) == adAdapter) {
            if (mTryLoadAdCounter >= mMaxTryLoadAd) {
                this.mCurLoadingIndex = -1;
            } else {
                mTryLoadAdCounter++;
                this.mCurLoadingIndex = (mCurLoadingIndex + 1) % mAdapterList.size();
                T adapter = mAdapterList.get(this.mCurLoadingIndex);
                LogUtil.d(TAG, "onAdFailedToLoad try to load next ad, adapter = " + adapter + " mTryLoadAdCounter = " + mTryLoadAdCounter + " mCurLoadingIndex = " + mCurLoadingIndex);
                adapter.loadAd();
                reportEvent(AdapterConstant.EVENT_LOADING, adapter.getAdKey());
            }
        }
    }

    /**
     * Called after an ad closes; it restarts loading through loadAd only for auto-load caches.
     */
    protected void adCloseStrategy() {
        if (AdConfigManager.getInstance().isAutoLoad(mAdCacheId)) {
            this.loadAd();
        }
    }

    public void show(Activity activity) {

    }

    /**
     * True when any adapter holds a loaded ad; false for an empty list.
     */
    public boolean isAdLoaded() {
        for (T adAdapter : mAdapterList) {
            if (adAdapter.isAdLoaded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The event name is the cache id with the event type appended. The params carry the key's
     * network and id as a JSON string built by concatenation.
     */
    protected void reportEvent(String eventType, AdKey key) {
        if (this.isReportEvent(eventType)) {
            EventHelper.getInstance().logEventWithJsonParams(this.mAdCacheId + eventType, "{ \"source\":\"" + key.getNetwork() + "\", \"type\":\"" + key.getId() + "\"}");
        }
    }

    /**
     * Same as the overload above, except that the params carry the error code in place of the
     * network.
     */
    protected void reportEvent(String eventType, AdKey key, int errCode) {
        if (this.isReportEvent(eventType)) {
            EventHelper.getInstance().logEventWithJsonParams(this.mAdCacheId + eventType, "{ \"code\":" + errCode + ", \"type\":\"" + key.getId() + "\"}");
        }
    }

    /**
     * Impressions are always logged under one fixed event name, with no cache id prefix and no
     * isReportEvent check.
     */
    protected void reportImpression(String network, String unit, String type, String keyId) {
        EventHelper.getInstance().logEventWithJsonParams(AdapterConstant.EVENT_AD_IMPRESSION, "{ \"source\":\"" + network + "\", \"unit\":\"" + unit + "\", \"type\":\"" + type + "\", \"keyId\":\"" + keyId + "\"}");
    }

    /**
     * Rewarded, show and load-success events are always reported. Any other type is reported only
     * when the global ad config enables event reporting, and a null type is never reported.
     */
    protected boolean isReportEvent(String eventType) {
        if (eventType != null && (
                eventType.endsWith(AdapterConstant.EVENT_REWARDED)
                        || eventType.endsWith(AdapterConstant.EVENT_SHOW)
                        || eventType.endsWith(AdapterConstant.EVENT_LOAD_SUCCESS)
                        || AdConfigManager.getInstance().getAdConfig().getReportEvent())) {
            return true;
        }
        return false;
    }

    public void destroy(Context context) {
        try {
            // A single try wraps the loop, so an exception from one adapter is logged and the
            // adapters after it are not destroyed.
            for (T t : mAdapterList) {
                t.destroy();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onDestroy error ", e);
        }
    }

    /**
     * As an inner class it reads the outer mContext, mAdFormat and mInternalAdListener. It maps
     * each platform name to the fully qualified adapter class name for this group's format.
     */
    private class AdapterCreator<T extends BaseAdAdapter> {
        HashMap<String, String> mAdAdapterClassMap = new HashMap<>();

        protected void addAdAdapterClass(Set<AdPlatform> adPlatforms) {
            for (AdPlatform adPlatform : adPlatforms) {
                // A platform whose format has no class template is stored with a null name, which
                // getAdAdapterClass treats as not found.
                mAdAdapterClassMap.put(adPlatform.getName(), createClassName(adPlatform));
            }
        }

        /**
         * Builds an adapter through its (Context, AdKey) constructor and attaches the shared
         * internal listener. Returns null for a null key, an unmapped network, a missing class or
         * a constructor that throws, so callers must handle null.
         */
        T createAdapter(AdKey key) {
            LogUtil.d(TAG, "getAdapter adCache = " + key);
            T adapter = null;
            if (key != null) {
                Class<T> clz = getAdAdapterClass(key.getNetwork());
                if (clz != null) {
                    try {
                        adapter = clz.getDeclaredConstructor(Context.class, AdKey.class).newInstance(mContext, key);
                        adapter.setListener(mInternalAdListener);
                        LogUtil.d(TAG, "getAdapter adapter = " + adapter);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getAdapter error", e);
                    }
                }
            }
            return adapter;
        }

        private Class<T> getAdAdapterClass(String type) {
            Class<T> clz = null;
            String className = mAdAdapterClassMap.get(type);
            if (className == null) {
                LogUtil.e(TAG, "type " + type + " ClassNotFoundException");
                return null;
            }
            try {
                // The cast is unchecked, so the loaded class is not checked against T at this
                // point.
                clz = (Class<T>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                LogUtil.e(TAG, "type " + type + " ClassNotFoundException");
            }
            return clz;
        }

        /**
         * Example: INTERSTITIAL with a platform named abc gives
         * com.lansaren.opensdk.ad.mediation.abc.EyuInterstitialAdAdapter. Formats not listed give null,
         * so the lookup for that platform fails.
         */
        private String createClassName(AdPlatform adPlatform) {
            String className = null;
            // Switching on mAdFormat needs init to have set it first; switching on a null enum
            // throws.
            switch (mAdFormat) {
                case INTERSTITIAL:
                    className = AdapterConstant.INTERSTITIAL_AD_FORMAT;
                    break;
                case REWARDED:
                    className = AdapterConstant.REWARD_AD_FORMAT;
                    break;
                case REWARDED_INTERSTITIAL:
                    className = AdapterConstant.INTER_REWARD_AD_FORMAT;
                    break;
                case NATIVE:
                    className = AdapterConstant.NATIVE_AD_FORMAT;
                    break;
                case BANNER:
                    className = AdapterConstant.BANNER_AD_FORMAT;
                    break;
            }
            if (className != null) {
                className = String.format(className, adPlatform.getName());
            }
            return className;
        }
    }

    /**
     * Field initializers run at construction, before init. getClass gives the concrete subclass,
     * so log lines from this base class carry the subclass name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * One listener instance is shared by every adapter. Each callback is forwarded to the outer
     * EyuAdsListener when one is set, and load results are fed into the chain strategies.
     */
    private final BaseAdListener mInternalAdListener = new BaseAdListener<T>() {

        @Override
        public void onAdLoaded(T adAdapter) {
            LogUtil.d(TAG, "onAdLoaded" + " mCurLoadingIndex = " + mCurLoadingIndex + " adAdapter = " + adAdapter);
            reportEvent(AdapterConstant.EVENT_LOAD_SUCCESS, adAdapter.getAdKey());
            if (mAdsListener != null) {
                mAdsListener.onAdLoaded(mAdFormat, mAdPlaceId);
            }
            // Reporting and the outer callback both happen before the chain state is updated.
            BaseAdCacheGroup.this.onAdLoadedStrategy(adAdapter);
        }

        @Override
        public void onAdFailedLoad(T adAdapter, int errorCode) {
            AdKey adKey = adAdapter.getAdKey();
            LogUtil.d(TAG, "onAdFailedToLoad" + " code=" + errorCode + ", adKey = " + adKey + " mTryLoadAdCounter = " + mTryLoadAdCounter);
            reportEvent(AdapterConstant.EVENT_LOAD_FAILED, adKey, errorCode);
            if (mAdsListener != null) {
                mAdsListener.onAdLoadFailed(mAdFormat, mAdPlaceId, adKey.getId(), errorCode);
            }
            BaseAdCacheGroup.this.onLoadFailedStrategy(adAdapter);
        }

        @Override
        public void onAdShowed(T adAdapter) {
            LogUtil.d(TAG,"onAdShowed" + " adAdapter = " + adAdapter + " mAdPlaceId = " + mAdPlaceId);
            reportEvent(AdapterConstant.EVENT_SHOW, adAdapter.getAdKey());
            if (mAdsListener != null) {
                mAdsListener.onAdShowed(mAdFormat, mAdPlaceId);
            }
        }

        @Override
        public void onAdClicked(T adAdapter) {
            LogUtil.d(TAG,"onAdClicked" + " adAdapter = " + adAdapter + " mAdPlaceId = " + mAdPlaceId);
            reportEvent(AdapterConstant.EVENT_CLICKED, adAdapter.getAdKey());
            if (mAdsListener != null) {
                mAdsListener.onAdClicked(mAdFormat, mAdPlaceId);
            }
        }

        @Override
        public void onAdClosed(T adAdapter) {
            LogUtil.d(TAG,"onAdClosed" + " adAdapter = " + adAdapter + " mAdPlaceId = " + mAdPlaceId);
            if (mAdsListener != null) {
                mAdsListener.onAdClosed(mAdFormat, mAdPlaceId);
            }
            // No close event is reported; closing only notifies the outer listener and may start a
            // reload.
            adCloseStrategy();
        }

        @Override
        public void onRewarded(T adAdapter) {
            LogUtil.d(TAG,"onRewardAdRewarded" + " adAdapter = " + adAdapter + " mAdPlaceId = " + mAdPlaceId);
            reportEvent(AdapterConstant.EVENT_REWARDED, adAdapter.getAdKey());
            if (mAdsListener != null) {
                mAdsListener.onAdReward(mAdFormat, mAdPlaceId);
            }
        }

        @Override
        public void onImpression(T adAdapter) {
            LogUtil.d(TAG,"onImpression" + " adAdapter = " + adAdapter + " mAdPlaceId = " + mAdPlaceId);
            AdKey key = adAdapter.getAdKey();
            // The impression carries the key's unit value and uses the format label as its type.
            reportImpression(key.getNetwork(), key.getKey(), mAdFormat.getLabel(), key.getId());
            if (mAdsListener != null) {
                mAdsListener.onImpression(mAdFormat, mAdPlaceId);
            }
        }
    };
}

/*
 * Each format's controller builds, in init, one cache group for every AdCache whose type equals
 * the format's label, and keys it by the cache id. Each call for an ad place goes through
 * getCacheGroup. That method looks the place up in AdConfigManager, turns away places that are
 * missing or disabled, finds the group by the place's cacheGroup name, and sets the place id on
 * that group before the call reaches it. init must run before autoLoad or any call for a place,
 * because the map starts empty and only init fills it.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAdsListener;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdPlace;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns one cache group for each cache config of its format, and sends each call for an ad place to
 * the group of that place.
 */
abstract class BaseAdController<G extends BaseAdCacheGroup<?>> {
    /**
     * This is taken from the runtime class, so the logs name the concrete controller, such as
     * BannerAdController.
     */
    protected final String TAG = getClass().getSimpleName();
    final Context mContext;
    private final AdFormat mAdFormat;
    /**
     * The keys are cache group ids from the config, not place ids, and more than one place may
     * point at the same group.
     */
    final Map<String, G> mCacheGroupMap = new HashMap<>();

    BaseAdController(Context context, AdFormat adFormat) {
        this.mContext = context;
        this.mAdFormat = adFormat;
    }

    protected abstract G createCacheGroup();

    public void init(EyuAdsListener listener) {
        for (Map.Entry<String, AdCache> entry : AdConfigManager.getInstance().getAdCacheMap().entrySet()) {
            // The type must match the lower-case enum name exactly; for example,
            // "rewarded_interstitial" matches REWARDED_INTERSTITIAL. A cache of any other type is
            // left for the controller of its own format.
            if (mAdFormat.getLabel().equals(entry.getValue().getType())) {
                G cacheGroup = createCacheGroup();
                cacheGroup.init(mContext, entry.getKey(), listener);
                mCacheGroupMap.put(entry.getKey(), cacheGroup);
            }
        }
    }

    /**
     * Loads each auto-load group under the place that the config maps to it.
     */
    public void autoLoad() {
        for (Map.Entry<String, G> entry : mCacheGroupMap.entrySet()) {
            if (AdConfigManager.getInstance().isAutoLoad(entry.getKey())) {
                // A cache that has no place in the config still loads, but no place id is set on
                // it here.
                String adPlaceId = AdConfigManager.getInstance().getCachePlaceMap().get(entry.getKey());
                if (adPlaceId != null) {
                    entry.getValue().setAdPlaceId(adPlaceId);
                }
                entry.getValue().loadAd();
            }
        }
    }

    /**
     * The group of an enabled place of this format, with the place id set on it; else null.
     */
    G getCacheGroup(String adPlaceId) {
        AdPlace adPlace = AdConfigManager.getInstance().getAdPlace(adPlaceId);
        // A missing place and a disabled place both give null, so every caller then does nothing
        // or answers false.
        if (adPlace == null || !adPlace.isEnabled()) {
            LogUtil.d(TAG, "adPlaceId = " + adPlaceId + " is not found or not enabled");
            return null;
        }
        // A place whose group belongs to another format is not in this map; for example,
        // isAdLoaded(REWARDED, "inter") is false.
        G cacheGroup = mCacheGroupMap.get(adPlace.getCacheGroup());
        if (cacheGroup == null) {
            LogUtil.d(TAG, "adPlaceId = " + adPlaceId + " has no " + mAdFormat.getLabel() + " cache group");
            return null;
        }
        // The id is set on every lookup because one group can serve more than one place.
        cacheGroup.setAdPlaceId(adPlaceId);
        return cacheGroup;
    }

    public void loadAd(String adPlaceId) {
        G cacheGroup = getCacheGroup(adPlaceId);
        if (cacheGroup != null) {
            cacheGroup.loadAd();
        }
    }

    /**
     * This matches loadAd except that it calls the group's loadAll; an unknown or disabled place
     * is ignored in the same way.
     */
    public void loadAllAd(String adPlaceId) {
        G cacheGroup = getCacheGroup(adPlaceId);
        if (cacheGroup != null) {
            cacheGroup.loadAll();
        }
    }

    /**
     * Only the full-screen formats show through this overload; the container formats override the
     * other one.
     */
    public void show(Activity activity, String adPlaceId) {
        G cacheGroup = getCacheGroup(adPlaceId);
        if (cacheGroup != null) {
            cacheGroup.show(activity);
        }
    }

    /**
     * Only banner and native ads show in a container.
     */
    public void show(Activity activity, ViewGroup container, String adPlaceId) {
    }

    public boolean isAdLoaded(String adPlaceId) {
        G cacheGroup = getCacheGroup(adPlaceId);
        return cacheGroup != null && cacheGroup.isAdLoaded();
    }

    /**
     * No format here holds anything that pauses.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    /**
     * Every group of this format is destroyed, whether loaded or not, and the test expects loaded
     * interstitial and rewarded ads to be gone afterwards.
     */
    public void onDestroy(Activity activity) {
        for (G cacheGroup : mCacheGroupMap.values()) {
            cacheGroup.destroy(activity);
        }
    }
}

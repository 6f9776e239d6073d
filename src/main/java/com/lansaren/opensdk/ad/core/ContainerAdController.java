package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner and native ads: an ad taken from the place's group shows in a container, and is kept for
 * that place until the next one replaces it or it is destroyed.
 */
abstract class ContainerAdController<T extends BaseAdAdapter, G extends BaseAdCacheGroup<T>> extends BaseAdController<G> {
    final Map<String, T> mShowingAdapterMap = new HashMap<>();

    ContainerAdController(Context context, AdFormat adFormat) {
        super(context, adFormat);
    }

    protected abstract void showAd(T adapter, ViewGroup container);

    /**
     * Called when the group has no loaded ad to show.
     */
    protected void onNoAdAvailable(G cacheGroup) {
    }

    @Override
    public void show(Activity activity, ViewGroup container, String adPlaceId) {
        G cacheGroup = getCacheGroup(adPlaceId);
        if (cacheGroup == null) {
            return;
        }
        T adapter = cacheGroup.getAvailableAdapter();
        if (adapter == null) {
            onNoAdAvailable(cacheGroup);
            return;
        }
        destroyShowingAd(adPlaceId);
        mShowingAdapterMap.put(adPlaceId, adapter);
        showAd(adapter, container);
    }

    void destroyShowingAd(String adPlaceId) {
        T adapter = mShowingAdapterMap.remove(adPlaceId);
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        for (T adapter : mShowingAdapterMap.values()) {
            adapter.destroy();
        }
        mShowingAdapterMap.clear();
    }
}

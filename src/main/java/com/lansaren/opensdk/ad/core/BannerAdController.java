package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

class BannerAdController extends ContainerAdController<BannerAdAdapter, BannerAdCacheGroup> {

    BannerAdController(Context context) {
        super(context, AdFormat.BANNER);
    }

    @Override
    protected BannerAdCacheGroup createCacheGroup() {
        return new BannerAdCacheGroup();
    }

    @Override
    protected void showAd(BannerAdAdapter adapter, ViewGroup container) {
        adapter.showAd(container);
    }

    /**
     * True for a place with no banner group, or when none of its banners shows, none is loaded and
     * its group's load chain has ended.
     */
    public boolean isBannerLoadFailed(Activity activity, String adPlaceId) {
        BannerAdCacheGroup cacheGroup = getCacheGroup(adPlaceId);
        return cacheGroup == null || (!mShowingAdapterMap.containsKey(adPlaceId)
                && !cacheGroup.isAdLoaded() && cacheGroup.mCurLoadingIndex < 0);
    }

    /**
     * True for a place with no banner group, or when none of its banners shows.
     */
    public boolean isBannerShowFailed(Activity activity, String adPlaceId) {
        return getCacheGroup(adPlaceId) == null || !mShowingAdapterMap.containsKey(adPlaceId);
    }
}

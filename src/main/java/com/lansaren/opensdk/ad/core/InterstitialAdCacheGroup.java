/*
 * Cache group for interstitial ads. On top of the base class it adds a call that loads every
 * adapter at once, and a show that starts loading when no ad is ready.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Set;

class InterstitialAdCacheGroup extends BaseAdCacheGroup<InterstitialAdAdapter> {

    @Override
    protected Set<AdPlatform> adPlatforms() {
        return AdapterConstant.INTERSTITIAL_AD_ADAPTERS;
    }

    /**
     * Starts every adapter that has no loaded ad at the same time and reports each load. This
     * bypasses the retry chain and leaves mCurLoadingIndex unchanged.
     */
    @Override
    public void loadAll() {
        LogUtil.d(TAG, "loadAllIfNotLoadedExists   adPlaceId" + mAdPlaceId);
        for (InterstitialAdAdapter adUnit : mAdapterList) {
            if (!adUnit.isAdLoaded()) {
                adUnit.loadAd();
                reportEvent(AdapterConstant.EVENT_LOADING, adUnit.getAdKey());
            }
        }
    }

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.INTERSTITIAL;
    }

    /**
     * Shows the first loaded adapter in list order, or starts a load chain when none is loaded.
     * Unlike getAvailableAdapter, the shown adapter stays in the list and is not replaced.
     */
    @Override
    public void show(Activity activity) {
        LogUtil.d(TAG, "showAd  mCurLoadingIndex = " + mCurLoadingIndex);
        boolean isShow = false;
        for (InterstitialAdAdapter adUnit : mAdapterList) {
            if (adUnit.isAdLoaded()) {
                adUnit.showAd(activity);
                isShow = true;
                break;
            }
        }
        if (!isShow) {
            loadAd();
        }
    }
}

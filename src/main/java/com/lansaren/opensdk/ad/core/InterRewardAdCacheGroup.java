/*
 * Cache group for rewarded interstitial ads. It gives the base class that format and the
 * rewarded-interstitial platform set, and it shows ads through interstitial adapters.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.Set;

class InterRewardAdCacheGroup extends BaseAdCacheGroup<InterstitialAdAdapter> {

    @Override
    protected Set<AdPlatform> adPlatforms() {
        return AdapterConstant.INTER_REWARD_AD_ADAPTERS;
    }

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.REWARDED_INTERSTITIAL;
    }

    /**
     * Shows the first loaded adapter in list order. When none is loaded it starts a load chain
     * instead, and the caller gets no ad this time.
     */
    @Override
    public void show(Activity activity) {
        boolean isShow = false;
        for (InterstitialAdAdapter adAdapter : mAdapterList) {
            if (adAdapter.isAdLoaded()) {
                adAdapter.showAd(activity);
                isShow = true;
                break;
            }
        }
        if (!isShow) {
            loadAd();
        }
    }
}

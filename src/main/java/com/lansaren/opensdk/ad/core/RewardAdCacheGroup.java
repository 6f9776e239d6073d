package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.RewardAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.Set;

class RewardAdCacheGroup extends BaseAdCacheGroup<RewardAdAdapter> {

    @Override
    protected Set<AdPlatform> adPlatforms() {
        return AdapterConstant.REWARD_AD_ADAPTERS;
    }

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.REWARDED;
    }

    /**
     * Shows the first loaded adapter. If none is loaded, it starts a load and nothing is shown on
     * this call.
     */
    @Override
    public void show(Activity activity) {
        boolean isShow = false;
        for (RewardAdAdapter adAdapter : mAdapterList) {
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

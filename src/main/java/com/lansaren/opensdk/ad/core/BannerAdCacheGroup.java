/*
 * Banner cache group: it reports BANNER as its format, takes its platforms from the banner set in
 * AdapterConstant and leaves the activity-only show empty. When the base lookup finds no adapter,
 * it starts loadStrategy and still returns null.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.Set;

class BannerAdCacheGroup extends BaseAdCacheGroup<BannerAdAdapter> {

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.BANNER;
    }

    @Override
    protected Set<AdPlatform> adPlatforms() {
        return AdapterConstant.BANNER_AD_ADAPTERS;
    }

    @Override
    public void show(Activity activity) {
        //空实现
    }

    @Override
    public BannerAdAdapter getAvailableAdapter() {
        BannerAdAdapter adapter = super.getAvailableAdapter();
        if (adapter == null) {
            //banner广告直接按照策略加载
            loadStrategy();
        }
        return adapter;
    }
}

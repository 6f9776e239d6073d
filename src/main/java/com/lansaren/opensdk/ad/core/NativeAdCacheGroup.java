/*
 * Cache group for native ads that only supplies the native format and platform set; it keeps the
 * base class's empty show and loadAll.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.Set;

class NativeAdCacheGroup extends BaseAdCacheGroup<NativeAdAdapter> {

    @Override
    protected Set<AdPlatform> adPlatforms() {
        return AdapterConstant.NATIVE_AD_ADAPTERS;
    }

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.NATIVE;
    }
}

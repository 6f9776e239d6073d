/*
 * Native ads show in a container through ContainerAdController. Unlike banners, a show with
 * nothing loaded starts a load of the place's group, and hideNativeAd takes the shown ad down.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.adapter.NativeAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

class NativeAdController extends ContainerAdController<NativeAdAdapter, NativeAdCacheGroup> {

    NativeAdController(Context context) {
        super(context, AdFormat.NATIVE);
    }

    @Override
    protected NativeAdCacheGroup createCacheGroup() {
        return new NativeAdCacheGroup();
    }

    @Override
    protected void showAd(NativeAdAdapter adapter, ViewGroup container) {
        adapter.showAd(container);
    }

    @Override
    protected void onNoAdAvailable(NativeAdCacheGroup cacheGroup) {
        // The failed show itself displays nothing, as the test's empty container shows; only a
        // later show can use the ad this load brings.
        cacheGroup.loadAd();
    }

    /**
     * Destroys the place's native ad, which leaves its container.
     */
    public void hideNativeAd(Activity activity, String adPlaceId) {
        destroyShowingAd(adPlaceId);
    }
}

/*
 * The controller for interstitial places; it only supplies InterstitialAdCacheGroup, and
 * BaseAdController binds that to caches typed "interstitial".
 */
package com.lansaren.opensdk.ad.core;

import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdFormat;

class InterstitialAdController extends BaseAdController<InterstitialAdCacheGroup> {

    InterstitialAdController(Context context) {
        super(context, AdFormat.INTERSTITIAL);
    }

    @Override
    protected InterstitialAdCacheGroup createCacheGroup() {
        return new InterstitialAdCacheGroup();
    }
}

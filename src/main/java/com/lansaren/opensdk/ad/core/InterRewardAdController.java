/*
 * The controller for rewarded interstitial places; it only supplies its cache group type, and
 * BaseAdController binds that to caches typed "rewarded_interstitial".
 */
package com.lansaren.opensdk.ad.core;

import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdFormat;

class InterRewardAdController extends BaseAdController<InterRewardAdCacheGroup> {

    InterRewardAdController(Context context) {
        super(context, AdFormat.REWARDED_INTERSTITIAL);
    }

    @Override
    protected InterRewardAdCacheGroup createCacheGroup() {
        return new InterRewardAdCacheGroup();
    }
}

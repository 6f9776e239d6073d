/*
 * The controller for rewarded places; its RewardAdCacheGroup starts a load when asked to show with
 * nothing loaded.
 */
package com.lansaren.opensdk.ad.core;

import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdFormat;

class RewardAdController extends BaseAdController<RewardAdCacheGroup> {

    RewardAdController(Context context) {
        super(context, AdFormat.REWARDED);
    }

    @Override
    protected RewardAdCacheGroup createCacheGroup() {
        return new RewardAdCacheGroup();
    }
}

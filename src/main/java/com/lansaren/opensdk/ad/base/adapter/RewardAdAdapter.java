/*
 * A rewarded ad unit of one network; it shows over an activity, and its listener's onRewarded
 * reports the reward.
 */
package com.lansaren.opensdk.ad.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdKey;

public abstract class RewardAdAdapter extends BaseAdAdapter {

    public RewardAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    public abstract void showAd(Activity activity);
}

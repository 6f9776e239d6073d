package com.lansaren.opensdk.ad.mediation.facebook;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.adapter.RewardAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * Stand-in ad network's full-screen ad (see StandInAd).
 */
public class EyuRewardAdAdapter extends RewardAdAdapter {
    private final StandInAd mAd;

    public EyuRewardAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
        mAd = new StandInAd(this, true);
    }


    @Override
    public void loadAd() {
        mAd.load(mAdListener);
    }

    @Override
    public boolean isAdLoaded() {
        return mAd.isLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        mAd.showDialog(activity, mAdListener);
    }

    @Override
    public void destroy() {
        mAd.destroy();
    }
}

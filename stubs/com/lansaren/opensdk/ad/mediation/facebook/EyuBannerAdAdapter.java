/*
 * Hands loading, load state, showing and destroying to one StandInAd, passing it mAdListener.
 */
package com.lansaren.opensdk.ad.mediation.facebook;

import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.adapter.BannerAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * Stand-in ad network's banner ad: a plain view in the container (see StandInAd).
 */
public class EyuBannerAdAdapter extends BannerAdAdapter {
    private final StandInAd mAd;

    public EyuBannerAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
        mAd = new StandInAd(this, false);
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
    public void showAd(ViewGroup container) {
        mAd.showIn(container, mAdListener);
    }

    @Override
    public void destroy() {
        mAd.destroy();
    }
}

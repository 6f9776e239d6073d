package com.lansaren.opensdk.ad.mediation.facebook;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.base.adapter.InterstitialAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * Stand-in ad network's full-screen ad (see StandInAd).
 */
public class EyuInterstitialAdAdapter extends InterstitialAdAdapter {
    private final StandInAd mAd;

    public EyuInterstitialAdAdapter(Context context, AdKey adKey) {
        this(context, adKey, false);
    }

    EyuInterstitialAdAdapter(Context context, AdKey adKey, boolean rewarded) {
        super(context, adKey);
        mAd = new StandInAd(this, rewarded);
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

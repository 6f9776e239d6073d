package com.lansaren.opensdk.ad.mediation.facebook;

import android.content.Context;

import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * Stand-in ad network's rewarded interstitial: an interstitial that rewards on close.
 */
public class EyuInterRewardAdAdapter extends EyuInterstitialAdAdapter {

    public EyuInterRewardAdAdapter(Context context, AdKey adKey) {
        super(context, adKey, true);
    }
}

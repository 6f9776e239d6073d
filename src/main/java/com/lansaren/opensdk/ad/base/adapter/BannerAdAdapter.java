package com.lansaren.opensdk.ad.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.model.AdKey;

public abstract class BannerAdAdapter extends BaseAdAdapter {

    public BannerAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    /**
     * Shows the ad in the container; destroy removes it.
     */
    public abstract void showAd(ViewGroup container);
}

package com.lansaren.opensdk.ad.base.adapter;

import android.content.Context;

import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdKey;

/**
 * One ad unit of one network. Each network implements it for each format that it serves, with a
 * (Context, AdKey) constructor.
 */
public abstract class BaseAdAdapter {
    protected final Context mContext;
    private final AdKey mAdKey;
    protected BaseAdListener mAdListener;

    public BaseAdAdapter(Context context, AdKey adKey) {
        this.mContext = context;
        this.mAdKey = adKey;
    }

    public AdKey getAdKey() {
        return mAdKey;
    }

    public void setListener(BaseAdListener listener) {
        this.mAdListener = listener;
    }

    public abstract void loadAd();

    public abstract boolean isAdLoaded();

    public abstract void destroy();
}

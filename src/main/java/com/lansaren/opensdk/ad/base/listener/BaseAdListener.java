package com.lansaren.opensdk.ad.base.listener;

/**
 * An adapter's callbacks, each with the adapter that raised it.
 */
public interface BaseAdListener<T> {
    void onAdLoaded(T adAdapter);

    void onAdFailedLoad(T adAdapter, int errorCode);

    void onAdShowed(T adAdapter);

    void onAdClicked(T adAdapter);

    void onAdClosed(T adAdapter);

    void onRewarded(T adAdapter);

    void onImpression(T adAdapter);
}

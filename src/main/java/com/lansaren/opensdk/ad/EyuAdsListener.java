/*
 * The app implements these callbacks to learn, for each format and ad place, when an ad loads,
 * fails to load, shows, makes an impression, is clicked, rewards or closes.
 */
package com.lansaren.opensdk.ad;

import com.lansaren.opensdk.ad.base.model.AdFormat;

/**
 * The app's ad callbacks; each names the format and the ad place.
 */
public interface EyuAdsListener {
    void onAdReward(AdFormat adFormat, String adPlaceId);

    void onAdLoaded(AdFormat adFormat, String adPlaceId);

    void onAdShowed(AdFormat adFormat, String adPlaceId);

    void onAdClosed(AdFormat adFormat, String adPlaceId);

    void onAdClicked(AdFormat adFormat, String adPlaceId);

    void onDefaultNativeAdClicked();

    /**
     * keyId is the config id of the key that failed, and the test expects one such call for each
     * failing key of a group.
     */
    void onAdLoadFailed(AdFormat adFormat, String adPlaceId, String keyId, int code);

    void onImpression(AdFormat adFormat, String adPlaceId);
}

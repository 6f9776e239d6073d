/*
 * Connects the ad SDK to the Unity game. init builds an AdConfig from remote-config strings and
 * registers a listener whose callbacks log each event and forward it to the Unity object
 * "GameLauncher" with the ad place id. The static load and show methods pass a fixed format and
 * the place id to the same ad manager. All of them read the static Activity set by init and return
 * early while it is null, so init must run first. Two instance flags, cleared whenever an ad
 * shows, gate the reward message so that it is sent only once an ad has both granted a reward and
 * closed.
 */
package com.qy.beat.sword;

import android.app.Activity;
import android.util.Log;

import com.lansaren.opensdk.ad.EyuAdManager;
import com.lansaren.opensdk.ad.EyuAdsListener;
import com.lansaren.opensdk.ad.base.model.AdConfig;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.core.EyuRemoteConfigHelper;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

public class AdHelper {
    private static final String TAG = "AdHelper";
    /**
     * These event strings are also the method names that UnitySendMessage calls on the Unity
     * object.
     */
    private static final String OnAdShowed = "OnAdShowed";
    private static final String OnAdClicked = "OnAdClicked";
    private static final String OnAdClosed = "OnAdClosed";
    private static final String OnAdRewarded = "OnAdRewarded";

    /**
     * Set only by init; while it is null, every load, show, callback and message send does
     * nothing.
     */
    private static Activity sActivity;
    private static AdHelper sInst;
    /**
     * Both flags are cleared in onAdShowed and set by the close and reward callbacks;
     * fireRewardEvent needs both to be true.
     */
    private boolean isClosed;
    private boolean isRewarded;

    /**
     * The listener created in init reaches its state through sInst, so init should be called on
     * this shared instance.
     */
    public static AdHelper getInstance(){
        if(sInst == null){
            sInst = new AdHelper();
        }
        return sInst;
    }

    public void init(Activity activity){
        sActivity = activity;
        AdConfig adConfig = new AdConfig();
        // These read the remote-config keys that BeatSwordActivity registers with defaults taken
        // from raw resources.
        adConfig.setAdPlaceConfigStr(EyuRemoteConfigHelper.getString(BeatSwordActivity.AD_SETTING));
        adConfig.setAdKeyConfigStr(EyuRemoteConfigHelper.getString(BeatSwordActivity.AD_KEY_SETTING));
        adConfig.setAdGroupConfigStr(EyuRemoteConfigHelper.getString(BeatSwordActivity.AD_CACHE_SETTING));
        adConfig.setUnityClientId("YOUR_UNITY_GAME_ID");
        adConfig.setVungleClientId("YOUR_VUNGLE_APP_ID");
        adConfig.setAppName(sActivity.getString(R.string.app_name));
        EyuAdManager.getInstance().config(activity, adConfig, new EyuAdsListener() {
            @Override
            public void onAdLoaded(AdFormat adFormat, String adPlaceId) {
                if(sActivity == null){
                    return;
                }
                Log.d(TAG, String.format("onAdLoaded adPlaceId=%s, adType=%s", adPlaceId, adFormat));
            }

            @Override
            public void onAdLoadFailed(AdFormat adFormat, String adPlaceId, String keyId, int code) {

            }

            @Override
            public void onAdClicked(AdFormat adFormat, String adPlaceId) {
                if(sActivity == null){
                    return;
                }
                Log.d(TAG, String.format("onAdClicked adPlaceId=%s, adType=%s", adPlaceId, adFormat));
                sInst.fireAdEvent(OnAdClicked, adPlaceId);
            }

            @Override
            public void onAdShowed(AdFormat adFormat, String adPlaceId) {
                if(sActivity == null){
                    return;
                }
                Log.d(TAG, String.format("onAdShowed adPlaceId=%s, adType=%s", adPlaceId, adFormat));
                // Clearing both flags here stops a reward or close left over from an earlier ad
                // from counting toward this one.
                sInst.isClosed = false;
                sInst.isRewarded = false;
                sInst.fireAdEvent(OnAdShowed, adPlaceId);
            }

            @Override
            public void onAdClosed(AdFormat adFormat, String adPlaceId) {
                if(sActivity == null){
                    return;
                }
                Log.d(TAG, String.format("onAdClosed adPlaceId=%s, adType=%s", adPlaceId, adFormat));
                // OnAdClosed is sent before isClosed is set, so Unity gets OnAdClosed ahead of
                // OnAdRewarded whichever of the two callbacks comes first.
                sInst.fireAdEvent(OnAdClosed, adPlaceId);
                sInst.isClosed = true;
                sInst.fireRewardEvent(adPlaceId);
            }

            @Override
            public void onDefaultNativeAdClicked() {

            }

            @Override
            public void onAdReward(AdFormat adFormat, String adPlaceId) {
                if(sActivity == null){
                    return;
                }
                Log.d(TAG, String.format("onAdReward adPlaceId=%s, adType=%s", adPlaceId, adFormat));
                // Example: reward then close sends OnAdClosed and then OnAdRewarded when the ad
                // closes; close then reward sends OnAdClosed at close and OnAdRewarded from here.
                sInst.isRewarded = true;
                sInst.fireRewardEvent(adPlaceId);
            }

            @Override
            public void onImpression(AdFormat adFormat, String adPlaceId) {

            }
        });
    }

    /**
     * Each static entry point logs, then hands the place id to the ad manager with its own
     * AdFormat, or does nothing before init.
     */
    public static void loadRewardAd(String adPlaceId){
        if(sActivity == null){
            return;
        }
        Log.d(TAG, String.format("loadRewardAd adPlaceId=%s", adPlaceId));
        EyuAdManager.getInstance().loadAd(AdFormat.REWARDED, adPlaceId);
    }

    public static void loadInterstitialAd(String adPlaceId){
        if(sActivity == null){
            return;
        }
        Log.d(TAG, String.format("loadInterstitialAd adPlaceId=%s", adPlaceId));
        EyuAdManager.getInstance().loadAd(AdFormat.INTERSTITIAL, adPlaceId);
    }

    public static void loadNativeAd(String adPlaceId){
        if(sActivity == null){
            return;
        }
        Log.d(TAG, String.format("loadNativeAd adPlaceId=%s", adPlaceId));
        EyuAdManager.getInstance().loadAd(AdFormat.NATIVE, adPlaceId);
    }

    public static void showRewardAd(String adPlaceId){
        if(sActivity == null){
            return;
        }
        Log.d(TAG, String.format("showRewardAd adPlaceId=%s", adPlaceId));
        // The stored activity is passed as the host for showing, which is one reason init must
        // come before any show call.
        EyuAdManager.getInstance().show(AdFormat.REWARDED, sActivity, adPlaceId);
    }

    public static void showInterstitialAd(String adPlaceId){
        if(sActivity == null){
            return;
        }
        Log.d(TAG, String.format("showInterstitialAd adPlaceId=%s", adPlaceId));
        EyuAdManager.getInstance().show(AdFormat.INTERSTITIAL, sActivity, adPlaceId);
    }

    private void fireAdEvent(String event, String adPlaceId){
        if(sActivity == null){
            return;
        }
        // Calls the method named by event on the Unity object "GameLauncher", with the place id as
        // its string argument.
        UnityPlayer.UnitySendMessage("GameLauncher", event, adPlaceId);
    }

    private void fireRewardEvent(String adPlaceId){
        // Both the close and the reward callbacks call this, so whichever arrives second finds
        // both flags true and sends OnAdRewarded.
        if(isClosed && isRewarded){
            fireAdEvent(OnAdRewarded, adPlaceId);
        }
    }
}

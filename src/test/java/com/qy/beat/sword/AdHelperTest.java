/*
 * Drives AdHelper the way the Unity side would, and checks which places load and which messages
 * reach Unity. Each test first starts the game activity, which waits until the three configured
 * places have loaded. It then clears the log, so unityMessages holds only what was sent during the
 * test itself. unityMessages reads entries logged under the UnityPlayer tag and strips their
 * "UnitySendMessage GameLauncher." prefix, leaving entries such as "OnAdShowed(inter_ad)".
 */
package com.qy.beat.sword;

import static com.lansaren.opensdk.ad.TestLooper.logged;
import static com.lansaren.opensdk.ad.TestLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.core.AdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Before
    public void startGame() {
        BeatSwordActivityTest.start(new Intent());
        // Because the log is cleared here, the first test can only pass on onAdLoaded lines from
        // its own load calls, not from the ones start waited for.
        ShadowLog.clear();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg.replace("UnitySendMessage GameLauncher.", ""));
        }
        return messages;
    }

    @Test
    public void unityLoadsTheConfiguredPlacesAndAnUnknownPlaceDoesNothing() {
        AdHelper.loadRewardAd("reward_ad");
        AdHelper.loadInterstitialAd("inter_ad");
        AdHelper.loadNativeAd("native_ad");
        // No place with this id is configured, and the test expects no onAdLoaded line for it.
        AdHelper.loadRewardAd("no_such_place");

        waitUntil(() -> logged("AdHelper", "onAdLoaded adPlaceId=reward_ad, adType=REWARDED")
                && logged("AdHelper", "onAdLoaded adPlaceId=inter_ad, adType=INTERSTITIAL")
                && logged("AdHelper", "onAdLoaded adPlaceId=native_ad, adType=NATIVE"));
        // This check runs only after the three real loads have logged, which gives a stray load of
        // the unknown place time to appear.
        assertFalse(logged("AdHelper", "onAdLoaded adPlaceId=no_such_place, adType=REWARDED"));
    }

    @Test
    public void anInterstitialShowsAndUnityHearsOfItsShowClickAndClose() {
        AdHelper.showInterstitialAd("inter_ad");
        // Idling runs the work that the show posted, so the dialog is up before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // A click on the dialog's content view counts as an ad click. The positive button then
        // dismisses the dialog, and the idle after it lets the close message go out.
        shadowOf(dialog).getView().performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The order matters: show, then click, then close.
        assertEquals(List.of("OnAdShowed(inter_ad)", "OnAdClicked(inter_ad)", "OnAdClosed(inter_ad)"), unityMessages());
    }

    @Test
    public void aRewardedAdRewardsOnlyOnceBothRewardAndCloseHaveCome() {
        AdHelper.showRewardAd("reward_ad");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the dialog, the close comes before the reward in Unity's messages.
        assertEquals(List.of("OnAdShowed(reward_ad)", "OnAdClosed(reward_ad)", "OnAdRewarded(reward_ad)"), unityMessages());

        // The close before the reward: the reward goes out when it comes.
        ShadowLog.clear();
        // Calling AdController directly replays the events without a dialog, this time sending the
        // close before any reward.
        AdController.getInstance().onAdShowed(AdFormat.REWARDED, "reward_ad");
        AdController.getInstance().onAdClosed(AdFormat.REWARDED, "reward_ad");
        // After the close alone, no reward message has gone out yet.
        assertEquals(List.of("OnAdShowed(reward_ad)", "OnAdClosed(reward_ad)"), unityMessages());
        AdController.getInstance().onAdReward(AdFormat.REWARDED, "reward_ad");
        // The reward comes out as the third message once onAdReward arrives.
        assertEquals("OnAdRewarded(reward_ad)", unityMessages().get(2));
    }
}

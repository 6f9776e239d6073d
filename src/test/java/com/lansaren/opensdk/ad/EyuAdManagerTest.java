/*
 * Robolectric tests that drive EyuAdManager end to end against one config of seven keys, seven
 * cache groups and eight places. Before each test, setUp configures the manager again, waits until
 * the three auto-load groups have loaded, and clears the recorded callbacks. So each test starts
 * with loaded interstitial, rewarded and rewarded-interstitial places and with banner and native
 * places that are not loaded. The listener appends one string per callback to a list, and the
 * tests compare that list in order. Full-screen ads appear as AlertDialogs and container ads as
 * children of the container. idle() runs queued main-looper work so that chained loads and reloads
 * finish before the asserts.
 */
package com.lansaren.opensdk.ad;

import static com.lansaren.opensdk.ad.TestLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.model.AdConfig;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.core.InitializerBuilderImpl;
import com.lansaren.opensdk.core.SdkCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EyuAdManagerTest {
    /**
     * The two keys with an empty unit id are expected to fail with code 1001, and those failures
     * drive the retry and dead groups. k_empty_b differs only in carrying a placementId.
     */
    static final String KEYS = "[{'id':'k_inter','network':'facebook','key':'inter_unit'},"
            + "{'id':'k_reward','network':'facebook','key':'reward_unit'},"
            + "{'id':'k_inter_reward','network':'facebook','key':'inter_reward_unit'},"
            + "{'id':'k_banner','network':'facebook','key':'banner_unit'},"
            + "{'id':'k_native','network':'facebook','key':'native_unit'},"
            + "{'id':'k_empty_a','network':'facebook','key':''},"
            + "{'id':'k_empty_b','network':'facebook','key':'','placementId':'p'}]";
    /**
     * Only the three full-screen groups auto-load. t_retry tries its two failing keys before
     * k_inter, while t_dead holds nothing but failing keys.
     */
    static final String GROUPS = "[{'id':'t_inter','keys':'k_inter','isAutoLoad':'true','type':'interstitial'},"
            + "{'id':'t_reward','keys':'k_reward','isAutoLoad':'true','type':'rewarded'},"
            + "{'id':'t_inter_reward','keys':'k_inter_reward','isAutoLoad':'true','type':'rewarded_interstitial'},"
            + "{'id':'t_banner','keys':'k_banner','isAutoLoad':'false','type':'banner'},"
            + "{'id':'t_native','keys':'k_native','isAutoLoad':'false','type':'native'},"
            + "{'id':'t_retry','keys':'k_empty_a,k_empty_b,k_inter','isAutoLoad':'false','type':'interstitial'},"
            + "{'id':'t_dead','keys':'k_empty_a,k_empty_b','isAutoLoad':'false','type':'interstitial'}]";
    /**
     * "disabled" shares t_inter with "inter" but is turned off, to check that a disabled place
     * reports nothing loaded even though its group is loaded.
     */
    static final String PLACES = "[" + place("disabled", false, "t_inter") + "," + place("inter", true, "t_inter") + ","
            + place("reward", true, "t_reward") + "," + place("inter_reward", true, "t_inter_reward") + ","
            + place("banner", true, "t_banner") + "," + place("native", true, "t_native") + ","
            + place("retry", true, "t_retry") + "," + place("dead", true, "t_dead") + "]";

    /**
     * It is synchronized because waitUntil reads it while the callbacks append to it.
     */
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * The manager is a singleton shared by every test, and setUp calls config on it again before
     * each one.
     */
    private final EyuAdManager mManager = EyuAdManager.getInstance();
    private Activity mActivity;
    private FrameLayout mContainer;

    static String place(String id, boolean enabled, String group) {
        return "{'id':'" + id + "','isEnabled':'" + enabled + "','cacheGroup':'" + group + "','nativeAdLayout':''}";
    }

    static AdConfig adConfig(boolean reportEvent) {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdKeyConfigStr(KEYS);
        adConfig.setAdGroupConfigStr(GROUPS);
        adConfig.setAdPlaceConfigStr(PLACES);
        adConfig.setReportEvent(reportEvent);
        // 8000 is above the 6000 that theLoadTimeoutIsTheConfiguredOneAboveSixSeconds later sets,
        // so the first assert there sees it returned unchanged.
        adConfig.setLoadAdTimeout(8000);
        return adConfig;
    }

    private final EyuAdsListener mListener = new EyuAdsListener() {
        public void onAdReward(AdFormat adFormat, String adPlaceId) {
            mEvents.add("onAdReward " + adFormat + " " + adPlaceId);
        }

        public void onAdLoaded(AdFormat adFormat, String adPlaceId) {
            mEvents.add("onAdLoaded " + adFormat + " " + adPlaceId);
        }

        public void onAdShowed(AdFormat adFormat, String adPlaceId) {
            mEvents.add("onAdShowed " + adFormat + " " + adPlaceId);
        }

        public void onAdClosed(AdFormat adFormat, String adPlaceId) {
            mEvents.add("onAdClosed " + adFormat + " " + adPlaceId);
        }

        public void onAdClicked(AdFormat adFormat, String adPlaceId) {
            mEvents.add("onAdClicked " + adFormat + " " + adPlaceId);
        }

        public void onDefaultNativeAdClicked() {
            mEvents.add("onDefaultNativeAdClicked");
        }

        public void onAdLoadFailed(AdFormat adFormat, String adPlaceId, String keyId, int code) {
            mEvents.add("onAdLoadFailed " + adFormat + " " + adPlaceId + " " + keyId + " " + code);
        }

        public void onImpression(AdFormat adFormat, String adPlaceId) {
            mEvents.add("onImpression " + adFormat + " " + adPlaceId);
        }
    };

    /**
     * It waits only for the auto-load groups and then clears mEvents, so their loads never appear
     * in a test's expected list.
     */
    private void config(boolean reportEvent) {
        mEvents.clear();
        mManager.config(mActivity, adConfig(reportEvent), mListener);
        // containsAll ignores order and extra entries, so other events that arrive meanwhile do
        // not matter here.
        waitUntil(() -> mEvents.containsAll(List.of("onAdLoaded INTERSTITIAL inter", "onAdLoaded REWARDED reward",
                "onAdLoaded REWARDED_INTERSTITIAL inter_reward")));
        mEvents.clear();
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // views.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mContainer = new FrameLayout(mActivity);
        config(true);
    }

    /**
     * Runs every task queued on the main looper, so posted load retries and the reload after a
     * close happen before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pressing the positive button closes the test ad, and idle lets the close callback and the
     * reload it starts run.
     */
    private static void close(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * config loads only the groups whose isAutoLoad is true, so banner and native stay unloaded.
     */
    @Test
    public void configStartsTheControllersAndOnlyAutoLoadGroupsLoad() {
        assertTrue(mManager.isAdLoaded(AdFormat.INTERSTITIAL, "inter"));
        assertTrue(mManager.isAdLoaded(AdFormat.REWARDED, "reward"));
        assertTrue(mManager.isAdLoaded(AdFormat.REWARDED_INTERSTITIAL, "inter_reward"));
        assertFalse(mManager.isAdLoaded(AdFormat.BANNER, "banner"));
        assertFalse(mManager.isAdLoaded(AdFormat.NATIVE, "native"));
    }

    @Test
    public void eachFormatLoadsAndLoadAllLoadsEveryKeyOfTheGroup() {
        mManager.loadAd(AdFormat.BANNER, "banner");
        mManager.loadNativeAd("native");
        mManager.loadInterstitialAd("inter");
        mManager.loadRewardedVideoAd("reward");
        mManager.loadInterRewardAd("inter_reward");
        waitUntil(() -> mEvents.containsAll(List.of("onAdLoaded BANNER banner", "onAdLoaded NATIVE native",
                "onAdLoaded INTERSTITIAL inter", "onAdLoaded REWARDED reward", "onAdLoaded REWARDED_INTERSTITIAL inter_reward")));
        assertTrue(mManager.isBannerAdLoaded("banner"));

        mEvents.clear();
        // t_retry tries its keys in order: both empty keys fail with 1001 before k_inter loads.
        // The success names only the format and the place, not the key.
        mManager.loadAllInterstitialAd("retry");
        idle();
        assertEquals(List.of("onAdLoadFailed INTERSTITIAL retry k_empty_a 1001", "onAdLoadFailed INTERSTITIAL retry k_empty_b 1001",
                "onAdLoaded INTERSTITIAL retry"), mEvents);
    }

    @Test
    public void anInterstitialShowsAndItsGroupLoadsAgainAfterTheClose() {
        mManager.show(AdFormat.INTERSTITIAL, mActivity, "inter");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Showing takes the ad out of its group, so the place reads as not loaded while the dialog
        // is open.
        assertFalse(mManager.isInterstitialAdLoaded("inter"));
        // A click on the dialog's view is what raises onAdClicked.
        shadowOf(dialog).getView().performClick();
        close(dialog);

        // The reload started by the close comes last and leaves the place loaded again.
        assertEquals(List.of("onAdShowed INTERSTITIAL inter", "onImpression INTERSTITIAL inter", "onAdClicked INTERSTITIAL inter",
                "onAdClosed INTERSTITIAL inter", "onAdLoaded INTERSTITIAL inter"), mEvents);
        assertTrue(mManager.isInterstitialAdLoaded("inter"));
    }

    @Test
    public void rewardedFormatsRewardBeforeTheClose() {
        mManager.show(AdFormat.REWARDED, mActivity, "reward");
        close(ShadowAlertDialog.getLatestAlertDialog());
        mManager.showInterRewardAd(mActivity, "inter_reward");
        close(ShadowAlertDialog.getLatestAlertDialog());

        // For both rewarded formats, onAdReward comes after the impression and before the close.
        assertEquals(List.of("onAdShowed REWARDED reward", "onImpression REWARDED reward", "onAdReward REWARDED reward",
                "onAdClosed REWARDED reward", "onAdLoaded REWARDED reward",
                "onAdShowed REWARDED_INTERSTITIAL inter_reward", "onImpression REWARDED_INTERSTITIAL inter_reward",
                "onAdReward REWARDED_INTERSTITIAL inter_reward", "onAdClosed REWARDED_INTERSTITIAL inter_reward",
                "onAdLoaded REWARDED_INTERSTITIAL inter_reward"), mEvents);
    }

    @Test
    public void aShowWithNothingLoadedStartsALoad() {
        // t_retry does not auto-load, so there is nothing to show; the show starts a load instead.
        mManager.showInterstitialAd(mActivity, "retry");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        waitUntil(() -> mEvents.contains("onAdLoaded INTERSTITIAL retry"));
    }

    @Test
    public void eachShowRejectsTheFormatsOfTheOther() {
        // The activity-only show accepts only full-screen formats and the container show accepts
        // only banner and native; each mismatch throws.
        assertThrows(IllegalArgumentException.class, () -> mManager.show(AdFormat.BANNER, mActivity, "banner"));
        assertThrows(IllegalArgumentException.class, () -> mManager.show(AdFormat.NATIVE, mActivity, "native"));
        assertThrows(IllegalArgumentException.class, () -> mManager.show(AdFormat.INTERSTITIAL, mActivity, mContainer, "inter"));
    }

    @Test
    public void aBannerShowsInItsContainerOnceLoaded() {
        // With nothing shown, nothing loaded and no load running, both banner checks read true.
        assertTrue(mManager.isBannerLoadFailed(mActivity, "banner"));
        assertTrue(mManager.isBannerShowFailed(mActivity, "banner"));
        // Nothing is loaded yet, so the container stays empty; the test then waits for the banner
        // to load.
        mManager.show(AdFormat.BANNER, mActivity, mContainer, "banner");
        assertEquals(0, mContainer.getChildCount());

        waitUntil(() -> mEvents.contains("onAdLoaded BANNER banner"));
        // Once loaded but not yet shown, load-failed is false while show-failed stays true.
        assertFalse(mManager.isBannerLoadFailed(mActivity, "banner"));
        // Loaded is not shown.
        assertTrue(mManager.isBannerShowFailed(mActivity, "banner"));
        // The shown banner is kept for its place, so show-failed turns false.
        mManager.showBannerAd(mActivity, mContainer, "banner");
        assertEquals(1, mContainer.getChildCount());
        assertFalse(mManager.isBannerShowFailed(mActivity, "banner"));
        mContainer.getChildAt(0).performClick();
        assertEquals(List.of("onAdLoaded BANNER banner", "onAdShowed BANNER banner", "onImpression BANNER banner",
                "onAdClicked BANNER banner"), mEvents);
        // A banner that is showing keeps load-failed false, even though showing took the loaded ad
        // out of the group.
        assertFalse(mManager.isBannerLoadFailed(mActivity, "banner"));

        // The next banner replaces the one before.
        mManager.loadBannerAd("banner");
        idle();
        // The new banner destroys the old one before it shows, so the container still holds
        // exactly one child.
        mManager.show(AdFormat.BANNER, mActivity, mContainer, "banner");
        assertEquals(1, mContainer.getChildCount());
        // "inter" has no banner group, so it counts as a failed load.
        assertTrue(mManager.isBannerLoadFailed(mActivity, "inter"));
    }

    @Test
    public void aNativeAdShowsInItsContainerUntilHidden() {
        // A native show with nothing loaded starts a load of the group, so the test waits for that
        // load instead of waiting for a callback.
        mManager.show(AdFormat.NATIVE, mActivity, mContainer, "native");
        assertEquals(0, mContainer.getChildCount());
        waitUntil(() -> mManager.isNativeAdLoaded("native"));

        mManager.showNativeAd(mActivity, mContainer, "native");
        assertEquals(1, mContainer.getChildCount());
        assertTrue(mEvents.containsAll(List.of("onAdShowed NATIVE native", "onImpression NATIVE native")));
        // Hiding destroys the shown adapter, which takes its view out of the container.
        mManager.hideNativeAd(mActivity, "native");
        assertEquals(0, mContainer.getChildCount());
    }

    @Test
    public void isAdLoadedAnswersPerFormatAndPlace() {
        assertTrue(mManager.isInterstitialAdLoaded("inter"));
        assertTrue(mManager.isRewardAdLoaded("reward"));
        assertTrue(mManager.isInterRewardAdLoaded("inter_reward"));
        assertFalse(mManager.isBannerAdLoaded("banner"));
        assertFalse(mManager.isNativeAdLoaded("native"));
        // "inter" is an interstitial place, so the rewarded controller finds no group for it.
        assertFalse(mManager.isAdLoaded(AdFormat.REWARDED, "inter"));
        // An unknown place and a disabled place both read false.
        assertFalse(mManager.isAdLoaded(AdFormat.INTERSTITIAL, "no_such_place"));
        assertFalse(mManager.isAdLoaded(AdFormat.INTERSTITIAL, "disabled"));
    }

    @Test
    public void aFailingKeyMovesTheGroupOnUntilItsTriesRunOut() {
        mManager.loadAd(AdFormat.INTERSTITIAL, "retry");
        idle();
        // The same order as loadAllInterstitialAd gave above: two failures, then the load from
        // k_inter.
        assertEquals(List.of("onAdLoadFailed INTERSTITIAL retry k_empty_a 1001", "onAdLoadFailed INTERSTITIAL retry k_empty_b 1001",
                "onAdLoaded INTERSTITIAL retry"), mEvents);

        mEvents.clear();
        // t_dead has only failing keys, so the test expects each key to fail twice and then
        // nothing more.
        mManager.loadAd(AdFormat.INTERSTITIAL, "dead");
        idle();
        // A second idle runs any work that the first pass queued, so the second round of failures
        // is recorded.
        idle();
        assertEquals(List.of("onAdLoadFailed INTERSTITIAL dead k_empty_a 1001", "onAdLoadFailed INTERSTITIAL dead k_empty_b 1001",
                "onAdLoadFailed INTERSTITIAL dead k_empty_a 1001", "onAdLoadFailed INTERSTITIAL dead k_empty_b 1001"), mEvents);
        // Once its tries run out, the group stays unloaded and no onAdLoaded is raised.
        assertFalse(mManager.isInterstitialAdLoaded("dead"));
    }

    private static List<String> analyticsEvents() {
        List<String> events = new ArrayList<>();
        // The checks look for sent events among the messages logged under the AppsFlyerLib tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyerLib")) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * Matches the message prefix "logEvent <name> {", so an event whose name only starts with the
     * given name does not match.
     */
    private static boolean sent(String event, String... params) {
        for (String message : analyticsEvents()) {
            if (message.startsWith("logEvent " + event + " {")) {
                boolean all = true;
                for (String param : params) {
                    all &= message.contains(param);
                }
                // Only the first message for the event is checked; a later message for the same
                // event is never looked at.
                return all;
            }
        }
        return false;
    }

    @Test
    public void adEventsReachAnalyticsAsTheReportFlagDecides() {
        InitializerBuilderImpl builder = new InitializerBuilderImpl();
        builder.initAppsFlyer("dev-key");
        // Starting AppsFlyer gives SdkCompat a context, so from here on EventHelper forwards
        // events instead of only logging them.
        SdkCompat.getInstance().init(mActivity.getApplication(), builder);

        // t_dead's failures produce LOADING and LOAD_FAILED events without any dialog.
        mManager.loadAd(AdFormat.INTERSTITIAL, "dead");
        mManager.show(AdFormat.REWARDED, mActivity, "reward");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).getView().performClick();
        close(dialog);
        // Event names join the cache group id and the action, and type carries the key id.
        assertTrue(sent("t_dead_LOADING", "source=facebook", "type=k_empty_a"));
        assertTrue(sent("t_dead_LOAD_FAILED", "code=1001", "type=k_empty_a"));
        assertTrue(sent("t_reward_SHOW", "type=k_reward"));
        assertTrue(sent("t_reward_CLICKED", "type=k_reward"));
        assertTrue(sent("t_reward_REWARDED", "type=k_reward"));
        assertTrue(sent("t_reward_LOAD_SUCCESS", "type=k_reward"));
        // The impression event has one fixed name, and carries the network, the unit, the format
        // label and the key id.
        assertTrue(sent("eyu_ad_impression", "source=facebook", "unit=reward_unit", "type=rewarded", "keyId=k_reward"));

        // This configures again with reportEvent false, then clears the old logs so that only
        // events sent from here on are checked.
        config(false);
        ShadowLog.clear();
        mManager.loadAd(AdFormat.INTERSTITIAL, "dead");
        mManager.show(AdFormat.INTERSTITIAL, mActivity, "inter");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick();
        idle();
        assertTrue(sent("t_inter_SHOW", "type=k_inter"));
        assertTrue(sent("eyu_ad_impression", "keyId=k_inter"));
        // With reporting off, the loading, failure and click events are not sent, while the show
        // and impression events above still are.
        assertFalse(sent("t_dead_LOADING"));
        assertFalse(sent("t_dead_LOAD_FAILED"));
        assertFalse(sent("t_inter_CLICKED"));
    }

    @Test
    public void destroyEndsTheShownAndLoadedAdsAndLifecycleCallsLeaveThem() {
        mManager.loadBannerAd("banner");
        idle();
        mManager.show(AdFormat.BANNER, mActivity, mContainer, "banner");
        // Neither lifecycle call on the manager hides the shown banner or unloads the loaded ads.
        mManager.onResume(mActivity);
        mManager.onPause(mActivity);
        mManager.resume(mActivity);
        mManager.pause(mActivity.getApplication());
        assertEquals(1, mContainer.getChildCount());
        assertTrue(mManager.isInterstitialAdLoaded("inter"));

        // destoryCurrent is expected to remove the shown banner from its container and leave the
        // full-screen places unloaded.
        mManager.destoryCurrent(mActivity);
        assertEquals(0, mContainer.getChildCount());
        assertFalse(mManager.isInterstitialAdLoaded("inter"));
        assertFalse(mManager.isRewardAdLoaded("reward"));
    }

    @Test
    public void theLoadTimeoutIsTheConfiguredOneAboveSixSeconds() throws Exception {
        // The value set in config comes back as 8000, but a value of 6000 comes back as 15000.
        assertEquals(8000, mManager.getLoadAdTimeout());
        AdConfigManager.getInstance().getAdConfig().setLoadAdTimeout(6000);
        assertEquals(15000, mManager.getLoadAdTimeout());

        // The Robolectric test thread is the main looper's thread.
        assertTrue(mManager.isRunningOnMainThread());
        // An array so the lambda can write its result back to the test.
        boolean[] onMain = {true};
        Thread thread = new Thread(() -> onMain[0] = mManager.isRunningOnMainThread());
        thread.start();
        // join waits for the thread to finish, and that makes its write to onMain visible before
        // the assert.
        thread.join();
        assertFalse(onMain[0]);
    }
}

/*
 * Checks the device answers that Unity queries from DeviceUtils against state each test sets
 * through Robolectric shadows. That state covers build fields, audio output, the active network,
 * GPS, total memory and the default locale. Each test starts the game activity first, and the
 * helpers change the system services of that activity, which the no-argument DeviceUtils calls are
 * expected to read. The default locale is restored after each test because Locale.setDefault
 * changes it for the whole JVM.
 */
package com.qy.beat.sword;

import static com.lansaren.opensdk.ad.TestLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    /**
     * One gibibyte, 2^30 bytes, kept as a long because 8 GiB (2^33) would overflow an int.
     */
    private static final long GIB = 1024L * 1024 * 1024;
    /**
     * Captured when the test object is built, before any test changes the locale.
     */
    private final Locale mDefaultLocale = Locale.getDefault();
    private BeatSwordActivity mActivity;

    @Before
    public void startGame() {
        mActivity = BeatSwordActivityTest.start(new Intent());
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(mDefaultLocale);
    }

    private void setNetwork(int type, int subType) {
        // Builds a NetworkInfo of the given type and subtype, connected and available, and makes
        // it the active network of the activity's ConnectivityManager.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private void setOutputDevice(int type) {
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Adds one output device of the given type to the activity's AudioManager.
        shadowOf(audioManager).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(type).build(), false);
    }

    private void setTotalMemory(long totalMem) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Only totalMem is set; the other MemoryInfo fields keep their defaults.
        memoryInfo.totalMem = totalMem;
        shadowOf((ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    @Test
    public void unityQueriesAnswerFromTheDevice() {
        ShadowBuild.setBrand("google");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setManufacturer("Google");
        setOutputDevice(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        shadowOf((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        setTotalMemory(3 * GIB);
        Locale.setDefault(Locale.GERMANY);

        // The model is expected as brand, device and model joined by underscores, with the space
        // in "Pixel 6" kept.
        assertEquals("google_oriole_Pixel 6", DeviceUtils.getDeviceModel());
        // The UDID is expected to be empty on this device.
        assertEquals("", DeviceUtils.getUDID());
        assertTrue(DeviceUtils.isOnWiredHeadphones());
        assertFalse(DeviceUtils.isOnWirelessHeadphones());
        assertEquals(11, DeviceUtils.getVersionCode());
        assertEquals("0.1.4", DeviceUtils.getVersionName());
        assertEquals("com.rensavo.music.speed.overseas", DeviceUtils.getPackageName());
        assertTrue(DeviceUtils.isNetworkConnected(mActivity));
        assertTrue(DeviceUtils.isWifiConnected(mActivity));
        assertFalse(DeviceUtils.isMobileConnected(mActivity));
        assertEquals(ConnectivityManager.TYPE_WIFI, DeviceUtils.getConnectedType(mActivity));
        assertEquals("wifi", DeviceUtils.getAPNType());
        assertTrue(DeviceUtils.isGPSEnabled(mActivity));
        // The expected answer is the brand "google", not the manufacturer "Google" set above.
        assertEquals("google", DeviceUtils.getManufacturer());
        assertFalse(DeviceUtils.isNotchScreen());
        // With 3 GiB of total memory the device is not low end.
        assertFalse(DeviceUtils.isLowEndMachine());
        // The country code follows the default locale: Locale.GERMANY gives "DE".
        assertEquals("DE", DeviceUtils.getCountryCode());

        DeviceUtils.vibrateWithType(0);
        // The check polls with waitUntil, so the vibration may start after vibrateWithType
        // returns.
        waitUntil(() -> shadowOf((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void theApnTypeFollowsTheMobileSubtype() {
        // The expected mapping of mobile subtypes is: 2 gives "2g", 15 gives "3g", 13 and 20 give
        // "4g", and 0 gives plain "mobile".
        setNetwork(ConnectivityManager.TYPE_MOBILE, 2);
        assertTrue(DeviceUtils.isMobileConnected(mActivity));
        assertFalse(DeviceUtils.isWifiConnected(mActivity));
        assertEquals("2g", DeviceUtils.getAPNType());
        setNetwork(ConnectivityManager.TYPE_MOBILE, 15);
        assertEquals("3g", DeviceUtils.getAPNType());
        setNetwork(ConnectivityManager.TYPE_MOBILE, 13);
        assertEquals("4g", DeviceUtils.getAPNType());
        setNetwork(ConnectivityManager.TYPE_MOBILE, 20);
        assertEquals("4g", DeviceUtils.getAPNType());
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0);
        assertEquals("mobile", DeviceUtils.getAPNType());
        // Ethernet is neither wifi nor mobile, and gives the string "null" rather than a null
        // reference.
        setNetwork(ConnectivityManager.TYPE_ETHERNET, 0);
        assertEquals("null", DeviceUtils.getAPNType());
    }

    @Test
    public void withoutANetworkNothingIsConnected() {
        // Removing the active network leaves nothing connected.
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(DeviceUtils.isNetworkConnected(mActivity));
        // A null context is expected to give false rather than throw.
        assertFalse(DeviceUtils.isNetworkConnected(null));
        // A connected type of -1 means no network.
        assertEquals(-1, DeviceUtils.getConnectedType(mActivity));
        assertEquals("null", DeviceUtils.getAPNType());
    }

    @Test
    public void bluetoothOutputIsWirelessHeadphones() {
        // A Bluetooth A2DP output counts as wireless and not as wired.
        setOutputDevice(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
        assertTrue(DeviceUtils.isOnWirelessHeadphones());
        assertFalse(DeviceUtils.isOnWiredHeadphones());
    }

    @Test
    public void aMachineUnderTwoGiBIsLowEnd() {
        // 1 GiB is expected to be low end and 8 GiB not; the 3 GiB case in the first test is not
        // low end either.
        setTotalMemory(GIB);
        assertTrue(DeviceUtils.isLowEndMachine());
        setTotalMemory(8 * GIB);
        assertFalse(DeviceUtils.isLowEndMachine());
    }

    @Test
    public void anOppoThatDeclaresTheFeatureHasANotch() {
        ShadowBuild.setManufacturer("OPPO");
        // An OPPO maker alone is not enough; the notch is reported only once the system feature is
        // also declared.
        assertFalse(DeviceUtils.isNotchScreen());
        shadowOf(mActivity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(DeviceUtils.isNotchScreen());
    }
}

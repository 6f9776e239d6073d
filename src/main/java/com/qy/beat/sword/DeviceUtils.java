/*
 * Static device queries for the game: model, app version, audio outputs, network type, GPS, notch
 * detection, vibration, device level and country. Many of them read the Activity stored by
 * setMainActivity, so that call must come first; BeatSwordActivity makes it in onCreate. The
 * network checks other than getAPNType take a Context argument instead. Notch detection tries the
 * platform cutout API first, then a vendor-specific probe chosen by the lowercased manufacturer
 * string. setMainActivity also uses that string to choose the vibration effect.
 */
package com.qy.beat.sword;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceUtils {

    private static String TAG = "DeviceUtils";
    /**
     * Feature flag that isNotchScreen_vivo passes to FtFeature.isFeatureSupport.
     */
    public static final int VIVO_NOTCH = 0x00000020;
    public static final int VIVO_FILLET = 0x00000008;

    private static Activity sActivity;
    /**
     * Created at most once, and only on API 26 and above; while it is null, vibrateWithType does
     * nothing.
     */
    private static Vibrator sVibrator;
    private static VibrationEffect sLightEffect;
    private static VibrationEffect sMediumEffect;
    private static VibrationEffect sHeavyEffect;

    /**
     * Plays sLightEffect on its own thread. It is started only when sVibrator is set, and
     * sLightEffect is built in that same branch.
     */
    static class DoVibrator extends Thread {

        public void run() {
            super.run();
            sVibrator.vibrate(sLightEffect);
        }
    }

    public static String getDeviceModel() {
        String model = Build.BRAND + "_" + Build.DEVICE + "_" + Build.MODEL;
        Log.d(TAG, "getDeviceModel model = " + model);
        return model;
    }

    public static void setMainActivity(Activity activity) {
        Log.d(TAG, "getDeviceModel model = 1");
        sActivity = activity;
        // The null check stops the vibrator and effect from being rebuilt if the activity is set
        // again; VibrationEffect needs API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sVibrator == null) {
            sVibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);

            // One manufacturer gets 30 ms at full amplitude; all others get 10 ms at the lowest
            // amplitude (1).
            if(getManufacturer().equals("huawei")){
                sLightEffect = VibrationEffect.createOneShot(30, VibrationEffect.MAX_AMPLITUDE);
            }else{
                sLightEffect = VibrationEffect.createOneShot(10, 1);
            }
        }
    }

    public static String getUDID() {
        Log.d(TAG, "getDeviceModel model = 2");
        return "";
    }

    public static boolean isOnWiredHeadphones() {
        AudioManager audioManager = (AudioManager)sActivity.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager == null) {
            return false;
        }

        // On API 23 and above, scans every output device for a wired headphone or headset type;
        // older versions fall back to isWiredHeadsetOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo deviceInfo : audioDevices) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return true;
                }
            }
        } else if(audioManager.isWiredHeadsetOn()) {
            return true;
        }
        return false;
    }

    public static boolean isOnWirelessHeadphones() {
        AudioManager audioManager = (AudioManager)sActivity.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager == null) {
            return false;
        }

        // Works the same way as isOnWiredHeadphones but matches Bluetooth A2DP or SCO outputs,
        // using isBluetoothA2dpOn or isBluetoothScoOn before API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo deviceInfo : audioDevices) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
        } else if(audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn()) {
            return true;
        }
        return false;
    }

    // 版本号
    public static int getVersionCode() {
        // Stays -1 if the package lookup throws, because the exception is caught and logged.
        int version = -1;
        try {
            version = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }

    // 版本名
    public static String getVersionName() {
        // Stays empty if the lookup fails.
        String version = "";
        try {
            version = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }

    //package name
    public static String getPackageName() {
        String packageName = "";
        try {
            packageName = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).packageName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return packageName;
    }

    /**
     * True only when a context is given and the active network reports isAvailable; no active
     * network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }

        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                // Only an active Wi-Fi network can give true; an available mobile network returns
                // false here.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return info.isAvailable();
                }
            }
        }
        return false;
    }

    public static boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return info.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * Returns a ConnectivityManager TYPE_ constant for an available active network, or -1 when
     * there is none or no context is given.
     */
    public static int getConnectedType(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return info.getType();
            }
        }
        return -1;
    }

    public static String getAPNType() {
        // Returns the string "null", not a null reference, when there is no activity, no active
        // network, or an active network that is neither Wi-Fi nor mobile; an exception keeps the
        // value set before it.
        String apnType = "null";
        if (sActivity == null) {
            return "null";
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return "null";
            }
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                apnType = "wifi";
            } else {
                if (netType == ConnectivityManager.TYPE_MOBILE) {
                    int subType = info.getSubtype();

                    // Example: NETWORK_TYPE_UNKNOWN (0) is unlisted and not above IWLAN (18), so
                    // it gives "mobile", while NETWORK_TYPE_NR (20) falls to the default branch
                    // and gives "4g".
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            apnType = "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            apnType = "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            apnType = "4g";
                            break;
                        default:
                            // Types newer than IWLAN are also reported as "4g"
                            apnType = subType > TelephonyManager.NETWORK_TYPE_IWLAN ? "4g" : "mobile";
                            break;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "getAPNType error", ex);
        }
        Log.d(TAG, "getAPNType = " + apnType);
        return apnType;
    }

    public static boolean isGPSEnabled(Context context) {
        // Checks only the GPS provider, not network-based location.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getManufacturer(){
        // Lowercased so that the comparisons with "huawei", "xiaomi", "oppo" and "vivo" match
        // however the build writes the name.
        return Build.MANUFACTURER.toLowerCase();
    }

    //判断是否是异形屏刘海屏
    public static boolean isNotchScreen(){
        //1、安卓原生支持的判断方法，主流厂商都遵循此标准
        View rootView = sActivity.getWindow().getDecorView();
        // On API 28 and above, any non-null DisplayCutout counts as a notch; without one, the
        // method goes on to the vendor checks instead of returning false.
        if(rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowInsets windowInsets = rootView.getRootWindowInsets();
            if(windowInsets != null){
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if(cutout != null) return true;
            }
        }

        // 2、四大主流厂商（华为荣耀、小米、OPPO、VIVO） 的判断方法
        String manufacturer = getManufacturer();
        // Manufacturers other than the four below are treated as having no notch.
        if(manufacturer.equals("")){
            return false;
        }else{
            if(manufacturer.equals("huawei")){
               return isNotchScreen_huawei();
            }else if(manufacturer.equals("xiaomi")){
                return isNotchScreen_xiaomi();
            }else if (manufacturer.equals("oppo")){
                return isNotchScreen_oppo();
            }else if (manufacturer.equals("vivo")){
                return isNotchScreen_vivo();
            }else{
                return false;
            }
        }
    }

    //小米 通过反射读取参数判断
    public static boolean isNotchScreen_xiaomi(){
        boolean result = false;
        try {
            // SystemProperties is a hidden class, so its static getInt is reached by reflection;
            // ro.miui.notch defaults to 0, and only 1 means a notch.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getInt = clazz.getMethod("getInt", String.class, int.class);
            int isNotch = (int)getInt.invoke(clazz,"ro.miui.notch", 0);
            if(isNotch == 1){
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    // 华为
    public static boolean isNotchScreen_huawei(){
        boolean result = false;
        try{
            ClassLoader classLoader = sActivity.getClassLoader();
            // Loads the class through the activity's class loader and calls its static
            // hasNotchInScreen; any failure, including a missing class, leaves false without
            // logging.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            result = (Boolean)get.invoke(HwNotchSizeUtil);
        }catch (Exception e){

        }
        return result;
    }

    public static boolean isNotchScreen_oppo(){
        // True when the package manager reports this vendor screen feature.
        return sActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean isNotchScreen_vivo(){
        try {
            // FtFeature is looked up by name and queried with the VIVO_NOTCH flag.
            Class clazz = Class.forName("android.util.FtFeature");
            Method method = clazz.getMethod("isFeatureSupport", int.class);
            // Any reflection failure gives false.
            return (boolean) method.invoke(clazz, VIVO_NOTCH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void vibrateWithType(int type){
        if(sVibrator != null){
            // Each call starts a new thread that plays sLightEffect.
            new DoVibrator().start();
        }
    }


    /**
     * judge this device level
     */
    public static boolean isLowEndMachine(){
        // Any level below 1 from MisUtils.judgeDeviceLevel counts as low-end.
        int level = MisUtils.judgeDeviceLevel(sActivity);
        return level < 1;
    }

    /**
     * 获取国家/地区代码
     */
    public static String getCountryCode() {
        Locale systemLocale = null;
        // API 24 and above use the first entry of the default locale list, and earlier versions
        // use the default locale; getCountry gives "" for a locale with no country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = LocaleList.getDefault().get(0);
        } else {
            systemLocale = Locale.getDefault();
        }
        return systemLocale.getCountry();
    }

}

/*
 * Turns the three JSON array strings of an AdConfig into lookup tables for ad keys, cache groups
 * and ad places, and holds the config and a main activity for later callers. parse must run before
 * the getters return data; it fills keys, then cache groups, then places, clearing each section's
 * maps first so a second call replaces rather than merges. Each section has its own try, so a
 * malformed section is logged and left empty or partial while the others still load. Lookups of
 * unknown ids return null, except isAutoLoad, which throws.
 */
package com.lansaren.opensdk.ad.base;

import android.app.Activity;

import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdConfig;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdPlace;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告配置解析类
 */
public class AdConfigManager {
    private static final String TAG = "AdConfigManager";

    /**
     * Created eagerly, so getInstance never returns null and needs no lock.
     */
    private static AdConfigManager instance = new AdConfigManager();

    private final Map<String, AdPlace> mAdPlaceMap = new HashMap<>();
    private final Map<String, AdKey> mAdKeyMap = new HashMap<>();
    private final Map<String, AdCache> mAdCacheMap = new HashMap<>();
    private final Map<String, String> mNativeAdLayoutMap = new HashMap<>();
    /**
     * Cache group id to ad place id; when several places share a group, the last one parsed wins.
     */
    private final Map<String, String> mCachePlaceMap = new HashMap<>();
    /**
     * Weak, so the activity is not kept alive here; getMainActivity returns null before
     * setMainActivity or after the activity is collected.
     */
    private WeakReference<Activity> mainActivityReference = new WeakReference<>(null);
    private AdConfig mAdConfig;

    /**
     * 单实例
     */
    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * 私有构造函数
     */
    private AdConfigManager() {

    }

    public void parse(AdConfig adConfig) {
        mAdConfig = adConfig;
        // 获取分组配置-广告Key映射
        String adKeyConfigStr = adConfig.getAdKeyConfigStr();
        LogUtil.d(TAG,"loadAdConfig ,adKeySettingJsonStr = " + adKeyConfigStr);
        try {
            // Cleared before parsing, so an error leaves only the entries read before it.
            mAdKeyMap.clear();
            JSONArray jsonArray = new JSONArray(adKeyConfigStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws when a field is missing, which ends this whole section, not
                // just this entry.
                String adKeyId = jsonObject.getString("id");
                String adPlatform = jsonObject.getString("network");
                String adId = jsonObject.getString("key");
                // Optional, and stays null when the entry has no placementId.
                String placementId = null;
                if(jsonObject.has("placementId")) {
                    placementId = jsonObject.getString("placementId");
                }
                AdKey adKey = new AdKey(adKeyId, adPlatform, adId, placementId);
                // A repeated id replaces the earlier entry.
                mAdKeyMap.put(adKeyId, adKey);
            }
        } catch (Exception e) {
            LogUtil.e(TAG,"loadAdConfig error",e);
        }

        // 获取分组配置-广告缓存配置
        String adGroupConfigStr = adConfig.getAdGroupConfigStr();
        LogUtil.d(TAG,"loadAdConfig , adCacheSettingJsonStr = " + adGroupConfigStr);
        try {
            mAdCacheMap.clear();
            JSONArray jsonArray = new JSONArray(adGroupConfigStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String adCacheId = jsonObject.getString("id");
                String adKeyIds = jsonObject.getString("keys");
                // Only "TRUE" in any case enables auto load; e.g. "yes" gives false.
                boolean isAutoLoad = "TRUE".equalsIgnoreCase(jsonObject.getString("isAutoLoad"));
                String adType = jsonObject.getString("type");
                AdCache adCache = new AdCache(adCacheId, adKeyIds, isAutoLoad, adType);
                mAdCacheMap.put(adCacheId, adCache);
            }

        } catch (Exception e) {
            LogUtil.e(TAG,"loadAdConfig 222 error",e);
        }

        // 获取分组配置-广告配置
        String adPlaceConfigStr = adConfig.getAdPlaceConfigStr();
        LogUtil.d(TAG,"loadAdConfig ,adPlaceSettingJsonStr = " + adPlaceConfigStr);
        try {
            mAdPlaceMap.clear();
            mNativeAdLayoutMap.clear();
            mCachePlaceMap.clear();
            JSONArray jsonArray = new JSONArray(adPlaceConfigStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String adPlaceId = jsonObject.getString("id");
                String isEnable = jsonObject.getString("isEnabled");
                String adCacheId = jsonObject.getString("cacheGroup");
                // Required on every place, so a place without nativeAdLayout ends the place
                // section.
                String nativeLayout = jsonObject.getString("nativeAdLayout");
                AdPlace adPlace = new AdPlace(adPlaceId, "TRUE".equalsIgnoreCase(isEnable), adCacheId, nativeLayout);
                mAdPlaceMap.put(adPlaceId, adPlace);
                mCachePlaceMap.put(adCacheId, adPlaceId);
                mNativeAdLayoutMap.put(adPlaceId, nativeLayout);
            }

        } catch (Exception e) {
            LogUtil.e(TAG,"loadAdConfig 333 error",e);
        }

    }

    /**
     * Replaces any earlier activity reference.
     */
    public void setMainActivity(Activity mainActivity) {
        mainActivityReference =  new WeakReference<>(mainActivity);
    }

    public Activity getMainActivity() {
        return mainActivityReference.get();
    }

    /**
     * Logs a missing id but still returns the null lookup.
     */
    public AdPlace getAdPlace(String adPlaceId) {
        if(!mAdPlaceMap.containsKey(adPlaceId)) {
            LogUtil.d(TAG, "show ad adPlaceId = " + adPlaceId + " is not found");
        }
        return mAdPlaceMap.get(adPlaceId);
    }


    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    public AdKey getAdKey(String keyId) {
        return mAdKeyMap.get(keyId);
    }

    public String getNativeLayout(String adPlaceId){
        return mNativeAdLayoutMap.get(adPlaceId);
    }

    public int getLoadAdTimeout(){
        // A configured value is used only when above 6000; e.g. 6000 or 0 gives 15000, while 8000
        // gives 8000, and a null config also gives 15000.
        if(mAdConfig != null && mAdConfig.getLoadAdTimeout() > 6 * 1000) {
            return mAdConfig.getLoadAdTimeout();
        }else {
            return 15 * 1000;
        }
    }

    public boolean isAutoLoad(String groupId) {
        // Throws NullPointerException for a group id with no cache entry.
        return mAdCacheMap.get(groupId).isAutoLoad();
    }

    public AdCache getAdCache(String groupId) {
        return mAdCacheMap.get(groupId);
    }

    /**
     * The live map is returned, so caller changes affect later lookups and the next parse clears
     * them.
     */
    public Map<String, AdCache> getAdCacheMap() {
        return mAdCacheMap;
    }

    public Map<String, String> getCachePlaceMap() {
        return mCachePlaceMap;
    }

    /**
     * Only keys referenced by some cache group count; a key defined but unused in any group does
     * not.
     */
    public boolean hasSdkConfig(String platform) {
        for (Map.Entry<String,AdCache> adCacheEntry :mAdCacheMap.entrySet()) {
            // True once any key in any cache group names this network, compared case-sensitively.
            // Key ids not found in mAdKeyMap are skipped.
            for (String key : adCacheEntry.getValue().getKeyIdArray()) {
                AdKey adKey = mAdKeyMap.get(key);
                if(adKey!=null && adKey.getNetwork().equals(platform)) {
                    return true;
                }
            }
        }
        // Also reached before parse, when there are no cache groups.
        return false;
    }
}

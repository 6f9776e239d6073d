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

    private static AdConfigManager instance = new AdConfigManager();

    private final Map<String, AdPlace> sAdPlaceMap = new HashMap<>();
    private final Map<String, AdKey> sAdKeyMap = new HashMap<>();
    private final Map<String, AdCache> sAdCacheMap = new HashMap<>();
    private final Map<String, String> sNativeAdLayoutMap = new HashMap<>();
    private final Map<String, String> sCachePlaceMap = new HashMap<>();
    /**
     * Weak, so this returns null before setMainActivity has run or after the activity is
     * collected.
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

    /**
     * Each of the three sections is parsed in its own try block. A malformed section is logged and
     * leaves its map cleared, or filled only up to the failing element, while the other sections
     * still load. A missing required field also ends its section.
     */
    public void parse(AdConfig adConfig) {
        mAdConfig = adConfig;
        // 获取分组配置-广告Key映射
        String adKeyConfigStr = adConfig.getAdKeyConfigStr();
        LogUtil.d(TAG,"loadAdConfig ,adKeySettingJsonStr = " + adKeyConfigStr);
        try {
            sAdKeyMap.clear();
            JSONArray jsonArray = new JSONArray(adKeyConfigStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String adKeyId = jsonObject.getString("id");
                String adPlatform = jsonObject.getString("network");
                String adId = jsonObject.getString("key");
                // placementId is optional and stays null when absent.
                String placementId = null;
                if(jsonObject.has("placementId")) {
                    placementId = jsonObject.getString("placementId");
                }
                AdKey adKey = new AdKey(adKeyId, adPlatform, adId, placementId);
                sAdKeyMap.put(adKeyId, adKey);
            }
        } catch (Exception e) {
            LogUtil.e(TAG,"loadAdConfig error",e);
        }

        // 获取分组配置-广告缓存配置
        String adGroupConfigStr = adConfig.getAdGroupConfigStr();
        LogUtil.d(TAG,"loadAdConfig , adCacheSettingJsonStr = " + adGroupConfigStr);
        try {
            sAdCacheMap.clear();
            JSONArray jsonArray = new JSONArray(adGroupConfigStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String adCacheId = jsonObject.getString("id");
                String adKeyIds = jsonObject.getString("keys");
                // Only "true", in any case, enables auto-load. Any other value gives false.
                boolean isAutoLoad = "TRUE".equalsIgnoreCase(jsonObject.getString("isAutoLoad"));
                String adType = jsonObject.getString("type");
                AdCache adCache = new AdCache(adCacheId, adKeyIds, isAutoLoad, adType);
                sAdCacheMap.put(adCacheId, adCache);
            }

        } catch (Exception e) {
            LogUtil.e(TAG,"loadAdConfig 222 error",e);
        }

        // 获取分组配置-广告配置
        String adPlaceConfigStr = adConfig.getAdPlaceConfigStr();
        LogUtil.d(TAG,"loadAdConfig ,adPlaceSettingJsonStr = " + adPlaceConfigStr);
        try {
            sAdPlaceMap.clear();
            sNativeAdLayoutMap.clear();
            sCachePlaceMap.clear();
            JSONArray jsonArray = new JSONArray(adPlaceConfigStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String adPlaceId = jsonObject.getString("id");
                String isEnable = jsonObject.getString("isEnabled");
                String adCacheId = jsonObject.getString("cacheGroup");
                String nativeLayout = jsonObject.getString("nativeAdLayout");
                AdPlace adPlace = new AdPlace(adPlaceId, "TRUE".equalsIgnoreCase(isEnable), adCacheId, nativeLayout);
                sAdPlaceMap.put(adPlaceId, adPlace);
                // When several places share a cache group, the last one parsed wins this mapping.
                sCachePlaceMap.put(adCacheId, adPlaceId);
                sNativeAdLayoutMap.put(adPlaceId, nativeLayout);
            }

        } catch (Exception e) {
            LogUtil.e(TAG,"loadAdConfig 333 error",e);
        }

    }

    public void setMainActivity(Activity mainActivity) {
        mainActivityReference =  new WeakReference<>(mainActivity);
    }

    public Activity getMainActivity() {
        return mainActivityReference.get();
    }

    public AdPlace getAdPlace(String adId) {
        // An unknown id is only logged, and null is returned.
        if(!sAdPlaceMap.containsKey(adId)) {
            LogUtil.d(TAG, "show ad adPlaceId = " + adId + " is not found");
        }
        return sAdPlaceMap.get(adId);
    }


    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    public AdKey getAdKey(String keyId) {
        return sAdKeyMap.get(keyId);
    }

    public String getNativeLayout(String adPlaceId){
        return sNativeAdLayoutMap.get(adPlaceId);
    }

    public int getLoadAdTimeout(){
        // A configured value is used only if it is strictly above 6000 ms. Examples: 5000 or 6000
        // gives 15000, and 8000 stays 8000.
        if(mAdConfig != null && mAdConfig.getLoadAdTimeout() > 6 * 1000) {
            return mAdConfig.getLoadAdTimeout();
        }else {
            return 15 * 1000;
        }
    }

    public boolean isAutoLoad(String groupId) {
        // Throws NullPointerException for a group id that is not in the config.
        return sAdCacheMap.get(groupId).isAutoLoad();
    }

    public AdCache getAdCache(String groupId) {
        return sAdCacheMap.get(groupId);
    }

    /**
     * Returns the internal map itself, so changes made by the caller affect lookups here.
     */
    public Map<String, AdCache> getAdCacheMap() {
        return sAdCacheMap;
    }

    public Map<String, String> getCachePlaceMap() {
        return sCachePlaceMap;
    }

    public boolean hasSdkConfig(String platform) {
        for (Map.Entry<String,AdCache> adCacheEntry :sAdCacheMap.entrySet()) {
            // True once any key in any cache group names this network, compared case-sensitively.
            // Key ids not found in sAdKeyMap are skipped.
            for (String key : adCacheEntry.getValue().getKeyIdArray()) {
                AdKey adKey = sAdKeyMap.get(key);
                if(adKey!=null && adKey.getNetwork().equals(platform)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Gson fills these fields. A key missing from the JSON leaves its field null, so any list getter
 * can return null. AdsModel.getJsonConfig copies version into HippoSDKConfigVersion.
 */
package com.sydedex.ads.bean;

import java.util.List;

/**
 * The whole of hippo.json, as Gson reads it.
 */
public class AndroidAdsConfig {

    private String version;
    private String serverUrl;
    private List<AdsInfo> ads;
    private List<AdPlatformInfo> platform;
    private List<GameInfo> games;
    private List<AnalyticPlatformInfo> analytics;

    public String getVersion() {
        return version;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public List<AdsInfo> getAds() {
        return ads;
    }

    public List<AdPlatformInfo> getPlatform() {
        return platform;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    public List<AnalyticPlatformInfo> getAnalytics() {
        return analytics;
    }
}

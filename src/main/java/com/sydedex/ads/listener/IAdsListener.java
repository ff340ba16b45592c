package com.sydedex.ads.listener;

/**
 * The game's listener for every ad: hippoAdId is the hippo.json AdUnitId, adType the ad kind.
 */
public interface IAdsListener {

    void hippoAdsLoaded(String hippoAdId, String adType);

    void hippoAdsShown(String hippoAdId, String adType);

    void hippoAdsClicked(String hippoAdId, String adType);

    void hippoAdsClosed(String hippoAdId, String adType, String extra);

    void hippoAdsVideoComplete(String hippoAdId, String adType, String extra);

    void hippoAdsError(String hippoAdId, String adType, int code, String message);
}

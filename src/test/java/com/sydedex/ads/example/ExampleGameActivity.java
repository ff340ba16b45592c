/*
 * Shows the call order a game follows. It turns on debug logging, picks the local config and sets
 * the ads listener, all before init, and loads ads only from onSuccess. The listener shows the
 * first reward video as soon as it loads. It shows a banner at the bottom each time one loads.
 */
package com.sydedex.ads.example;

import android.app.Activity;
import android.os.Bundle;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;

/**
 * A game's part: it starts the SDK, then loads and shows a reward video and a banner and sends an
 * event, printing each callback it hears.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Set on the first reward video load so that later loads of that type are not shown; it lives
     * only as long as this activity instance.
     */
    private boolean rewardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HippoAdSdk.openDebugLog();
        HippoAdSdk.setJsonConfigFromLocal();
        HippoAdSdk.setAdsListener(new IAdsListener() {
            @Override
            public void hippoAdsLoaded(String hippoAdId, String adType) {
                System.out.println("[game] loaded " + hippoAdId + " " + adType);
                // Putting the literal first keeps a null adType from throwing.
                if ("rewardVideo".equals(adType) && !rewardShown) {
                    rewardShown = true;
                    HippoAdSdk.showRewardVideoAds(hippoAdId, ExampleGameActivity.this);
                } else if ("banner".equals(adType)) {
                    // Unlike the reward video, a banner is shown on every banner load callback.
                    HippoAdSdk.showBannerAds(ExampleGameActivity.this, hippoAdId, BannerPosition.BOTTOM);
                }
            }

            @Override
            public void hippoAdsShown(String hippoAdId, String adType) {
                System.out.println("[game] shown " + hippoAdId + " " + adType);
            }

            @Override
            public void hippoAdsClicked(String hippoAdId, String adType) {
                System.out.println("[game] clicked " + hippoAdId + " " + adType);
            }

            @Override
            public void hippoAdsClosed(String hippoAdId, String adType, String extra) {
                System.out.println("[game] closed " + hippoAdId + " " + adType + " extra=" + extra);
            }

            @Override
            public void hippoAdsVideoComplete(String hippoAdId, String adType, String extra) {
                System.out.println("[game] video complete " + hippoAdId + " " + adType + " extra=" + extra);
            }

            @Override
            public void hippoAdsError(String hippoAdId, String adType, int code, String message) {
                System.out.println("[game] error " + hippoAdId + " " + adType + " " + code + " " + message);
            }
        });
        // Loads wait for onSuccess, because ad calls made before init has succeeded produce no
        // callback and no platform call.
        HippoAdSdk.init(this, new IHippoSDKInitListener() {
            @Override
            public void onSuccess() {
                System.out.println("[game] init success");
                HippoAdSdk.loadRewardVideoAds("rewardVideo");
                HippoAdSdk.loadBannerAds("banner");
                HippoAdSdk.sendCustomEvent("level_up", "{\"level\":\"3\"}");
            }

            @Override
            public void onFailure(int code, String message) {
                // Nothing is loaded after a failure; the code follows the values seen in
                // NetworkInitTest, such as 501 for a body that is not a config.
                System.out.println("[game] init failed " + code + " " + message);
            }
        });
    }
}

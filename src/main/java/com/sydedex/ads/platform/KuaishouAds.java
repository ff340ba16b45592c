/*
 * Loads and shows interaction ads through KsAdSDK for interstitial, reward-video and
 * full-screen-video requests. All three share one load path and one show path that differ only in
 * the adType label they report. Loaded ads are cached in adsMap by placement id. A failed load
 * schedules a retry after five seconds, and closing a shown ad starts the next load. Each load,
 * retry, show, click and close is reported through HippoReport and passed to the IAdsListener when
 * one is given. Banner and native express calls do nothing.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.utils.Logger;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.ProductInfo;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.IInteractionAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.view.AdContainerDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class KuaishouAds extends BaseAds {
    /**
     * Holds at most one ready ad per placement id. A later successful load for the same id
     * replaces the entry, and the entry is removed once its video starts playing.
     */
    private Map<String, IInteractionAd> adsMap = new HashMap<>();

    @Override
    public void init(Context context, String appId, String appHash, String appName) {
        // The load and show callbacks report with sContext, so init needs to run before any load.
        sContext = context;

        //初始化快手SDK
        ProductInfo productInfo = new ProductInfo();
        productInfo.appId = appId;
        productInfo.name = appName;

        KsAdSDK.setDebugLogEnable(true);
        KsAdSDK.init(context, productInfo,
                new AdContainerDefine.AdContainerTypeBuilder[0]);
        Logger.i("KuaishouAds init success：appId=" + appId
                + ", appName=" + appName);
    }

    @Override
    public void loadInterstitial(String hippoAdId, String adId, final IAdsListener listener) {
        loadAd(hippoAdId, adId, listener, "interstitial");
    }

    @Override
    public void showInterstitial(Activity activity, String hippoAdId, String adId, IAdsListener listener) {
        showAd(activity, hippoAdId, adId, listener, "interstitial");
    }

    @Override
    public void loadRewardVideo(String hippoAdId, String adId, final IAdsListener listener) {
        loadAd(hippoAdId, adId, listener, "rewardVideo");
    }

    @Override
    public void showRewardVideo(Activity activity, String hippoAdId, String adId, final IAdsListener listener) {
        showAd(activity, hippoAdId, adId, listener, "rewardVideo");
    }

    @Override
    public void loadFullScreenVideo(String hippoAdId, String adId, final IAdsListener listener) {
        loadAd(hippoAdId, adId, listener, "fullScreenVideo");
    }

    @Override
    public void showFullScreenVideo(Activity activity, String hippoAdId, String adId, final IAdsListener listener) {
        showAd(activity, hippoAdId, adId, listener, "fullScreenVideo");
    }

    @Override
    public boolean isLoaded(String adId) {
        // True only while a loaded ad is cached and has not started playing. The key is the
        // placement id, not hippoAdId.
        return adsMap.get(adId) != null;
    }

    /**
     * Banner and native express requests are not handled here, so these overrides never call the
     * listener.
     */
    @Override
    public void showBanner(Activity activity, String hippoAdId, String adId, BannerPosition position, final IAdsListener listener) {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void showNativeExpressAd(Activity activity, String hippoAdId, String adId, final IAdsListener listener) {

    }

    @Override
    public void hideNativeExpressAd() {

    }

    @Override
    public void setNativeExpressPosition(String hippoAdId, String adId, int fixedX, int fixedY, IAdsListener listener) {

    }


    /**
     * adId must be a decimal integer string because it becomes the AdScene id. A non-numeric id
     * throws NumberFormatException before any request is made.
     */
    private void loadAd(String hippoAdId, String adId, final IAdsListener listener, String adType) {
        //2.1构建广告请求对象
        AdScene adScene = new AdScene(Integer.parseInt(adId));
        // Requests a single ad; only the first item of the result list is cached in any case.
        adScene.adNum = 1;
        KsAdSDK.getAdManager().loadInteractionAd(adScene, new IAdRequestManager.InteractionAdListener() {
            @Override
            public void onInteractionAdLoad(int code, String message, List<IInteractionAd> list) {
                // Success needs code 1 and a non-empty list. Anything else, including code 1 with
                // an empty list, takes the failure branch and is retried.
                if (code == 1 && list != null && list.size() > 0) {
                    Logger.d(String.format("KuaishouAds load success, adType:%s, hippoAdsId:%s, placementId:%s",
                            adType, hippoAdId, adId));

                    // Keyed by placement id, so two hippoAdIds that use one placement share one
                    // cached ad.
                    adsMap.put(adId, list.get(0)); //cache
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("adType", adType);
                        params.put("platform", "kuaishou");
                        params.put("status", "success");
                        params.put("hippoAdId", hippoAdId);

                        // The load result is reported before the listener hears of it. Success and
                        // failure use the same event name and differ in status.
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", params);
                    }

                    if (listener != null) {
                        listener.hippoAdsLoaded(hippoAdId, adType);
                    }
                } else {
                    Logger.e("Bytedance loadInteractionAd error:code=" + code + ", message:" + message);
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("adType", adType);
                        params.put("platform", "kuaishou");
                        params.put("status", "failed");
                        params.put("hippoAdId", hippoAdId);
                        params.put("message", "errCode:" + code + ", message:" + message);

                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", params);
                    }
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdId, adType, code, message);
                    }

                    // Every failure schedules another attempt, and a retry that fails schedules
                    // the next one. Loading therefore repeats every five seconds until it
                    // succeeds.
                    loadAdLater(hippoAdId, adId, listener, adType);
                }
            }
        });
    }

    private void loadAdLater(String hippoAdId, String adId, final IAdsListener listener, String adType) {
        // A new Timer per retry. The task cancels its own Timer, so the timer thread ends after
        // the single run.
        final Timer timer = new Timer();
        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                {
                    Map<String, String> params = new HashMap<>();
                    params.put("adType", adType);
                    params.put("hippoAdId", hippoAdId);
                    params.put("platform", "kuaishou");

                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", params);
                }
                loadAd(hippoAdId, adId, listener, adType);
            }
        };
        // Fires after 5000 ms. The reload then starts from the Timer's background thread, not from
        // the thread that reported the failure.
        timer.schedule(timertask, 5000);
    }

    private void showAd(Activity activity, String hippoAdId, String adId, final IAdsListener listener, String adType) {
        // Only what an earlier load cached can be shown. With nothing cached this logs a warning
        // and returns without calling the listener, so isLoaded tells a caller beforehand whether
        // anything will appear.
        IInteractionAd ad = adsMap.get(adId);

        if (ad == null) {
            Logger.w(String.format("NO ad is filled, adType:%s, hippoAdsId:%s, placementId:%s",
                    adType, hippoAdId, adId));
            return; //没有广告，直接返回
        }

        ad.setAdInteractionListener(new IInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.v(String.format("KuaishouAds showAd onAdClicked, adType:%s, hippoAdsId:%s, placementId:%s",
                        adType, hippoAdId, adId));
                {
                    Map<String, String> params = new HashMap<>();
                    params.put("adType", adType);
                    params.put("hippoAdId", hippoAdId);
                    params.put("platform", "kuaishou");

                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", params);
                }

                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdId, adType);
                }
            }

            @Override
            public void onPageDismiss() {
                Logger.v(String.format("KuaishouAds showAd onPageDismiss, adType:%s, hippoAdsId:%s, placementId:%s",
                        adType, hippoAdId, adId));
                {
                    Map<String, String> params = new HashMap<>();
                    params.put("adType", adType);
                    params.put("hippoAdId", hippoAdId);
                    params.put("platform", "kuaishou");

                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", params);
                }

                if (listener != null) {
                    listener.hippoAdsClosed(hippoAdId, adType, "");
                }
                // Closing starts a fresh load for the same placement, so the next show finds an ad
                // without an explicit load call.
                loadAd(hippoAdId, adId, listener, adType); //广告关闭后，再预加载下一个广告
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.v(String.format("KuaishouAds showAd onVideoPlayEnd, adType:%s, hippoAdsId:%s, placementId:%s",
                        adType, hippoAdId, adId));
                // Video completion goes only to the listener; no HippoReport event is sent for it.
                if (listener != null) {
                    listener.hippoAdsVideoComplete(hippoAdId, adType, "");
                }
            }

            @Override
            public void onVideoPlayStart() {
                Logger.v(String.format("KuaishouAds showAd onVideoPlayStart, adType:%s, hippoAdsId:%s, placementId:%s",
                        adType, hippoAdId, adId));
                {
                    Map<String, String> params = new HashMap<>();
                    params.put("adType", adType);
                    params.put("hippoAdId", hippoAdId);
                    params.put("platform", "kuaishou");

                    // The show is counted when playback starts, not when showInteractionAd is
                    // called.
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", params);
                }
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdId, adType);
                }

                // Removed at playback start, so isLoaded turns false and the same cached ad is not
                // handed out again. The close handler then loads a replacement.
                adsMap.remove(adId);
            }
        });

        // The second argument is true only in portrait; landscape and undefined orientations pass
        // false.
        ad.showInteractionAd(activity, activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }
}

/*
 * Adapts the ad SDK to this program's common ad interface for splash, reward video, full-screen
 * video, interstitial, banner and native express ads, each keyed by a placement id and reported
 * under a hippoAdsId. init must run first, since it creates the shared SDK manager and the loader
 * that every load call uses. Loaded ads sit in static maps keyed by placement id, shared by all
 * instances; isLoaded and the show methods read them. Most SDK callbacks send a HippoReport event
 * and then call the IAdsListener. Load failures of most types schedule one reload 5 s later, and
 * closing a reward video, full-screen video or interstitial loads the next one.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.api.Variable;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.style.NativeExpressStyle;
import com.sydedex.ads.utils.Logger;
import com.sydedex.ads.utils.PhoneScreenSizeUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ByteDanceAds extends BaseAds {

    /**
     * Created by init and static, so every instance shares one SDK manager; each init call
     * replaces it.
     */
    private static TTAdManager sTTAdManager;
    /**
     * Per-instance loader built from the manager in init. Until init runs it is null, and the load
     * methods that test it log an error and return without calling the listener.
     */
    private TTAdNative mTTAdNative;

    /**
     * Full-screen video ads by placement id, created lazily as a ConcurrentHashMap on the first
     * load; an ad is stored when its object arrives and removed when it is shown.
     */
    private static Map<String, TTFullScreenVideoAd> sLoadedTTFullScreenVideoAd;//全屏视频Ad
    /**
     * Reward video ads by placement id, filled in onRewardVideoAdLoad and removed in onAdShow, so
     * a placement holds at most one ad and it can be shown once.
     */
    private static Map<String, TTRewardVideoAd> sLoadedTTRewardVideoAd;//激励视频Ad
    /**
     * Interstitial ads by placement id, stored as soon as the load returns, before rendering, and
     * removed when the ad is shown.
     */
    private static Map<String, TTNativeExpressAd> sLoadedTTInteractionAd;//插屏Ad
    /**
     * Banner ads by placement id. The map is created in loadBanner before the request so that
     * render success can store into it; entries are removed on load or render failure but not on
     * show.
     */
    private static Map<String, TTNativeExpressAd> sLoadedTTBannerAd;//Banner Ad
    /**
     * Native express ads by placement id. An entry means loaded but not yet shown:
     * showNativeExpressAd removes it, and hideNativeExpressAd reloads only placements that no
     * longer have one.
     */
    private static Map<String, TTNativeExpressAd> sLoadedTTNativeExpressAd;//NativeExpress Ad
    /**
     * Rendered native express views by placement id. Entries are only added or replaced, so a
     * placement keeps its last rendered view.
     */
    private static Map<String, View> sLoadedNativeExpressAdView;//NativeExpress Ad View
    /**
     * hippoAdsId to placement id for every showNativeExpressAd call. Render success uses it to
     * show a pending ad, and hideNativeExpressAd uses it to choose what to report closed and
     * reload.
     */
    private static Map<String, String> sShowedNativeExpressAd = new HashMap<>();
    /**
     * Working pair for the hideNativeExpressAd loop, overwritten on each pass; after the loop they
     * hold the last pair visited.
     */
    private String nativeExpressHippoAdsId;
    private String nativeExpressPlacementId;
    /**
     * True when no native express show is waiting. showNativeExpressAd sets it false; it becomes
     * true again when every requested placement has a rendered view, or when hideNativeExpressAd
     * empties at least one container.
     */
    private boolean mShowNativeExpress = true;
    /**
     * Rendered banner view per placement, written by the banner render-success callback and read
     * by showBanner.
     */
    private Map<String, View> mBannerView = new ConcurrentHashMap<>();
    /**
     * Media extra JSON last sent with a reward request, per placement; the close and reward-verify
     * callbacks hand the same string back to the listener.
     */
    private static Map<String, String> sMediaExtraJsons = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Only loadAndShowSplashAd reads this, and it stays false, so the splash slot is built without
     * an express view size.
     */
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * Splash load timeout used when the caller passes zero or a negative value.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Listener kept from the latest showNativeExpressAd call that passed one; hideNativeExpressAd
     * uses it for close callbacks and reloads.
     */
    private IAdsListener nativeExpressListener;

    /**
     * Must run before any load. It stores the context in the shared sContext used for reports,
     * orientation and UI-thread posts, initialises the SDK with the app id and name, then creates
     * the loader from the new manager. The key argument is not passed to the SDK here.
     */
    @Override
    public void init(Context context, String appId, String key, String appName) {
        sContext = context;
        // Calling init again re-initialises and replaces the shared manager, while ads already in
        // the static maps stay where they are.
        sTTAdManager = TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .build());
        sTTAdManager.requestPermissionIfNecessary(context);

        Logger.i("ByteDanceAds init success：appId=" + appId + ", appName=" + appName);
        mTTAdNative = sTTAdManager.createAdNative(context);
    }

    /**
     * Loads a splash ad and shows it in the mSplashView container as soon as it arrives; splash
     * has no separate show call and no map entry, and a failed splash load is not retried.
     */
    @Override
    public void loadAndShowSplashAd(String hippoAdsId, String placementId, int timeOut, IAdsListener listener) {
        super.loadAndShowSplashAd(hippoAdsId, placementId, timeOut, listener);
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadSplashAd mTTAdNative is null");
            return;
        }
        Logger.i("loadSplashAd timeout: " + timeOut);
        // Example: timeOut 0 or -1 gives 3000, while timeOut 5000 stays 5000; the result is passed
        // to the SDK as the load timeout.
        int timeUserSet = timeOut <= 0 ? AD_TIME_OUT : timeOut;
        AdSlot adSlot = null;
        // Only on API 23 or later does this branch measure the screen with PhoneScreenSizeUtil and
        // build an express slot sized to it.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            PhoneScreenSizeUtil utils = new PhoneScreenSizeUtil();
            if (Build.VERSION.SDK_INT >= 23) {
                utils.screenSize(sContext);
                float expressViewWidth = utils.getWidth();
                float expressViewHeight = utils.getHeight();
                Logger.i("expressViewWidth: " + expressViewWidth + " , expressViewHeight: " + expressViewHeight);
                adSlot = new AdSlot.Builder()
                        .setCodeId(placementId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        .build();
            }
        } else {
            // Standard slot: the placement, deep links allowed and a 1080x1920 image size, with no
            // express view size.
            adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        //******************************广告加载*********************************//
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // The SDK's code and message go both into the report and to the listener; no retry is
            // scheduled for splash.
            @Override
            public void onError(int code, String message) {
                Logger.e("Bytedance SplashAd load error:code=" + code + ", message:" + message);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "splash");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + code + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "splash", code, message);
                }
            }

            // A timeout reaches the listener as an error with code -10001 and message "timeout".
            @Override
            public void onTimeout() {
                Logger.e("Bytedance SplashAd load timeout.");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "splash");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "message:timeout");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "splash", -10001, "timeout");
                }
            }

            // A null ad ends the callback with no report and no listener call.
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //******************************广告展示********************************//
                if (ad == null) {
                    return;
                }
                Logger.d("Bytedance SplashAd load success."); // 开屏广告请求成功后立即展示
                // Loaded is reported before the container is checked, so the listener receives
                // hippoAdsLoaded even when the ad cannot be placed because mSplashView is null.
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "splash");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("status", "success");
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "splash");
                }

                Logger.d("Bytedance showSplashAd. ");
                if (mSplashView == null) {
                    Logger.e("ByteDance showSplashAd failed. Please load SplashAd first.");
                    return;
                }
                // Emptying the container first leaves only this splash view in it.
                mSplashView.removeAllViews();
                View view = ad.getSplashView();
                // 把Splash View 添加到 ViewGroup中.
                mSplashView.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.d("Bytedance showSplashAd onAdClicked");
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "splash");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", extra);
                        if (listener != null) {
                            listener.hippoAdsClicked(hippoAdsId, "splash");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.v("Bytedance showSplashAd onAdShow");
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "splash");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", extra);
                        if (listener != null) {
                            listener.hippoAdsShown(hippoAdsId, "splash");
                        }
                    }

                    // Skipping and running out of time are handled the same way: a closed event,
                    // hippoAdsClosed with an empty extra, and an emptied container.
                    @Override
                    public void onAdSkip() {
                        Logger.d("Bytedance splashAd skip.");
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "splash");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", extra);
                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "splash","");
                        }
                        mSplashView.removeAllViews();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.d("Bytedance splash timeOver.");
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "splash");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", extra);
                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "splash","");
                        }
                        mSplashView.removeAllViews();
                    }
                });
            }
        }, timeUserSet);
    }

    /**
     * Requests a reward video in the app's current orientation. The ad object is stored when it
     * arrives, but hippoAdsLoaded fires only once the video is cached; the show callbacks are
     * bound later by showRewardVideo.
     */
    @Override
    public void loadRewardVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadRewardVideo mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadRewardVideo. ");
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getAppAdOrientation());

        Logger.d("Bytedance loadRewardVideo should Verify Rewarded：" + Variable.shouldVerifyRewarded);
        // With verification on and a user id set, the request carries the user id and a fresh
        // media extra, and the same string is saved under the placement for the close and
        // reward-verify callbacks. Example: userId "u1" gives a JSON object with one transCode
        // field of 32 hex digits. With an empty user id nothing is attached and any string saved
        // earlier for the placement stays.
        if (Variable.shouldVerifyRewarded) {
            if (!TextUtils.isEmpty(Variable.userId)) {
                // The map is created at its declaration; this recreates it if it is ever null.
                if (sMediaExtraJsons == null) {
                    sMediaExtraJsons = Collections.synchronizedMap(new HashMap<String, String>());
                }
                String media_extra = getMediaExtraJson(Variable.userId);
                sMediaExtraJsons.put(placementId, media_extra);
                adSlotBuilder.setUserID(Variable.userId)
                        .setMediaExtra(media_extra);

                Logger.i("Bytedance loadRewardVideo should Verify Rewarded: userId=" + Variable.userId + ", media_extra=" + media_extra);
            }
        }

        AdSlot adSlot = adSlotBuilder.build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("Bytedance loadRewardVideoAd error:code=" + code + ", message:" + message + ", adId:" + placementId);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "rewardVideo");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + code + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "rewardVideo", code, message);
                }
                // One Timer per failure reruns the load 5000 ms later on the timer's own thread,
                // reporting a retry event first. Cancelling inside run ends that timer's thread
                // once its single task has run. A failed retry schedules another, so failures
                // repeat every 5 s.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "rewardVideo");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", extra);
                        // The retry repeats the failed call's arguments; with verification on it
                        // also builds a new media extra, replacing the saved one.
                        loadRewardVideo(hippoAdsId, placementId, listener);
                    }
                };
                timer.schedule(task, 5000);
            }

            //视频资源缓存完成，报告加载成功
            @Override
            public void onRewardVideoCached() {
                Logger.d("Bytedance RewardVideoAds load success");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "rewardVideo");
                extra.put("platform", "bytedance");
                extra.put("status", "success");
                extra.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "rewardVideo");
                }
            }

            //广告加载完毕，保存以便展示
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is stored before caching finishes, so isLoaded and showRewardVideo can
                // see it before hippoAdsLoaded has been sent. A new load for the same placement
                // replaces the entry.
                Logger.v("Bytedance loadRewardVideoAd onRewardVideoAdLoad");
                if (sLoadedTTRewardVideoAd == null) {
                    sLoadedTTRewardVideoAd = new ConcurrentHashMap<>();
                }
                sLoadedTTRewardVideoAd.put(placementId, ad);
            }
        });
    }

    /**
     * Loads a native express ad sized from a pixel width and height and renders it; display is
     * left to showNativeExpressAd, or happens at render time when a show was already requested.
     */
    @Override
    public void loadNativeExpressAd(final String hippoAdsId, final String placementId, final int width, final int height, final NativeExpressStyle style, final IAdsListener listener) {
        Logger.i("loadNativeExpressAd hippoAdsId: " + hippoAdsId + " , placementId: " + placementId + " , width: " + width + " , height: " + height + " , style: " + style );
        super.loadNativeExpressAd(hippoAdsId, placementId, width, height, style, listener);
        float scale = sContext.getResources().getDisplayMetrics().density;
        // Pixels become dp by dividing by the density and truncating. Example: density 3.0 with
        // width 1080 and height 540 gives 360 and 180 dp; density 2.75 with width 1000 gives 363
        // (363.6 truncated).
        int dpWidth = (int) (width / scale);
        int dpHeight = (int) (height / scale);
        Logger.d("scale: " + scale + "  dpWidth:" + dpWidth + "  dpHeight: " + dpHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dpWidth, dpHeight) //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.e("Bytedance loadNativeExpressAd failed errCode:" + errorCode + ", message:" + message);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "nativeExpress");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + errorCode + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                // On failure the stored ad is dropped, so isLoaded turns false for the placement,
                // and its container is emptied through runOnUiThread, which requires sContext to
                // be an Activity.
                if (sLoadedTTNativeExpressAd != null && placementId != null) {
                    sLoadedTTNativeExpressAd.remove(placementId);
                }
                ((Activity) sContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mExpressViewMap.get(placementId).removeAllViews();
                    }
                });
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "nativeExpress", errorCode, message);
                }
                // Same 5 s retry as the other ad types, run on the UI thread since the load sizes
                // the placement's container. The saved width, height and style are passed again,
                // so the retry repeats the original request.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "nativeExpress");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", extra);
                        ((Activity) sContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadNativeExpressAd(hippoAdsId, placementId, width, height, style, listener);
                            }
                        });
                    }
                };
                timer.schedule(task, 5000);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Every ad in the list is stored under the same placement key, so with several ads
                // only the last is kept; the request asks for one.
                for (int i = 0; i < ads.size(); i++) {
                    if (sLoadedTTNativeExpressAd == null) {
                        sLoadedTTNativeExpressAd = new ConcurrentHashMap<>();
                    }
                    sLoadedTTNativeExpressAd.put(placementId, ads.get(i));
                    Logger.i("Bytedance loadNativeExpressAd. placementId:" + placementId + ", list.get(i): " + ads.get(i));
                }

                // An empty list is reported to the listener as error 10086, with no report event
                // and no retry.
                if (ads == null || ads.size() == 0) {
                    Logger.e("Bytedance loadNativeExpressAd failed errCode:10086, message: TTNativeExpressAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "nativeExpress", 10086, " TTNativeExpressAd is null!");
                    }
                    return;
                }

                // The stored ad gets its callbacks before render is called, so the render result
                // reaches this hippoAdsId and listener and decides whether the ad counts as loaded
                // and shown.
                if (sLoadedTTNativeExpressAd != null) {
                    TTNativeExpressAd ad = sLoadedTTNativeExpressAd.get(placementId);
                    if (ad != null) {
                        bindNativeExpressAdListener(ad, hippoAdsId, placementId, listener);
                        ad.render();
                    }
                } else {
                    Logger.e("Bytedance loadNativeExpressAd onNativeExpressAdLoad failed errCode:10086, message: ttNativeExpressAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "nativeExpress", 10086, " ttNativeExpressAd is null!");
                    }

                }
            }

        });
    }

    @Override
    public void setNativeExpressPosition(String hippoAdsId, String placementId, int x, int y, IAdsListener listener) {
        super.setNativeExpressPosition(hippoAdsId, placementId, x, y, listener);
    }

    /**
     * Clears every native express container and marks no show as pending. Then, for each
     * hippoAdsId recorded by showNativeExpressAd, it reports a close and reloads the placement,
     * but only when that placement no longer holds a stored ad (showNativeExpressAd removes the ad
     * once shown). A placement that still holds an ad is skipped.
     */
    @Override
    public void hideNativeExpressAd() {
        // Before any native express view has rendered, nothing is emptied, reported or reloaded.
        if (sLoadedNativeExpressAdView == null) {
            Logger.e("hideNativeExpressAd failed. Please load nativeExpressAds first.");
            return;
        }
        if (mExpressViewMap != null && mExpressViewMap.keySet() != null) {
            // Every known container is emptied, not only those of shown placements.
            for (String key : mExpressViewMap.keySet()) {
                Logger.d("mExpressViewMap: " + mExpressViewMap + "\nmExpressViewGroup: " + mExpressViewGroup);
                mExpressViewMap.get(key).removeAllViews();
                mShowNativeExpress = true;
            }
        }

        // Entries stay in sShowedNativeExpressAd after a hide, so each later hide visits every
        // hippoAdsId ever shown, and all of them use the single shared nativeExpressListener.
        for (String key : sShowedNativeExpressAd.keySet()) {
            nativeExpressHippoAdsId = key;
            nativeExpressPlacementId = sShowedNativeExpressAd.get(nativeExpressHippoAdsId);

            if (sLoadedTTNativeExpressAd != null && sLoadedTTNativeExpressAd.containsKey(nativeExpressPlacementId)) {
                Logger.i("hide NativeExpressAd sLoadedTTNativeExpressAd: " + sLoadedTTNativeExpressAd);
                continue;
            }
            Logger.v("Bytedance showNativeExpressAd onAdClose");
            Map<String, String> extra = new HashMap<>();
            extra.put("adType", "nativeExpress");
            extra.put("platform", "bytedance");
            extra.put("hippoAdId", nativeExpressHippoAdsId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", extra);
            if (nativeExpressListener != null) {
                nativeExpressListener.hippoAdsClosed(nativeExpressHippoAdsId, "nativeExpress","");
            }
            Logger.d("Bytedance nativeExpressAds without fills. sLoadedTTNativeExpressAd: " + sLoadedTTNativeExpressAd);

            // The saved request for the placement supplies width, height and an optional radius.
            // Example: {width=1080, height=540} with no radius reloads with radius 0 at 1080x540
            // pixels, which loadNativeExpressAd turns into dp. With no saved request there is no
            // reload; a missing or non-numeric width or height throws, and the catch only logs it.
            Map savedRequest = mLoadNativeExpressAd.get(nativeExpressPlacementId);
            try {
                NativeExpressStyle style = new NativeExpressStyle();
                if (savedRequest != null) {
                    if (savedRequest.get("radius") != null) {
                        int radius = Integer.valueOf(savedRequest.get("radius").toString());
                        style.setRadius(radius);
                    } else {
                        style.setRadius(0);
                    }
                    int width = Integer.valueOf(savedRequest.get("width").toString());
                    int height = Integer.valueOf(savedRequest.get("height").toString());
                    loadNativeExpressAd(nativeExpressHippoAdsId, nativeExpressPlacementId, width, height, style, nativeExpressListener);
                }
            } catch (Exception e) {
                Logger.e("Bytedance NativeExpressAd reload failed. error: " + e);
            }
            Logger.d("Bytedance hideNativeExpress. ");
            Logger.d("Bytedance hideNativeExpress success");
        }
    }

    /**
     * Binds the callbacks that finish a native express load. Render success stores the ad and its
     * view, shows it at once if a show for this hippoAdsId is waiting, then reports loaded; render
     * failure drops the ad and empties the placement's container; click and show are only reported
     * and forwarded.
     */
    private void bindNativeExpressAdListener(TTNativeExpressAd ad, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.i("ad: " + ad + "view: " + view + " , width: " + width + " , height: " + height);
                Logger.d("Bytedance NativeExpressAds load success");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "nativeExpress");
                extra.put("platform", "bytedance");
                extra.put("status", "success");
                extra.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (sLoadedTTNativeExpressAd != null) {
                    // The ad is stored before the pending-show check below, so a show triggered
                    // there finds it and removes it as shown.
                    sLoadedTTNativeExpressAd.put(placementId, ad);
                }
                if (sLoadedNativeExpressAdView == null) {
                    sLoadedNativeExpressAdView = new ConcurrentHashMap<>();
                }
                // showNativeExpressAd adds nothing to the container until a view is stored here
                // for the placement.
                sLoadedNativeExpressAdView.put(placementId, view);
                // Example: showNativeExpressAd("h1", "p1") ran before p1 rendered, so the flag is
                // false and h1 is recorded; this render success then shows p1 right away. The
                // lookup is by hippoAdsId, so a hippoAdsId with no recorded show does not trigger
                // it.
                if (!mShowNativeExpress && sShowedNativeExpressAd.get(hippoAdsId) != null) {
                    showNativeExpressAd((Activity) sContext, hippoAdsId, placementId, listener);
                }
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "nativeExpress");
                }
            }

            @Override
            public void onRenderFail(View view, String message, int errCode) {
                Logger.d("msg:" + message + " code:" + errCode);
                Logger.e("showNativeExpressAd onRenderFail fail:" + errCode + ", " + message);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "nativeExpress");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + errCode + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (sLoadedTTNativeExpressAd != null && placementId != null) {
                    sLoadedTTNativeExpressAd.remove(placementId);
                }
                mExpressViewMap.get(placementId).removeAllViews();
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "nativeExpress", errCode, message);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.v("Bytedance showNativeExpressAd onAdClicked");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "nativeExpress");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", extra);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "nativeExpress");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.i("view: " + view + " , type: " + type);
                Logger.v("Bytedance showNativeExpressAd onAdShow");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "nativeExpress");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", extra);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "nativeExpress");
                }
            }
        });
    }

    /**
     * Requests one banner with the given width and height used both as the express view size and
     * as the image size; unlike loadNativeExpressAd, no pixel-to-dp conversion is done.
     */
    @Override
    public void loadBanner(final String hippoAdsId, final String placementId, final int width, final int height, final IAdsListener listener) {
        super.loadBanner(hippoAdsId, placementId, width, height, listener);
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadBanner mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadBanner. ");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height)
                .build();
        // Created before the request because the render-success callback only stores into a map
        // that already exists.
        if (sLoadedTTBannerAd == null) {
            sLoadedTTBannerAd = new ConcurrentHashMap<>();
        }
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.e("Bytedance loadBannerAd failed errCode:" + errorCode + ", message:" + message);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "banner");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + errorCode + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (sLoadedTTBannerAd != null) {
                    sLoadedTTBannerAd.remove(placementId);
                }
                // mRootView holds one banner at a time, so any banner on screen is removed,
                // whichever placement it came from.
                mRootView.removeAllViews();
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "banner", errorCode, message);
                }
                // Same 5 s one-shot retry as in loadRewardVideo, repeating the original width and
                // height.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "banner");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", extra);
                        loadBanner(hippoAdsId, placementId, width, height, listener);
                    }
                };
                timer.schedule(task, 5000);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list gets error 10086 and, unlike a request error, no retry.
                if (ads == null || ads.size() <= 0) {
                    Logger.e("Bytedance loadBannerAd failed errCode:10086, message: TTBannerAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "banner", 10086, " TTBannerAd is null!");
                    }
                    return;
                }
                // Only the first ad is used. It is not stored until its render succeeds, so
                // isLoaded stays false for the placement until then.
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                if (ttNativeExpressAd != null) {
                    //设置轮播的时间间隔
                    ttNativeExpressAd.setSlideIntervalTime(30 * 1000);
                    bindBannerAdListener(ttNativeExpressAd, hippoAdsId, placementId, listener);
                    ttNativeExpressAd.render();
                } else {
                    Logger.e("Bytedance loadBannerAd onNativeExpressAdLoad failed errCode:10086, message: ttNativeExpressAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "banner", 10086, " ttNativeExpressAd is null!");
                    }
                }
            }
        });
    }

    /**
     * Loads one interstitial with a fixed 300x300 dp view size, whatever the screen. The ad is
     * stored as soon as it arrives and then rendered; hippoAdsLoaded waits for render success, and
     * both a load error and a render failure reload after 5 s.
     */
    @Override
    public void loadInterstitial(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadInterstitial mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadInterstitial. ");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.e("Bytedance loadInteractionAd error:code=" + errorCode + ", message:" + message);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "interstitial");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + errorCode + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "interstitial", errorCode, message);
                }
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "interstitial");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", extra);
                        loadInterstitial(hippoAdsId, placementId, listener);
                    }
                };
                timer.schedule(task, 5000);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list or a null first ad ends the load silently: no report, no listener
                // call and no retry.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                if (ads.get(0) == null) {
                    return;
                }
                if (sLoadedTTInteractionAd == null) {
                    sLoadedTTInteractionAd = new ConcurrentHashMap<>();
                }
                sLoadedTTInteractionAd.put(placementId, ads.get(0));

                // Binding before render lets the render callbacks reach this listener.
                // showInterstitial binds nothing, so these callbacks and this hippoAdsId also
                // serve the later show.
                bindInterstitialAdListener(sLoadedTTInteractionAd.get(placementId), hippoAdsId, placementId, listener);

                sLoadedTTInteractionAd.get(placementId).render();
            }
        });
    }

    /**
     * Loads a full-screen video in the app's current orientation, following the reward-video flow
     * without a user id or media extra: stored on arrival, reported loaded once cached, retried 5
     * s after an error.
     */
    @Override
    public void loadFullScreenVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadFullScreenVideo mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadFullScreenVideo. ");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getAppAdOrientation())
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.e("Bytedance loadFullScreenVideo error:code=" + errorCode + ", message:" + message);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "fullScreenVideo");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + errorCode + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "fullScreenVideo", errorCode, message);
                }
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "fullScreenVideo");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", extra);
                        loadFullScreenVideo(hippoAdsId, placementId, listener);
                    }
                };
                timer.schedule(task, 5000);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.v("Bytedance loadFullScreenVideo onFullScreenVideoAdLoad");
                if (sLoadedTTFullScreenVideoAd == null) {
                    sLoadedTTFullScreenVideoAd = new ConcurrentHashMap<>();
                }
                sLoadedTTFullScreenVideoAd.put(placementId, ad);
            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.d("Bytedance FullScreenVideo load success");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "fullScreenVideo");
                extra.put("platform", "bytedance");
                extra.put("status", "success");
                extra.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "fullScreenVideo");
                }
            }
        });
    }

    /**
     * True when any of the five maps holds the key, whatever the ad type, so a placement id reused
     * across types reads as loaded if any of them has it. Interstitial and native express entries
     * exist before rendering finishes, banner entries only after it; splash is never tracked.
     */
    @Override
    public boolean isLoaded(String key) {
        return sLoadedTTInteractionAd != null && sLoadedTTInteractionAd.containsKey(key) ||
                sLoadedTTRewardVideoAd != null && sLoadedTTRewardVideoAd.containsKey(key) ||
                sLoadedTTFullScreenVideoAd != null && sLoadedTTFullScreenVideoAd.containsKey(key) ||
                sLoadedTTBannerAd != null && sLoadedTTBannerAd.containsKey(key) ||
                sLoadedTTNativeExpressAd != null && sLoadedTTNativeExpressAd.containsKey(key);
    }

    // 2 = landscape, 1 = portrait
    private static int getAppAdOrientation() {
        // Returns 2 only when the configuration reports landscape; portrait, an undefined
        // orientation or a missing context all give 1.
        if (sContext != null && sContext.getResources() != null) {
            Configuration cf = sContext.getResources().getConfiguration();
            return cf != null && cf.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    2 : 1;
        } else {
            return 1;
        }
    }

    /**
     * Returns the saved media extra for the placement, "" when nothing has been saved for any
     * placement, and null when other placements have entries but this one does not.
     */
    private String getExtraJsonByPlacementId(String placementId) {
        if (sMediaExtraJsons != null && sMediaExtraJsons.size() > 0) {
            return sMediaExtraJsons.get(placementId);
        }
        return "";
    }

    /**
     * transCode is the MD5 of userId, the current milliseconds and a random double joined as text,
     * so successive calls give different codes. Result shape: {"transCode":"<32 hex digits>"}.
     */
    private String getMediaExtraJson(String userId) {
        double random = Math.random();
        long millis = System.currentTimeMillis();
        String transCode = md5(userId + millis + random);
        Map<String, String> map = new HashMap<>();
        map.put("transCode", transCode);
        return new JSONObject(map).toString();
    }

    /**
     * Hex-encodes the MD5 digest of the UTF-8 bytes as two lowercase digits per byte, so the
     * result is always 32 characters. Example: byte 0x0A takes the padding branch and gives "0a",
     * and byte -1 masks to 255 and gives "ff". Checked exceptions are rethrown as unchecked ones.
     */
    private String md5(String data) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /*********************************************    BEGIN   ****************************************************************/
    /***********************************************    广告绑定Listener    ***************************************************/
    /*********************************************    BEGIN   ****************************************************************/
    //绑定激励视频Ad Listener
    private void bindRewardVideoAdListener(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // Needs a stored ad for the placement, which showRewardVideo checks before calling. Show
        // removes the ad and reports; close reports with the saved media extra and starts the next
        // load with the show-time hippoAdsId and listener.
        sLoadedTTRewardVideoAd.get(placementId).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.v("Bytedance showRewardVideo onAdShow");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "rewardVideo");
                extra.put("platform", "bytedance");
                extra.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", extra);
                // Removed at show rather than at close, so a second showRewardVideo during
                // playback finds nothing and isLoaded is already false.
                sLoadedTTRewardVideoAd.remove(placementId);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "rewardVideo");
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.v("Bytedance showRewardVideo onAdVideoBarClick");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "rewardVideo");
                extra.put("platform", "bytedance");
                extra.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", extra);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "rewardVideo");
                }
            }

            @Override
            public void onAdClose() {
                Logger.v("Bytedance showRewardVideo onAdClose");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "rewardVideo");
                extra.put("platform", "bytedance");
                extra.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", extra);
                if (listener != null) {
                    // The close carries the placement's saved media extra, following
                    // getExtraJsonByPlacementId's empty and missing cases when none applies.
                    listener.hippoAdsClosed(hippoAdsId, "rewardVideo", getExtraJsonByPlacementId(placementId));
                }

                //加载下一个RewardVideoAd
                loadRewardVideo(hippoAdsId, placementId, listener);
            }

            @Override
            public void onVideoComplete() {
                // Exactly one completion path is live, chosen by Variable.shouldVerifyRewarded as
                // it reads when the callback fires, not when the ad was loaded.
                Logger.v("Bytedance showRewardVideo onVideoComplete");
                //如果没有开启服务端验证回调，就这里回调通知客户端
                if (listener != null && !Variable.shouldVerifyRewarded) {
                    listener.hippoAdsVideoComplete(hippoAdsId, "rewardVideo", "");
                }
            }


            @Override
            public void onVideoError() {
                // A playback error is only logged: no report, no listener call and no reload.
                Logger.e("Bytedance showRewardVideo onVideoError");
            }


            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Logger.v("Bytedance showRewardVideo onRewardVerify");
                // With verification on, completion is reported here instead of in onVideoComplete,
                // and only when the reward is verified. It carries the same media extra JSON sent
                // with the request.
                if (listener != null && Variable.shouldVerifyRewarded && rewardVerify) {
                    listener.hippoAdsVideoComplete(hippoAdsId, "rewardVideo", getExtraJsonByPlacementId(placementId));
                }
            }


            // A skip is neither reported nor forwarded.
            @Override
            public void onSkippedVideo() {
            }
        });
    }

    //绑定全屏视频Ad Listener
    private void bindFullScreenVideoAdListener(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // Same shape as the reward listener: show removes the stored ad, close reports and
        // reloads, and completion is always forwarded with an empty extra, since full-screen
        // requests carry no media extra.
        sLoadedTTFullScreenVideoAd.get(placementId).setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.v("Bytedance showFullScreenVideo onAdShow");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "fullScreenVideo");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", extra);
                sLoadedTTFullScreenVideoAd.remove(placementId);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "fullScreenVideo");
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.v("Bytedance showFullScreenVideo onAdVideoBarClick");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "fullScreenVideo");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", extra);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "fullScreenVideo");
                }
            }

            @Override
            public void onAdClose() {
                Logger.v("Bytedance showFullScreenVideo onAdClose");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "fullScreenVideo");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", extra);
                if (listener != null) {
                    listener.hippoAdsClosed(hippoAdsId, "fullScreenVideo","");
                }
                //加载下一个FullScreenVideoAd
                loadFullScreenVideo(hippoAdsId, placementId, listener);
            }

            @Override
            public void onVideoComplete() {
                Logger.v("Bytedance showFullScreenVideo onVideoComplete");
                if (listener != null) {
                    listener.hippoAdsVideoComplete(hippoAdsId, "fullScreenVideo", "");
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.v("Bytedance showFullScreenVideo onSkippedVideo");
            }
        });
    }

    //绑定插屏Ad Listener
    private void bindInterstitialAdListener(final TTNativeExpressAd ad, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // Bound at load time, so these callbacks keep the load's hippoAdsId and listener for both
        // rendering and the later show.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            //插屏广告渲染成功
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Render success is when the interstitial counts as loaded for the listener; the
                // ad itself was stored before rendering.
                Logger.d("Bytedance InterstitialAds load success");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "interstitial");
                extra.put("platform", "bytedance");
                extra.put("status", "success");
                extra.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "interstitial");
                }
            }

            @Override
            public void onRenderFail(View view, String message, int errCode) {
                Logger.e("Bytedance loadInteractionAd onRenderFail. code=" + errCode + ", message:" + message);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "interstitial");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + errCode + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "interstitial", errCode, message);
                }
                // A render failure leaves the stored ad in place and repeats the whole load after
                // 5 s, and the new ad replaces the entry when it arrives.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Map<String, String> extra = new HashMap<>();
                        extra.put("adType", "interstitial");
                        extra.put("hippoAdId", hippoAdsId);
                        extra.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", extra);
                        loadInterstitial(hippoAdsId, placementId, listener);
                    }
                };
                timer.schedule(task, 5000);
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.v("Bytedance showInterstitial onAdClicked");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "interstitial");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", extra);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "interstitial");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.v("Bytedance showInterstitial onAdShow");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "interstitial");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", extra);
                // Removed on show, so isLoaded turns false and a second showInterstitial does
                // nothing until the next load.
                sLoadedTTInteractionAd.remove(placementId);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "interstitial");
                }
            }

            //插屏广告关闭
            @Override
            public void onAdDismiss() {
                Logger.v("Bytedance showInterstitial onAdDismiss");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "interstitial");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", extra);
                if (listener != null) {
                    listener.hippoAdsClosed(hippoAdsId, "interstitial","");
                }
                //加载下一个InteractionAd
                loadInterstitial(hippoAdsId, placementId, listener);
            }
        });
    }

    //绑定banner Ad Listener
    private void bindBannerAdListener(final TTNativeExpressAd ad, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // Binds callbacks for a banner. The rendered banner view is kept in mBannerView under its
        // placement, for showBanner.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.d("Bytedance BannerAds load success");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "banner");
                extra.put("platform", "bytedance");
                extra.put("status", "success");
                extra.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (sLoadedTTBannerAd != null) {
                    // The map exists from loadBanner, so this stores the ad and makes isLoaded
                    // true for the placement.
                    sLoadedTTBannerAd.put(placementId, ad);
                }
                // Each render success replaces the view kept for its placement.
                mBannerView.put(placementId, view);
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "banner");
                }
            }

            @Override
            public void onRenderFail(View view, String message, int errCode) {
                Logger.e("showBanner onRenderFail fail:" + errCode + ", " + message);
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "banner");
                extra.put("platform", "bytedance");
                extra.put("status", "failed");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("message", "errCode:" + errCode + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", extra);
                if (sLoadedTTBannerAd != null) {
                    sLoadedTTBannerAd.remove(placementId);
                }
                // Render failure drops the ad, so showBanner refuses the placement, and empties
                // the shared banner container; no retry follows.
                mRootView.removeAllViews();
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "banner", errCode, message);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.v("Bytedance showBanner onAdClicked");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "banner");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", extra);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "banner");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.v("Bytedance showBanner onAdShow");
                Map<String, String> extra = new HashMap<>();
                extra.put("adType", "banner");
                extra.put("hippoAdId", hippoAdsId);
                extra.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", extra);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "banner");
                }
            }
        });
    }

    /*********************************************    END   *****************************************************************/
    /***********************************************    广告绑定Listener    ***************************************************/
    /*********************************************    END   *****************************************************************/


    @Override
    public void showBanner(final Activity activity, final String hippoAdsId, final String placementId, final BannerPosition position, final IAdsListener listener) {
        // Showing needs a root view, a stored banner ad and its rendered view; if any is missing
        // it only logs a warning. The ad is not removed on show, so the same banner can be shown
        // again after hideBanner.
        if (mRootView == null || sLoadedTTBannerAd == null || mBannerView.get(placementId) == null || !sLoadedTTBannerAd.containsKey(placementId)) {
            Logger.w("Bytedance showBanner mRootView is null?" + (mRootView == null) + ", sLoadedTTBannerAd is null?" + (sLoadedTTBannerAd == null) + ", mBannerView is null?" + (mBannerView.get(placementId) == null));
            return;
        }
        Logger.d("Bytedance showBanner. ");
        mRootView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // TOP puts the banner at the top; any other position, null included, puts it at the
        // bottom.
        params.gravity = BannerPosition.TOP.equals(position) ? Gravity.TOP : Gravity.BOTTOM;
        params.setMargins(0,0,0,0);
        mRootView.addView(mBannerView.get(placementId), params);
        mRootView.setVisibility(View.VISIBLE);
        Logger.d("Bytedance showBanner success");
    }

    /**
     * Records the request before any check, so a placement that has not rendered yet is shown
     * later by its render-success callback. When the view is ready it goes into the placement's
     * CardView and the stored ad is removed, which marks the placement as shown for
     * hideNativeExpressAd.
     */
    @Override
    public void showNativeExpressAd(final Activity activity, final String hippoAdsId, final String placementId, IAdsListener listener) {
        Logger.i("Bytedance showNativeExpressAd. placementId:" + placementId + ", hippoAdsId: " + hippoAdsId);
        mShowNativeExpress = false;
        sShowedNativeExpressAd.put(hippoAdsId, placementId);
        if (listener != null) {
            // A null listener keeps the one saved earlier.
            nativeExpressListener = listener;
        }

        if (sLoadedNativeExpressAdView == null) {
            Logger.e("showNativeExpressAd failed. Please load nativeExpressAds first.");
            return;
        }

        CardView expressView = mExpressViewMap.get(placementId);
        // Each missing piece returns with only a warning, leaving the request recorded and the
        // flag false, so a later render can still complete the show.
        if (placementId == null || expressView == null || sLoadedTTNativeExpressAd == null || sLoadedNativeExpressAdView.get(placementId) == null) {
            Logger.w("Bytedance showNativeExpressAd expressView is null?" + (expressView == null) + ", sLoadedTTNativeExpressAd is null?" + (sLoadedTTNativeExpressAd == null) + ", view is null?" + (sLoadedNativeExpressAdView.get(placementId) == null) + "sLoadedTTNativeExpressAd.containsKey(placementId) is " + sLoadedTTNativeExpressAd.containsKey(placementId));
            return;
        }

        Logger.d("Bytedance showNativeExpressAd. ");
        expressView.removeAllViews();
        expressView.addView(sLoadedNativeExpressAdView.get(placementId));
        expressView.setVisibility(View.VISIBLE);
        Logger.d("mExpressViewMap: " + mExpressViewMap + "\n" + "mExpressViewMap: " + mExpressViewMap);

        if (placementId != null) {
            sLoadedTTNativeExpressAd.remove(placementId);
        }
        // No show is waiting once every recorded placement has a rendered view.
        if (sLoadedNativeExpressAdView.keySet().containsAll(sShowedNativeExpressAd.values())) {
            mShowNativeExpress = true;
        }
        Logger.d("Bytedance showNativeExpressAd success");
    }

    /**
     * Does nothing unless an ad is stored for the placement. The interaction listener is bound
     * here, so this call's hippoAdsId and listener receive the show, close and reward callbacks
     * and drive the reload after close.
     */
    @Override
    public void showRewardVideo(Activity activity, final String hippoAdsId, final String placementId, IAdsListener listener) {
        if (sLoadedTTRewardVideoAd == null || !sLoadedTTRewardVideoAd.containsKey(placementId)) {
            return;
        }
        Logger.d("Bytedance showRewardVideo. ");
        bindRewardVideoAdListener(hippoAdsId, placementId, listener);
        sLoadedTTRewardVideoAd.get(placementId).showRewardVideoAd(activity);
    }

    /**
     * Same pattern as showRewardVideo: nothing happens without a stored ad, and the callbacks
     * bound here use this call's hippoAdsId and listener.
     */
    @Override
    public void showFullScreenVideo(final Activity activity, final String hippoAdsId, final String placementId, IAdsListener listener) {
        if (sLoadedTTFullScreenVideoAd == null || !sLoadedTTFullScreenVideoAd.containsKey(placementId)) {
            return;
        }
        Logger.d("Bytedance showFullScreenVideo. ");
        bindFullScreenVideoAdListener(hippoAdsId, placementId, listener);
        //展示广告
        sLoadedTTFullScreenVideoAd.get(placementId).showFullScreenVideoAd(activity);
    }

    /**
     * Binds nothing, so callbacks still go to the hippoAdsId and listener given to
     * loadInterstitial, and this call's hippoAdsId and listener are not used. The ad stays stored
     * until its onAdShow removes it.
     */
    @Override
    public void showInterstitial(Activity activity, String hippoAdsId, final String placementId, IAdsListener listener) {
        if (sLoadedTTInteractionAd == null || !sLoadedTTInteractionAd.containsKey(placementId)) {
            return;
        }
        Logger.d("Bytedance showInterstitial. ");
        sLoadedTTInteractionAd.get(placementId).showInteractionExpressAd(activity);
    }

    @Override
    public void hideBanner() {
        // Only empties the container; the stored banner ad and its view stay, so showBanner can
        // put the same banner back.
        if (mRootView == null) {
            return;
        }
        Logger.d("Bytedance hideBanner. ");
        mRootView.removeAllViews();
    }

}

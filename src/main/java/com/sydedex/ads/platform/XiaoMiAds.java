/*
 * Adapts a third-party ad SDK to the BaseAds interface for banner and rewarded-video ads, while
 * the interstitial, full-screen and native-express calls only check for the SDK and log, or do
 * nothing. init stores the shared context and starts SDK setup, and most other entry points return
 * early unless init found the SDK class. A load that finds the SDK not ready retries after 5000 ms
 * unless init has reported failure, and a load that fails retries after 10000 ms. Loaded banners
 * and reward-video workers are kept in static maps keyed by placement id, which isLoaded reads.
 * The last listener stored is held statically and receives the callbacks of both inner listener
 * classes.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.f.a.c.b.b_2;
import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.utils.ClassUtil;
import com.sydedex.ads.utils.DisplayUtil;
import com.sydedex.ads.utils.Logger;
import com.miui.zeus.mimo.sdk.a.e_2;
import com.miui.zeus.mimo.sdk.a.f_2;
import com.miui.zeus.mimo.sdk.a_2;
import com.miui.zeus.mimo.sdk.b.c_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class XiaoMiAds extends BaseAds {

    /**
     * Banner created by the latest loadBanner. showBanner needs it non-null, and the banner
     * listener copies it into sLoadedBannerAd when a load succeeds.
     */
    private e_2 mBannerView;
    /**
     * Reward-video workers by placement id. loadRewardVideo adds an entry and onVideoStart removes
     * it, so showRewardVideo and isLoaded only see workers that have not started playing.
     */
    private static Map<String, f_2> sRewardVideoAdWorker;
    /**
     * Static and shared across ad types, so every callback goes to whichever listener the latest
     * load or show call stored, not necessarily the one tied to that ad.
     */
    private static IAdsListener sAdsListener;
    /**
     * Container given to the SDK when the banner is created. showBanner adds this container to
     * mRootView, not mBannerView itself.
     */
    private LinearLayout mLinearLayout;
    /**
     * Banners by placement id. An entry is added on a successful load and removed on a failed one,
     * and isLoaded is the only lookup.
     */
    private static Map<String, e_2> sLoadedBannerAd;
    /**
     * Set only when init finds the SDK class. Because it is static, every instance depends on init
     * having run once.
     */
    private static boolean isXiaomiSDKExist;
    /**
     * Set when SDK initialisation reports failure. Both 5000 ms readiness retries check it and
     * stop rescheduling once it is true.
     */
    private static boolean isXiaomiSDKInitFailed;

    /**
     * If the SDK class is missing, returns before any state changes, leaving isXiaomiSDKExist
     * false so the later guarded calls become no-ops. Otherwise it stores the context that all
     * later SDK calls and reports use, and passes a callback that only logs or sets the failure
     * flag.
     */
    @Override
    public void init(Context context, final String appId, final String appSecret, final String appName) {
        if (!ClassUtil.classExist("com.miui.zeus.mimo.sdk.MimoSdk")) {
            Logger.w("XiaoMiAds init error: xiaomi-sdk is not exist!");
            return;
        }
        isXiaomiSDKExist = true;
        sContext = context;
        Logger.d("XiaoMiAds set context success!");
        a_2.a(false);
        a_2.a(context, appId, appSecret, appName, new c_2() {
            @Override
            public void onSdkInitFailed() {

                // The secret is logged as *** so its value is not written out.
                Log.e("hippo_sdk", "HippoSDK XiaoMiAds init failed：appId=" + appId + ", appSeceret=***" + ", appName=" + appName);
                isXiaomiSDKInitFailed = true;
            }

            @Override
            public void onSdkInitSuccess() {
                Logger.i("XiaoMiAds init success：appId=" + appId + ", appSeceret=***" + ", appName=" + appName);
            }
        });
    }

    /**
     * Each call that reaches the SDK builds a new container and banner, replacing the previous
     * pair in mLinearLayout and mBannerView.
     */
    @Override
    public void loadBanner(final String hippoAdsId, final String placementId, final int width, final int height, final IAdsListener listener) {
        if (!isXiaomiSDKExist) {
            Logger.w("loadBanner xiaomi sdk is not exist!");
            return;
        }
        super.loadBanner(hippoAdsId, placementId, width, height, listener);
        sAdsListener = listener;
        try {
            // a_2.a() picks the path: true loads now, and false schedules another attempt 5000 ms
            // later.
            if (a_2.a()) {
                Logger.d("Xiaomi loadBanner. ");
                mLinearLayout = new LinearLayout(sContext);
                // The listener captures this call's ad and placement ids, so its callbacks report
                // those ids even after a later load replaces mBannerView.
                mBannerView = com.miui.zeus.mimo.sdk.a.a_2.a(sContext, mLinearLayout, new MimoSdkBannerListener(hippoAdsId, placementId), b_2.AD_BANNER);
                // The root view stays invisible until showBanner adds the container and makes it
                // visible.
                mRootView.setVisibility(View.INVISIBLE);
                mBannerView.a(placementId);
            } else {
                Logger.d("Xiaomi loadBanner sdk is ready: false");
                // Each attempt uses its own Timer. The task cancels its timer first, so the timer
                // thread ends after the single run.
                final Timer loadBannerTimer = new Timer();
                TimerTask loadBannerTask = new TimerTask() {
                    @Override
                    public void run() {
                        loadBannerTimer.cancel();
                        // The retry moves to the UI thread because loadBanner creates views.
                        // Without an Activity context, no retry runs and polling stops.
                        if (sContext instanceof Activity) {
                            ((Activity) sContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    // Once init has reported failure, polling ends. Otherwise the
                                    // recursive call checks readiness again, repeating every 5000
                                    // ms.
                                    if (!isXiaomiSDKInitFailed) {
                                        loadBanner(hippoAdsId, placementId, width, height, listener);
                                    }
                                }
                            });
                        } else {
                            Logger.w("Xiaomi loadBanner error: sContext is not Activity");
                        }
                    }
                };
                loadBannerTimer.schedule(loadBannerTask, 5000);
            }

        } catch (Exception e) {
            // Exceptions are only logged, and the listener gets no error callback.
            Logger.w("Xiaomi loadBanner error:" + e.getMessage());
        }
    }

    @Override
    public void showBanner(final Activity activity, final String hippoAdId, final String placementId, final BannerPosition bannerPosition, final IAdsListener listener) {
        if (!isXiaomiSDKExist) {
            Logger.w("showBanner xiaomi sdk is not exist!");
            return;
        }
        // Clearing happens first, so a call made before any banner exists leaves the root view
        // empty.
        mRootView.removeAllViews();
        if (mBannerView != null && mLinearLayout != null) {
            Logger.d("Xiaomi showBanner. ");
            try {
                Point screenMetrics = DisplayUtil.getScreenMetrics(activity);
                int bannerWidth = screenMetrics.x;
                // Keeps the load-time aspect ratio at full screen width. For example, a 640x100
                // load on a 1080-px-wide screen gives 100.0 / 640 * 1080 = 168.75, which truncates
                // to 168. If mWidth is 0, the double division gives Infinity, which the int cast
                // turns into Integer.MAX_VALUE.
                int bannerHeight = (int) ((double) this.mHeight / this.mWidth * bannerWidth);
                FrameLayout.LayoutParams mBannerViewParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
                Logger.v("height:" + screenMetrics.y + ", width:" + screenMetrics.x + ",width / height = " + (double) bannerWidth / bannerHeight);
                // Only TOP pins the banner to the top. Any other value, including null, falls
                // through to BOTTOM.
                if (BannerPosition.TOP.equals(bannerPosition)) {
                    mBannerViewParams.gravity = Gravity.TOP;
                } else {
                    Logger.v("It is phone height：" + bannerHeight);
                    mBannerViewParams.gravity = Gravity.BOTTOM;
                }
                mBannerViewParams.setMargins(0, 0, 0, 0);
                mRootView.addView(mLinearLayout, mBannerViewParams);
                mRootView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("hippo_sdk", "Xiaomi showBanner error:" + e.getMessage());
            }
        }
    }

    @Override
    public void hideBanner() {
        if (!isXiaomiSDKExist) {
            Logger.w("hideBanner xiaomi sdk is not exist!");
            return;
        }
        // Removes the views but keeps mBannerView and mLinearLayout, so a later showBanner can add
        // the same banner again without reloading.
        if (mRootView != null) {
            Logger.d("Xiaomi hideBanner. ");
            mRootView.removeAllViews();
        }
    }

    /**
     * After the SDK check this only logs. No ad is requested and the listener is never called,
     * which is also true of showInterstitial and the full-screen video pair.
     */
    @Override
    public void loadInterstitial(String hippoAdsId, String placementId, IAdsListener listener) {
        if (!isXiaomiSDKExist) {
            Logger.w("loadInterstitial xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi loadInterstitial. ");
    }

    @Override
    public void showInterstitial(Activity activity, String hippoAdsId, String placementId, IAdsListener listener) {
        if (!isXiaomiSDKExist) {
            Logger.w("showInterstitial xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi showInterstitial. ");
    }

    /**
     * The worker is put into sRewardVideoAdWorker before c() is called on it, so isLoaded reports
     * the placement as loaded from that point on, before any load callback.
     */
    @Override
    public void loadRewardVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (!isXiaomiSDKExist) {
            Logger.w("loadRewardVideo xiaomi sdk is not exist!");
            return;
        }
        try {
            if (a_2.a()) {
                // The listener is stored only on this path. The retry path passes it along for the
                // later call to store.
                sAdsListener = listener;
                Logger.d("Xiaomi loadRewardVideo. ");
                f_2 rewardVideoAdWorker = com.miui.zeus.mimo.sdk.a.a_2.a(sContext, placementId, b_2.AD_REWARDED_VIDEO);
                if (sRewardVideoAdWorker == null) {
                    sRewardVideoAdWorker = new ConcurrentHashMap<String, f_2>();
                }
                // A repeat load for the same placement replaces the earlier worker.
                sRewardVideoAdWorker.put(placementId, rewardVideoAdWorker);
                rewardVideoAdWorker.a(new MimoSdkRewardVideoListener(hippoAdsId, placementId));
                rewardVideoAdWorker.c();
            } else {
                Logger.d("Xiaomi loadRewardVideo sdk is ready: false");
                // Unlike the banner retry, this one reruns on the timer thread, and it stops once
                // init has reported failure.
                final Timer retryTimer = new Timer();
                TimerTask loadRewardVideoTask = new TimerTask() {
                    @Override
                    public void run() {
                        retryTimer.cancel();
                        if (!isXiaomiSDKInitFailed) {
                            loadRewardVideo(hippoAdsId, placementId, listener);
                        }
                    }
                };
                retryTimer.schedule(loadRewardVideoTask, 5000);
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "Xiaomi loadRewardVideo error:" + e.getMessage(), e.getCause());
        }
    }

    /**
     * Stores the listener and then plays the worker held for the placement. If none is held,
     * because it was never loaded or has already started, nothing plays and no callback follows.
     */
    @Override
    public void showRewardVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener) {
        if (!isXiaomiSDKExist) {
            Logger.w("showRewardVideo xiaomi sdk is not exist!");
            return;
        }
        sAdsListener = listener;
        if (sRewardVideoAdWorker != null && sRewardVideoAdWorker.containsKey(placementId)) {
            Logger.d("Xiaomi showRewardVideo. ");
            try {
                sRewardVideoAdWorker.get(placementId).h_();
            } catch (Exception e) {
                Log.e("hippo_sdk", "Xiaomi showRewardVideo error:" + e.getMessage(), e.getCause());
            }
        }
    }

    @Override
    public void loadFullScreenVideo(String hippoAdsId, String placementId, IAdsListener listener) {
        if (!isXiaomiSDKExist) {
            Logger.w("loadFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi loadFullScreenVideo. ");
    }

    @Override
    public void showFullScreenVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener) {
        if (!isXiaomiSDKExist) {
            Logger.w("showFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi showFullScreenVideo. ");
    }

    @Override
    public void setNativeExpressPosition(String hippoAdsId, String placementId, int width, int height, IAdsListener listener) {

    }

    @Override
    public void showNativeExpressAd(Activity activity, String hippoAdsId, String placementId, IAdsListener listener) {

    }

    @Override
    public void hideNativeExpressAd() {

    }

    /**
     * True if either map holds the id. Both maps are keyed only by placement id, so a banner and a
     * reward video that share an id are not told apart.
     */
    @Override
    public boolean isLoaded(String placementId) {
        return (sRewardVideoAdWorker != null && sRewardVideoAdWorker.containsKey(placementId))
                || (sLoadedBannerAd != null && sLoadedBannerAd.containsKey(placementId));
    }

    /**
     * Handles the SDK's banner callbacks for one ad id and placement pair. It reports load, click
     * and failure events through HippoReport and forwards events to the shared sAdsListener.
     */
    public class MimoSdkBannerListener implements com.miui.zeus.mimo.sdk.d.a_2 {
        private String mHippoAdId;
        private String mPlacementId;

        public MimoSdkBannerListener(String hippoAdId, String placementId) {
            mHippoAdId = hippoAdId;
            mPlacementId = placementId;
        }

        /**
         * Records the outer mBannerView under this placement, so the map holds whichever banner
         * the latest loadBanner created.
         */
        public void onAdLoaded(int i) {
            Logger.d("Xiaomi BannerAds load success");
            Map<String, String> values = new HashMap<>();
            values.put("adType", "banner");
            values.put("platform", "xiaomi");
            values.put("status", "success");
            values.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", values);
            if (sLoadedBannerAd == null) {
                sLoadedBannerAd = new ConcurrentHashMap<String, e_2>();
            }

            if (null != sLoadedBannerAd && null != mBannerView) {
                sLoadedBannerAd.put(mPlacementId, mBannerView);
            }

            if (sAdsListener != null) {
                sAdsListener.hippoAdsLoaded(mHippoAdId, "banner");
            }
        }

        @Override
        public void onAdDismissed() {
            Logger.v("Xiaomi showBanner onAdDismissed");
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClosed(mHippoAdId, "banner", "");
            }
        }

        public void onAdPresent() {
            Logger.v("Xiaomi showBanner onAdPresent");
        }

        public void onAdClick() {
            Logger.v("Xiaomi showBanner onAdClick");
            Map<String, String> values = new HashMap<>();
            values.put("adType", "banner");
            values.put("hippoAdId", mHippoAdId);
            values.put("platform", "xiaomi");
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", values);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClicked(mHippoAdId, "banner");
            }
        }

        public void onStimulateSuccess() {
            Logger.v("Xiaomi showBanner onStimulateSuccess");
        }

        @Override
        public void onAdFailed(String message) {
            // Every load failure in this class, banner or reward video, is reported with the fixed
            // code 10086.
            Logger.e("Xiaomi loadBannerAd failed errCode:" + 10086 + ", message:" + message);
            Map<String, String> values = new HashMap<>();
            values.put("adType", "banner");
            values.put("platform", "xiaomi");
            values.put("status", "failed");
            values.put("hippoAdId", mHippoAdId);
            values.put("message", "errCode:" + 10086 + ", message:" + message);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", values);
            if (sLoadedBannerAd != null) {
                // Removing the placement makes isLoaded false for it, and clearing mRootView takes
                // down any banner already on screen.
                sLoadedBannerAd.remove(mPlacementId);
            }
            mRootView.removeAllViews();
            if (sAdsListener != null) {
                sAdsListener.hippoAdsError(mHippoAdId, "banner", 10086, message);
            }
            // The load is retried after 10000 ms on the UI thread, since loadBanner creates views,
            // with the listener current at that moment. Each further failure schedules another
            // retry.
            final Timer loadFailedTimer = new Timer();
            TimerTask loadBannerTask = new TimerTask() {
                @Override
                public void run() {
                    loadFailedTimer.cancel();
                    Map<String, String> values = new HashMap<>();
                    values.put("adType", "banner");
                    values.put("hippoAdId", mHippoAdId);
                    values.put("platform", "xiaomi");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", values);
                    ((Activity) sContext).runOnUiThread(new Runnable() {
                        public void run() {
                            // mWidth and mHeight are read from the outer instance when the retry
                            // runs, not captured when the failure happened.
                            loadBanner(mHippoAdId, mPlacementId, mWidth, mHeight, sAdsListener);
                        }
                    });
                }
            };
            loadFailedTimer.schedule(loadBannerTask, 10000);
        }
    }

    /**
     * Handles the SDK's reward-video callbacks for one ad id and placement pair. Each event is
     * reported and forwarded to sAdsListener, and dismissal and failure both lead to a new load.
     */
    public class MimoSdkRewardVideoListener implements com.miui.zeus.mimo.sdk.d.c_2 {

        private String mHippoAdId;
        private String mPlacementId;

        public MimoSdkRewardVideoListener(String hippoAdId, String placementId) {
            mHippoAdId = hippoAdId;
            mPlacementId = placementId;
        }

        /**
         * The worker is already in the map from loadRewardVideo, so success only reports and
         * notifies the listener.
         */
        public void onAdLoaded(int i) {
            Logger.d("Xiaomi RewardVideoAds load success");
            Map<String, String> values = new HashMap<>();
            values.put("adType", "rewardVideo");
            values.put("platform", "xiaomi");
            values.put("status", "success");
            values.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", values);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsLoaded(mHippoAdId, "rewardVideo");
            }
        }

        public void onVideoStart() {
            Logger.v("Xiaomi showRewardVideo onVideoStart");
            Map<String, String> values = new HashMap<>();
            values.put("adType", "rewardVideo");
            values.put("platform", "xiaomi");
            values.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", values);
            if (sRewardVideoAdWorker != null) {
                // Removing the worker when playback starts stops showRewardVideo from replaying
                // it, and isLoaded stays false until the reload that follows dismissal.
                sRewardVideoAdWorker.remove(mPlacementId);
            }
            if (sAdsListener != null) {
                sAdsListener.hippoAdsShown(mHippoAdId, "rewardVideo");
            }
        }

        public void onVideoPause() {
            Logger.v("Xiaomi showRewardVideo onVideoPause");
        }

        public void onVideoComplete() {
            Logger.v("Xiaomi showRewardVideo onVideoComplete");
            if (sAdsListener != null) {
                sAdsListener.hippoAdsVideoComplete(mHippoAdId, "rewardVideo", "");
            }

        }

        public void onAdPresent() {
            Logger.v("Xiaomi showRewardVideo onAdPresent");
        }

        public void onAdClick() {
            Logger.v("Xiaomi showRewardVideo onAdClick");
            Map<String, String> values = new HashMap<>();
            values.put("adType", "rewardVideo");
            values.put("platform", "xiaomi");
            values.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", values);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClicked(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onAdDismissed() {
            Logger.v("Xiaomi showRewardVideo onAdDismissed");
            Map<String, String> values = new HashMap<>();
            values.put("adType", "rewardVideo");
            values.put("platform", "xiaomi");
            values.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", values);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClosed(mHippoAdId, "rewardVideo", "");
            }
            // Closing starts a fresh load for the same placement with the current listener, so the
            // next show can find a worker.
            loadRewardVideo(mHippoAdId, mPlacementId, sAdsListener);
        }

        public void onStimulateSuccess() {
            Logger.v("Xiaomi showRewardVideo onStimulateSuccess");
        }

        @Override
        public void onAdFailed(String message) {
            Logger.e("Xiaomi loadRewardVideoAd error: message:" + message + ", adId:" + mPlacementId);
            Map<String, String> values = new HashMap<>();
            values.put("adType", "rewardVideo");
            values.put("platform", "xiaomi");
            values.put("status", "failed");
            values.put("hippoAdId", mHippoAdId);
            values.put("message", "message:" + message);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", values);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsError(mHippoAdId, "rewardVideo", 10086, message);
            }
            // Retries after 10000 ms on the timer thread with whatever listener is current at that
            // moment. Each further failure schedules another retry.
            final Timer retryTimer = new Timer();
            TimerTask loadRewardVideoTask = new TimerTask() {
                @Override
                public void run() {
                    retryTimer.cancel();
                    Map<String, String> values = new HashMap<>();
                    values.put("adType", "rewardVideo");
                    values.put("hippoAdId", mHippoAdId);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", values);
                    loadRewardVideo(mHippoAdId, mPlacementId, sAdsListener);
                }
            };
            retryTimer.schedule(loadRewardVideoTask, 10000);
        }
    }
}

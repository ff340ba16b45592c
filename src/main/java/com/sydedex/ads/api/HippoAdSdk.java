/*
 * Loads an ad configuration as JSON, from local storage or the network, builds one ad object per
 * enabled platform entry, and sends each load, show or hide call for a configured ad id to those
 * objects. init must run first. It fills HippoReport's analytics list from the local config,
 * parses the ad config into sAds, sAdPlatforms and sGames, and then, on the Activity's UI thread,
 * creates the platform instances and marks the status SUCCESS before it notifies the init
 * listener. Each ad call finds the AdsInfo whose adUnitId equals the given id and walks that
 * entry's AdBean list, using the beans whose platformType has a live instance. Screen recording,
 * sharing and custom events are forwarded through the same static class.
 */
package com.sydedex.ads.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.everyplay.Everyplay.a_2;
import com.everyplay.Everyplay.b_2;
import com.sydedex.a.a.c_2;
import com.sydedex.ads.bean.AdPlatformInfo;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AdsInfo.AdBean;
import com.sydedex.ads.bean.AnalyticPlatformInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.bean.GameInfo;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.InitSdkStatus;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.listener.IRecordListener;
import com.sydedex.ads.listener.IRequestJsonConfigListener;
import com.sydedex.ads.model.AdsModel;
import com.sydedex.ads.platform.ByteDanceAds;
import com.sydedex.ads.platform.DouYinShare;
import com.sydedex.ads.platform.HippoRemoteAnalytics;
import com.sydedex.ads.platform.KsAnalytics;
import com.sydedex.ads.platform.KuaishouAds;
import com.sydedex.ads.platform.RecloudAnalytics;
import com.sydedex.ads.platform.SSGame;
import com.sydedex.ads.platform.TTAnalytics;
import com.sydedex.ads.platform.UmengAnalytics;
import com.sydedex.ads.platform.XiaoMiAds;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.style.NativeExpressStyle;
import com.sydedex.ads.utils.JsonUtil;
import com.sydedex.ads.utils.Logger;
import com.sydedex.ads.utils.PhoneScreenSizeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HippoAdSdk {

	/**
	 * The Context saved by init. The banner, native-express and position calls post work to its UI
	 * thread only when it is an Activity, and the public event methods pass it to HippoReport.
	 */
	private static Context sContext;
	/**
	 * Handed to every platform load and show call. Whatever value is set when a call runs is the
	 * one the platform receives, and it stays null until setAdsListener is called.
	 */
	private static IAdsListener sAdsListener;
	/**
	 * The single slot for the init-outcome listener. init, setHippoSDKInitListener and
	 * checkSDKInited all overwrite it, and each outcome path reads it while holding the class
	 * lock.
	 */
	private static IHippoSDKInitListener sInitListener = null;

	/**
	 * These lists are filled by initPlatformInfo from the parsed config, and sAnalytics by
	 * initAnalyticsPlatform from the local config. Ad methods treat a null sAds as "not
	 * initialised" and return early.
	 */
	private static List<GameInfo> sGames;
	private static List<AnalyticPlatformInfo> sAnalytics;
	private static List<AdsInfo> sAds;
	private static List<AdPlatformInfo> sAdPlatforms;

	/**
	 * Maps a platform-type string to its ad instance and is created on first use by
	 * initAdsPlatform. A later init reuses the existing map, so entries are added or replaced but
	 * never cleared. Lookups use AdBean.getPlatformType(), so a bean whose type has no instance is
	 * skipped.
	 */
	private static Map<String,BaseAds> sAdPlatformIntances;

	/**
	 * Set to the bean's platform just before showBanner runs, so that hideBanner reaches the same
	 * instance. It is not cleared after a hide.
	 */
	private static String sShownBannerPlatform;
	private static String sShownNativeExpressPlatform;
	/**
	 * Created on the first share call and reused for every share after that.
	 */
	private static DouYinShare sDouYinShare;

	/**
	 * Overrides set by enableAnalyticsPlatform. They are read only inside initAnalyticsPlatform,
	 * so they take effect only when set before init. When a platform has no key, the config's own
	 * enable flag applies.
	 */
	private static Map<String, Boolean> analyticsPlatform = new HashMap<String, Boolean>();
	/**
	 * Moves from UNINIT to INITIALIZING when init is called, then to SUCCESS or FAILURE. The
	 * outcome paths write it under the class lock, the same lock checkSDKInited holds.
	 */
	private static InitSdkStatus sInitSdkStatus = InitSdkStatus.UNINIT;

	/**
	 * 验证SDK是否已经初始化
	 *
	 * @param initListener IHippoSDKInitListener
	 */
	public static synchronized void checkSDKInited(IHippoSDKInitListener initListener) {

		// A null listener is ignored. A finished init answers right away; otherwise the listener
		// waits in sInitListener for the outcome.
		if (initListener != null) {
			if (sInitSdkStatus.equals(InitSdkStatus.SUCCESS)) {
				initListener.onSuccess();
			} else if (sInitSdkStatus.equals(InitSdkStatus.FAILURE)) {
				// The original error code is not stored, so a late caller always receives 504 here
				// instead of the code that caused the failure.
				initListener.onFailure(504, "unknown");
			} else {
				// While initialising, the listener is stored and replaces any earlier one, so only
				// the most recent caller is notified. The lock keeps the outcome from landing
				// between the status check and the store.
				setHippoSDKInitListener(initListener);
			}
		}
	}

	/**
	 * 启用或关闭指定的上报平台
	 *
	 * @param platform 指定的上报平台
	 * @param isEnable 是否启用
	 */
	public static void enableAnalyticsPlatform(String platform, boolean isEnable) {
		// A later call for the same platform replaces the earlier value.
		analyticsPlatform.put(platform, isEnable);
		Logger.i("enableAnalyticsPlatform, platform: " + platform + " isEnable: " + isEnable);
	}

	/**
	 * 隐藏Banner广告
	 */
	public static void hideBanner() {
		// Does nothing until a banner has been shown or when that platform has no instance.
		// Because the recorded platform is not cleared, repeated calls hide on the same instance
		// each time.
		if (sAdPlatformIntances != null && sShownBannerPlatform != null &&
				sAdPlatformIntances.get(sShownBannerPlatform) != null) {
			sAdPlatformIntances.get(sShownBannerPlatform).hideBanner();
		}
	}

	/**
	 * 隐藏渲染广告
	 */
	public static void hideNativeExpressAd() {
		// Follows the same rule as hideBanner, using the platform recorded by showNativeExpressAd.
		if (sAdPlatformIntances != null && sShownNativeExpressPlatform != null &&
				sAdPlatformIntances.get(sShownNativeExpressPlatform) != null) {
			sAdPlatformIntances.get(sShownNativeExpressPlatform).hideNativeExpressAd();
		}
	}

	/**
	 * 初始化HippoAd广告平台
	 *@param initListener SDK初始化的监听者
	 */
	public static void init(final Context context, final IHippoSDKInitListener initListener) {

		// The status is set first so that a checkSDKInited call made during loading stores its
		// listener rather than answering. This listener assignment is not made under the lock.
		sInitSdkStatus = InitSdkStatus.INITIALIZING;
		sContext = context;
		sInitListener = initListener;

		// Analytics always come from the local config, even when the ad config is fetched from the
		// network. They are therefore set up before any ad events are reported.
		initAnalyticsPlatform(context);
		// Local mode parses the config on the calling thread and skips the network request
		// entirely.
		if (Variable.isGetJsonConfigFromLocal) {
			Logger.d("HippoAdSdk init getJsonConfigFromLocal:isGetJsonConfigFromLocal is true!");
			initPlatformInfo(context, AdsModel.getJsonConfigFromLocal(context), initListener);
			return;
		}

		Logger.i("hippo_sdk_version_name:1.3.1, hippo_sdk_version_code:31");
		// The network result arrives later through this callback. Success continues into
		// initPlatformInfo; failure ends init here with the error code passed in.
		AdsModel.getJsonConfigFromNetwork(context, new IRequestJsonConfigListener() {
			@Override
			public void onFailure(int errCode, String errMessage) {

				// Held so that setting FAILURE and notifying happen as one step relative to
				// checkSDKInited.
				synchronized (HippoAdSdk.class) {
					sInitSdkStatus = InitSdkStatus.FAILURE;
					Log.e("hippo_sdk", "Hippo config parse failed, errCode:" + errCode +
							", errMessage:" + errMessage);
					if (sInitListener != null)	{
						sInitListener.onFailure(errCode, errMessage);
					}
				}
			}

			@Override
			public void onSuccess(String content) {

				// initPlatformInfo reports through sInitListener rather than this parameter, so a
				// listener set later by checkSDKInited is the one that hears the outcome.
				initPlatformInfo(context, content, initListener);
			}
		});
	}

	/**
	 * Builds an instance for each enabled entry whose platformType is one of the three recognised
	 * strings. Each instance is stored under that same string, then initialised with the entry's
	 * appId, secret and appName, and a per-platform "hp_sdk_ad_platform_init" event is sent for
	 * it. Entries that are disabled, null or of an unknown type are skipped without an event. The
	 * method ends with a summary "hp_sdk_int" event.
	 */
	private static void initAdsPlatform(final Context context) {
		String message = null;
		String status = "failed";

		if (sAdPlatforms == null) {
			Log.e("hippo_sdk", "HippoAdSdk initAdsPlatform sAdPlatforms is null");
			message = "AdPlatforms config is null";
		} else {
			if (sAdPlatformIntances == null) {
				sAdPlatformIntances = new ConcurrentHashMap<String,BaseAds>();
			}

			for (int i=0; i<sAdPlatforms.size(); i++) {
				final AdPlatformInfo adPlatform = sAdPlatforms.get(i);
				if (adPlatform == null) {
					continue;
				}
				if (adPlatform.isEnable()) {
					// The map key has to equal the platformType string used in the ads config
					// beans. Otherwise the load and show lookups find no instance.
					if ("bytedance".equals(adPlatform.getPlatformType())) {
						BaseAds byteDanceAds = new ByteDanceAds();
						sAdPlatformIntances.put("bytedance", byteDanceAds);
						// The instance is put in the map before init is called on it, so it is
						// registered even if its init does not complete normally.
						byteDanceAds.init(context, adPlatform.getAppId(),
								adPlatform.getSecret(), adPlatform.getAppName());

						Map<String, String> eventMap = new HashMap<String, String>();
						eventMap.put("platform", "bytedance");
						status = "success";
						eventMap.put("status", status);
						HippoReport.sendCustomEvent(context,
								"hp_sdk_ad_platform_init", eventMap);
					} else if ("xiaomi".equals(adPlatform.getPlatformType())) {
						BaseAds xiaomiAds = new XiaoMiAds();
						sAdPlatformIntances.put("xiaomi", xiaomiAds);
						xiaomiAds.init(context, adPlatform.getAppId(),
								adPlatform.getSecret(), adPlatform.getAppName());

						Map<String, String> eventMap = new HashMap<String, String>();
						eventMap.put("platform", "xiaomi");
						status = "success";
						eventMap.put("status", status);
						HippoReport.sendCustomEvent(context,
								"hp_sdk_ad_platform_init", eventMap);
					} else if ("kuaishou".equals(adPlatform.getPlatformType())) {
						BaseAds kuaishouAds = new KuaishouAds();
						sAdPlatformIntances.put("kuaishou", kuaishouAds);
						kuaishouAds.init(context, adPlatform.getAppId(),
								adPlatform.getSecret(), adPlatform.getAppName());

						Map<String, String> eventMap = new HashMap<String, String>();
						eventMap.put("platform", "kuaishou");
						status = "success";
						eventMap.put("status", status);
						HippoReport.sendCustomEvent(context,
								"hp_sdk_ad_platform_init", eventMap);
					}
				}
			}

			status = "success";
		}

		// The message is non-null only when the platform list was missing from the config.
		sendAdsInitResult(context, status, message);
	}

	/**
	 * Reads the local config only. For each entry, an override from analyticsPlatform replaces the
	 * config's enable flag. Each enabled entry of a recognised type creates an instance, appends
	 * it to HippoReport.sAnalytics and then initialises it.
	 */
	private static void initAnalyticsPlatform(Context context) {
		String adsString = AdsModel.getJsonConfigFromLocal(context);
		AndroidAdsConfig jsonConfig = AdsModel.getJsonConfig(adsString);
		if (jsonConfig == null) {
			Log.e("hippo_sdk","jsonConfig is null !");
			return;
		}
		sAnalytics = jsonConfig.getAnalytics();
		// A missing or empty analytics list returns without adding anything to HippoReport.
		if (sAnalytics == null || sAnalytics.size() <= 0) {
			Log.d("hippo_sdk", "HippoAdSdk initAnalyticsPlatform sAnalytics is null");
			return;
		}
		for (int i=0; i<sAnalytics.size(); i++) {
			AnalyticPlatformInfo analyticPlatformInfo = sAnalytics.get(i);
			if (analyticPlatformInfo != null) {
				// A null result means there is no override, so the config's flag stands.
				Boolean isEnable = isEnableAnalyticsPlatform(analyticPlatformInfo.getPlatformType());
				if (isEnable != null) {
					analyticPlatformInfo.setEnable(isEnable);
				}
				if (!analyticPlatformInfo.isEnable()) {
					Logger.d("Closed " + analyticPlatformInfo.getPlatformType() + " successfully.");
					continue;
				}
				String channel = analyticPlatformInfo.getChannel();
				if ("tttracker".equals(analyticPlatformInfo.getPlatformType())) {
					TTAnalytics baseAnalytics = new TTAnalytics();
					HippoReport.sAnalytics.add(baseAnalytics);
					// An empty channel defaults to "jrtt" for this tracker only. The other types
					// receive the channel exactly as configured, even when it is empty.
					if (TextUtils.isEmpty(channel)) {
						channel = "jrtt";
					}
					baseAnalytics.init(context, analyticPlatformInfo.getAppId(), analyticPlatformInfo.getAppName(), channel);
				} else if ("umeng".equals(analyticPlatformInfo.getPlatformType())) {
					UmengAnalytics umengAnalytics = new UmengAnalytics();
					HippoReport.sAnalytics.add(umengAnalytics);
					umengAnalytics.init(context, analyticPlatformInfo.getAppId(), analyticPlatformInfo.getAppName(), channel);
				} else if ("hippoanalytics".equals(analyticPlatformInfo.getPlatformType())) {
					if (Logger.isDebug) {
						c_2.c();
					}
					HippoRemoteAnalytics hippoRemoteAnalytics = new HippoRemoteAnalytics();
					HippoReport.sAnalytics.add(hippoRemoteAnalytics);
					// The instance is added to HippoReport and given its schedule type and value
					// even when the check below leads to skipping its init.
					hippoRemoteAnalytics.schedule(analyticPlatformInfo.getScheduleType(),
							analyticPlatformInfo.getScheduleValue());
					if (hippoRemoteAnalytics.isEnableHippoRemoteAnalytics()) {
						// Unlike the other types, this one is initialised with the app secret in
						// place of the app name.
						hippoRemoteAnalytics.init(context, analyticPlatformInfo.getAppId(), analyticPlatformInfo.getAppSecret(), channel);
					} else {
						Logger.i("HippoRemoteAnalytics isEnable: " + hippoRemoteAnalytics.isEnableHippoRemoteAnalytics());
					}
				} else if ("kuaishou".equals(analyticPlatformInfo.getPlatformType())) {
					KsAnalytics kuaishouAnalytics = new KsAnalytics();
					HippoReport.sAnalytics.add(kuaishouAnalytics);
					kuaishouAnalytics.init(context, analyticPlatformInfo.getAppId(), analyticPlatformInfo.getAppName(), channel);
				} else if ("recloud".equals(analyticPlatformInfo.getPlatformType())) {
					RecloudAnalytics recloudAnalytics = new RecloudAnalytics();
					HippoReport.sAnalytics.add(recloudAnalytics);
					recloudAnalytics.init(context, analyticPlatformInfo.getAppId(), analyticPlatformInfo.getAppName(), channel);
				}
			}
		}
	}

	/**
	 * Only entries that are enabled and of the "ssgame" type are initialised. The created object
	 * is not kept anywhere after its init call.
	 */
	private static void initGamePlatform(Context context) {

		if (sGames == null) {
			Log.e("hippo_sdk", "HippoAdSdk initGamePlatform sGames is null");
			return;
		}

		for (int i=0; i<sGames.size(); i++) {
			GameInfo gameinfo = sGames.get(i);
			if (gameinfo != null && "ssgame".equals(gameinfo.getPlatformtype()) && gameinfo.isEnable()) {
				SSGame ssGameManager = new SSGame();
				ssGameManager.init(context, gameinfo.getAppId(), gameinfo.getShareAppId(), gameinfo.getAdAppId());
			}
		}
	}

	/**
	 * Parses the config string. A null result sets FAILURE with code 501. Otherwise the ads,
	 * platform and games lists are stored, and platform setup is posted to the Activity's UI
	 * thread. A non-Activity context fails with code 502, even though the lists have already been
	 * stored by then.
	 */
	private static void initPlatformInfo(final Context context, String adsString,
										 final IHippoSDKInitListener initListener) {
		AndroidAdsConfig jsonConfig = AdsModel.getJsonConfig(adsString);
		if (jsonConfig == null) {
			Log.e("hippo_sdk","jsonConfig is null !");
			synchronized (HippoAdSdk.class) {
				sInitSdkStatus = InitSdkStatus.FAILURE;
				if (sInitListener != null)	{
					sInitListener.onFailure(501, "jsonConfig is null");
				}
			}
			return;
		}
		Logger.i("hippo_sdk_jsonConfig_version:" + AdsModel.HippoSDKConfigVersion);
		Logger.d("Hippo config parse sucess!");

		sAds = jsonConfig.getAds();
		sAdPlatforms = jsonConfig.getPlatform();
		sGames = jsonConfig.getGames();

		// SUCCESS is set only after the posted runnable has created the platforms. Callers of
		// checkSDKInited before that point are kept as the pending listener and are notified once
		// the instances exist.
		if (context instanceof Activity) {
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initAdsPlatform(context);
					initGamePlatform(context);
					synchronized (HippoAdSdk.class) {
						sInitSdkStatus = InitSdkStatus.SUCCESS;
						if (sInitListener != null)	{
							sInitListener.onSuccess();
						}
					}
				}
			});
		} else {
			Log.e("hippo_sdk", "HippoAdSdk init failed: Context is not Activity");
			synchronized (HippoAdSdk.class) {
				sInitSdkStatus = InitSdkStatus.FAILURE;
				if (sInitListener != null)	{
					sInitListener.onFailure(502, "Context is not Activity");
				}
			}
		}

	}

	/** Init Video screen recording
	 * 注册录屏回调
	 * */
	public static void initRecorder(final Activity activity, final IRecordListener listener) {
		Logger.d("Hippo Recorder initRecorder");
		// Passes an anonymous callback and the activity to a_2.a. Each callback logs its arguments
		// and forwards them unchanged to listener when it is non-null.
		a_2.a(new b_2() {

			@Override
			public void onEveryplayReadyForRecording(int i) {
				Logger.d("initRecorder: onEveryplayReadyForRecording resultCode:" + i);
				if (listener != null) {
					listener.onEveryplayReadyForRecording(i);
				}
			}

			@Override
			public void onEveryplayShown() {
				Logger.d("initRecorder: onEveryplayShown");
				if (listener != null) {
					listener.onEveryplayShown();
				}
			}

			@Override
			public void onEveryplayHidden() {
				Logger.d("initRecorder: onEveryplayHidden");
				if (listener != null) {
					listener.onEveryplayHidden();
				}
			}

			@Override
			public void onEveryplayRecordingStarted() {
				Logger.d("initRecorder: onEveryplayRecordingStarted");
				if (listener != null) {
					listener.onEveryplayRecordingStarted();
				}
			}

			@Override
			public void onEveryplayRecordingStopped() {
				Logger.d("initRecorder: onEveryplayRecordingStopped");
				if (listener != null) {
					listener.onEveryplayRecordingStopped();
				}
			}

			@Override
			public void onFileReady(String filePath) {
				Logger.d("initRecorder: onFileReady filePath:" + filePath);
				if (listener != null) {
					listener.onFileReady(filePath);
				}
			}

			@Override
			public void onEveryplayThumbnailReadyAtTextureId(int i, int i1) {
				Logger.d("initRecorder: onEveryplayThumbnailReadyAtTextureId i=" + i + ", i1=" + i1);
				if (listener != null) {
					listener.onEveryplayThumbnailReadyAtTextureId(i, i1);
				}
			}

		}, activity);
	}

	/**
	 * Is video recording supported
	 * */
	public static boolean isRecordingSupported() {
		return a_2.c();
	}

	public static void openDebugLog() {
		// Must be set before init for debug mode to affect initAnalyticsPlatform.
		Logger.isDebug = true;
	}

	/**
	 * The message key is added only when the message is non-empty, so a successful init reports
	 * only a status.
	 */
	private static void sendAdsInitResult(Context context, String status, String message) {
		Map<String, String> eventMap = new HashMap<>();
		eventMap.put("status", status);
		if (!TextUtils.isEmpty(message)) {
			eventMap.put("message", message);
		}
		HippoReport.sendCustomEvent(context, "hp_sdk_int", eventMap);
	}

	public static void sendCustomEvent(String id) {
		Logger.d("Send Umeng Event:"+id);
		// Uses the Context saved by init rather than taking one as an argument.
		HippoReport.sendCustomEvent(sContext, id);
	}

	public static void sendCustomEvent(String id, String labelJsonMap) {
		Logger.d("Send Umeng Event:" + id + ", jsonMap:" + labelJsonMap);
		// The label JSON is turned into a string map by JsonUtil before it is forwarded.
		Map<String,String> labelMap = JsonUtil.getMapFromJson(labelJsonMap);
		HippoReport.sendCustomEvent(sContext, id, labelMap);
	}

	public static void setAdsListener(IAdsListener adsListener) {
		sAdsListener = adsListener;
	}

	/**
	 * 设置 HippoAdSDK 的初始化监听者
	 * @param listener HippoAdSDK初始化结果IHippoSDKInitListener
	 **/
	public static void setHippoSDKInitListener(IHippoSDKInitListener listener)
	{
		// Not synchronized, unlike the outcome paths that read this field.
		sInitListener = listener;
	}

	public static void setJsonConfigFromLocal() {
		// init reads this flag at its start, so it must be set before init is called.
		Variable.isGetJsonConfigFromLocal = true;
	}

	/**
	 * Finds the enabled entry for the id and posts the call to the UI thread for its first enabled
	 * bean, then returns. The instance lookup happens inside the runnable, so if that bean's
	 * platform has no instance nothing happens and later beans are not tried. Nothing is posted
	 * when sContext is not an Activity.
	 */
	public static void setNativeExpressPosition(final String hippoAdId, final int x, final int y) {
		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk", "HippoAdSdk setNativeExpressPosition sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!(hippoAdId.equals(adsInfo.getAdUnitId())
					&& adsInfo.isEnable())) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				final AdBean adBean = adUnits.get(j);
				if (adBean.isEnable() && sContext instanceof Activity) {
					((Activity)sContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (sAdPlatformIntances == null
								 || sAdPlatformIntances.get(adBean.getPlatformType()) == null) {
								return;
							}
							sAdPlatformIntances.get(adBean.getPlatformType()).setNativeExpressPosition(
									hippoAdId, adBean.getPlatformAdUnitId(), x, y, sAdsListener);
						}
					});
					return ;
				}
			}
		}
	}

	/**
	 * 设置说否需要验证激励视频服务端验证
	 */
	public static void setShouldVerifyRewarded() {
		Variable.shouldVerifyRewarded = true;
	}

	/**
	 * 设置激励视频服务端验证用户Id
	 * @param hippoUserId 用户id的字符串
	 */
	public static void setUserId(String hippoUserId) {
		Variable.userId = hippoUserId;
	}

	/**
	 * 分享
	 */
	public static void share(Activity activity, SharePlatform platform, ShareType type,
							 ShareContentInfo content, HPShareHandler handler) {
		// Only one share platform is handled; any other platform does nothing. Exceptions from
		// sharing are logged here and do not reach the caller.
		try {
			if (SharePlatform.DOUYIN.equals(platform)) {
				if (sDouYinShare == null) {
					sDouYinShare = new DouYinShare();
				}
				sDouYinShare.share(activity, type, content, handler);
			}
		} catch (Exception e) {
			Log.e("hippo_sdk", "share error :" + e.getMessage());
		}

	}

	/**
	 * 判断分享平台是否适配了
	 */
	public static boolean isSupported(Context context, SharePlatform platform) {
		// Returns false for every platform except the handled one, which needs both checks on the
		// api object to return true.
		boolean isSupported = false;
		if (SharePlatform.DOUYIN.equals(platform)) {
			com.bytedance.sdk.account.open.aweme.a.a_2 api =
					com.bytedance.sdk.account.open.aweme.impl.a_2.a(context);
			isSupported = api.a() && api.b();
		}
		return isSupported;
	}

	/**
	 * 是否已经加载完成
	 *  @param  hippoAdId hippo.json中HippoAd的AdUnitId
	 */
	public static boolean isLoaded(String hippoAdId) {
		// With no config or an empty id, false is reported and returned straight away.
		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk","HippoAdSdk isLoaded sAds is null!");
			sendIsLoadResult(hippoAdId, "false");
			return false;
		}
		// Checks every bean of every entry whose id matches, ignoring enable flags, and returns
		// true at the first platform reporting that unit loaded. Example: beans A and B where only
		// B is loaded check A, then B, and return true. Each exit sends an "hp_sdk_ad_check"
		// event.
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoAdId.equals(adsInfo.getAdUnitId())) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				if (sAdPlatformIntances == null
						|| sAdPlatformIntances.get(adBean.getPlatformType()) == null) {
					continue;
				}
				if (sAdPlatformIntances.get(adBean.getPlatformType())
						.isLoaded(adBean.getPlatformAdUnitId())) {
					sendIsLoadResult(hippoAdId, "true");
					Logger.v("HippoAdSdk isLoaded: true");
					return true;
				}
			}
		}
		sendIsLoadResult(hippoAdId, "false");
		return false;
	}

	/**
	 * 加载并展示开屏广告
	 *  @param  hippoAdId hippo.json中HippoAd的AdUnitId
	 */
	public static void loadAndShowSplashAd(final String hippoAdId) {
		Map<String, String> map = new HashMap<>();
		map.put("adType", "splash");
		map.put("hippoAdId", hippoAdId);
		// The "toload" event is sent before the guard, so it is reported even when the config is
		// not loaded or the id is empty.
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", map);
		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk","HippoAdSdk loadSplashAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoAdId.equals(adsInfo.getAdUnitId())
					|| !adsInfo.isEnable()) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			// There is no early return, so every enabled bean with an instance is asked to load
			// and show a splash ad, each with its own timeout.
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				if (adBean.isEnable() && sAdPlatformIntances != null
						&& sAdPlatformIntances.get(adBean.getPlatformType()) != null) {
					sAdPlatformIntances.get(adBean.getPlatformType())
							.loadAndShowSplashAd(hippoAdId, adBean.getPlatformAdUnitId(),
									adBean.getTimeout(), sAdsListener);
				}
			}
		}
	}

	/**
	 * 加载Banner广告
	 * @param  hippoAdId hippo.json中HippoAd的AdUnitId
	 */
	public static void loadBannerAds(final String hippoAdId){
		// This overload only works out a size and then calls the three-argument overload, which
		// sends the "toload" event and resolves the bean again. It stops after posting for the
		// first enabled bean.
		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk","HippoAdSdk loadBannerAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			final AdsInfo adsInfo = sAds.get(i);
			if (!hippoAdId.equals(adsInfo.getAdUnitId())
					|| !adsInfo.isEnable()) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				final AdBean adBean = adUnits.get(j);
				if (adBean.isEnable() && sContext instanceof Activity) {
					((Activity)sContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (sAdPlatformIntances == null
									|| sAdPlatformIntances.get(adBean.getPlatformType()) == null) {
								return;
							}
							// Width starts at 640 and is replaced by the measured screen width on
							// API 23 or higher. Height is 57 unless the bean sets a positive
							// height. Example: an API 30 device with screen width 1080 and bean
							// height 0 gives 1080 by 57.
							PhoneScreenSizeUtil phoneScreenSizeUtil = new PhoneScreenSizeUtil();
							int width = 640;
							int height = 57;
							if (Build.VERSION.SDK_INT >= 23) {
								phoneScreenSizeUtil.screenSize(sContext);
								width = phoneScreenSizeUtil.getWidth();
							}
							if (adBean.getHeight()>0) {
								height = adBean.getHeight();
							}
							Logger.i("width: "+width+"  height: "+height);
							loadBannerAds(hippoAdId, width, height);
						}
					});
					return;
				}
			}
		}
	}

	/**
	 * 加载Banner广告
	 * @param  hippoAdId hippo.json中HippoAd的AdUnitId
	 * @param width 广告实际宽度
	 * @param height 广告实际高度
	 */
	public static void loadBannerAds(final String hippoAdId, final int width, final int height){

		Map<String, String> map = new HashMap<>();
		map.put("adType", "banner");
		map.put("hippoAdId", hippoAdId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", map);
		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk","HippoAdSdk loadBannerAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoAdId.equals(adsInfo.getAdUnitId())
					|| !adsInfo.isEnable()) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				final AdBean adBean = adUnits.get(j);
				// Only the first enabled bean is used. Whether its platform has an instance is
				// checked later on the UI thread, with no fallback to the next bean.
				if (adBean.isEnable() && sContext instanceof Activity) {
					((Activity)sContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (sAdPlatformIntances == null
									|| sAdPlatformIntances.get(adBean.getPlatformType()) == null) {
								return;
							}
							sAdPlatformIntances.get(adBean.getPlatformType()).loadBanner(hippoAdId,
									adBean.getPlatformAdUnitId(), width, height, sAdsListener);
						}
					});
					return ;
				}
			}
		}
	}

	/**
	 * 加载视频全屏广告
	 *
	 *  @param  hippoAdId hippo.json中HippoAd的AdUnitId
	 */
	public static void loadFullScreenVideoAds(String hippoAdId) {

		Map<String, String> map = new HashMap<>();
		map.put("adType", "fullScreenVideo");
		map.put("hippoAdId", hippoAdId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", map);
		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk","HippoAdSdk loadFullScreenVideoAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoAdId.equals(adsInfo.getAdUnitId())
					|| !adsInfo.isEnable()) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			// Runs on the calling thread, and every enabled bean with an instance starts a load;
			// it does not stop at the first.
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				if (adBean.isEnable() && sAdPlatformIntances != null
						&& sAdPlatformIntances.get(adBean.getPlatformType()) != null) {
					sAdPlatformIntances.get(adBean.getPlatformType())
							.loadFullScreenVideo(hippoAdId, adBean.getPlatformAdUnitId(), sAdsListener);
				}
			}
		}
	}

	/**
	 * 加载插页广告
	 * @param hippoAdId hippo.json中HippoAd的AdUnitId
	 */
	public static void loadInterstitialAds(final String hippoAdId) {
		Map<String, String> map = new HashMap<>();
		map.put("adType", "interstitial");
		map.put("hippoAdId", hippoAdId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", map);
		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk","HippoAdSdk loadInterstitialAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoAdId.equals(adsInfo.getAdUnitId())
					|| !adsInfo.isEnable()) {
				continue;
			}

			List<AdBean> adUnits = adsInfo.getAdUnits();
			// As with full-screen video, all enabled beans with instances load, on the calling
			// thread.
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				if (adBean.isEnable() && sAdPlatformIntances != null
						&& sAdPlatformIntances.get(adBean.getPlatformType()) != null) {
					sAdPlatformIntances.get(adBean.getPlatformType()).loadInterstitial(hippoAdId,
								adBean.getPlatformAdUnitId(), sAdsListener);
				}
			}
		}
	}

	/**
	 * 加载渲染广告
	 * @param  hippoAdId hippo.json中HippoAd的AdUnitId
	 * @param width 广告实际宽度
	 * @param height 广告实际高度
	 */
	public static void loadNativeExpressAd(final String hippoAdId, final int width, final int height,
									final NativeExpressStyle nativeExpressStyle) {

		Map<String, String> map = new HashMap<>();
		map.put("adType", "nativeExpress");
		map.put("hippoAdId", hippoAdId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", map);
		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk","HippoAdSdk loadNativeExpressAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoAdId.equals(adsInfo.getAdUnitId())
					|| !adsInfo.isEnable()) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				final AdBean adBean = adUnits.get(j);

				// Posts for the first enabled bean only, with the instance check deferred to the
				// UI thread just as in the banner load.
				if (adBean.isEnable() && sContext instanceof Activity) {
					((Activity)sContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (sAdPlatformIntances == null
									|| sAdPlatformIntances.get(adBean.getPlatformType()) == null) {
								return;
							}
							sAdPlatformIntances.get(adBean.getPlatformType()).loadNativeExpressAd(
									hippoAdId, adBean.getPlatformAdUnitId(), width, height, nativeExpressStyle,
									sAdsListener);
						}
					});
					return;
				}
			}
		}
	}

	/**
	 * 加载激励视频
	 * @param  hippoAdId hippo.json中HippoAd的AdUnitId
	 */
	public static void loadRewardVideoAds(String hippoAdId) {

		Map<String, String> map = new HashMap<>();
		map.put("adType", "rewardVideo");
		map.put("hippoAdId", hippoAdId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", map);

		if (sAds == null || TextUtils.isEmpty(hippoAdId)) {
			Log.e("hippo_sdk","HippoAdSdk loadRewardVideoAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoAdId.equals(adsInfo.getAdUnitId())
					|| !adsInfo.isEnable()) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			// Every enabled bean with an instance loads a reward video. Beans failing either check
			// are skipped and the loop continues.
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				if (!adBean.isEnable() || sAdPlatformIntances == null
					|| sAdPlatformIntances.get(adBean.getPlatformType()) == null) {
					continue;
				}
				sAdPlatformIntances.get(adBean.getPlatformType()).loadRewardVideo(
						hippoAdId, adBean.getPlatformAdUnitId(), sAdsListener);
			}
		}
	}

	public static void onAppPause(Context context) {
		// The context is passed straight to HippoReport; the one saved by init is not used.
		HippoReport.onAppPause(context);
		Logger.d("HippoAdSdk onAppPause");
	}

	public static void onAppResume(Context context) {
		HippoReport.onAppResume(context);
		Logger.d("HippoAdSdk onAppResume");
	}

	/**
	 * Returns null rather than false when no override is set. That lets initAnalyticsPlatform tell
	 * "no override" apart from "disabled".
	 */
	public static Boolean isEnableAnalyticsPlatform(String platform) {
		if (analyticsPlatform == null || analyticsPlatform.get(platform) == null) {
			return null;
		}
		return analyticsPlatform.get(platform);
	}

	/**
	 * isLoad is sent as the text "true" or "false", not as a boolean.
	 */
	private static void sendIsLoadResult(String hippoAdId, String isLoad) {
		Map<String, String> map = new HashMap<>();
		map.put("hippoAdId", hippoAdId);
		map.put("isLoaded", isLoad);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_check", map);
	}

	/**
	 * 开始录屏
	 */
	public static void startRecorder(){
		Logger.d("HippoAdSdk startRecorder");
		a_2.e();
	}

	/**
	 * 停止录屏
	 * */
	public static void stopRecorder() {
		Logger.d("HippoAdSdk stopRecorder");
		// Both calls are made in this order every time.
		a_2.f();
		a_2.g();
	}

	/**
	 * 显示Banner广告
	 * @param hippoId hippo.json中HippoAd的AdUnitId
	 * @param adLocation 广告展现的位置
	 */
	public static void showBannerAds(Activity activity, String hippoId, BannerPosition adLocation) {

		Map<String, String> map = new HashMap<>();
		map.put("adType", "banner");
		map.put("hippoAdId", hippoId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", map);

		if (sAds == null || TextUtils.isEmpty(hippoId)) {
			Log.e("hippo_sdk","HippoAdSdk showBannerAds sAds is null!");
			return;
		}
		// Entry enable flags are not checked here, but bean enable flags are. The first enabled
		// bean with an instance shows the banner, and its platform is recorded for hideBanner;
		// there is no loaded check.
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoId.equals(adsInfo.getAdUnitId())) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				if (!(adBean.isEnable()
						&& sAdPlatformIntances!= null
						&& sAdPlatformIntances.get(adBean.getPlatformType()) != null)) {
					continue;
				}
				sShownBannerPlatform = adBean.getPlatformType();
				sAdPlatformIntances.get(adBean.getPlatformType()).showBanner(activity, hippoId,
						adBean.getPlatformAdUnitId(), adLocation, sAdsListener);
				return;
			}
		}
	}

	/**
	 * 显示视频全屏广告
	 * @param hippoId hippo.json中HippoAd的AdUnitId
	 */
	public static void showFullScreenVideoAds(String hippoId, Activity activity) {

		Map<String, String> map = new HashMap<>();
		map.put("adType", "fullScreenVideo");
		map.put("hippoAdId", hippoId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", map);

		if (sAds == null || TextUtils.isEmpty(hippoId)) {
			Log.e("hippo_sdk","HippoAdSdk showFullScreenVideoAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoId.equals(adsInfo.getAdUnitId())) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			// Ignores enable flags and picks the first bean whose platform reports that unit
			// loaded. If none is loaded nothing is shown, and the "toshow" event has still been
			// sent.
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				if (sAdPlatformIntances != null &&
					sAdPlatformIntances.get(adBean.getPlatformType()) != null &&
					sAdPlatformIntances.get(adBean.getPlatformType()).
								isLoaded(adBean.getPlatformAdUnitId())) {
					sAdPlatformIntances.get(adBean.getPlatformType()).showFullScreenVideo(
							activity, hippoId, adBean.getPlatformAdUnitId(), sAdsListener);
					return;
				}
			}
		}
	}

	/**
	 * 显示插页广告
	 * @param hippoId hippo.json中HippoAd的AdUnitId
	 */
	public static void showInterstitialAds(String hippoId, Activity activity) {

		Map<String, String> map = new HashMap<>();
		map.put("adType", "interstitial");
		map.put("hippoAdId", hippoId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", map);

		if (sAds == null || TextUtils.isEmpty(hippoId)) {
			Log.e("hippo_sdk","HippoAdSdk showInterstitialAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoId.equals(adsInfo.getAdUnitId())) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				// Uses the first bean with an instance, with no enable or loaded check.
				if (sAdPlatformIntances == null ||
						sAdPlatformIntances.get(adBean.getPlatformType()) == null) {
					continue;
				}
				sAdPlatformIntances.get(adBean.getPlatformType()).showInterstitial(
						activity, hippoId, adBean.getPlatformAdUnitId(), sAdsListener);
				return ;
			}
		}
	}

	/**
	 * 显示渲染广告
	 * @param hippoId hippo.json中HippoAd的AdUnitId
	 */
	public static void showNativeExpressAd(String hippoId, Activity activity) {

		Map<String, String> map = new HashMap<>();
		map.put("adType", "nativeExpress");
		map.put("hippoAdId", hippoId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", map);

		if (sAds == null || TextUtils.isEmpty(hippoId)) {
			Log.e("hippo_sdk","HippoAdSdk showNativeExpressAds sAds is null!");
			return;
		}

		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoId.equals(adsInfo.getAdUnitId())) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				// Chooses the bean the same way as showBannerAds and records its platform for
				// hideNativeExpressAd before showing.
				if (!(adBean.isEnable()
						&& sAdPlatformIntances!= null
						&& sAdPlatformIntances.get(adBean.getPlatformType()) != null)) {
					continue;
				}
				sShownNativeExpressPlatform = adBean.getPlatformType();
				sAdPlatformIntances.get(adBean.getPlatformType()).showNativeExpressAd(
						activity, hippoId, adBean.getPlatformAdUnitId(), sAdsListener);
				return ;
			}
		}
	}

	/**
	 * 展现激励视频
	 * @param  hippoId hippo.json中HippoAd的AdUnitId
	 */
	public static void showRewardVideoAds(String hippoId, Activity activity) {
		Map<String, String> map = new HashMap<>();
		map.put("adType", "rewardVideo");
		map.put("hippoAdId", hippoId);
		HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", map);

		if (sAds == null || TextUtils.isEmpty(hippoId)) {
			Log.e("hippo_sdk","HippoAdSdk showRewardVideoAds sAds is null!");
			return;
		}
		for (int i=0; i<sAds.size(); i++) {
			AdsInfo adsInfo = sAds.get(i);
			if (!hippoId.equals(adsInfo.getAdUnitId())) {
				continue;
			}
			List<AdBean> adUnits = adsInfo.getAdUnits();
			for (int j=0; j<adUnits.size(); j++) {
				AdBean adBean = adUnits.get(j);
				// Shows only from a platform that reports the unit loaded, trying beans in order
				// whether or not they are enabled. Example: A not loaded and B loaded makes B
				// show.
				if (sAdPlatformIntances != null
						&& sAdPlatformIntances.get(adBean.getPlatformType()) != null
						&& sAdPlatformIntances.get(adBean.getPlatformType()).
								isLoaded(adBean.getPlatformAdUnitId())) {
							Logger.d("HippoAdSdk showRewardVideoAds");
					sAdPlatformIntances.get(adBean.getPlatformType()).showRewardVideo(
							activity, hippoId, adBean.getPlatformAdUnitId(), sAdsListener);
					return;
				}
			}
		}
	}
}

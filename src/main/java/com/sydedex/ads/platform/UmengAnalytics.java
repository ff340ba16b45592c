/*
 * Initializes UMConfigure for a phone device with the app id and channel, then passes the context
 * and E_UM_GAME to c_2. Events reach c_2 only after init has set a static flag, with or without
 * parameters. Pause and resume forward the context to c_2, while create and exit only log. init
 * also logs the device id and MAC read through getTestDeviceInfo.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;
import com.umeng.a.c_2;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.Map;

public class UmengAnalytics extends BaseAnalytics {

    private static boolean initSuccess = false;

    @Override
    public void schedule(String eventName, String param) {}

    /**
     * Returns a two-element array. A null context or an exception leaves entries null; if getMac
     * throws, the device id read just before it is kept.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] result = new String[2];
        if (context != null) {
            try {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }

        return result;
    }

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        // No push secret is passed to UMConfigure.init.
        final String pushSecret = null;
        UMConfigure.init(context, appId, channel,
                UMConfigure.DEVICE_TYPE_PHONE, pushSecret
        );

        c_2.a(context, c_2.a_2.E_UM_GAME);

        initSuccess = true;

        String[] testDeviceInfo = getTestDeviceInfo(context);
        if (testDeviceInfo == null || testDeviceInfo.length <= 1) {
            Logger.w("UmengAnalticsImpl init success but UmengAnalticsImpl getTestDeviceInfo error: testDeviceInfo is null or testDeviceInfo.length <= 1");
            return;
        }

        // A null entry in the device info array prints as null in this log line.
        Logger.i("UmengAnalticsImpl init success: appId=" + appId
                + ", appName=" + appName
                + ", channel=" + channel
                + "\nUmeng device_info:\n{\"device_id\":\"" + testDeviceInfo[0] + "\",\"mac\":\"" + testDeviceInfo[1] + "\"}");
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> params) {
        if (initSuccess) {
            // A null or empty map uses the event-only call, so c_2 never receives an empty map.
            if (params == null || params.size() < 1) {
                Logger.d("UmengAnalytics sendCustomEvent no param event：" + event);
                c_2.a(context, event);
            } else {
                Logger.v("UmengAnalytics sendCustomEvent event：" + event + "  param: " + params);
                c_2.a(context, event, params);
            }
        } else {
            Logger.e("umeng send event error: initSuccess is false!");
        }
    }

    @Override
    public void onAppCreate(Context context) {
        Logger.d("UmengAnalytics onAppCreate");
    }

    @Override
    public void onAppPause(Context context) {
        // Pause and resume pass the context to c_2.a and c_2.b respectively; nothing else records
        // them here.
        c_2.a(context);
        Logger.d("UmengAnalytics onAppPause");
    }

    @Override
    public void onAppResume(Context context) {
        c_2.b(context);
        Logger.d("UmengAnalytics onAppResume");
    }

    @Override
    public void onAppExit(Context context) {
        Logger.d("UmengAnalytics onAppExit");
    }
}

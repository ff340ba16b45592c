/*
 * Starts the Tracking SDK with the app id as key plus a channel id, and calls its exit on app
 * exit. Event sending and scheduling are empty, and the other lifecycle hooks only log.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;
import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

public class RecloudAnalytics extends BaseAnalytics {

    private static boolean initSuccess = false;

    @Override
    public void schedule(String eventName, String param) {

    }

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        // A null or empty channel becomes _default_, so Tracking always receives a non-empty
        // channel id.
        if (channel == null || "".equals(channel)) {
            channel = "_default_";
        }
        Tracking.initWithKeyAndChannelId(context, appId, channel);
        initSuccess = true;
        Logger.i("RecloudAnalytics init success: appid=" + appId
                + ", appName=" + appName
                + ", channel=" + channel);
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> params) {

    }

    @Override
    public void onAppCreate(Context context) {
        Logger.d("RecloudAnalytics onAppCreate");
    }

    @Override
    public void onAppPause(Context context) {
        Logger.d("RecloudAnalytics onAppPause");
    }

    @Override
    public void onAppResume(Context context) {
        Logger.d("RecloudAnalytics onAppResume");
    }

    @Override
    public void onAppExit(Context context) {
        Logger.d("RecloudAnalytics onAppExit");
        // onAppExit is the only hook that reaches the Tracking SDK after init.
        Tracking.exitSdk();
    }
}

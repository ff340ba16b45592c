/*
 * Forwards analytics calls to the object returned by HippoConfigAnalytics.getInstance. A static
 * flag set by init gates event sending, and the lifecycle hooks do nothing.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.a.a.HippoConfigAnalytics;
import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;

import java.util.Map;

public class HippoRemoteAnalytics extends BaseAnalytics {

    /**
     * Fetched at construction; schedule, init, isEnableHippoRemoteAnalytics and sendCustomEvent
     * all go through it.
     */
    HippoConfigAnalytics hippoConfigAnalytics = HippoConfigAnalytics.getInstance();
    /**
     * Static, so once any instance's init runs, every instance of this class sends events.
     */
    private static boolean initSuccess = false;


    @Override
    public void schedule(String eventName, String param) {
        hippoConfigAnalytics.schedule(eventName, param);
    }

    @Override
    public void init(Context context, String appId, String appSecret, String channel) {
        hippoConfigAnalytics.init(context, appId, appSecret, channel);
        initSuccess = true;
        Logger.i("HippoRemoteAnalytics init success: appId=" + appId
                + ", channel=" + channel);
    }

    public boolean isEnableHippoRemoteAnalytics() {
        return hippoConfigAnalytics.isEnabled();
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> params) {

        // Events before init are dropped. The error is logged only when isEnabled reports true, so
        // a disabled setup stays quiet.
        if (!initSuccess) {
            if (isEnableHippoRemoteAnalytics()) {
                Logger.e("HippoRemoteAnalytics send event failed. error: initSuccess false.");
            }
            return;
        }

        // A null or empty map takes the event-only sendEvent overload instead of passing the map
        // along.
        if (params == null || params.size() < 1) {
            hippoConfigAnalytics.sendEvent(event);
        } else {
            hippoConfigAnalytics.sendEvent(event, params);
        }
    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onAppPause(Context context) {

    }

    @Override
    public void onAppResume(Context context) {

    }

    @Override
    public void onAppExit(Context context) {

    }
}

/*
 * Configures the applog library from the app id and channel at init, then forwards custom events
 * as JSON objects. A static flag blocks sending until init has run. schedule and the lifecycle
 * hooks are empty.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.bytedance.applog.a_2;
import com.bytedance.applog.e_2;
import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class TTAnalytics extends BaseAnalytics {

    /**
     * Static, so it is shared by all instances and set by whichever instance calls init.
     */
    private static boolean initSuccess = false;

    @Override
    public void schedule(String eventName, String param) {

    }

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        e_2 appLogConfig = new e_2(appId, channel);

        appLogConfig.a(0);
        appLogConfig.a(true);
        a_2.a(false);
        a_2.a(context, appLogConfig);

        initSuccess = true;

        Logger.i("TTAnalytics init success: appid=" + appId
                + ", appName=" + appName
                + ", channel=" + channel);
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> params) {
        if (initSuccess) {
            // The string map becomes a flat JSON object with string values, so level mapped to 3
            // is sent as {"level":"3"}.
            JSONObject jsonObject = new JSONObject(params);
            Logger.v("TTAnalytics sendCustomEvent event: " + event
                    + " uploadParam: " + jsonObject);
            a_2.a(event, jsonObject);
        } else {
            // Events sent before init are dropped after this log, not queued.
            Logger.e("ttAnalytics send event error:initSuccess is false!");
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

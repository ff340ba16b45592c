/*
 * Initializes TurboAgent with the app id, name and channel, with debug enabled. It reports app
 * activation once per instance, on the first resume; the other hooks are empty.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;

public class KsAnalytics extends BaseAnalytics {

    @Override
    public void schedule(String eventName, String param) {}

    public void init(Context context, String appId, String appName, String channel) {
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appId)
                .setAppName(appName)
                .setAppChannel(channel)
                .setEnableDebug(true)
                .build();
        TurboAgent.init(turboConfig);
        Logger.i("KsAnalytics init success: appid=" + appId
                + ", appName=" + appName
                + ", channel=" + channel);
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> params) {}

    /**
     * Counts resumes on this instance. Only the call that finds it at zero triggers onAppActive.
     */
    private int resumeCount = 0;
    public void onAppCreate(Context context) {

    }

    public void onAppPause(Context context) {

    }

    public void onAppResume(Context context) {
        if (resumeCount == 0) {
            TurboAgent.onAppActive();
            Logger.d("KsAnalytics onAppResume, call onAppActive.");
        }

        // Incremented on every call, so three resumes leave 3, and onAppActive ran only on the
        // first.
        ++resumeCount;
    }

    public void onAppExit(Context context) {

    }
}

/*
 * Posts the SDK's own analytics events as POST requests to serverUrl + "/event" through one shared
 * instance. schedule sets the enabled flag, and init stores appId and channel and reads the server
 * address from the local hippo.json. sendEvent wraps each event with those stored values, so init
 * has to run before sendEvent or the body and URL carry nulls.
 */
package com.sydedex.a.a;

import android.content.Context;
import android.util.Log;

import com.sydedex.ads.model.AdsModel;
import com.sydedex.ads.network.HippoRequest;
import com.sydedex.ads.network.IRequestListener;
import com.sydedex.ads.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own analytics: posts each event to the SDK server's /event.
 */
public class HippoConfigAnalytics {

    private static final HippoConfigAnalytics sInstance = new HippoConfigAnalytics();

    private boolean enabled = true;
    private String appId;
    private String channel;
    private String serverUrl;

    public static HippoConfigAnalytics getInstance() {
        return sInstance;
    }

    /**
     * Type "ratio" samples installs: enabled when a random draw in [0,1) is below the value. Any
     * other type, or none, enables it.
     */
    public void schedule(String scheduleType, String scheduleValue) {
        // Reset first, so a later call with another type enables again after a ratio draw had
        // turned it off.
        enabled = true;
        if ("ratio".equals(scheduleType)) {
            try {
                // With "0.25", about one call in four enables; "1" always enables and "0" never
                // does, because the draw is always below 1.
                enabled = Math.random() < Double.parseDouble(scheduleValue);
            } catch (NumberFormatException | NullPointerException e) {
                // A null value or non-numeric text disables instead of enabling everything.
                Logger.e("HippoConfigAnalytics bad ratio: " + scheduleValue);
                enabled = false;
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The app secret is not sent with events.
     */
    public void init(Context context, String appId, String appSecret, String channel) {
        this.appId = appId;
        this.channel = channel;
        this.serverUrl = AdsModel.getServerUrl(context);
    }

    public void sendEvent(String event) {
        // An empty map, so "params" is sent as an empty object rather than null.
        sendEvent(event, new HashMap<String, String>());
    }

    public void sendEvent(final String event, Map<String, String> params) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", appId);
        body.put("channel", channel);
        body.put("event", event);
        body.put("params", params);
        // c_2.c() sets this flag, and the line goes straight to Log.d whatever Logger.isDebug
        // says.
        if (c_2.a) {
            Log.d("hippo_sdk", "HippoConfigAnalytics sendEvent: " + event + " params: " + params);
        }
        HippoRequest.sendPostRequest(serverUrl + "/event", body, new IRequestListener() {
            @Override
            public void onSuccess(String content) {
            }

            @Override
            public void onFailure(int code, String message) {
                // A successful reply is ignored; a failure is only logged, and only while
                // Logger.isDebug is on.
                Logger.e("HippoConfigAnalytics send event " + event + " failed: code=" + code
                        + ", message:" + message);
            }
        });
    }
}

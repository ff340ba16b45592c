package com.sydedex.ads.api;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands events and app lifecycle calls to every analytics platform that init added.
 */
public class HippoReport {

    /**
     * Ad platforms report from Timer threads while init may still append, so reads must be safe
     * during appends.
     */
    public static List<BaseAnalytics> sAnalytics = new CopyOnWriteArrayList<BaseAnalytics>();

    public static void sendCustomEvent(Context context, String id) {
        sendCustomEvent(context, id, new HashMap<String, String>());
    }

    public static void sendCustomEvent(Context context, String id, Map<String, String> params) {
        for (BaseAnalytics analytics : sAnalytics) {
            analytics.sendCustomEvent(context, id, params);
        }
    }

    public static void onAppPause(Context context) {
        for (BaseAnalytics analytics : sAnalytics) {
            analytics.onAppPause(context);
        }
    }

    public static void onAppResume(Context context) {
        for (BaseAnalytics analytics : sAnalytics) {
            analytics.onAppResume(context);
        }
    }
}

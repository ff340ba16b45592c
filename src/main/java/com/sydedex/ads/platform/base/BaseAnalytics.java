/*
 * The contract for an analytics platform: sampling through schedule, setup through init, custom
 * events, and app lifecycle hooks. HippoReport forwards sendCustomEvent, onAppPause and
 * onAppResume to each one.
 */
package com.sydedex.ads.platform.base;

import android.content.Context;

import java.util.Map;

/**
 * One analytics platform that HippoReport hands events to.
 */
public abstract class BaseAnalytics {

    public abstract void schedule(String scheduleType, String scheduleValue);

    public abstract void init(Context context, String appId, String appName, String channel);

    public abstract void sendCustomEvent(Context context, String event, Map<String, String> params);

    public abstract void onAppCreate(Context context);

    public abstract void onAppPause(Context context);

    public abstract void onAppResume(Context context);

    public abstract void onAppExit(Context context);
}

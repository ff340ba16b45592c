/* Stand-in for the ByteDance AppLog analytics SDK: keeps what it receives. Not the real SDK. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {

    /** Every init's settings and every event, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private static void record(String line) {
        received.add(line);
        Log.i("AppLog", line);
    }

    public static void a(boolean encrypt) {
    }

    public static void a(Context context, e_2 config) {
        record("init appId=" + config.appId + " channel=" + config.channel);
    }

    public static void a(String event, JSONObject params) {
        record("event " + event + " " + params);
    }
}

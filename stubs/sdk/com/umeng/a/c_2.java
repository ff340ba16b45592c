/* Stand-in for the Umeng analytics SDK: keeps what it receives. Not the real SDK. */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Umeng's game analytics. */
public class c_2 {

    /** Scenario types. */
    public enum a_2 {
        E_UM_GAME
    }

    /** Every scenario, event, pause and resume, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private static void record(String line) {
        received.add(line);
        Log.i("MobclickAgent", line);
    }

    public static void a(Context context, a_2 scenario) {
        record("scenario " + scenario);
    }

    public static void a(Context context, String event) {
        record("event " + event);
    }

    public static void a(Context context, String event, Map<String, String> params) {
        record("event " + event + " " + params);
    }

    /** Pause. */
    public static void a(Context context) {
        record("pause");
    }

    /** Resume. */
    public static void b(Context context) {
        record("resume");
    }
}

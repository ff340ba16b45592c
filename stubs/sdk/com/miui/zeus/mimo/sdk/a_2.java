/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill, unless a test asks for a banner no-fill. Not the real SDK. */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

import com.miui.zeus.mimo.sdk.b.c_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's entry: init and whether it is ready. */
public class a_2 {

    /** Every init's settings and every ad request, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    /** How many of the next banner loads answer with no fill; only a test sets it. */
    public static int noFills;

    private static boolean inited;

    public static void record(String line) {
        received.add(line);
        Log.i("MimoSdk", line);
    }

    public static void a(boolean debug) {
    }

    public static void a(Context context, String appId, String appKey, String appToken, c_2 listener) {
        record("init appId=" + appId + " appToken=" + appToken);
        inited = true;
        listener.onSdkInitSuccess();
    }

    /** Whether init has run. */
    public static boolean a() {
        return inited;
    }
}

/* Stand-in for the ByteDance (Pangle) ad SDK: answers every load at once with a fill, unless a test asks for a native express no-fill. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTAdSdk {

    /** Every init's settings and every ad request, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    /** How many of the next native express loads answer with no fill; only a test sets it. */
    public static int noFills;

    static void record(String line) {
        received.add(line);
        Log.i("TTAdSdk", line);
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        record("init appId=" + config.appId + " appName=" + config.appName);
        return new TTAdManager();
    }
}

/* Stand-in for the Reyun tracking SDK: keeps what it receives. Not the real SDK. */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracking {

    /** Every init's settings and exit, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private static void record(String line) {
        received.add(line);
        Log.i("Tracking", line);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        record("init appKey=" + appKey + " channel=" + channelId);
    }

    public static void exitSdk() {
        record("exit");
    }
}

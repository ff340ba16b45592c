/* Stand-in for the Kuaishou monitor (Turbo) analytics SDK: keeps what it receives. Not the real SDK. */
package com.kwai.monitor.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {

    /** Every init's settings and activation, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private static void record(String line) {
        received.add(line);
        Log.i("TurboAgent", line);
    }

    public static void init(TurboConfig config) {
        record("init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.appChannel);
    }

    public static void onAppActive() {
        record("active");
    }
}

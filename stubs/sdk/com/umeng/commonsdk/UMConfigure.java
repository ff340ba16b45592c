/* Stand-in for the Umeng analytics SDK: keeps what it receives. Not the real SDK. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Every init's settings, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        String line = "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType;
        received.add(line);
        Log.i("UMConfigure", line);
    }
}

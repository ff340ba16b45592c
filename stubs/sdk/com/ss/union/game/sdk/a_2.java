/* Stand-in for the ByteDance game SDK (init and video share): keeps its settings and checks each shared file. Not the real SDK. */
package com.ss.union.game.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game SDK's entry. */
public class a_2 {

    /** Every init's settings and share, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private static boolean inited;

    private static void record(String line) {
        received.add(line);
        Log.i("LGSDK", line);
    }

    /** Init. */
    public static void a(Context context, b_2 config) {
        record("init appId=" + config.appId + " shareAppId=" + config.shareAppId
                + " adAppId=" + config.adAppId + " channel=" + config.channel);
        inited = true;
    }

    /** Shares the request's files, answering at once. */
    public static void a(com.ss.union.sdk.videoshare.b.a_2 callback, com.ss.union.sdk.videoshare.c.a_2 request) {
        record("share " + request.c + " " + request.b + " back=" + request.d);
        if (!inited) {
            callback.onFail(new com.ss.union.sdk.videoshare.d.a_2(-1, "game sdk is not inited"));
            return;
        }
        for (String path : request.b) {
            if (!new File(path).exists()) {
                callback.onFail(new com.ss.union.sdk.videoshare.d.a_2(-2, "file not found: " + path));
                return;
            }
        }
        callback.onSuc(new com.ss.union.sdk.videoshare.d.a_2(0, "success"));
    }
}

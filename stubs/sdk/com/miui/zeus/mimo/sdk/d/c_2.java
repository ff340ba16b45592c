/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill. Not the real SDK. */
package com.miui.zeus.mimo.sdk.d;

/** Reward video listener. */
public interface c_2 extends a_2 {
    void onVideoStart();

    void onVideoComplete();
}

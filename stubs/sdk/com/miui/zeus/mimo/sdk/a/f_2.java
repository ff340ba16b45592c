/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill. Not the real SDK. */
package com.miui.zeus.mimo.sdk.a;

import com.miui.zeus.mimo.sdk.d.c_2;

/** Reward video worker. */
public class f_2 {

    private final String placementId;
    private c_2 listener;

    f_2(String placementId) {
        this.placementId = placementId;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void c() {
        com.miui.zeus.mimo.sdk.a_2.record("rewardVideo placementId=" + placementId);
        listener.onAdLoaded(1);
    }

    /** Shows the whole video at once. */
    public void h_() {
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onStimulateSuccess();
        listener.onAdDismissed();
    }
}

/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill. Not the real SDK. */
package com.miui.zeus.mimo.sdk.d;

/** Ad listener. */
public interface a_2 {
    void onAdLoaded(int count);

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String message);

    void onStimulateSuccess();
}

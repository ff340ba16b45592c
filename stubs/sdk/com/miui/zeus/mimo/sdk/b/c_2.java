/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill. Not the real SDK. */
package com.miui.zeus.mimo.sdk.b;

/** Init listener. */
public interface c_2 {
    void onSdkInitFailed();

    void onSdkInitSuccess();
}

/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill. Not the real SDK. */
package com.miui.zeus.mimo.sdk;

/** Present so that a check for the SDK by name finds it. */
public class MimoSdk {
}

/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill. Not the real SDK. */
package com.f.a.c.b;

/** Ad kinds. */
public enum b_2 {
    AD_BANNER, AD_REWARDED_VIDEO
}

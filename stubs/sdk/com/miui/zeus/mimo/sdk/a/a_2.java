/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill. Not the real SDK. */
package com.miui.zeus.mimo.sdk.a;

import android.content.Context;
import android.view.ViewGroup;

import com.f.a.c.b.b_2;

/** Makes the ad workers. */
public class a_2 {

    public static e_2 a(Context context, ViewGroup container, com.miui.zeus.mimo.sdk.d.a_2 listener, b_2 type) {
        return new e_2(context, container, listener);
    }

    public static f_2 a(Context context, String placementId, b_2 type) {
        return new f_2(placementId);
    }
}

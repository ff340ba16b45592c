/* Stand-in for the Douyin open SDK: asks the package manager whether the Douyin app is installed. Not the real SDK. */
package com.bytedance.sdk.account.open.aweme.a;

import android.content.Context;
import android.content.pm.PackageManager;

/** The Douyin API. */
public class a_2 {

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** Whether the app is installed. */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the app takes shares: every installed version does here. */
    public boolean b() {
        return a();
    }
}

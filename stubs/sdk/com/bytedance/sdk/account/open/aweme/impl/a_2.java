/* Stand-in for the Douyin open SDK: asks the package manager whether the Douyin app is installed. Not the real SDK. */
package com.bytedance.sdk.account.open.aweme.impl;

import android.content.Context;

/** Makes the Douyin API. */
public class a_2 {

    public static com.bytedance.sdk.account.open.aweme.a.a_2 a(Context context) {
        return new com.bytedance.sdk.account.open.aweme.a.a_2(context);
    }
}

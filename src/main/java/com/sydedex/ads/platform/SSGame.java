/*
 * Builds a b_2 configuration from the app id, secret and hash, with the channel fixed to jrtt, and
 * passes it with the context to a_2.a.
 */
package com.sydedex.ads.platform;

import android.content.Context;
import android.text.TextUtils;

import com.sydedex.ads.platform.base.BaseGame;
import com.sydedex.ads.utils.Logger;
import com.ss.union.game.sdk.a_2;
import com.ss.union.game.sdk.b_2;

public class SSGame extends BaseGame {

    @Override
    public void init(Context context, String appId, String appSecret, String appHash) {

        // An empty or null appHash is passed as null rather than as an empty string.
        b_2 gameConfig = new b_2.a_2(appId, appSecret, TextUtils.isEmpty(appHash) ? null : appHash)
                .a("jrtt")        //游戏渠道
                .a();
        a_2.a(context, gameConfig);
        Logger.i("SSGame init success: appId=" + appId
                + ", shareAppId=" + appSecret
                + ", adAppId=" + appHash);
    }
}

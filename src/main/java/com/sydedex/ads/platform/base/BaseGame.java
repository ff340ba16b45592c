/*
 * The contract for a game platform: a single init with app id, secret and hash.
 */
package com.sydedex.ads.platform.base;

import android.content.Context;

public abstract class BaseGame {

    public abstract void init(Context context, String appId, String appSecret, String appHash);
}

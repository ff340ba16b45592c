/*
 * The contract for a share platform: init with its ids, then share a video or picture file from an
 * activity. The HPShareHandler it receives carries the activity class to return to and the
 * listener for the outcome.
 */
package com.sydedex.ads.platform.base;

import android.app.Activity;
import android.content.Context;

import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.ShareType;

public abstract class BaseShare {

    public abstract void init(Context context, String appId, String appHash, String subChannelId);

    public abstract void share(Activity activity, ShareType shareType, ShareContentInfo share, HPShareHandler handler);
}

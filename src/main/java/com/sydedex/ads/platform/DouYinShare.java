/*
 * Validates a share request and hands one video or picture file to a share call, relaying the
 * result to the handler's IShareListener. init does nothing, so share needs no setup from this
 * class. Each failed check logs and returns without calling the listener, so the caller gets no
 * failure callback in those cases.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IShareListener;
import com.sydedex.ads.platform.base.BaseShare;
import com.sydedex.ads.utils.Logger;
import com.ss.union.sdk.videoshare.c.a_2;

import java.io.File;

public class DouYinShare extends BaseShare {
    @Override
    public void init(Context context, String appId, String appHash, String subChannelId) {

    }

    @Override
    public void share(Activity activity, ShareType shareType, ShareContentInfo share, HPShareHandler handler) {
        if (share == null || TextUtils.isEmpty(share.getFilePath())) {
            Log.e("hippo_sdk", "DouYinShare content is null！");
            return;
        }

        // The back class name and the listener are both required. Either one missing stops the
        // share before the file on disk is looked at.
        if (handler == null || TextUtils.isEmpty(handler.getBackClassName()) || handler.getListener() == null) {
            Log.e("hippo_sdk", "HippoShare HPShareHandler error!");
            return;
        }

        IShareListener shareListener = handler.getListener();
        //1. 创建分享请求参数
        if (!new File(share.getFilePath()).exists()) {
            Log.e("hippo_sdk", "The douYinShare file is not exist");
            return;
        }

        a_2 videoShareRequest = new a_2();

        // Any share type other than VIDEO, including null, is sent as PICTURE.
        videoShareRequest.c = (ShareType.VIDEO.equals(shareType)) ? a_2.a_3.VIDEO : a_2.a_3.PICTURE;
        videoShareRequest.a = activity;
        Logger.d("DouYin Share backClassName:" + handler.getBackClassName());
        videoShareRequest.d = handler.getBackClassName();
        // Only this one file path is added to the request's list.
        videoShareRequest.b.add(share.getFilePath());

        //2. 调用分享接口
        com.ss.union.game.sdk.a_2.a(new com.ss.union.sdk.videoshare.b.a_2() {
            @Override
            public void onFail(com.ss.union.sdk.videoshare.d.a_2 error) {
                // The error code and message are only logged. The listener gets a bare failure
                // signal with no details.
                Logger.e("Douyin share failed:errorCode=" + error.a() + ", errorMessage:" + error.b());

                if (shareListener != null) {
                    shareListener.hippoShareFailed();
                }
            }

            @Override
            public void onSuc(com.ss.union.sdk.videoshare.d.a_2 error) {
                if (shareListener != null) {
                    shareListener.hippoShareSuccess();
                }
            }
        }, videoShareRequest);
    }
}

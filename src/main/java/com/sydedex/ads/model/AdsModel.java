package com.sydedex.ads.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.listener.IRequestJsonConfigListener;
import com.sydedex.ads.network.HippoRequest;
import com.sydedex.ads.network.IRequestListener;
import com.sydedex.ads.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the SDK's config comes from: the app's assets/hippo.json, or the SDK's server named by
 * that file's serverUrl.
 */
public class AdsModel {

    /**
     * The version of the config parsed last.
     */
    public static String HippoSDKConfigVersion;

    /**
     * The text of the app's assets/hippo.json, or null when it can't be read.
     */
    public static String getJsonConfigFromLocal(Context context) {
        try (InputStream in = context.getAssets().open("hippo.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.e("AdsModel read hippo.json failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses config text, or answers null when the text is null or not a config.
     */
    public static AndroidAdsConfig getJsonConfig(String content) {
        if (content == null) {
            return null;
        }
        AndroidAdsConfig config;
        try {
            config = new Gson().fromJson(content, AndroidAdsConfig.class);
        } catch (JsonParseException e) {
            Logger.e("AdsModel parse config failed: " + e.getMessage());
            return null;
        }
        if (config != null) {
            HippoSDKConfigVersion = config.getVersion();
        }
        return config;
    }

    /**
     * The SDK server's address, from the local hippo.json's serverUrl.
     */
    public static String getServerUrl(Context context) {
        AndroidAdsConfig localConfig = getJsonConfig(getJsonConfigFromLocal(context));
        return localConfig == null ? null : localConfig.getServerUrl();
    }

    /**
     * Asks the SDK's server for this app's config and hands the reply body or the failure on.
     */
    public static void getJsonConfigFromNetwork(Context context, final IRequestJsonConfigListener listener) {
        String serverUrl = getServerUrl(context);
        if (serverUrl == null) {
            listener.onFailure(501, "hippo.json has no serverUrl");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        HippoRequest.sendPostRequest(serverUrl + "/config", params, new IRequestListener() {
            @Override
            public void onSuccess(String content) {
                listener.onSuccess(content);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }
}

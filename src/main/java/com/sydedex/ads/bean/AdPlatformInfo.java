/*
 * One ad platform entry of hippo.json as Gson fills it: the platform type, its app id, secret and
 * name, and an enable flag, all read-only.
 */
package com.sydedex.ads.bean;

public class AdPlatformInfo {

    private String platformType;
    private String appId;
    private String secret;
    private String appName;
    private boolean enable;

    public String getPlatformType() {
        return platformType;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isEnable() {
        return enable;
    }
}

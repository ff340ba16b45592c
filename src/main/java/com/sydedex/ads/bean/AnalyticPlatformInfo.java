/*
 * One analytics platform entry of hippo.json, filled by Gson. scheduleType and scheduleValue match
 * the two arguments of schedule; HippoConfigAnalytics reads type "ratio" with a numeric value as a
 * sampling fraction.
 */
package com.sydedex.ads.bean;

public class AnalyticPlatformInfo {

    private String platformType;
    private String appId;
    private String appName;
    private String appSecret;
    private String channel;
    private String scheduleType;
    private String scheduleValue;
    private boolean enable;

    public String getPlatformType() {
        return platformType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannel() {
        return channel;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public String getScheduleValue() {
        return scheduleValue;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * The only setter, so enable is the one field that can change after parsing.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

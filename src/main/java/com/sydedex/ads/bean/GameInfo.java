/*
 * One game platform entry of hippo.json; the field is platformtype with a lower-case t, so the
 * JSON key must be spelled that way.
 */
package com.sydedex.ads.bean;

public class GameInfo {

    private String platformtype;
    private String appId;
    private String shareAppId;
    private String adAppId;
    private boolean enable;

    public String getPlatformtype() {
        return platformtype;
    }

    public String getAppId() {
        return appId;
    }

    public String getShareAppId() {
        return shareAppId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public boolean isEnable() {
        return enable;
    }
}

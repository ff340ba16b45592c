/*
 * Gson fills these fields from hippo.json, and with no setters they stay fixed after parsing. Each
 * AdBean points this unit at one platform's ad unit id, with its own enable flag, timeout and
 * height.
 */
package com.sydedex.ads.bean;

import java.util.List;

/**
 * One HippoAd unit of hippo.json and the platform ad units that serve it.
 */
public class AdsInfo {

    private String adUnitId;
    private boolean enable;
    /**
     * Null when the JSON entry has no adUnits key.
     */
    private List<AdBean> adUnits;

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnable() {
        return enable;
    }

    public List<AdBean> getAdUnits() {
        return adUnits;
    }

    public static class AdBean {

        private String platformType;
        private String platformAdUnitId;
        private boolean enable;
        private int timeout;
        private int height;

        public String getPlatformType() {
            return platformType;
        }

        public String getPlatformAdUnitId() {
            return platformAdUnitId;
        }

        public boolean isEnable() {
            return enable;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getHeight() {
            return height;
        }
    }
}

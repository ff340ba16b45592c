package com.sydedex.ads.bean;

/**
 * What the game shares: the path of a video or picture file.
 */
public class ShareContentInfo {

    private String filePath;

    public ShareContentInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}

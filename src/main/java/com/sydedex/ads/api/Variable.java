package com.sydedex.ads.api;

/**
 * Settings that the game makes through HippoAdSdk and the ad platforms read.
 */
public class Variable {

    public static boolean isGetJsonConfigFromLocal = false;
    public static boolean shouldVerifyRewarded = false;
    public static String userId;
}

/*
 * SDK init state: not started, running, succeeded, or failed.
 */
package com.sydedex.ads.bean;

public enum InitSdkStatus {
    UNINIT, INITIALIZING, SUCCESS, FAILURE
}

/* Stand-in for the ByteDance AppLog analytics SDK: keeps what it receives. Not the real SDK. */
package com.bytedance.applog;

/** Init config. */
public class e_2 {

    final String appId;
    final String channel;

    public e_2(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void a(int uriConfig) {
    }

    public void a(boolean enablePlay) {
    }
}

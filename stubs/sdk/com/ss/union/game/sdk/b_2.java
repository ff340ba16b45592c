/* Stand-in for the ByteDance game SDK (init and video share): keeps its settings and checks each shared file. Not the real SDK. */
package com.ss.union.game.sdk;

/** Game SDK config. */
public class b_2 {

    String appId;
    String shareAppId;
    String adAppId;
    String channel;

    /** Config builder. */
    public static class a_2 {

        private final b_2 config = new b_2();

        public a_2(String appId, String shareAppId, String adAppId) {
            config.appId = appId;
            config.shareAppId = shareAppId;
            config.adAppId = adAppId;
        }

        /** Sets the channel. */
        public a_2 a(String channel) {
            config.channel = channel;
            return this;
        }

        /** Builds. */
        public b_2 a() {
            return config;
        }
    }
}

package com.sydedex.ads.example;

import static org.junit.Assert.assertTrue;

import com.sydedex.ads.SdkTestSupport;
import com.sydedex.ads.server.HippoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example game with Robolectric as its host and the server stand-in as the SDK's server,
 * then prints the SDK's log: mvn test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void runExampleGame() throws Exception {
        // Other tests may have run in this sandbox before: start the SDK as a fresh app would.
        SdkTestSupport.resetSdk();
        HippoServer server = new HippoServer("{}");
        try {
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            SdkTestSupport.idleUntil(() -> SdkTestSupport.logged(server.events, "", "level_up"));
        } finally {
            server.stop();
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("hippo_sdk")) {
            System.out.println("hippo_sdk: " + log.msg);
        }
        for (String event : server.events) {
            System.out.println("[server] event " + event);
        }
        assertTrue(SdkTestSupport.logged(server.events, "", "level_up"));
    }
}

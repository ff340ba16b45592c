/*
 * Runs init and the remote analytics against a local HippoServer and checks what the server
 * receives and what the listeners hear. Requests finish off the test thread, so the tests idle the
 * main looper until the awaited result appears. initTakesTheServedConfig shows that the served
 * config is used in place of the shipped one. The failure tests pin the codes 500, 501, 502, 503
 * and 504. setUp sets the ads listener before any init, and tearDown stops whichever server is
 * still open.
 */
package com.sydedex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.network.HippoRequest;
import com.sydedex.ads.network.IRequestListener;
import com.sydedex.ads.platform.HippoRemoteAnalytics;
import com.sydedex.ads.server.HippoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The config from the SDK's server, the init outcomes, the SDK's remote analytics and the request
 * they all go through.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkInitTest {

    private Activity game;
    private SdkTestSupport.AdsHeard ads;
    private HippoServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        game = SdkTestSupport.startGame();
        ads = new SdkTestSupport.AdsHeard();
        HippoAdSdk.setAdsListener(ads);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void initTakesTheServedConfig() throws Exception {
        server = new HippoServer(AdRulesTest.SERVED_CONFIG);
        assertEquals("[success]", SdkTestSupport.init(game).heard.toString());
        // Init posts exactly one config request, and its body names the package.
        assertEquals(Collections.singletonList("{\"packageName\":\"com.sydedex.ads\"}"), server.configRequests);

        HippoAdSdk.loadRewardVideoAds("served_reward");
        assertTrue(ads.heard.toString(), ads.heard.contains("loaded served_reward rewardVideo"));
        // rewardVideo exists only in the shipped config, so no loaded callback comes for it here.
        HippoAdSdk.loadRewardVideoAds("rewardVideo");
        assertFalse(ads.heard.toString(), ads.heard.contains("loaded rewardVideo rewardVideo"));
    }

    @Test
    public void initFailuresReachTheListener() throws Exception {
        server = new HippoServer(AdRulesTest.SERVED_CONFIG);
        // failWith makes the server answer with that status; the failure message carries the HTTP
        // reason phrase.
        server.failWith(500);
        assertEquals("[failure 500 Internal Server Error]", SdkTestSupport.init(game).heard.toString());
        SdkTestSupport.InitOutcome check = new SdkTestSupport.InitOutcome();
        HippoAdSdk.checkSDKInited(check);
        // After a failed init, checkSDKInited reports 504 unknown instead of repeating the 500.
        assertEquals("[failure 504 unknown]", check.heard.toString());
        // The old server is stopped before a new one is made, since post shows requests going to
        // one fixed local port.
        server.stop();

        server = new HippoServer("not a config");
        // A body that is not a config gives 501.
        assertEquals("[failure 501 jsonConfig is null]", SdkTestSupport.init(game).heard.toString());

        HippoAdSdk.setJsonConfigFromLocal();
        SdkTestSupport.InitOutcome outcome = new SdkTestSupport.InitOutcome();
        // Passing the application context yields 502 even though the local config is set: init
        // needs an Activity.
        HippoAdSdk.init(game.getApplicationContext(), outcome);
        assertEquals("[failure 502 Context is not Activity]", outcome.heard.toString());
    }

    @Test
    public void checkMadeWhileInitRunsIsAnsweredWhenItEnds() throws Exception {
        server = new HippoServer(AdRulesTest.SERVED_CONFIG);
        SdkTestSupport.InitOutcome outcome = new SdkTestSupport.InitOutcome();
        SdkTestSupport.InitOutcome check = new SdkTestSupport.InitOutcome();
        HippoAdSdk.init(game, outcome);
        // init has not ended yet, so the check hears nothing until the looper runs.
        HippoAdSdk.checkSDKInited(check);
        assertEquals(Collections.emptyList(), check.heard);
        SdkTestSupport.idleUntil(() -> !check.heard.isEmpty());
        assertEquals("[success]", check.heard.toString());
    }

    @Test
    public void eventsReachTheSdkServer() throws Exception {
        server = new HippoServer(AdRulesTest.SERVED_CONFIG);
        SdkTestSupport.initFromLocal(game, ads);
        HippoAdSdk.sendCustomEvent("level_up", "{\"level\":\"3\"}");
        // Events go out asynchronously, so the test waits until a line naming level_up arrives.
        SdkTestSupport.idleUntil(() -> SdkTestSupport.logged(server.events, "", "level_up"));

        // The body is JSON holding appId, channel, the event name and params; the params string
        // given as JSON arrives as a nested object.
        assertTrue(server.events.toString(), SdkTestSupport.logged(server.events, "{",
                "\"appId\":\"hippo_game\"", "\"channel\":\"hippo\"", "\"event\":\"level_up\"", "\"params\":{\"level\":\"3\"}"));
        // Init itself also sent an hp_sdk_int event.
        assertTrue(server.events.toString(), SdkTestSupport.logged(server.events, "{", "\"event\":\"hp_sdk_int\""));
        // Without openDebugLog, nothing is logged under the hippo_sdk tag.
        assertTrue(ShadowLog.getLogsForTag("hippo_sdk").isEmpty());
    }

    @Test
    public void debugLogShowsEachRemoteEvent() throws Exception {
        server = new HippoServer(AdRulesTest.SERVED_CONFIG);
        // Called before init so that the log line for each remote event is written.
        HippoAdSdk.openDebugLog();
        SdkTestSupport.initFromLocal(game, ads);
        HippoAdSdk.sendCustomEvent("level_up");
        assertTrue(ShadowLog.getLogsForTag("hippo_sdk").stream()
                .anyMatch(log -> log.msg.startsWith("HippoConfigAnalytics sendEvent: level_up")));
    }

    @Test
    public void ratioScheduleSamplesInstalls() throws Exception {
        server = new HippoServer(AdRulesTest.SERVED_CONFIG);
        HippoRemoteAnalytics analytics = new HippoRemoteAnalytics();
        // Ratio 0 turns the analytics off, so this event is dropped; ratio 1 below turns it on.
        analytics.schedule("ratio", "0");
        assertFalse(analytics.isEnableHippoRemoteAnalytics());
        analytics.sendCustomEvent(game, "level_up", Collections.emptyMap());

        analytics.schedule("ratio", "1");
        assertTrue(analytics.isEnableHippoRemoteAnalytics());
        analytics.init(game, "hippo_game", "", "hippo");
        analytics.sendCustomEvent(game, "after_init", Collections.emptyMap());
        SdkTestSupport.idleUntil(() -> !server.events.isEmpty());
        // Only after_init arrives, because the event sent while off was dropped, not queued.
        assertEquals(1, server.events.size());
        assertTrue(server.events.get(0).contains("after_init"));
    }

    @Test
    public void postRequestHandsOnBodyStatusOrTransportFailure() throws Exception {
        // The leading spaces and trailing newline of the body are trimmed before onSuccess.
        server = new HippoServer("  {\"version\": \"7\"}\n");
        assertEquals("[success {\"version\": \"7\"}]", post("/config").toString());
        server.failWith(404);
        assertEquals("[failure 404 Not Found]", post("/config").toString());
        server.stop();
        server = null;
        // With no server, the connection fails and the listener hears 503 followed by a transport
        // message whose text is not pinned.
        assertTrue(post("/config").get(0).startsWith("failure 503 "));
    }

    /**
     * Posts an empty map to the fixed local port and waits until one outcome is heard; heard is a
     * CopyOnWriteArrayList because the callback may come from another thread.
     */
    private static List<String> post(String path) throws InterruptedException {
        List<String> heard = new CopyOnWriteArrayList<>();
        HippoRequest.sendPostRequest("http://127.0.0.1:18089" + path, Collections.emptyMap(), new IRequestListener() {
            @Override
            public void onSuccess(String content) {
                heard.add("success " + content);
            }

            @Override
            public void onFailure(int code, String message) {
                heard.add("failure " + code + " " + message);
            }
        });
        SdkTestSupport.idleUntil(() -> !heard.isEmpty());
        return heard;
    }
}

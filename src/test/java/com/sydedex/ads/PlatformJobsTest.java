/*
 * Drives HippoAdSdk's analytics, recorder, share and game-platform calls and reads what each
 * class's received log records. Most tests init from the shipped config with a null ads listener.
 * The recorder and share tests collect their callbacks in heard. JUnit makes a new instance for
 * each test, so heard starts empty. Statics, in contrast, are cleared by resetSdk in setUp.
 */
package com.sydedex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.kwai.monitor.log.TurboAgent;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IRecordListener;
import com.sydedex.ads.listener.IShareListener;
import com.sydedex.ads.server.HippoServer;
import com.umeng.a.c_2;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * The analytics, recorder, share and game platform jobs, through HippoAdSdk and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    private Activity game;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        game = SdkTestSupport.startGame();
    }

    @Test
    public void customEventsReachEveryAnalyticsPlatformAsItsClassHandsThemOn() throws Exception {
        SdkTestSupport.initFromLocal(game, null);
        HippoAdSdk.sendCustomEvent("level_up");
        // The one-argument form sends no params; the two-argument form takes them as a JSON
        // string.
        HippoAdSdk.sendCustomEvent("level_up", "{\"level\":\"3\"}");

        // The applog a_2 log shows params as JSON, with {} when there are none.
        assertTrue(com.bytedance.applog.a_2.received.contains("event level_up {}"));
        assertTrue(com.bytedance.applog.a_2.received.contains("event level_up {\"level\":\"3\"}"));
        // c_2 logs no params part for the empty call and shows the JSON params in Map toString
        // form, as {level=3}.
        assertTrue(c_2.received.contains("event level_up"));
        assertTrue(c_2.received.contains("event level_up {level=3}"));
        // TurboAgent receives a single init with the config's values and nothing for either event.
        assertEquals(Collections.singletonList("init appId=76543 appName=hippo_game channel=hippo"), TurboAgent.received);
    }

    @Test
    public void disabledAnalyticsPlatformReceivesNothing() throws Exception {
        // Set before init, so UMConfigure and c_2 stay empty through init, an event and a pause.
        HippoAdSdk.enableAnalyticsPlatform("umeng", false);
        SdkTestSupport.initFromLocal(game, null);
        HippoAdSdk.sendCustomEvent("level_up");
        HippoAdSdk.onAppPause(game);

        assertEquals(Collections.emptyList(), UMConfigure.received);
        assertEquals(Collections.emptyList(), c_2.received);
        assertFalse(HippoAdSdk.isEnableAnalyticsPlatform("umeng"));
        // A name that was never set gives null rather than false.
        assertNull(HippoAdSdk.isEnableAnalyticsPlatform("tttracker"));
        // Other platforms still receive the event.
        assertTrue(com.bytedance.applog.a_2.received.contains("event level_up {}"));
    }

    @Test
    public void pauseAndResumeReachThePlatforms() throws Exception {
        SdkTestSupport.initFromLocal(game, null);
        // The entries left by init are cleared, so that only the lifecycle calls are compared.
        c_2.received.clear();
        HippoAdSdk.onAppResume(game);
        HippoAdSdk.onAppPause(game);
        HippoAdSdk.onAppResume(game);

        assertEquals(Arrays.asList("resume", "pause", "resume"), c_2.received);
        // Over two resumes and a pause, TurboAgent logs active once.
        assertEquals(1, TurboAgent.received.stream().filter("active"::equals).count());
    }

    @Test
    public void recorderRecordsAndHandsOnAFile() {
        // The recorder needs no SDK init; its listener hears ready with code 1, then started,
        // stopped and the file, in that order.
        HippoAdSdk.initRecorder(game, new IRecordListener() {
            @Override
            public void onEveryplayReadyForRecording(int resultCode) {
                heard.add("ready " + resultCode);
            }

            @Override
            public void onEveryplayShown() {
            }

            @Override
            public void onEveryplayHidden() {
            }

            @Override
            public void onEveryplayRecordingStarted() {
                heard.add("started");
            }

            @Override
            public void onEveryplayRecordingStopped() {
                heard.add("stopped");
            }

            @Override
            public void onFileReady(String filePath) {
                // Records whether the handed-on path exists rather than the path itself.
                heard.add(new File(filePath).exists() ? "file" : "missing file");
            }

            @Override
            public void onEveryplayThumbnailReadyAtTextureId(int textureId, int portrait) {
            }
        });
        assertTrue(HippoAdSdk.isRecordingSupported());
        HippoAdSdk.startRecorder();
        HippoAdSdk.stopRecorder();
        assertEquals(Arrays.asList("ready 1", "started", "stopped", "file"), heard);
    }

    /**
     * Builds a handler aimed back at the named class, whose listener adds success or failed to
     * heard.
     */
    private HPShareHandler handler(String backClassName) {
        return new HPShareHandler(backClassName, new IShareListener() {
            @Override
            public void hippoShareSuccess() {
                heard.add("success");
            }

            @Override
            public void hippoShareFailed() {
                heard.add("failed");
            }
        });
    }

    @Test
    public void shareNeedsTheGameSdkAndAnExistingFile() throws Exception {
        File video = new File(game.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        ShareContentInfo content = new ShareContentInfo(video.getPath());
        String back = game.getClass().getName();

        HippoAdSdk.share(game, SharePlatform.DOUYIN, ShareType.VIDEO, content, handler(back));
        // Before init, share fails through the listener.
        assertEquals(Collections.singletonList("failed"), heard);

        SdkTestSupport.initFromLocal(game, null);
        heard.clear();
        HippoAdSdk.share(game, SharePlatform.DOUYIN, ShareType.VIDEO, content, handler(back));
        // A picture share succeeds too, and the game SDK logs it as share PICTURE.
        HippoAdSdk.share(game, SharePlatform.DOUYIN, ShareType.PICTURE, content, handler(back));
        assertEquals(Arrays.asList("success", "success"), heard);
        assertTrue(SdkTestSupport.logged(com.ss.union.game.sdk.a_2.received, "share PICTURE"));

        // A missing file, an empty back class name and a null handler each fail with no callback,
        // so heard stays at two; each of them logs one of the three messages checked below.
        HippoAdSdk.share(game, SharePlatform.DOUYIN, ShareType.VIDEO, new ShareContentInfo(video.getPath() + ".gone"), handler(back));
        HippoAdSdk.share(game, SharePlatform.DOUYIN, ShareType.VIDEO, content, handler(""));
        HippoAdSdk.share(game, SharePlatform.DOUYIN, ShareType.VIDEO, content, null);
        assertEquals(2, heard.size());
        assertEquals(Arrays.asList("The douYinShare file is not exist", "HippoShare HPShareHandler error!",
                "HippoShare HPShareHandler error!"), ShadowLog.getLogsForTag("hippo_sdk").stream()
                .map(log -> log.msg).collect(Collectors.toList()));
    }

    @Test
    public void douyinIsSupportedOnlyWhenInstalled() {
        // isSupported checks whether that package is installed, and Robolectric's package manager
        // starts without it.
        assertFalse(HippoAdSdk.isSupported(game, SharePlatform.DOUYIN));
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(game.getPackageManager()).installPackage(douyin);
        assertTrue(HippoAdSdk.isSupported(game, SharePlatform.DOUYIN));
    }

    @Test
    public void onlyAnEnabledGamePlatformIsInited() throws Exception {
        SdkTestSupport.initFromLocal(game, null);
        // The shipped config inits the game platform once, with the values shown.
        assertEquals(Collections.singletonList("init appId=164314 shareAppId=awk7x3n1xq0aqa9q adAppId=null channel=jrtt"),
                com.ss.union.game.sdk.a_2.received);

        SdkTestSupport.resetSdk();
        // resetSdk has cleared the log; the only game entry in this config is disabled.
        HippoServer server = new HippoServer(
                "{\"games\": [{\"platformtype\": \"ssgame\", \"appId\": \"1\", \"enable\": false}]}");
        try {
            assertEquals("[success]", SdkTestSupport.init(game).heard.toString());
        } finally {
            server.stop();
        }
        // A disabled game entry is never inited.
        assertEquals(Collections.emptyList(), com.ss.union.game.sdk.a_2.received);
    }
}

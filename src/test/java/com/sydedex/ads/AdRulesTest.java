/*
 * Checks which config entries each ad call acts on, all through HippoAdSdk's static calls. Calls
 * made before init, or with an empty or unknown id, produce nothing. Disabled ad ids and disabled
 * platform units are skipped. Hiding native express closes only the unit the test expects. Each
 * test starts from resetSdk and a fresh activity. Tests that need a served config start a
 * HippoServer on SERVED_CONFIG, and tearDown stops it. Results are read from the AdsHeard listener
 * and from the received logs of the ad classes.
 */
package com.sydedex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.KsAdSDK;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.server.HippoServer;
import com.sydedex.ads.style.NativeExpressStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The rules every ad call rests on: which ids and units it acts on, and when it does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Shared with NetworkInitTest, and its enable flags are the cases under test. In served_banner
     * the first unit, b1, is off, so x1 is the first enabled unit. In served_reward, b3 is off and
     * two enabled units sit on different platforms. served_off is off at ad level even though its
     * only unit is on. Each native id holds a single unit.
     */
    static final String SERVED_CONFIG = """
            {"version": "7",
             "platform": [
               {"platformType": "bytedance", "appId": "1", "appName": "game", "enable": true},
               {"platformType": "xiaomi", "appId": "2", "appName": "token", "enable": true},
               {"platformType": "kuaishou", "appId": "3", "appName": "game", "enable": true}],
             "ads": [
               {"adUnitId": "served_banner", "enable": true, "adUnits": [
                 {"platformType": "bytedance", "platformAdUnitId": "b1", "enable": false},
                 {"platformType": "xiaomi", "platformAdUnitId": "x1", "enable": true},
                 {"platformType": "bytedance", "platformAdUnitId": "b2", "enable": true}]},
               {"adUnitId": "served_reward", "enable": true, "adUnits": [
                 {"platformType": "bytedance", "platformAdUnitId": "b3", "enable": false},
                 {"platformType": "kuaishou", "platformAdUnitId": "11", "enable": true},
                 {"platformType": "xiaomi", "platformAdUnitId": "x2", "enable": true}]},
               {"adUnitId": "served_off", "enable": false, "adUnits": [
                 {"platformType": "bytedance", "platformAdUnitId": "b4", "enable": true}]},
               {"adUnitId": "served_native_a", "enable": true, "adUnits": [
                 {"platformType": "bytedance", "platformAdUnitId": "n1", "enable": true}]},
               {"adUnitId": "served_native_b", "enable": true, "adUnits": [
                 {"platformType": "bytedance", "platformAdUnitId": "n2", "enable": true}]}]}
            """;

    private Activity game;
    private SdkTestSupport.AdsHeard ads;
    private HippoServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before startGame so that static state left by an earlier test in the shared sandbox
        // is gone before the activity exists.
        SdkTestSupport.resetSdk();
        game = SdkTestSupport.startGame();
        ads = new SdkTestSupport.AdsHeard();
    }

    @After
    public void tearDown() {
        // server stays null in tests that never start one, so there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Calls every load and show entry for one id, then checks that the id is not reported loaded;
     * the callers then check that nothing reached the listener.
     */
    private void loadAndShowEverything(String id) {
        HippoAdSdk.loadRewardVideoAds(id);
        HippoAdSdk.loadInterstitialAds(id);
        HippoAdSdk.loadFullScreenVideoAds(id);
        HippoAdSdk.loadBannerAds(id);
        HippoAdSdk.loadAndShowSplashAd(id);
        HippoAdSdk.showRewardVideoAds(id, game);
        HippoAdSdk.showInterstitialAds(id, game);
        HippoAdSdk.showFullScreenVideoAds(id, game);
        assertFalse(HippoAdSdk.isLoaded(id));
    }

    @Test
    public void callsBeforeInitDoNothing() {
        HippoAdSdk.setAdsListener(ads);
        loadAndShowEverything("rewardVideo");
        assertEquals(Collections.emptyList(), ads.heard);
        // TTAdSdk logged no call at all, so these calls reached no ad platform either.
        assertEquals(Collections.emptyList(), TTAdSdk.received);
    }

    @Test
    public void emptyOrUnknownIdDoesNothing() throws Exception {
        SdkTestSupport.initFromLocal(game, ads);
        loadAndShowEverything("");
        loadAndShowEverything("no_such_unit");
        assertEquals(Collections.emptyList(), ads.heard);
        // The single TTAdSdk entry is left by init; the loads and shows with bad ids added none.
        assertEquals(1, TTAdSdk.received.size());
    }

    @Test
    public void disabledUnitsAreSkippedAndBannerTakesTheFirstEnabledOne() throws Exception {
        server = new HippoServer(SERVED_CONFIG);
        HippoAdSdk.setAdsListener(ads);
        // init(game) idles the main looper until an outcome is heard; the listener is set first so
        // that the loads below report to ads.
        assertEquals("[success]", SdkTestSupport.init(game).heard.toString());

        HippoAdSdk.loadBannerAds("served_banner");
        // b1 is disabled, so the banner request goes to x1, and no banner request reaches TTAdSdk
        // even though b2 is enabled.
        assertTrue(com.miui.zeus.mimo.sdk.a_2.received.contains("banner placementId=x1"));
        assertFalse(SdkTestSupport.logged(TTAdSdk.received, "banner"));

        // Reward video requests every enabled unit, 11 and x2, but not the disabled b3; this gives
        // the two loaded callbacks for served_reward below.
        HippoAdSdk.loadRewardVideoAds("served_reward");
        assertTrue(SdkTestSupport.logged(KsAdSDK.received, "load posId=11"));
        assertTrue(com.miui.zeus.mimo.sdk.a_2.received.contains("rewardVideo placementId=x2"));
        assertFalse(SdkTestSupport.logged(TTAdSdk.received, "rewardVideo"));

        // served_off is off as a whole, so neither load reaches a platform or the listener,
        // although its b4 unit is enabled.
        HippoAdSdk.loadRewardVideoAds("served_off");
        HippoAdSdk.loadBannerAds("served_off");
        assertEquals(Arrays.asList("loaded served_banner banner", "loaded served_reward rewardVideo",
                "loaded served_reward rewardVideo"), ads.heard);
        // TTAdSdk still holds only the entry from init.
        assertEquals(1, TTAdSdk.received.size());

        // With two units loaded, this show went to unit 11.
        HippoAdSdk.showRewardVideoAds("served_reward", game);
        assertTrue(SdkTestSupport.logged(KsAdSDK.received, "show posId=11"));
    }

    @Test
    public void hidingNativeExpressClosesEveryShownUnitThatHoldsNoAd() throws Exception {
        server = new HippoServer(SERVED_CONFIG);
        HippoAdSdk.setAdsListener(ads);
        assertEquals("[success]", SdkTestSupport.init(game).heard.toString());
        HippoAdSdk.loadNativeExpressAd("served_native_a", 300, 200, new NativeExpressStyle());
        HippoAdSdk.loadNativeExpressAd("served_native_b", 300, 200, new NativeExpressStyle());

        HippoAdSdk.showNativeExpressAd("served_native_a", game);
        HippoAdSdk.hideNativeExpressAd();
        // Hiding right after a was shown leaves a still loaded.
        assertTrue(HippoAdSdk.isLoaded("served_native_a"));
        HippoAdSdk.showNativeExpressAd("served_native_b", game);
        // Drops the load callbacks so that only what the second hide produces is compared.
        ads.heard.clear();
        HippoAdSdk.hideNativeExpressAd();
        // Only b is closed, with an empty extra (hence the trailing space), and a loaded callback
        // for b follows; a gets no close.
        assertEquals(Arrays.asList("closed served_native_b nativeExpress ", "loaded served_native_b nativeExpress"),
                ads.heard);
    }
}

/*
 * Inits the SDK from the shipped local config and checks three things: exactly one success
 * outcome, checkSDKInited answering success once init has ended, and a reward video load under the
 * id rewardVideo reaching the ads listener.
 */
package com.sydedex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sydedex.ads.api.HippoAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HippoAdSdkInitTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    @Test
    public void initFromShippedConfigSucceedsAndLoadsAnAd() throws Exception {
        Activity game = SdkTestSupport.startGame();
        SdkTestSupport.AdsHeard ads = new SdkTestSupport.AdsHeard();

        SdkTestSupport.InitOutcome outcome = SdkTestSupport.initFromLocal(game, ads);
        assertEquals(Collections.singletonList("success"), outcome.heard);

        SdkTestSupport.InitOutcome check = new SdkTestSupport.InitOutcome();
        // Once init has ended, the answer comes synchronously, with no looper idling before the
        // assertion.
        HippoAdSdk.checkSDKInited(check);
        assertEquals(Collections.singletonList("success"), check.heard);

        HippoAdSdk.loadRewardVideoAds("rewardVideo");
        assertTrue(ads.heard.toString(), ads.heard.contains("loaded rewardVideo rewardVideo"));
    }
}

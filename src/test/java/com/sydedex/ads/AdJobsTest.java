/*
 * These Robolectric tests drive each kind of ad through HippoAdSdk after an init from the local
 * config. Each test checks what the game's listener heard and which views were left in the
 * activity. Listener calls are recorded as lines such as "loaded <id> <type>". The closed and
 * complete lines end with an extra field, which stays empty unless a reward was verified. findText
 * walks the view tree to find ad views by their text, and a_2.received and TTAdSdk.received hold
 * lines the tests search for requests and events.
 */
package com.sydedex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.applog.a_2;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.style.NativeExpressStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each ad job as a game calls it, through HippoAdSdk, the platform the shipped config routes it to,
 * and that platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * The activity the SDK adds its ad layers to.
     */
    private Activity game;
    /**
     * Records every listener call, in order, in heard.
     */
    private SdkTestSupport.AdsHeard ads;

    @Before
    public void setUp() throws Exception {
        // Much SDK state is static, such as HippoReport.sAnalytics, Variable and Logger.isDebug,
        // so the SDK is reset before each test.
        SdkTestSupport.resetSdk();
        game = SdkTestSupport.startGame();
        ads = new SdkTestSupport.AdsHeard();
        // Init must have reported exactly one call, and that call must be success.
        assertEquals("[success]", SdkTestSupport.initFromLocal(game, ads).heard.toString());
    }

    /** The first view under the activity's content whose text starts with the prefix. */
    static TextView findText(Activity activity, String prefix) {
        // The SDK's layers join android.R.id.content through addContentView, so the search starts
        // there.
        return findText((ViewGroup) activity.findViewById(android.R.id.content), prefix);
    }

    private static TextView findText(ViewGroup group, String prefix) {
        // Searches depth-first in child order, so when two views share a prefix the one in the
        // layer added earlier wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(prefix)) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashShowsInItsContainerAndLeavesOnSkipOrTimeOver() {
        HippoAdSdk.loadAndShowSplashAd("splash");
        assertEquals(Arrays.asList("loaded splash splash", "shown splash splash"), ads.heard);
        // The Skip text's grandparent is taken as the splash container; the later child counts
        // show the ad view leaving it and coming back.
        ViewGroup splashContainer = (ViewGroup) findText(game, "Skip").getParent().getParent();

        findText(game, "Skip").performClick();
        // A close by skip carries an empty extra, which is why the line ends with a space.
        assertEquals("closed splash splash ", ads.heard.get(2));
        assertEquals(0, splashContainer.getChildCount());

        HippoAdSdk.loadAndShowSplashAd("splash");
        // The second splash reuses the same container, which holds one child again.
        assertEquals(1, splashContainer.getChildCount());
        // Advances the main looper by 3 seconds, so the splash closes on its own without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("closed splash splash ", ads.heard.get(ads.heard.size() - 1));
        assertEquals(0, splashContainer.getChildCount());
    }

    @Test
    public void bytedanceBannerShowsAtTopOrBottomAndHides() {
        HippoAdSdk.loadBannerAds("banner");
        assertEquals(Arrays.asList("loaded banner banner"), ads.heard);

        HippoAdSdk.showBannerAds(game, "banner", BannerPosition.TOP);
        TextView banner = findText(game, "Ad 945068521");
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals("shown banner banner", ads.heard.get(1));

        // Showing again moves the same banner view to the other edge instead of making a new one.
        HippoAdSdk.showBannerAds(game, "banner", BannerPosition.BOTTOM);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        HippoAdSdk.hideBanner();
        // Hiding detaches the banner view from its parent.
        assertNull(banner.getParent());
    }

    @Test
    public void xiaomiBannerKeepsTheSlotRatioAtScreenWidth() {
        HippoAdSdk.loadBannerAds("banner_xiaomi", 640, 100);
        assertEquals(Arrays.asList("loaded banner_xiaomi banner"), ads.heard);

        // Exactly one hp_sdk_ad_load line must have been recorded for this load.
        assertEquals(1, a_2.received.stream().filter(line -> line.startsWith("event hp_sdk_ad_load")).count());

        HippoAdSdk.showBannerAds(game, "banner_xiaomi", BannerPosition.TOP);
        View bannerLayout = (View) findText(game, "Ad 802e356f").getParent();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) bannerLayout.getLayoutParams()).gravity);
        HippoAdSdk.showBannerAds(game, "banner_xiaomi", BannerPosition.BOTTOM);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bannerLayout.getLayoutParams()).gravity);
        int screenWidth = game.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, bannerLayout.getLayoutParams().width);
        // The 640:100 slot keeps its ratio at screen width; at a width of 480 this gives
        // (int)(100.0 / 640 * 480) = 75.
        assertEquals((int) (100.0 / 640 * screenWidth), bannerLayout.getLayoutParams().height);
        assertEquals(View.VISIBLE, ((View) bannerLayout.getParent()).getVisibility());

        HippoAdSdk.hideBanner();
        assertNull(bannerLayout.getParent());
    }

    /** Runs a load that gets no fill and checks that its retry, after the delay, loads on the UI thread. */
    private static void assertRetriedOnTheUiThread(Runnable failingLoad, long retryDelayMs) throws Exception {
        // A thread-safe list, because the loaded callback may be added from one thread and read
        // from another.
        List<Thread> loadedOn = new CopyOnWriteArrayList<>();
        // Replaces the setUp listener, so only the thread of each loaded call is recorded.
        HippoAdSdk.setAdsListener(new SdkTestSupport.AdsHeard() {
            @Override
            public void hippoAdsLoaded(String hippoAdId, String adType) {
                loadedOn.add(Thread.currentThread());
            }
        });
        failingLoad.run();
        // The queued no-fill makes the first load fail, so no loaded call has arrived yet.
        assertTrue(loadedOn.isEmpty());

        // Waits the retry delay in real time, then idleUntil runs the main looper until a loaded
        // call arrives.
        Thread.sleep(retryDelayMs);
        SdkTestSupport.idleUntil(() -> !loadedOn.isEmpty());
        // There must be exactly one loaded call, and it must run on the test thread, which is the
        // main thread under Robolectric.
        assertEquals(Arrays.asList(Thread.currentThread()), loadedOn);
    }

    @Test
    public void xiaomiBannerRetriesANoFillOnTheUiThread() throws Exception {
        // Queues one no-fill for the platform behind banner_xiaomi; the retry comes after 10
        // seconds.
        com.miui.zeus.mimo.sdk.a_2.noFills = 1;
        assertRetriedOnTheUiThread(() -> HippoAdSdk.loadBannerAds("banner_xiaomi", 640, 100), 10_000);
    }

    @Test
    public void interstitialShowsAndReloadsAfterItCloses() {
        // The same flow runs for two ids that the config routes to different platforms.
        for (String id : new String[] {"interstitial", "interstitial_kuaishou"}) {
            ads.heard.clear();
            HippoAdSdk.loadInterstitialAds(id);
            HippoAdSdk.showInterstitialAds(id, game);
            assertEquals("loaded " + id + " interstitial", ads.heard.get(0));
            assertEquals("shown " + id + " interstitial", ads.heard.get(1));
            assertTrue(ads.heard.toString(), ads.heard.contains("closed " + id + " interstitial "));
            // After the close, the unit reloads on its own, so the last line heard is a new load.
            assertEquals("loaded " + id + " interstitial", ads.heard.get(ads.heard.size() - 1));
        }
    }

    @Test
    public void fullScreenVideoPlaysThrough() {
        for (String id : new String[] {"fullScreenVideo", "fullScreenVideo_kuaishou"}) {
            ads.heard.clear();
            HippoAdSdk.loadFullScreenVideoAds(id);
            HippoAdSdk.showFullScreenVideoAds(id, game);
            // The whole order is fixed: complete comes before closed, followed by the automatic
            // reload.
            assertEquals(Arrays.asList("loaded " + id + " fullScreenVideo", "shown " + id + " fullScreenVideo",
                    "complete " + id + " fullScreenVideo ", "closed " + id + " fullScreenVideo ",
                    "loaded " + id + " fullScreenVideo"), ads.heard);
        }
    }

    @Test
    public void rewardVideoPlaysThroughOnEveryPlatform() {
        for (String id : new String[] {"rewardVideo", "rewardVideo_kuaishou", "rewardVideo_xiaomi"}) {
            ads.heard.clear();
            HippoAdSdk.loadRewardVideoAds(id);
            HippoAdSdk.showRewardVideoAds(id, game);
            assertEquals(Arrays.asList("loaded " + id + " rewardVideo", "shown " + id + " rewardVideo",
                    "complete " + id + " rewardVideo ", "closed " + id + " rewardVideo ",
                    "loaded " + id + " rewardVideo"), ads.heard);
        }
        // The show of rewardVideo_xiaomi must be recorded as an hp_sdk_ad_show event carrying both
        // the platform and hippoAdId fields.
        assertTrue(a_2.received.toString(), SdkTestSupport.logged(a_2.received, "event hp_sdk_ad_show",
                "\"platform\":\"xiaomi\"", "\"hippoAdId\":\"rewardVideo_xiaomi\""));
    }

    @Test
    public void verifiedRewardCarriesTheTransCodeSentWithTheRequest() {
        // Both settings are made before the load, because the load request carries them.
        HippoAdSdk.setShouldVerifyRewarded();
        HippoAdSdk.setUserId("player-7");
        HippoAdSdk.loadRewardVideoAds("rewardVideo");
        // Group 1 captures the whole mediaExtra JSON, whose transCode is 32 lowercase hex
        // characters.
        Matcher request = Pattern.compile("userId=player-7 mediaExtra=(\\{\"transCode\":\"[0-9a-f]{32}\"\\})")
                .matcher(TTAdSdk.received.toString());
        assertTrue(TTAdSdk.received.toString(), request.find());

        HippoAdSdk.showRewardVideoAds("rewardVideo", game);
        // The same JSON comes back as the extra on complete and on closed, so a reward can be
        // matched to the request that started it.
        assertTrue(ads.heard.toString(), ads.heard.contains("complete rewardVideo rewardVideo " + request.group(1)));
        assertTrue(ads.heard.toString(), ads.heard.contains("closed rewardVideo rewardVideo " + request.group(1)));
    }

    @Test
    public void nativeExpressRetriesANoFillOnTheUiThread() throws Exception {
        // Queues one no-fill; the retry comes after 5 seconds.
        TTAdSdk.noFills = 1;
        assertRetriedOnTheUiThread(
                () -> HippoAdSdk.loadNativeExpressAd("nativeExpress", 300, 200, new NativeExpressStyle()), 5_000);
    }

    @Test
    public void nativeExpressSitsInItsPlacedContainerAndReloadsOnHide() {
        NativeExpressStyle style = new NativeExpressStyle();
        style.setRadius(12);
        HippoAdSdk.loadNativeExpressAd("nativeExpress", 300, 200, style);
        // Placed after the load, because the container exists only once loadNativeExpressAd has
        // run.
        HippoAdSdk.setNativeExpressPosition("nativeExpress", 40, 60);
        assertTrue(HippoAdSdk.isLoaded("nativeExpress"));

        HippoAdSdk.showNativeExpressAd("nativeExpress", game);
        TextView ad = findText(game, "Ad 945068525");
        // The ad's parent is the placement's CardView, sized and placed from the load and position
        // calls.
        View container = (View) ad.getParent();
        assertEquals(300, container.getLayoutParams().width);
        assertEquals(200, container.getLayoutParams().height);
        assertEquals(40f, container.getX(), 0f);
        assertEquals(60f, container.getY(), 0f);
        assertEquals(Arrays.asList("loaded nativeExpress nativeExpress", "shown nativeExpress nativeExpress"), ads.heard);
        // Showing uses up the loaded ad, so it no longer counts as loaded.
        assertFalse(HippoAdSdk.isLoaded("nativeExpress"));

        HippoAdSdk.hideNativeExpressAd();
        assertNull(ad.getParent());
        // Hiding closes the ad and then triggers an automatic reload, heard as the third and
        // fourth lines.
        assertEquals(Arrays.asList("closed nativeExpress nativeExpress ", "loaded nativeExpress nativeExpress"),
                ads.heard.subList(2, 4));
        // The reload applies the stored request again, so the container keeps its width of 300.
        assertEquals(300, container.getLayoutParams().width);
        assertTrue(HippoAdSdk.isLoaded("nativeExpress"));
        // The isLoaded checks before and after the show were each recorded as hp_sdk_ad_check
        // events, one false and one true.
        assertTrue(SdkTestSupport.logged(a_2.received, "event hp_sdk_ad_check", "\"isLoaded\":\"false\""));
        assertTrue(SdkTestSupport.logged(a_2.received, "event hp_sdk_ad_check", "\"isLoaded\":\"true\""));
    }
}

/*
 * Builds the fixtures each test uses and puts the SDK back to a fresh state between tests.
 * resetSdk walks the static fields of STATEFUL_CLASSES by reflection. startGame makes an activity.
 * init and initFromLocal start the SDK and block in idleUntil until an outcome is heard.
 * InitOutcome and AdsHeard turn callbacks into strings that the tests compare.
 */
package com.sydedex.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a game activity, listeners that write down what they hear, and a reset of
 * the SDK's static state, which outlives a test in Robolectric's shared sandbox.
 */
public class SdkTestSupport {

    /**
     * A class left off this list keeps its static state from the previous test; a name that does
     * not resolve makes Class.forName throw and fail setUp.
     */
    private static final String[] STATEFUL_CLASSES = {
            "com.sydedex.ads.api.HippoAdSdk", "com.sydedex.ads.api.Variable", "com.sydedex.ads.api.HippoReport",
            "com.sydedex.ads.utils.Logger", "com.sydedex.ads.platform.base.BaseAds",
            "com.sydedex.ads.platform.ByteDanceAds", "com.sydedex.ads.platform.XiaoMiAds",
            "com.sydedex.ads.platform.TTAnalytics", "com.sydedex.ads.platform.UmengAnalytics",
            "com.sydedex.ads.platform.RecloudAnalytics", "com.sydedex.ads.platform.HippoRemoteAnalytics",
            "com.sydedex.a.a.c_2", "com.bytedance.sdk.openadsdk.TTAdSdk", "com.kwad.sdk.KsAdSDK",
            "com.miui.zeus.mimo.sdk.a_2", "com.bytedance.applog.a_2", "com.umeng.commonsdk.UMConfigure",
            "com.umeng.a.c_2", "com.kwai.monitor.log.TurboAgent", "com.reyun.tracking.sdk.Tracking",
            "com.everyplay.Everyplay.a_2", "com.ss.union.game.sdk.a_2"};

    /** Sets every static field of the SDK and the stand-ins back to its state at class load. */
    @SuppressWarnings("rawtypes")
    public static void resetSdk() throws Exception {
        for (String className : STATEFUL_CLASSES) {
            // getDeclaredFields returns only a class's own fields, not inherited ones, so base
            // classes such as BaseAds must be listed themselves.
            for (Field field : Class.forName(className).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                Class<?> type = field.getType();
                // Collections and maps are cleared in place before the final check, so final lists
                // such as the received logs empty out while staying the same object.
                if (value instanceof Collection) {
                    ((Collection) value).clear();
                } else if (value instanceof Map) {
                    ((Map) value).clear();
                } else if (Modifier.isFinal(modifiers)) {
                    // Any other final field keeps its value.
                    continue;
                } else if (type == boolean.class) {
                    field.setBoolean(null, false);
                } else if (type.isEnum()) {
                    field.set(null, type.getEnumConstants()[0]);
                } else if (!type.isPrimitive()) {
                    field.set(null, null);
                }
            }
        }
    }

    /** Whether a stand-in's log holds a line that starts with the head and has every fragment. */
    public static boolean logged(List<String> log, String head, String... fragments) {
        // For example, logged(KsAdSDK.received, "load posId=11") matches any line starting with
        // that text; an empty head matches every line, leaving only the fragments to decide.
        return log.stream().anyMatch(line -> line.startsWith(head)
                && java.util.Arrays.stream(fragments).allMatch(line::contains));
    }

    public static Activity startGame() {
        // setup() takes the activity through create, start and resume, so it can be passed where
        // the SDK requires an Activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 10 ms sleep give the 5 s limit; the sleep lets other threads progress,
        // and idling runs what they post to the main looper. A timeout does not throw, so the
        // caller's assertion is what fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs callbacks posted in the same round in which the condition became
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Inits the SDK from the shipped hippo.json and waits for the outcome. */
    public static InitOutcome initFromLocal(Activity activity, AdsHeard ads) throws InterruptedException {
        // Set before init so that loads report to it; tests here pass null when they need no ads
        // listener.
        HippoAdSdk.setAdsListener(ads);
        HippoAdSdk.setJsonConfigFromLocal();
        return init(activity);
    }

    public static InitOutcome init(Activity activity) throws InterruptedException {
        InitOutcome outcome = new InitOutcome();
        HippoAdSdk.init(activity, outcome);
        // Returns after the first outcome; a later one can still be added to heard.
        idleUntil(() -> !outcome.heard.isEmpty());
        return outcome;
    }

    /** Writes down each init outcome. */
    public static class InitOutcome implements IHippoSDKInitListener {
        /**
         * A CopyOnWriteArrayList, because outcomes may be added from another thread while the test
         * reads them.
         */
        public final List<String> heard = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFailure(int code, String message) {
            // Gives lines such as "failure 500 Internal Server Error".
            heard.add("failure " + code + " " + message);
        }
    }

    /** Writes down each ad callback as "callback hippoAdId adType [extra]". */
    public static class AdsHeard implements IAdsListener {
        public final List<String> heard = new CopyOnWriteArrayList<>();

        @Override
        public void hippoAdsLoaded(String hippoAdId, String adType) {
            heard.add("loaded " + hippoAdId + " " + adType);
        }

        @Override
        public void hippoAdsShown(String hippoAdId, String adType) {
            heard.add("shown " + hippoAdId + " " + adType);
        }

        @Override
        public void hippoAdsClicked(String hippoAdId, String adType) {
            heard.add("clicked " + hippoAdId + " " + adType);
        }

        @Override
        public void hippoAdsClosed(String hippoAdId, String adType, String extra) {
            // An empty extra leaves a trailing space, as in "closed served_native_b nativeExpress
            // ".
            heard.add("closed " + hippoAdId + " " + adType + " " + extra);
        }

        @Override
        public void hippoAdsVideoComplete(String hippoAdId, String adType, String extra) {
            heard.add("complete " + hippoAdId + " " + adType + " " + extra);
        }

        @Override
        public void hippoAdsError(String hippoAdId, String adType, int code, String message) {
            heard.add("error " + hippoAdId + " " + adType + " " + code + " " + message);
        }
    }
}

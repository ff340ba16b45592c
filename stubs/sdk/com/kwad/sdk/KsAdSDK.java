/* Stand-in for the Kuaishou ad SDK: answers every load at once with one ad. Not the real SDK. */
package com.kwad.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.IInteractionAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.view.AdContainerDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KsAdSDK {

    /** Every init's settings, ad request and show, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private static void record(String line) {
        received.add(line);
        Log.i("KsAdSDK", line);
    }

    /**
     * Does nothing here, while the Kuaishou SDK turns its debug logging on or off.
     */
    public static void setDebugLogEnable(boolean enable) {
    }

    public static void init(Context context, ProductInfo productInfo, AdContainerDefine.AdContainerTypeBuilder[] builders) {
        record("init appId=" + productInfo.appId + " name=" + productInfo.name);
    }

    public static IAdRequestManager getAdManager() {
        return new IAdRequestManager() {
            @Override
            public void loadInteractionAd(final AdScene scene, InteractionAdListener listener) {
                record("load posId=" + scene.posId + " adNum=" + scene.adNum);
                List<IInteractionAd> ads = new ArrayList<>();
                ads.add(new IInteractionAd() {
                    private AdInteractionListener adListener;

                    @Override
                    public void setAdInteractionListener(AdInteractionListener listener) {
                        adListener = listener;
                    }

                    /** Plays the whole video and closes the page at once. */
                    @Override
                    public void showInteractionAd(Activity activity, boolean portrait) {
                        record("show posId=" + scene.posId + " portrait=" + portrait);
                        adListener.onVideoPlayStart();
                        adListener.onVideoPlayEnd();
                        adListener.onPageDismiss();
                    }
                });
                listener.onInteractionAdLoad(1, "", ads);
            }
        };
    }
}

/* Stand-in for the Kuaishou ad SDK: answers every load at once with one ad. Not the real SDK. */
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {

    interface InteractionAdListener {
        void onInteractionAdLoad(int code, String message, List<IInteractionAd> ads);
    }

    void loadInteractionAd(AdScene scene, InteractionAdListener listener);
}

/* Stand-in for the Kuaishou ad SDK: answers every load at once with one ad. Not the real SDK. */
package com.kwad.sdk.export.i;

import android.app.Activity;

public interface IInteractionAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity, boolean portrait);
}

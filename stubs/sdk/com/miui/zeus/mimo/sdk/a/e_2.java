/* Stand-in for the Xiaomi (MiMo) ad SDK: inits at once and answers every load with a fill, unless a test asks for a banner no-fill. Not the real SDK. */
package com.miui.zeus.mimo.sdk.a;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

/** Banner worker: its load puts a plain banner view in the container it was given. */
public class e_2 {

    private final Context context;
    private final ViewGroup container;
    private final com.miui.zeus.mimo.sdk.d.a_2 listener;

    e_2(Context context, ViewGroup container, com.miui.zeus.mimo.sdk.d.a_2 listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    public void a(String placementId) {
        com.miui.zeus.mimo.sdk.a_2.record("banner placementId=" + placementId);
        if (com.miui.zeus.mimo.sdk.a_2.noFills > 0) {
            com.miui.zeus.mimo.sdk.a_2.noFills--;
            listener.onAdFailed("no fill");
            return;
        }
        TextView view = new TextView(context);
        view.setText("Ad " + placementId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 103, 0));
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdLoaded(1);
    }
}

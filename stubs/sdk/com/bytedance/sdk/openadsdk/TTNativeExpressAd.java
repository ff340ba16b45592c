/* Stand-in for the ByteDance (Pangle) ad SDK: answers every load at once with a fill. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * An express ad (banner, interstitial or native express): render() hands on a plain view of the
 * slot's size, which reports its show once it is attached to a window.
 */
public class TTNativeExpressAd {

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShow(this, 0);
            }
        };
        view.setText("Ad " + slot.codeId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(153, 204, 255));
        view.setWidth((int) (slot.expressViewWidth * density));
        view.setHeight((int) (slot.expressViewHeight * density));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                listener.onAdClicked(clicked, 0);
            }
        });
        listener.onRenderSuccess(view, slot.expressViewWidth, slot.expressViewHeight);
    }

    /** Shows the interstitial and closes it at once. */
    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(null, 0);
        if (listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }
}

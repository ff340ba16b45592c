/*
 * Base for each ad platform: subclasses load and show each kind of ad, and this class supplies the
 * containers they draw into. Banner, splash and native express ads each get a full-size
 * FrameLayout added over the game's activity on first use, and that layer is kept for later calls.
 * The load methods defined here only prepare containers and record sizes. Native express requests
 * are stored per placement, so the same width, height and radius can be applied again.
 */
package com.sydedex.ads.platform.base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.style.NativeExpressStyle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ad platform. The containers it shows ads in are layers laid over the game's activity, each
 * made on first use.
 */
public abstract class BaseAds {

    /**
     * Static, so it is shared by every platform. It must be the game's Activity and must be set
     * before any container is made, because addLayer casts it and every new view is built from it.
     */
    protected static Context sContext;

    /**
     * The banner container.
     */
    protected FrameLayout mRootView;
    /**
     * The splash container.
     */
    protected FrameLayout mSplashView;
    /**
     * The layer that holds one container per native express placement.
     */
    protected FrameLayout mExpressViewGroup;
    /**
     * One CardView per placementId. Later loads reuse it, so a reload resizes the existing
     * container instead of adding another.
     */
    protected Map<String, CardView> mExpressViewMap = new ConcurrentHashMap<>();
    /**
     * placementId to its last request's "width", "height" and "radius", so it can be loaded again.
     */
    protected Map<String, Map<String, Object>> mLoadNativeExpressAd = new ConcurrentHashMap<>();
    /**
     * The last banner size asked for.
     */
    protected int mWidth;
    protected int mHeight;

    public abstract void init(Context context, String appId, String appSecret, String appName);

    public void loadAndShowSplashAd(String hippoAdsId, String placementId, int timeOut, IAdsListener listener) {
        if (mSplashView == null) {
            mSplashView = addLayer();
        }
    }

    public void loadBanner(String hippoAdsId, String placementId, int width, int height, IAdsListener listener) {
        // Stored before the layer check, so each call updates the size even when the container
        // already exists.
        mWidth = width;
        mHeight = height;
        if (mRootView == null) {
            mRootView = addLayer();
        }
    }

    public abstract void showBanner(Activity activity, String hippoAdsId, String placementId, BannerPosition position, IAdsListener listener);

    public abstract void hideBanner();

    public abstract void loadInterstitial(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showInterstitial(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void loadRewardVideo(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showRewardVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void loadFullScreenVideo(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showFullScreenVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract boolean isLoaded(String placementId);

    /**
     * Keeps the request and gives the placement a container of width x height px with the style's
     * corner radius.
     */
    public void loadNativeExpressAd(String hippoAdsId, String placementId, int width, int height, NativeExpressStyle style, IAdsListener listener) {
        // A null style gives square corners.
        int radius = style == null ? 0 : style.getRadius();
        Map<String, Object> request = new HashMap<>();
        request.put("width", width);
        request.put("height", height);
        request.put("radius", radius);
        mLoadNativeExpressAd.put(placementId, request);
        if (mExpressViewGroup == null) {
            mExpressViewGroup = addLayer();
        }
        CardView expressView = mExpressViewMap.get(placementId);
        // The first load of a placement at 300x200 with radius 12 creates and adds a CardView. A
        // second load at 320x100 reuses that CardView and changes only its layout params and
        // radius.
        if (expressView == null) {
            expressView = new CardView(sContext);
            mExpressViewMap.put(placementId, expressView);
            mExpressViewGroup.addView(expressView);
        }
        expressView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        expressView.setRadius(radius);
    }

    /**
     * Moves the placement's container to x, y px.
     */
    public void setNativeExpressPosition(String hippoAdsId, String placementId, int x, int y, IAdsListener listener) {
        CardView expressView = mExpressViewMap.get(placementId);
        // A placement that was never loaded has no container, so the move is ignored; load it
        // first.
        if (expressView != null) {
            expressView.setX(x);
            expressView.setY(y);
        }
    }

    public abstract void showNativeExpressAd(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void hideNativeExpressAd();

    private FrameLayout addLayer() {
        // Each layer is appended to the activity's content, so a layer made later draws above
        // earlier ones. This touches views, so it needs the UI thread.
        FrameLayout layer = new FrameLayout(sContext);
        ((Activity) sContext).addContentView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }
}

package com.sydedex.ads.utils;

import android.content.Context;
import android.graphics.Point;

/**
 * Measures the screen once through screenSize, then answers its width and height in px.
 */
public class PhoneScreenSizeUtil {

    private int width;
    private int height;

    public void screenSize(Context context) {
        Point size = DisplayUtil.getScreenMetrics(context);
        width = size.x;
        height = size.y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

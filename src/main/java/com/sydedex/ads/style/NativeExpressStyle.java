package com.sydedex.ads.style;

/**
 * How a native express ad's container looks: its corner radius in px.
 */
public class NativeExpressStyle {

    private int radius;

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        return "NativeExpressStyle{radius=" + radius + "}";
    }
}

/* Stand-in for the Kuaishou ad SDK: answers every load at once with one ad. Not the real SDK. */
package com.kwad.sdk.protocol.model;

public class AdScene {

    public final long posId;
    public int adNum;

    public AdScene(long posId) {
        this.posId = posId;
    }
}

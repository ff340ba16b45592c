/* Stand-in for the Kuaishou ad SDK: answers every load at once with one ad. Not the real SDK. */
package com.kwad.sdk;

public class ProductInfo {

    public String appId;
    public String name;
}

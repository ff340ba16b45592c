package com.sydedex.a.a;

/**
 * Debug switch of the SDK's remote analytics.
 */
public class c_2 {

    static boolean a = false;

    /**
     * Turns on logging of each event the remote analytics sends.
     */
    public static void c() {
        a = true;
    }
}

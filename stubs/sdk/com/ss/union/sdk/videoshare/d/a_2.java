/* Stand-in for the ByteDance game SDK (init and video share): keeps its settings and checks each shared file. Not the real SDK. */
package com.ss.union.sdk.videoshare.d;

/** Share result. */
public class a_2 {

    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}

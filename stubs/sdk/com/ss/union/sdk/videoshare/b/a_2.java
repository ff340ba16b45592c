/* Stand-in for the ByteDance game SDK (init and video share): keeps its settings and checks each shared file. Not the real SDK. */
package com.ss.union.sdk.videoshare.b;

/** Share callback. */
public interface a_2 {
    void onSuc(com.ss.union.sdk.videoshare.d.a_2 result);

    void onFail(com.ss.union.sdk.videoshare.d.a_2 result);
}

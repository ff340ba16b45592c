/* Stand-in for the ByteDance game SDK (init and video share): keeps its settings and checks each shared file. Not the real SDK. */
package com.ss.union.sdk.videoshare.c;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Share request. */
public class a_2 {

    /** Media kinds. */
    public enum a_3 {
        VIDEO, PICTURE
    }

    public Activity a;
    /** File paths. */
    public List<String> b = new ArrayList<>();
    public a_3 c;
    /** The activity class to come back to. */
    public String d;
}

/* Stand-in for the Everyplay screen recorder: records nothing, and hands on a small placeholder file. Not the real SDK. */
package com.everyplay.Everyplay;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The recorder. */
public class a_2 {

    private static b_2 listener;
    private static Activity activity;
    private static boolean recorded;

    /** Registers the listener and reports ready. */
    public static void a(b_2 recordListener, Activity recordActivity) {
        listener = recordListener;
        activity = recordActivity;
        listener.onEveryplayReadyForRecording(1);
    }

    /** Whether recording is supported. */
    public static boolean c() {
        return true;
    }

    /** Starts recording. */
    public static void e() {
        recorded = true;
        listener.onEveryplayRecordingStarted();
    }

    /** Stops recording. */
    public static void f() {
        listener.onEveryplayRecordingStopped();
    }

    /** Writes the last recording into the activity's cache dir and hands on its path. */
    public static void g() {
        if (!recorded) {
            return;
        }
        File file = new File(activity.getCacheDir(), "recording.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("placeholder recording".getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e("Everyplay", "write recording failed: " + e.getMessage());
            return;
        }
        listener.onFileReady(file.getAbsolutePath());
    }
}

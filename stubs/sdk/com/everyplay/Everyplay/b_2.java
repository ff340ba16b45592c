/* Stand-in for the Everyplay screen recorder: records nothing, and hands on a small placeholder file. Not the real SDK. */
package com.everyplay.Everyplay;

/** Recorder listener. */
public interface b_2 {
    void onEveryplayReadyForRecording(int resultCode);

    void onEveryplayShown();

    void onEveryplayHidden();

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onFileReady(String filePath);

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int portrait);
}

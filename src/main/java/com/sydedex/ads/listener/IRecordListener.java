/*
 * Callbacks from the screen recorder: ready with a result code, shown, hidden, recording started
 * and stopped, a finished file's path, and a thumbnail's texture id.
 */
package com.sydedex.ads.listener;

/**
 * The game's listener for the screen recorder.
 */
public interface IRecordListener {

    void onEveryplayReadyForRecording(int resultCode);

    void onEveryplayShown();

    void onEveryplayHidden();

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onFileReady(String filePath);

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int portrait);
}

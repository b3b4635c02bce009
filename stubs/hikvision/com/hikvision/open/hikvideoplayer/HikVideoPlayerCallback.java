// Stand-in for Hikvision's HikVideoPlayerCallback: told how a preview or playback stream is going.
package com.hikvision.open.hikvideoplayer;

public interface HikVideoPlayerCallback {
    enum Status {
        SUCCESS, FAILED, EXCEPTION, FINISH
    }

    void onPlayerStatus(Status status, int errorCode);
}

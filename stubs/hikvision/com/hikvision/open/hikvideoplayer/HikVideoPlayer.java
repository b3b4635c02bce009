// Stand-in for Hikvision's HikVideoPlayer: there is no camera here; a preview or playback starts and reports SUCCESS but shows no picture, so there is nothing to capture and no OSD time.
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

import hik.common.isms.hpsclient.AbsTime;

public class HikVideoPlayer {

    HikVideoPlayer() {
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        return true;
    }

    public boolean startPlayback(String url, AbsTime startTime, AbsTime endTime, HikVideoPlayerCallback callback) {
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        return true;
    }

    public boolean pause() {
        return true;
    }

    public boolean resume() {
        return true;
    }

    public void stopPlay() {
    }

    /** No picture, so nothing is saved. */
    public boolean capturePicture(String path) {
        return false;
    }

    /** No picture, so no time on it: -1. */
    public long getOSDTime() {
        return -1;
    }

    public int getLastError() {
        return 0;
    }
}

// Stand-in for Hikvision's HikVideoPlayerFactory: gives a player; there is no native library to start.
package com.hikvision.open.hikvideoplayer;

public class HikVideoPlayerFactory {
    public static void initLib(String logPath, boolean showOsd) {
    }

    public static HikVideoPlayer provideHikVideoPlayer() {
        return new HikVideoPlayer();
    }
}

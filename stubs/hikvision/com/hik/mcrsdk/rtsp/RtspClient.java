// Stand-in for Hikvision's RtspClient: the native stream client; there is no stream here, so starting and stopping do nothing.
package com.hik.mcrsdk.rtsp;

public class RtspClient {
    private static final RtspClient INSTANCE = new RtspClient();

    public static void initLib() {
    }

    public static RtspClient getInstance() {
        return INSTANCE;
    }

    public boolean stopRtspProc(int engineId) {
        return true;
    }
}

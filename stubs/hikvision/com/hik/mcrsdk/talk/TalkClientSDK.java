// Stand-in for Hikvision's TalkClientSDK: the native talk-back library; there is none here, so starting it does nothing.
package com.hik.mcrsdk.talk;

public class TalkClientSDK {
    public static void initLib() {
    }
}

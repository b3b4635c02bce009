// Stand-in for Hikvision's MCRSDK: the native media library; there is none here, so starting it and its logging do nothing.
package com.hik.mcrsdk;

public class MCRSDK {
    public static void init() {
    }

    public static void setPrint(int level, String path) {
    }
}

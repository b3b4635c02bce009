// Stand-in for Hikvision's CameraInfo: a camera (by its sysCode) with where its recordings are stored; the cameras here store none.
package com.hikvision.sdk.net.bean;

public class CameraInfo {
    private final String sysCode;

    public CameraInfo(String sysCode) {
        this.sysCode = sysCode;
    }

    /** 1 for a camera of a cascaded platform; the cameras here are local. */
    public int getCascadeFlag() {
        return 0;
    }

    @Override
    public String toString() {
        return "CameraInfo{sysCode=" + sysCode + "}";
    }
}

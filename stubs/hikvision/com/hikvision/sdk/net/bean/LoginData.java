// Stand-in for Hikvision's LoginData: what a platform login returns.
package com.hikvision.sdk.net.bean;

public class LoginData {
    private final String version;

    public LoginData(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}

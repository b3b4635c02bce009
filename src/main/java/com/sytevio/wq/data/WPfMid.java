package com.sytevio.wq.data;

/**
 * 当前用户的设置，不分公司。换用户后 setInstance(null)
 */
public class WPfMid extends WPf {

    private static WPfMid instance;

    private WPfMid(String name) {
        super(name);
    }

    public static synchronized WPfMid getInstance() {
        if (isStale(instance)) {
            instance = new WPfMid("wpf_mid_" + mid());
        }
        return instance;
    }

    public static synchronized void setInstance(WPfMid wpf) {
        instance = wpf;
    }
}

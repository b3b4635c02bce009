package com.sytevio.wq.data;

/**
 * 全局设置，不分用户（服务器地址、上次登录的账号等）
 */
public class WPfCommon extends WPf {

    private static WPfCommon instance;

    private WPfCommon() {
        super("wpf_common");
    }

    public static synchronized WPfCommon getInstance() {
        if (isStale(instance)) {
            instance = new WPfCommon();
        }
        return instance;
    }
}

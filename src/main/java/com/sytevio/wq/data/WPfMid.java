package com.sytevio.wq.data;

import java.util.Objects;

/**
 * 当前用户的设置，不分公司。换用户后 setInstance(null)；登录用户变了，getInstance 也打开新用户的文件
 */
public class WPfMid extends WPf {

    private static WPfMid instance;
    private final String mid = mid();

    private WPfMid(String name) {
        super(name);
    }

    public static synchronized WPfMid getInstance() {
        if (isStale(instance) || !Objects.equals(instance.mid, mid())) {
            instance = new WPfMid("wpf_mid_" + mid());
        }
        return instance;
    }

    public static synchronized void setInstance(WPfMid wpf) {
        instance = wpf;
    }
}

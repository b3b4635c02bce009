package com.sytevio.wq.component.sys;

/**
 * 红包点击
 */
public interface HbClickListen {

    void onhbClick(String envId);
}

package com.sytevio.wq.service;

/**
 * 弹出框关闭时的回调
 */
public interface OnDismiss {

    void dismiss();

}

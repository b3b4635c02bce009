/*
 * Declares an ARouter provider contract for building message configuration and for starting or
 * stopping message receiving, each given a Context.
 */
package com.sytevio.wq;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WqComponentMsgProtocol extends IProvider {

    /**
     * 初始化消息配置
     * @param context
     */
    void buildMsgConfig(Context context);

    void stopMsgReceive(Context context);

    void initMsgReceive(Context context);
}

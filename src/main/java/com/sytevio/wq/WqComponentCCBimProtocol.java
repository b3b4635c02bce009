/*
 * Declares an ARouter provider contract for starting a model display, initialising it and opening
 * the collected-models screen, each taking a Context.
 */
package com.sytevio.wq;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface WqComponentCCBimProtocol extends IProvider {

    /**
     * 开启模型
     */
    void openShow(Context context, HashMap<String, String> map);



    /**
     * 开启模型收藏
     */
    void startCollectByMeActiviy(Context context);


    /**
     * 初始化
     */
    void initShow(Context context, HashMap<String, String> map);

}

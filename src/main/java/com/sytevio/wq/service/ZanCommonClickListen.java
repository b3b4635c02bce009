package com.sytevio.wq.service;

import com.sytevio.wq.data.BaseData;

/**
 * 点击点赞、回复列表中的人名
 */
public interface ZanCommonClickListen {

    void onZanTextClick(String mid, String coId, BaseData data, int type);

}

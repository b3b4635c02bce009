package com.sytevio.wq.service;

import com.sytevio.wq.data.BaseData;

/**
 * 推送类型：order() 推送码，type() 操作（ModifyEnum），cls() 推送数据的类
 */
public interface PushClsProtocal {

    int order();

    int type();

    Class<? extends BaseData> cls();

}

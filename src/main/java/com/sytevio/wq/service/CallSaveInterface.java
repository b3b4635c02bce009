package com.sytevio.wq.service;

import java.util.List;

import com.sytevio.wq.data.BaseData;

/**
 * 分页下载大量数据时，每页数据的保存回调
 */
public interface CallSaveInterface {

    void callSaveData(List<? extends BaseData> datas, float percent, int overper, boolean wantCheck);

}

package com.sytevio.wq.service;

import com.sytevio.wq.data.BaseData;

/**
 * 点击内容中 @ 的人
 */
public interface AtClickListen {

    void onAtClick(String mid, String coId, BaseData data);

}

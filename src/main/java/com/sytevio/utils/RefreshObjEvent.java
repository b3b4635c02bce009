package com.sytevio.utils;

import com.sytevio.data.UtilData;

/**
 * EventBus 事件：类型加一个数据对象
 */
public class RefreshObjEvent {

    public int type;
    private UtilData obj;

    public RefreshObjEvent(int type, UtilData obj) {
        this.type = type;
        this.obj = obj;
    }

    public UtilData getObj() {
        return obj;
    }
}

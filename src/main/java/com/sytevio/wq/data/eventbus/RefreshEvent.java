/*
 * Mutable event object whose constructors each fill a different subset of its public fields.
 * Fields left unset stay 0 or null, except key, which starts as an empty string.
 */
package com.sytevio.wq.data.eventbus;

import android.content.Intent;
import android.os.Bundle;

/**
 * 事件总线数据提供类，二次封装
 */
public class RefreshEvent {
    /**
     * 数据类型
     */
    public int type;
    /**
     * key类型
     */
    public String key = "";
    /**
     * 数据内容
     */
    public Object obj;
    /**
     * bundle数据内容
     */
    public Bundle bundle;

    public Integer punchType;

    public Intent intent;

    public RefreshEvent() {
    }

    public RefreshEvent(int type) {
        this.type = type;
    }

    public RefreshEvent(String key) {
        this.key = key;
    }

    public RefreshEvent(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public RefreshEvent(String key, Object obj) {
        this.key = key;
        this.obj = obj;
    }

    public RefreshEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    /**
     * Overload choice matters here: new RefreshEvent(3, 5) boxes 5 and picks this constructor over
     * (int, Object) because Integer is more specific, so the value lands in punchType, not obj.
     * Passing a bare null as the second argument is ambiguous and does not compile.
     */
    public RefreshEvent(int type, Integer punchType) {
        this.type = type;
        this.punchType = punchType;
    }

    public RefreshEvent(int type, Integer punchType, Intent intent) {
        this.type = type;
        this.punchType = punchType;
        this.intent = intent;
    }


}

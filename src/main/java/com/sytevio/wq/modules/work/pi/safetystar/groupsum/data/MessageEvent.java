package com.sytevio.wq.modules.work.pi.safetystar.groupsum.data;

/**
 * 安全之星统计中选定的年月, 经 EventBus 在页面间同步
 */
public class MessageEvent {

    private Integer year;
    private Integer month;

    public MessageEvent(Integer year, Integer month) {
        this.year = year;
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }
}

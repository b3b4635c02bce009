package com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.data;

import com.sytevio.wq.data.BaseData;

public class CheckScoreSum extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer number;
    private String order;
    private String title;

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

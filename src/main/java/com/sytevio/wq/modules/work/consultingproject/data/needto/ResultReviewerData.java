package com.sytevio.wq.modules.work.consultingproject.data.needto;

import com.sytevio.wq.data.BaseData;

public class ResultReviewerData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}

package com.sytevio.wq.modules.work.consultingproject.data.projectdata;

import com.sytevio.wq.data.BaseData;

public class LastPlan extends BaseData {

    private static final long serialVersionUID = 1L;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

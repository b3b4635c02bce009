package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class VideoCatchData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public static class ListBean extends BaseData {

        private static final long serialVersionUID = 1L;
    }
}

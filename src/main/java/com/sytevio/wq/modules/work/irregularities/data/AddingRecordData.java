package com.sytevio.wq.modules.work.irregularities.data;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class AddingRecordData extends BaseData {

    private static final long serialVersionUID = 1L;
    private List<ListData> list;
    private String average;

    public List<ListData> getList() {
        return list;
    }

    public void setList(List<ListData> list) {
        this.list = list;
    }
    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }
}

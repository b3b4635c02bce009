package com.sytevio.wq.modules.work.workattendance.project.data;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class LaborStatisticsData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private String value;
    private String commonId;
    private List<LaborStatisticsData> dataList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }
    public List<LaborStatisticsData> getDataList() {
        return dataList;
    }

    public void setDataList(List<LaborStatisticsData> dataList) {
        this.dataList = dataList;
    }
}

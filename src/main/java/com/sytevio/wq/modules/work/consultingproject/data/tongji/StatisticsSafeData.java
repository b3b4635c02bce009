package com.sytevio.wq.modules.work.consultingproject.data.tongji;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class StatisticsSafeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String role;
    private List<StatisticsData> list;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
    public List<StatisticsData> getList() {
        return list;
    }

    public void setList(List<StatisticsData> list) {
        this.list = list;
    }
}

package com.sytevio.wq.modules.work.consultingproject.data.tongji;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class StatisticsSafeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer role;
    private List<StatisticsData> list;

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }
    public List<StatisticsData> getList() {
        return list;
    }

    public void setList(List<StatisticsData> list) {
        this.list = list;
    }
}

/*
 * Extends BaseData with a list of MonthlyLastestAddedData entries, each holding a report date and
 * a violation count, for the monthly new-violation statistics. The list is null until it is set.
 */
package com.sytevio.wq.modules.work.irregularities.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

/**
 *
 *月度新增违规统计
 */

public class MonthlyAddProject extends BaseData  {

    private List<MonthlyLastestAddedData> monthlyLastestAdded;



    public List<MonthlyLastestAddedData> getMonthlyLastestAdded() {
        return monthlyLastestAdded;
    }

    public void setMonthlyLastestAdded(List<MonthlyLastestAddedData> monthlyLastestAdded) {
        this.monthlyLastestAdded = monthlyLastestAdded;
    }
}

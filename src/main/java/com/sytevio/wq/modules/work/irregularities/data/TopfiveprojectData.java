/*
 * Extends BaseData with a modification time and a list of MonthlyTopFiveData rows. modifyTime is a
 * primitive long that defaults to 0, and the list stays null until it is set.
 */
package com.sytevio.wq.modules.work.irregularities.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

/**
 *
 * 统计五条
 */

public class TopfiveprojectData extends BaseData {

    private long modifyTime;
    private  List<MonthlyTopFiveData> monthlyTopFive;

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public List<MonthlyTopFiveData> getMonthlyTopFive() {
        return monthlyTopFive;
    }

    public void setMonthlyTopFive(List<MonthlyTopFiveData> monthlyTopFive) {
        this.monthlyTopFive = monthlyTopFive;
    }
}

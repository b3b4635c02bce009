package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

public class InspectItemData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer year;
    private Integer month;
    private String name;
    private String itemId;
    private Integer count;
    private Integer percent;

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
    public Integer getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }
}

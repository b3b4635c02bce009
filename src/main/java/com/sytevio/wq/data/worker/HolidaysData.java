package com.sytevio.wq.data.worker;

import com.sytevio.wq.data.BaseData;

/**
 * 节假日（GET_HOLIDAYS 的返回），按年存
 */
public class HolidaysData extends BaseData {

    private static final long serialVersionUID = 1L;

    private int year;
    private String date;
    private String name;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

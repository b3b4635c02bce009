/*
 * Holds the server's maintenance summary: count is shown as the overdue total, and voList carries
 * JSON array text that callers parse into NodeProject rows.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintaincompany.data;

import com.sytevio.wq.data.BaseData;

public class MaintenanceProjectSum extends BaseData {


    private String count ;
    private String voList;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getVoList() {
        return voList;
    }

    public void setVoList(String voList) {
        this.voList = voList;
    }
}

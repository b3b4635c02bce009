/*
 * Holds a project id and a long record date; neither field is checked or converted here.
 */
package com.sytevio.wq.modules.work.workattendance.company.data;

import com.sytevio.wq.data.BaseData;

/**
 * @类描述： 实名制  点击离线项目数
 */
public class RealNameOfflineData extends BaseData {

    private  int projectId;
    private long  recordDate;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }
}

package com.sytevio.wq.modules.work.roster.company.data;

import com.sytevio.wq.data.BaseData;

public class Scenepersonnel extends BaseData {

    private static final long serialVersionUID = 1L;
    private String num;
    private String managerCount;
    private String workerCount;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
    public String getManagerCount() {
        return managerCount;
    }

    public void setManagerCount(String managerCount) {
        this.managerCount = managerCount;
    }
    public String getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(String workerCount) {
        this.workerCount = workerCount;
    }

    public static class WorkerCountBean extends BaseData {

        private static final long serialVersionUID = 1L;
    }

    public static class ManagerCountBean extends BaseData {

        private static final long serialVersionUID = 1L;
    }
}

package com.sytevio.wq.modules.work.roster.company.data;

import com.sytevio.wq.data.BaseData;
import java.util.List;

public class Scenepersonnel extends BaseData {

    private static final long serialVersionUID = 1L;
    private String num;
    private List<ManagerCountBean> managerCount;
    private List<WorkerCountBean> workerCount;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
    public List<ManagerCountBean> getManagerCount() {
        return managerCount;
    }

    public void setManagerCount(List<ManagerCountBean> managerCount) {
        this.managerCount = managerCount;
    }
    public List<WorkerCountBean> getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(List<WorkerCountBean> workerCount) {
        this.workerCount = workerCount;
    }

    public static class WorkerCountBean extends BaseData {

        private static final long serialVersionUID = 1L;
        private int num;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public static class ManagerCountBean extends BaseData {

        private static final long serialVersionUID = 1L;
        private int num;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}

/*
 * Holds a lift monitoring summary: several int counters of monitors by state, plus one
 * AlarmInfoBean of alarm counts, with only getters and setters. All counters are primitives, so an
 * unset count reads as 0, while alarmInfo stays null until it is set. Nothing here checks that the
 * state counters add up to monitorNum, so a caller that needs consistent totals must check them
 * itself.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class LIftCompanyData extends BaseData {


    /**
     * Null until setAlarmInfo is called, so a caller reading its counts must check for null first.
     */
    private AlarmInfoBean alarmInfo;
    /**
     * The three online/offline counts sit beside monitorNum, notMonitorNum and noElevator as
     * separate values, and none of them is derived from the others here.
     */
    private int allOfflineMonitorNum;
    private int allOnlineMonitorNum;
    private int monitorNum;
    private int noElevator;
    private int notMonitorNum;
    private int partOnlineMonitorNum;

    public AlarmInfoBean getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(AlarmInfoBean alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public int getAllOfflineMonitorNum() {
        return allOfflineMonitorNum;
    }

    public void setAllOfflineMonitorNum(int allOfflineMonitorNum) {
        this.allOfflineMonitorNum = allOfflineMonitorNum;
    }

    public int getAllOnlineMonitorNum() {
        return allOnlineMonitorNum;
    }

    public void setAllOnlineMonitorNum(int allOnlineMonitorNum) {
        this.allOnlineMonitorNum = allOnlineMonitorNum;
    }

    public int getMonitorNum() {
        return monitorNum;
    }

    public void setMonitorNum(int monitorNum) {
        this.monitorNum = monitorNum;
    }

    public int getNoElevator() {
        return noElevator;
    }

    public void setNoElevator(int noElevator) {
        this.noElevator = noElevator;
    }

    public int getNotMonitorNum() {
        return notMonitorNum;
    }

    public void setNotMonitorNum(int notMonitorNum) {
        this.notMonitorNum = notMonitorNum;
    }

    public int getPartOnlineMonitorNum() {
        return partOnlineMonitorNum;
    }

    public void setPartOnlineMonitorNum(int partOnlineMonitorNum) {
        this.partOnlineMonitorNum = partOnlineMonitorNum;
    }

    /**
     * Alarm counts by kind, all int and 0 when unset. alarmcount is stored beside the per-kind
     * counts, and no rule here ties it to their sum: with anglecount 2 and overweightcount 3,
     * alarmcount can still hold any value.
     */
    public static class AlarmInfoBean {

        private int alarmcount;
        private int anglecount;
        private int limitlocationcount;
        private int overweightcount;
        private int peoplecount;

        public int getAlarmcount() {
            return alarmcount;
        }

        public void setAlarmcount(int alarmcount) {
            this.alarmcount = alarmcount;
        }

        public int getAnglecount() {
            return anglecount;
        }

        public void setAnglecount(int anglecount) {
            this.anglecount = anglecount;
        }

        public int getLimitlocationcount() {
            return limitlocationcount;
        }

        public void setLimitlocationcount(int limitlocationcount) {
            this.limitlocationcount = limitlocationcount;
        }

        public int getOverweightcount() {
            return overweightcount;
        }

        public void setOverweightcount(int overweightcount) {
            this.overweightcount = overweightcount;
        }

        public int getPeoplecount() {
            return peoplecount;
        }

        public void setPeoplecount(int peoplecount) {
            this.peoplecount = peoplecount;
        }
    }
}

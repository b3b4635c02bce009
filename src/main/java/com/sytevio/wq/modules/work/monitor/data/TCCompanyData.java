/*
 * Summarizes tower crane monitoring at company level: six counts of monitoring coverage and online
 * state, a block of today's alarm counts by kind, and a block of working-time figures. The counts
 * are ints. The two nested blocks are references that stay null until set, so a caller must check
 * them before reading their fields. Nothing here checks that the counts add up to each other or to
 * a total.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class TCCompanyData extends BaseData {


    /**
     * hasMonitorCount : 已设置塔机临时用电监控塔机数量
     * noTowercraneCount : 塔机为0数量
     * partOnlineCount : 部分在线
     * allOfflineCount : 全部离线
     * noMonitorCount : 未设置塔机临时用电监控设备数量
     * allOnlineCount : 全部在线
     */

    private int hasMonitorCount;
    /**
     * Each count is a primitive int and reads 0 until set, so an absent count and a real zero look
     * the same.
     */
    private int noTowercraneCount;
    private int partOnlineCount;
    private int allOfflineCount;
    private int noMonitorCount;
    private int allOnlineCount;
    /**
     * Nested blocks are held by reference. A caller that keeps and edits the returned object also
     * changes what this instance returns.
     */
    private TodayAlarmDataBean todayAlarmData;
    private WorkTimeDataBean workTimeData;

    public int getAllOnlineCount() {
        return allOnlineCount;
    }

    public void setAllOnlineCount(int allOnlineCount) {
        this.allOnlineCount = allOnlineCount;
    }

    public WorkTimeDataBean getWorkTimeData() {
        return workTimeData;
    }

    public void setWorkTimeData(WorkTimeDataBean workTimeData) {
        this.workTimeData = workTimeData;
    }

    public int getHasMonitorCount() {
        return hasMonitorCount;
    }

    public void setHasMonitorCount(int hasMonitorCount) {
        this.hasMonitorCount = hasMonitorCount;
    }

    public int getNoTowercraneCount() {
        return noTowercraneCount;
    }

    public void setNoTowercraneCount(int noTowercraneCount) {
        this.noTowercraneCount = noTowercraneCount;
    }

    public int getAllOfflineCount() {
        return allOfflineCount;
    }

    public void setAllOfflineCount(int allOfflineCount) {
        this.allOfflineCount = allOfflineCount;
    }

    public int getNoMonitorCount() {
        return noMonitorCount;
    }

    public void setNoMonitorCount(int noMonitorCount) {
        this.noMonitorCount = noMonitorCount;
    }

    public TodayAlarmDataBean getTodayAlarmData() {
        return todayAlarmData;
    }

    public void setTodayAlarmData(TodayAlarmDataBean todayAlarmData) {
        this.todayAlarmData = todayAlarmData;
    }

    public int getPartOnlineCount() {
        return partOnlineCount;
    }

    public void setPartOnlineCount(int partOnlineCount) {
        this.partOnlineCount = partOnlineCount;
    }

    /**
     * Today's alarm tallies, one int per kind. No total is kept here, so a sum has to be built by
     * adding the getters.
     */
    public static class TodayAlarmDataBean {
        /**
         * overweightcount : 超重
         * windcount : 大风
         * knockcount : 碰撞
         * limitareacount : 禁行区
         * anglecount : 倾角
         * alarmcount : 过载
         * limitlocationcount : 限位
         */

        private int overweightcount;
        private int windcount;
        private int knockcount;
        private int limitareacount;
        private int anglecount;
        private int alarmcount;
        private int limitlocationcount;

        public int getOverweightcount() {
            return overweightcount;
        }

        public void setOverweightcount(int overweightcount) {
            this.overweightcount = overweightcount;
        }

        public int getWindcount() {
            return windcount;
        }

        public void setWindcount(int windcount) {
            this.windcount = windcount;
        }

        public int getKnockcount() {
            return knockcount;
        }

        public void setKnockcount(int knockcount) {
            this.knockcount = knockcount;
        }

        public int getLimitareacount() {
            return limitareacount;
        }

        public void setLimitareacount(int limitareacount) {
            this.limitareacount = limitareacount;
        }

        public int getAnglecount() {
            return anglecount;
        }

        public void setAnglecount(int anglecount) {
            this.anglecount = anglecount;
        }

        public int getAlarmcount() {
            return alarmcount;
        }

        public void setAlarmcount(int alarmcount) {
            this.alarmcount = alarmcount;
        }

        public int getLimitlocationcount() {
            return limitlocationcount;
        }

        public void setLimitlocationcount(int limitlocationcount) {
            this.limitlocationcount = limitlocationcount;
        }
    }

    /**
     * Minimum, maximum and average working time as floats. This class fixes no unit and does not
     * enforce min <= avg <= max.
     */
    public static class WorkTimeDataBean {
        /**
         * minWorktime : 工作时间最短时间
         * maxWorkTime : 工作时间最长
         * avgWorktime : 工作时间平均时间
         */

        private float minWorkTime;
        private float maxWorkTime;
        private float avgWorkTime;

        /**
         * The accessor spelling is minWorktime while the field is minWorkTime; avgWorktime follows
         * the same pattern. Field-based mapping and accessor-based mapping each key on one of the
         * two spellings, so keep this in mind when renaming.
         */
        public float getMinWorktime() {
            return minWorkTime;
        }

        public void setMinWorktime(float minWorktime) {
            this.minWorkTime = minWorktime;
        }

        public float getMaxWorkTime() {
            return maxWorkTime;
        }

        public void setMaxWorkTime(float maxWorkTime) {
            this.maxWorkTime = maxWorkTime;
        }

        public float getAvgWorktime() {
            return avgWorkTime;
        }

        public void setAvgWorktime(float avgWorktime) {
            this.avgWorkTime = avgWorktime;
        }
    }
}

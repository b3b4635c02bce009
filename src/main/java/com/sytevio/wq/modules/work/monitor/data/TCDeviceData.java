/*
 * Holds two per-device lists for tower crane monitoring: live status rows and work load rows. Each
 * row carries the device name and a referId. The two lists are independent, so matching a live row
 * to its work row means comparing referId values. Nothing here keeps the lists the same length or
 * order.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class TCDeviceData extends BaseData {

    /**
     * liveData : [{"deviceName":"设备名称","referId":"单据Id","status":"设备状态  0：离线 1：报警 2：工作 3：待机"}]
     * workData : [{"avgLoad":"平均载重","deviceName":"设备名称","maxLoad":"最大载重","maxPercent":"最大载重百分比","referId":"单据Id"}]
     */

    private List<LiveDataBean> liveData;
    /**
     * Either list stays null until set.
     */
    private List<WorkDataBean> workData;

    public List<LiveDataBean> getLiveData() {
        return liveData;
    }

    public void setLiveData(List<LiveDataBean> liveData) {
        this.liveData = liveData;
    }

    public List<WorkDataBean> getWorkData() {
        return workData;
    }

    public void setWorkData(List<WorkDataBean> workData) {
        this.workData = workData;
    }

    public static class LiveDataBean {
        /**
         * deviceName : 设备名称
         * referId : 单据Id
         * status : 设备状态  0：离线 1：报警 2：工作 3：待机
         */

        private String deviceName;
        private String referId;
        /**
         * status is an int code. The key list above gives meanings for 0 to 3, but any other value
         * is stored as given, and an unset status reads 0.
         */
        private int status;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getReferId() {
            return referId;
        }

        public void setReferId(String referId) {
            this.referId = referId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Load figures are floats; avgLoad and maxLoad read 0.0f until set.
     */
    public static class WorkDataBean {
        /**
         * avgLoad : 平均载重
         * deviceName : 设备名称
         * maxLoad : 最大载重
         * maxPercent : 最大载重百分比
         * referId : 单据Id
         */

        private float avgLoad;
        private String deviceName;
        private float maxLoad;
        /**
         * Stored as given; nothing here derives it from maxLoad or checks its range. Whether half
         * load arrives as 50 or 0.5 depends on the producer.
         */
        private float maxPercent;
        private String referId;

        public float getAvgLoad() {
            return avgLoad;
        }

        public void setAvgLoad(float avgLoad) {
            this.avgLoad = avgLoad;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public float getMaxLoad() {
            return maxLoad;
        }

        public void setMaxLoad(float maxLoad) {
            this.maxLoad = maxLoad;
        }

        public float getMaxPercent() {
            return maxPercent;
        }

        public void setMaxPercent(float maxPercent) {
            this.maxPercent = maxPercent;
        }

        public String getReferId() {
            return referId;
        }

        public void setReferId(String referId) {
            this.referId = referId;
        }
    }
}

package com.sytevio.wq.modules.work.monitor.data;

import java.util.LinkedList;
import java.util.List;
import com.sytevio.wq.data.BaseData;

import java.util.List;

public class LiftDeviceData extends BaseData {

    private static final long serialVersionUID = 1L;
    private List<DataListBean> dataList;
    private List<RealTimeDataBean> realTimeData;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }
    public List<RealTimeDataBean> getRealTimeData() {
        return realTimeData;
    }

    public void setRealTimeData(List<RealTimeDataBean> realTimeData) {
        this.realTimeData = realTimeData;
    }

    public static class DataListBean extends BaseData {

        private static final long serialVersionUID = 1L;
        private String deviceId;
        private String deviceName;
        private String desc;
        private int maxPeople;
        private double maxWeight;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getMaxPeople() {
            return maxPeople;
        }

        public void setMaxPeople(int maxPeople) {
            this.maxPeople = maxPeople;
        }

        public double getMaxWeight() {
            return maxWeight;
        }

        public void setMaxWeight(double maxWeight) {
            this.maxWeight = maxWeight;
        }
    }

    public static class RealTimeDataBean extends BaseData {

        private static final long serialVersionUID = 1L;
        private String deviceId;
        private String deviceName;
        private int status;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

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
    }

    public static class RealTimeDataBean extends BaseData {

        private static final long serialVersionUID = 1L;
    }
}

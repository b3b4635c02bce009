package com.sytevio.wq.modules.work.mm.machineaccount.measure.data;

import com.sytevio.wq.data.BaseData;

public class MeasureData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long date;
    private Double high;
    private Integer forwardDeviation;
    private Integer reverseDeviation;
    private Integer permissibleDeviation;

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
    public Double getHigh() {
        return high;
    }

    public void setHigh(Double high) {
        this.high = high;
    }
    public Integer getForwardDeviation() {
        return forwardDeviation;
    }

    public void setForwardDeviation(Integer forwardDeviation) {
        this.forwardDeviation = forwardDeviation;
    }
    public Integer getReverseDeviation() {
        return reverseDeviation;
    }

    public void setReverseDeviation(Integer reverseDeviation) {
        this.reverseDeviation = reverseDeviation;
    }
    public Integer getPermissibleDeviation() {
        return permissibleDeviation;
    }

    public void setPermissibleDeviation(Integer permissibleDeviation) {
        this.permissibleDeviation = permissibleDeviation;
    }
}

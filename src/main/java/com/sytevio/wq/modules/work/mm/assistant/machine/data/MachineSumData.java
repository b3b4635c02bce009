/*
 * Holds a machine total plus separate counts of owned and leased machines. All are Integer, so any
 * of them may be null when unset.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.data;

import com.sytevio.wq.data.BaseData;

public class MachineSumData extends BaseData {
    private Integer sum;
    private Integer isSelfTrueSum;//自有设备数量
    private Integer isSelfFalseSum;//租赁设备数量

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public Integer getIsSelfTrueSum() {
        return isSelfTrueSum;
    }

    public void setIsSelfTrueSum(Integer isSelfTrueSum) {
        this.isSelfTrueSum = isSelfTrueSum;
    }

    public Integer getIsSelfFalseSum() {
        return isSelfFalseSum;
    }

    public void setIsSelfFalseSum(Integer isSelfFalseSum) {
        this.isSelfFalseSum = isSelfFalseSum;
    }
}

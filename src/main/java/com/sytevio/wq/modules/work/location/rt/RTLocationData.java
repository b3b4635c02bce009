package com.sytevio.wq.modules.work.location.rt;

import com.sytevio.wq.data.BaseData;

/**
 * 实时定位记下的一个位置, 上报前暂存在本地
 */
public class RTLocationData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long time;
    private Double px;
    private Double py;
    private String addr;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Double getPx() {
        return px;
    }

    public void setPx(Double px) {
        this.px = px;
    }

    public Double getPy() {
        return py;
    }

    public void setPy(Double py) {
        this.py = py;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}

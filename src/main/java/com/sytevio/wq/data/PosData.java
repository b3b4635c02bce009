package com.sytevio.wq.data;

/**
 * 周边地点（POI）
 */
public class PosData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 经度 */
    private Double x;
    /** 纬度 */
    private Double y;
    private String name;
    private String addr;

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

}

package com.sytevio.wq.data;

/**
 * 催办（任务、审批）的推送数据
 */
public class SharkData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 业务 id */
    private String bId;
    /** 业务类型，见 sharkType */
    private int bt;
    private String mid;
    private String content;
    private Long cDate;
    /** 提醒级别 */
    private Integer aType;

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    public int getBt() {
        return bt;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getcDate() {
        return cDate;
    }

    public void setcDate(Long cDate) {
        this.cDate = cDate;
    }

    public Integer getaType() {
        return aType;
    }

    public void setaType(Integer aType) {
        this.aType = aType;
    }

    /** 催办的业务类型 */
    public enum sharkType {
        TASK(1),
        APPROVAL(2);

        private int value;

        sharkType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}

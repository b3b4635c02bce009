package com.sytevio.wq.modules.work.emergency.data;

import com.sytevio.wq.data.BaseData;

public class EmergencyActionOnData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String memberId;
    private Integer status;
    private String memberName;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public static enum enumType {
        YES(1, "已执行"),
        NO(0, "未执行");

        private int value;
        private String strName;

        enumType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static enumType valueOf(int value) {
            for (enumType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}

package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.BaseData;

public class ApprovalRole extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer role;

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public static enum Role {
        SALER(1, "销售"),
        MANAGER(2, "区域经理"),
        BUSINESS(3, "商务"),
        FINANCE(4, "财务");

        private int value;
        private String strName;

        Role(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static Role valueOf(int value) {
            for (Role t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}

package com.sytevio.wq.modules.work.consultingproject.data.worth;

import com.sytevio.wq.data.BaseData;

public class ProductTypeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String mid;
    private String departmentName;
    private String money;
    private String name;
    private String type;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static enum WorthDetailType {
        CONTRACT(0, "合同额"),
        PROJECTCOST(1, "项目成本"),
        REALRECEIVE(2, "实收"),
        DISTRIBUTIONPRODUCT(3, "分配产值");

        private int value;
        private String strName;

        WorthDetailType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int getIndex() {
            return value;
        }

        public String getTitle() {
            return strName;
        }

        public String strName() {
            return strName;
        }

        public static WorthDetailType valueOf(int value) {
            for (WorthDetailType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}

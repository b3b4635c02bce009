package com.sytevio.wq.modules.work.patrol.data;

import com.sytevio.wq.data.BaseData;

public class PatrolRoute extends BaseData {

    private static final long serialVersionUID = 1L;
    private String routeName;
    private String routeId;
    private Integer success;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public static enum successType {
        YES(1, "已巡检"),
        NO(0, "未巡检");

        private int value;
        private String strName;

        successType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static successType valueOf(int value) {
            for (successType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}

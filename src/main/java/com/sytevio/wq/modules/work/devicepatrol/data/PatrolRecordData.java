package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class PatrolRecordData extends BaseData {

    private static final long serialVersionUID = 1L;

    public static enum enumDpListType {
        DP_LIST1(1, "问题列表"),
        DP_POINTLIST2(2, "巡检点列表"),
        DP_RECTIFICATION3(3, "整改列表");

        private int value;
        private String strName;

        enumDpListType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static enumDpListType valueOf(int value) {
            for (enumDpListType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}

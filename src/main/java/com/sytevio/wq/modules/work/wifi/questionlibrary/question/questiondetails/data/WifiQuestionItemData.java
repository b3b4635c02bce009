package com.sytevio.wq.modules.work.wifi.questionlibrary.question.questiondetails.data;

import com.sytevio.wq.data.BaseData;

public class WifiQuestionItemData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static enum enumItemType {
        A(1, "A"),
        B(2, "B"),
        C(3, "C"),
        D(4, "D"),
        E(5, "E"),
        F(6, "F");

        private int value;
        private String strName;

        enumItemType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static enumItemType valueOf(int value) {
            for (enumItemType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}

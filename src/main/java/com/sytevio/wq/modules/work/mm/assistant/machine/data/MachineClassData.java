/*
 * Groups machines under one major category: the category code, its list of MachineData children,
 * and a sum for them. The nested typeEnum maps category codes 1 to 8 to display names.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class MachineClassData extends BaseData {
    private Integer type;      //设备类型（大类）
    private List<MachineData> machineChild;//设备小类
    private Integer sum;//小类的总数量

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<MachineData> getMachineChild() {
        return machineChild;
    }

    public void setMachineChild(List<MachineData> machineChild) {
        this.machineChild = machineChild;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public static enum typeEnum {
        QZJ(1, "塔式起重机"),
        SJJ(2, "施工升降机"),
        TSJ(3, "物料提升机"),
        DL(4, "高处作业吊篮"),
        QSB(5, "混凝土设备"),
        JJ(6, "施工机具"),
        JC(7, "基础施工设备"),
        QT(8, "其它");

        private int value;
        private String strName;

        private typeEnum(int value, String name) {
            this.value = value;
            this.strName = name;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a linear scan over the constants. A
         * code with no match, such as 0 or 9, returns QT instead of throwing. For example,
         * valueOf(3) returns TSJ.
         */
        public static typeEnum valueOf(int value) {
            for (typeEnum te : values()) {
                if (te.value == value) {
                    return te;
                }
            }
            return QT;
        }
    }
}

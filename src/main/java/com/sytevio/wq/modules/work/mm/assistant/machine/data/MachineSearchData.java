/*
 * Holds one search result with a project number and name plus a machine name and id. It also
 * defines ProjectTypeEnums, which ties each search type code to a display label and a short key.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.data;

import com.sytevio.wq.data.BaseData;

public class MachineSearchData extends BaseData {
    private String number;//项目编号
    private String projectName;//项目名称
    private String machineName;
    private String machineId;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public static enum ProjectTypeEnums {
        PROJECT_MODELS(1, "规格型号", "models"),//1=规格型号
        PROJECT_FACTORY(2, "生产厂家", "factory"),//2=生产厂家
        PROJECT_REGIS(3, "初始登记号", "regis"),//3=初始登记号
        PROJECT_NUM(4, "出厂编号", "num");//4=出厂编号

        private int value;
        private String description;
        private String key;

        private ProjectTypeEnums(int value, String description, String key) {
            this.value = value;
            this.description = description;
            this.key = key;
        }

        public int value() {
            return this.value;
        }

        public String description() {
            return description;
        }

        /**
         * Short text key for the type, for example factory for PROJECT_FACTORY.
         */
        public String key() {
            return key;
        }

        /**
         * Scans the four constants for a matching code. An unknown code such as 0 or 5 returns
         * PROJECT_MODELS, so callers never get null. valueOf(4) returns PROJECT_NUM, whose key is
         * num.
         */
        public static ProjectTypeEnums valueOf(int type) {
            for (ProjectTypeEnums pt : values()) {
                if (pt.value() == type) {
                    return pt;
                }
            }
            return PROJECT_MODELS;
        }
    }
}

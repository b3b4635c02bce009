package com.sytevio.wq.modules.work.mm.personmanage.company.data;

import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;

public class ManOrProjectData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private String count;
    private Integer type;
    private Object obj;

    public ManOrProjectData() {
    }

    public ManOrProjectData(MachineManClassData man) {
        this.obj = man;
        this.type = enumType.MAN_CLASS.value();
        this.name = man.getName();
        this.count = man.getCount() == null ? null : String.valueOf(man.getCount());
    }

    public ManOrProjectData(WorkerProject project) {
        this.obj = project;
        this.type = enumType.PROJECT.value();
        this.name = project.getTitle();
        this.count = String.valueOf(project.getCount());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public static enum enumType {
        PROJECT(1, "项目"),
        MAN_CLASS(2, "人员类别");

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

package com.sytevio.wq.modules.work.ls.data;

import com.sytevio.wq.data.BaseData;

public class LaborCertificateData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private Integer grade;
    private Long startDate;
    private Long endDate;
    private String id;
    private String number;
    private Integer type;
    private String positiveFile;
    private String backFile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }
    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }
    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public String getPositiveFile() {
        return positiveFile;
    }

    public void setPositiveFile(String positiveFile) {
        this.positiveFile = positiveFile;
    }
    public String getBackFile() {
        return backFile;
    }

    public void setBackFile(String backFile) {
        this.backFile = backFile;
    }

    public static enum Grade {
        GENERAL(1, "普通"),
        PRIMARY(2, "初级"),
        INTERMEDIATE(3, "中级"),
        ADVANCED(4, "高级"),
        TECHNICIAN(5, "技师"),
        SENIORTECHNICIAN(6, "高级技师");

        private int value;
        private String strName;

        Grade(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static Grade valueOf(int value) {
            for (Grade t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }

    public static enum CertificateType {
        WORK_PERMIT(1, "上岗证"),
        PROFESSIONAL_QUALIFICATION(2, "职业资格证");

        private int value;
        private String strName;

        CertificateType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static CertificateType valueOf(int value) {
            for (CertificateType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}

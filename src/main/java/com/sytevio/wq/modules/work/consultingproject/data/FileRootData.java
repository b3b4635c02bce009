package com.sytevio.wq.modules.work.consultingproject.data;

import com.sytevio.wq.data.BaseData;

public class FileRootData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String classifyName;
    private Integer classifyId;
    private String code;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
    public Integer getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Integer classifyId) {
        this.classifyId = classifyId;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

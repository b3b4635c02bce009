package com.sytevio.wq.modules.work.workattendance.company.data;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class UnattendedFieldData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer outPresentNum;
    private String departmentName;
    private List<HumanWorkerVoListData> humanWorkerVoList;
    private String departmentId;

    public Integer getOutPresentNum() {
        return outPresentNum;
    }

    public void setOutPresentNum(Integer outPresentNum) {
        this.outPresentNum = outPresentNum;
    }
    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
    public List<HumanWorkerVoListData> getHumanWorkerVoList() {
        return humanWorkerVoList;
    }

    public void setHumanWorkerVoList(List<HumanWorkerVoListData> humanWorkerVoList) {
        this.humanWorkerVoList = humanWorkerVoList;
    }
    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}

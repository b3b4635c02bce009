package com.sytevio.wq.modules.work.workattendance.company.data;

import com.sytevio.wq.data.BaseData;

public class HumanWorkerVoListData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String memberPic;
    private String name;
    private Integer lastDay;
    private String positionName;
    private String projectName;
    private Integer manId;

    public String getMemberPic() {
        return memberPic;
    }

    public void setMemberPic(String memberPic) {
        this.memberPic = memberPic;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Integer getLastDay() {
        return lastDay;
    }

    public void setLastDay(Integer lastDay) {
        this.lastDay = lastDay;
    }
    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public Integer getManId() {
        return manId;
    }

    public void setManId(Integer manId) {
        this.manId = manId;
    }
}

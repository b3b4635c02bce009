package com.sytevio.wq.modules.work.mm.personmanage.company.data;

import com.sytevio.wq.data.BaseData;

public class MmProjectData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String projectList;

    public String getProjectList() {
        return projectList;
    }

    public void setProjectList(String projectList) {
        this.projectList = projectList;
    }
}

/*
 * Carries one row of per-project totals in the company site-open statistics. Each row holds a
 * count, project and company ids, project labels and a head count. The static currentProject()
 * does not read any of these fields. It looks up the worker's current project through the contact
 * module.
 */
package com.sytevio.wq.modules.work.siteopen.company.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.wq.data.BaseData;

public class SiteOpenCompanySumData extends BaseData {

    /**
     * The numeric fields are boxed Integers and can be null. Unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer count;

    private String pjId;
    private String coId;
    private String projectTitle;
    private String departmentName;
    private Integer peopleNum;
    private String projectId;
    private String projectMan;
    private String projectName;

    /**
     * Passes the project id from ContactApplicationLogic.gWorkerPjId() to
     * ContactUtil.getProjectInfoByPjId and returns its result unchanged. No instance state is
     * involved, so it gives the same answer whichever row it is called on.
     */
    public static WorkerProject currentProject() {
        WorkerProject tmpInfo = ContactUtil
                .getProjectInfoByPjId(ContactApplicationLogic.gWorkerPjId());
        return tmpInfo;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Integer getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(Integer peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectMan() {
        return projectMan;
    }

    public void setProjectMan(String projectMan) {
        this.projectMan = projectMan;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}

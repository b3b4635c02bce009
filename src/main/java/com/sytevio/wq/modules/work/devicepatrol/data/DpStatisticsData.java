/*
 * Holds one project's row of question statistics: ids and names for the project, its manager and
 * department, plus a question count and a percentage. The count is a String while the percentage
 * is an Integer. Neither value is derived from the other in this class.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class DpStatisticsData extends BaseData {
    private String projectId;
    private String projectName;
    /**
     * A string, so parse it before any arithmetic or numeric sorting.
     */
    private String questionCount;
    private String projectManagerName;
    private String departmentName;
    /**
     * Integer, so it is null when absent; unboxing it without a check throws NullPointerException.
     */
    private Integer questionPercent;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public void setProjectManagerName(String projectManagerName) {
        this.projectManagerName = projectManagerName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Integer getQuestionPercent() {
        return questionPercent;
    }

    public void setQuestionPercent(Integer questionPercent) {
        this.questionPercent = questionPercent;
    }
}

/*
 * Carries the three counts (pending review, in appointment, visited) parsed from the
 * recent-appointment response and shown in VisitorListFt's three-tile header; any field can be
 * null, and that fragment shows a null count as "0".
 */
package com.sytevio.wq.modules.work.siteopen.visitormanage.data;

import com.sytevio.wq.data.BaseData;

public class VisitorSumData extends BaseData {

    private Integer awaitingTrialCount;//	待审核次数
    private Integer appointmentCount;//	预约中次数
    private Integer comeToVisitCount;//	到访次数

    public Integer getAwaitingTrialCount() {
        return awaitingTrialCount;
    }

    public void setAwaitingTrialCount(Integer awaitingTrialCount) {
        this.awaitingTrialCount = awaitingTrialCount;
    }

    public Integer getAppointmentCount() {
        return appointmentCount;
    }

    public void setAppointmentCount(Integer appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public Integer getComeToVisitCount() {
        return comeToVisitCount;
    }

    public void setComeToVisitCount(Integer comeToVisitCount) {
        this.comeToVisitCount = comeToVisitCount;
    }
}

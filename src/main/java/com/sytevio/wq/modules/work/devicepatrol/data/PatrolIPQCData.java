/*
 * Holds one member's summary row of the main patrol report. The row has sheet and route totals,
 * satisfied and unsatisfied point counts, and finished and unfinished reform counts. All counts
 * are strings, so they must be parsed before any arithmetic; nothing in this class relates one
 * count to another.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

/**
 * @desc 主单报表
 */
public class PatrolIPQCData extends BaseData {
    private String  sum;//巡查表
    private String  routeSum;//巡查路线数量
    private String memberId;
    private String memberName;
    /**
     * Summing two of these counts needs parsing first, because "3" + "4" concatenates to "34"
     * rather than 7.
     */
    private String allSatisfyPointCount;
    private String allNoSatisfyPointCount;
    private String allFinishReformCount;
    private String allNoFinishReformCount;
    public String getAllSatisfyPointCount() {
        return allSatisfyPointCount;
    }

    public void setAllSatisfyPointCount(String allSatisfyPointCount) {
        this.allSatisfyPointCount = allSatisfyPointCount;
    }

    public String getAllNoSatisfyPointCount() {
        return allNoSatisfyPointCount;
    }

    public void setAllNoSatisfyPointCount(String allNoSatisfyPointCount) {
        this.allNoSatisfyPointCount = allNoSatisfyPointCount;
    }

    public String getAllFinishReformCount() {
        return allFinishReformCount;
    }

    public void setAllFinishReformCount(String allFinishReformCount) {
        this.allFinishReformCount = allFinishReformCount;
    }

    public String getAllNoFinishReformCount() {
        return allNoFinishReformCount;
    }

    public void setAllNoFinishReformCount(String allNoFinishReformCount) {
        this.allNoFinishReformCount = allNoFinishReformCount;
    }

    public String getRouteSum() {
        return routeSum;
    }

    public void setRouteSum(String routeSum) {
        this.routeSum = routeSum;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}

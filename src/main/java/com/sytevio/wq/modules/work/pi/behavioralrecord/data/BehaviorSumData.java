/*
 * Holds two totals, a ticket sum and a score sum, as boxed Integers so either one stays null when
 * absent.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord.data;

import com.sytevio.wq.data.BaseData;

public class BehaviorSumData extends BaseData {

    private Integer ticketSum;
    private Integer scoreSum;

    public Integer getTicketSum() {
        return ticketSum;
    }

    public void setTicketSum(Integer ticketSum) {
        this.ticketSum = ticketSum;
    }

    public Integer getScoreSum() {
        return scoreSum;
    }

    public void setScoreSum(Integer scoreSum) {
        this.scoreSum = scoreSum;
    }
}

/*
 * Carries a notification's comment text together with its phone list, which is kept as one string
 * rather than a parsed list.
 */
package com.sytevio.wq.modules.work.emergency.data;

import com.sytevio.wq.data.BaseData;

public class EmergencyActionNotifyData extends BaseData {

    private String comment;
    private String phoneList;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(String phoneList) {
        this.phoneList = phoneList;
    }
}

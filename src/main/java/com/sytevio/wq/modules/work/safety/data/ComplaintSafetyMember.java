package com.sytevio.wq.modules.work.safety.data;

import com.sytevio.wq.data.BaseData;

public class ComplaintSafetyMember extends BaseData {

    private static final long serialVersionUID = 1L;
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}

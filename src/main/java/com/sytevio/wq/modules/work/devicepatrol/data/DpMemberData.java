package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class DpMemberData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String memberName;
    private String memberId;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}

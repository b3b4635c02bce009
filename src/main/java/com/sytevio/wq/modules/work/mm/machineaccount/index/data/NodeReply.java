package com.sytevio.wq.modules.work.mm.machineaccount.index.data;

import com.sytevio.wq.data.BaseData;

public class NodeReply extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long gmtCreate;
    private String memberName;
    private String nodeName;

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}

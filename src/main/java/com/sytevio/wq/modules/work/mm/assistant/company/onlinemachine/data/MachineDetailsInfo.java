package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data;

import com.sytevio.wq.data.BaseData;

public class MachineDetailsInfo extends BaseData {

    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    private String pjId;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

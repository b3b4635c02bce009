package com.sytevio.wq.modules.work.file.data;

import com.sytevio.wq.data.BaseData;

public class PushDoc extends BaseData {

    private static final long serialVersionUID = 1L;
    private String modifyId;
    private String classify_id;

    public String getModifyId() {
        return modifyId;
    }

    public void setModifyId(String modifyId) {
        this.modifyId = modifyId;
    }
    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }
}

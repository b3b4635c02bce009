package com.sytevio.wq.modules.work.safety.data;

import com.sytevio.wq.data.BaseData;

public class GroupChooseData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String gId;
    private String name;
    private boolean checked;

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

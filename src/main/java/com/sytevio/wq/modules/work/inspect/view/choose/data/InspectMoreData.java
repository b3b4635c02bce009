package com.sytevio.wq.modules.work.inspect.view.choose.data;

import com.sytevio.wq.data.BaseData;

public class InspectMoreData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String mId;
    private boolean check;
    private String title;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.sytevio.wq.modules.work.inspect.view.choose.data;

import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class TabData extends BaseData {

    private static final long serialVersionUID = 1L;
    /** 标签页ID */
    public String tabId;
    /** 标签页名称 */
    public String tabName;
    /** 是否已选 */
    public boolean isChoose;
    /** 标签页的各项 */
    public List<TabDataItem> mList = new ArrayList<TabDataItem>();

}

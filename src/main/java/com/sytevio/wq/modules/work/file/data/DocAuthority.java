package com.sytevio.wq.modules.work.file.data;

import com.sytevio.wq.data.BaseData;

/**
 * 文件夹的查看权限: viewType 1 为企业全员可见, 2 为仅 viewMids (逗号分隔) 可见
 */
public class DocAuthority extends BaseData {

    private static final long serialVersionUID = 1L;
    private String foldId;
    private Integer viewType;
    private String viewMids;

    public String getFoldId() {
        return foldId;
    }

    public void setFoldId(String foldId) {
        this.foldId = foldId;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    public String getViewMids() {
        return viewMids;
    }

    public void setViewMids(String viewMids) {
        this.viewMids = viewMids;
    }
}

/*
 * A node for a flat, expandable tree list: ProgressTreeHelper links nodes by matching pId to id,
 * adding children and setting parent, and a node counts as a root only while parent is null.
 */
package com.sytevio.wq.modules.work.consultingproject.data.progress;

import java.util.ArrayList;
import java.util.List;

public class ProgressTreeNode {
    private int childPage = 1;
    // 当前节点的id
    private String id;
    // 当前节点对应的父节点id
    private String pId;
    // 对应的json串
    private String dataStr;
    /**
     * False by default, so ProgressTreeHelper.filterVisibleNode shows only roots until a parent
     * node is set to expanded.
     */
    private boolean bExpand;
    private List<ProgressTreeNode> mChildren = new ArrayList<ProgressTreeNode>();
    private ProgressTreeNode parent;

    public ProgressTreeNode(String id, String pId, String dataStr) {
        super();
        this.id = id;
        this.pId = pId;
        this.dataStr = dataStr;
    }

    public int getChildPage() {
        return childPage;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public boolean isbExpand() {
        return bExpand;
    }

    public void setbExpand(boolean bExpand) {
        this.bExpand = bExpand;
    }

    public ProgressTreeNode getParent() {
        return parent;
    }

    public void setParent(ProgressTreeNode parent) {
        this.parent = parent;
    }

    /**
     * Returns the live list, not a copy; ProgressTreeHelper adds children to it directly.
     */
    public List<ProgressTreeNode> getChildren() {
        return mChildren;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setChildren(List<ProgressTreeNode> children) {
        this.mChildren = children;
    }

    public boolean isRoot() {
        return parent == null ? true : false;
    }

    /**
     * A root has no parent and returns false here, so root visibility comes from isRoot instead.
     */
    public boolean isParentExpand() {
        if (parent == null) {
            return false;
        }
        return parent.isbExpand();
    }
}

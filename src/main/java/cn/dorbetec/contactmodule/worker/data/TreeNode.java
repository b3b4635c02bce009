package cn.dorbetec.contactmodule.worker.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点：value 为节点数据（部门、班组、人员等），根节点 level 为 0
 */
public class TreeNode {

    private Object value;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<TreeNode>();
    private boolean expanded;
    private boolean selected;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public void addChildren(ArrayList<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            addChild(node);
        }
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void clearAll() {
        children.clear();
    }

    /** 列表中显示着的后代：子节点，以及展开了的子节点的后代 */
    public List<TreeNode> getChildrenToList() {
        List<TreeNode> list = new ArrayList<TreeNode>();
        for (TreeNode child : children) {
            list.add(child);
            if (child.isExpanded()) {
                list.addAll(child.getChildrenToList());
            }
        }
        return list;
    }

    /** 选中或取消全部后代，返回全部后代 */
    public List<TreeNode> selectAllChildren(boolean selected) {
        List<TreeNode> list = new ArrayList<TreeNode>();
        for (TreeNode child : children) {
            child.setSelected(selected);
            list.add(child);
            list.addAll(child.selectAllChildren(selected));
        }
        return list;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}

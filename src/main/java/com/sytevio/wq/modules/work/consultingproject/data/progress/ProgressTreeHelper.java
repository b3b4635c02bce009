package com.sytevio.wq.modules.work.consultingproject.data.progress;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度，树形转换专用函数
 *
 */
public class ProgressTreeHelper {

    /**
     * 将Tag转换成Node
     */
    public static List<ProgressTreeNode> convertTag2Node(List<ProgressDetailData> tagLists) {
        // Each tag becomes a node with bkId as its id and "-1" as its parent id. It links up only
        // if some node in the same list has the id "-1".
        List<ProgressTreeNode> nodeLists = new ArrayList<ProgressTreeNode>();
        for (ProgressDetailData tag : tagLists) {
            ProgressTreeNode node = new ProgressTreeNode(tag.getBkId(), "-1", tag.toString());
            nodeLists.add(node);
        }
        return nodeLists;
    }

    /**
     * 将子条目转换成Node
     */
    public static List<ProgressTreeNode> convertChild2Node(List<DetailChildData> tagLists, String pId) {
        // Child entries use planId as node id, all under the given pId.
        List<ProgressTreeNode> nodeLists = new ArrayList<ProgressTreeNode>();
        for (DetailChildData tag : tagLists) {
            ProgressTreeNode node = new ProgressTreeNode(tag.getPlanId(), pId, tag.toString());
            nodeLists.add(node);
        }
        return nodeLists;
    }

    /**
     * 拿到树形排序之后的node并过滤得到可见的Node
     */
    public static List<ProgressTreeNode> filterVisibleNode(List<ProgressTreeNode> lists) {
        List<ProgressTreeNode> result = getSortNodes(lists);
        List<ProgressTreeNode> resultNodes = new ArrayList<ProgressTreeNode>();
        for (ProgressTreeNode node : result) {
            // bExpand starts false, so until a parent is expanded only roots pass.
            if (node.isRoot() || node.isParentExpand()) {
                resultNodes.add(node);
            }
        }
        return resultNodes;
    }

    /**
     * 拿到树形排序之后的node 可展开的
     */
    public static List<ProgressTreeNode> getSortNodes(List<ProgressTreeNode> lists) {
        // 先对数据设置关系
        setRelationsNodes(lists);
        // 拿到树形排序的结构
        List<ProgressTreeNode> resultNodes = new ArrayList<ProgressTreeNode>();
        // Output is pre-order: each root in input order, followed by its children in the order
        // they were linked.
        List<ProgressTreeNode> rootNodes = getRootNodes(lists);
        for (ProgressTreeNode node : rootNodes) {
            addNodes(resultNodes, node);
        }
        return resultNodes;
    }

    /**
     * 设置从属关系
     */
    public static void setRelationsNodes(List<ProgressTreeNode> lists) {
        // Each pair is compared once, in both directions, which is O(n²) on list size. A node
        // takes children only while it has no parent, so a node that already became a child never
        // gets its own. The tree is therefore at most two levels deep. Ids are compared ignoring
        // case, and a null pId on any node but the first throws NullPointerException. Children are
        // appended, not reset, but a child already in the list is not added again, so running this
        // twice on the same node objects links each child once.
        for (int i = 0; i < lists.size(); i++) {
            ProgressTreeNode node = lists.get(i);
            for (int j = i + 1; j < lists.size(); j++) {
                ProgressTreeNode treeNode = lists.get(j);
                if (node.isRoot() && treeNode.getpId().equalsIgnoreCase(node.getId())) {
                    if (!node.getChildren().contains(treeNode)) {
                        node.getChildren().add(treeNode);
                    }
                    treeNode.setParent(node);
                } else if (treeNode.isRoot() && treeNode.getId().equalsIgnoreCase(node.getpId())) {
                    if (!treeNode.getChildren().contains(node)) {
                        treeNode.getChildren().add(node);
                    }
                    node.setParent(treeNode);
                }
            }
        }
    }

    /**
     * 递归遍历得到树形排序之后的结构
     */
    private static void addNodes(List<ProgressTreeNode> resultNodes, ProgressTreeNode node) {
        // Descends only from roots, matching the two-level result of setRelationsNodes.
        resultNodes.add(node);
        if (node.isRoot()) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                addNodes(resultNodes, node.getChildren().get(i));
            }
        }
    }

    /**
     * 得到根节点
     */
    private static List<ProgressTreeNode> getRootNodes(List<ProgressTreeNode> lists) {
        List<ProgressTreeNode> rootList = new ArrayList<ProgressTreeNode>();
        for (ProgressTreeNode node : lists) {
            if (node.isRoot()) {
                rootList.add(node);
            }
        }
        return rootList;
    }

}

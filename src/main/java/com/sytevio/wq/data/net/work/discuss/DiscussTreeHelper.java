/*
 * Builds and flattens a two-level tree of discussion nodes for display. convertTag2Node and
 * convertDiscuss2Node wrap tag and discussion records as DiscussTreeNode objects.
 * filterVisibleNode then links parents to children and walks the tree depth-first from the root
 * nodes. It keeps each root plus the nodes for which isParentExpand returns true. Linking appends
 * to each node's children list and sets parent references, so it expects nodes that are not yet
 * linked.
 */
package com.sytevio.wq.data.net.work.discuss;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论组 工具类
 * 里面有对于数据进行Node封装和过滤的方法
 */
public class DiscussTreeHelper {

    public static List<DiscussTreeNode> convertTag2Node(int type, List<DiscussTagData> tagLists, String pId) {
        List<DiscussTreeNode> nodeLists = new ArrayList<>();

        for (DiscussTagData data : tagLists) {


            // Type 3 replaces the classify name with the member name found by classifyId in the
            // current company's contacts. If no member is found, the tag's own name stays.
            if (type == 3) {
                SelData sel = ContactUtil.getCMByMid(data.getClassifyId(), SytevioApplication.getgMCoId(), false, true);
                if (sel != null) {
                    data.setClassifyName(sel.getmName());
                }
            }

            // The node id is classifyId as text and its payload is data.toString(). pId is set
            // only when non-empty; otherwise the node keeps what the constructor gave it.
            DiscussTreeNode node = new DiscussTreeNode(String.valueOf(data.getClassifyId()), data.getClassifyName(),
                    data.toString(), data.getTotal());
            if (StrUtil.notEmptyOrNull(pId))
                node.setpId(pId);
            nodeLists.add(node);
        }
        return nodeLists;
    }

    public static List<DiscussTreeNode> convertDiscuss2Node(List<DiscussData> datas, String parentId) {
        List<DiscussTreeNode> nodeLists = new ArrayList<>();

        for (DiscussData data : datas) {
			// Each discussion node takes parentId as its parent id and false as the last argument.
			// parentId is passed even when empty.
			DiscussTreeNode node = new DiscussTreeNode(data.getdId(), parentId, data.toString(), false);
            nodeLists.add(node);
        }
        return nodeLists;
    }

    public static List<DiscussTreeNode> filterVisibleNode(List<DiscussTreeNode> lists) {
        List<DiscussTreeNode> result = getSortNodes(lists);
        List<DiscussTreeNode> resultNodes = new ArrayList<>();

        for (DiscussTreeNode node : result) {
            // A root is always kept; a non-root node is kept only if isParentExpand returns true.
            if (node.isbRoot()) {
                resultNodes.add(node);
            } else if (node.isParentExpand()) {
                resultNodes.add(node);
            }
        }
        return resultNodes;
    }

    /**
     * 排序结算 ... 递归处理后才是正常的树状
     */
    public static List<DiscussTreeNode> getSortNodes(List<DiscussTreeNode> lists) {
        // Must run first, because addNodes walks getChildren, which this linking fills.
        setRelationsNodes(lists);

        List<DiscussTreeNode> resultNodes = new ArrayList<>();
        List<DiscussTreeNode> rootNodes = getRootNodes(lists);

        // Output order is each root followed by its subtree. For example, roots A and B, where A
        // has child a1, give A, a1, B.
        for (DiscussTreeNode node : rootNodes) {
            addNodes(resultNodes, node);
        }
        return resultNodes;
    }

    /**
     * 绑定父子关系
     */
    public static void setRelationsNodes(List<DiscussTreeNode> lists) {
        // Each pair is compared once (j > i) and linked in either direction, but only when one
        // side isbRoot, so only root-child links form. The id match ignores case: with root R of
        // id "r" and child C of pId "R", C joins R's children whether C comes before or after R.
        // Any node listed after a root needs a non-null pId.
        for (int i = 0; i < lists.size(); i++) {
            DiscussTreeNode node = lists.get(i);
            for (int j = i + 1; j < lists.size(); j++) {
                DiscussTreeNode treeNode = lists.get(j);
                if (node.isbRoot() && treeNode.getpId().equalsIgnoreCase(node.getId())) {
                    node.getChildren().add(treeNode);
                    treeNode.setParent(node);
                } else if (treeNode.isbRoot() && treeNode.getId().equalsIgnoreCase(node.getpId())) {
                    treeNode.getChildren().add(node);
                    node.setParent(treeNode);
                }
            }
        }
    }

    private static void addNodes(List<DiscussTreeNode> resultNodes, DiscussTreeNode node) {
		resultNodes.add(node);
        // Recurses depth-first; a leaf stops the descent.
        if (!node.isLeaf()) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                addNodes(resultNodes, node.getChildren().get(i));
            }
        }
    }

    private static List<DiscussTreeNode> getRootNodes(List<DiscussTreeNode> lists) {
        List<DiscussTreeNode> rootList = new ArrayList<>();
        for (DiscussTreeNode node : lists) {
            // Selects roots with isRoot, whereas the linking uses isbRoot; what each returns is
            // decided by DiscussTreeNode.
            if (node.isRoot()) {
                rootList.add(node);
            }
        }
        return rootList;
    }






}

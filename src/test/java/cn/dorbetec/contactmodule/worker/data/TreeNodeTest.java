package cn.dorbetec.contactmodule.worker.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TreeNodeTest {

    /** 收起一个班组时移除的行：它的子节点，以及其中展开着的子节点的子节点 */
    @Test
    public void collapseRemovesOnlyShownDescendants() {
        TreeNode root = TreeNode.root();
        TreeNode group = new TreeNode("group");
        TreeNode openTeam = new TreeNode("openTeam");
        TreeNode closedTeam = new TreeNode("closedTeam");
        TreeNode worker = new TreeNode("worker");
        TreeNode hidden = new TreeNode("hidden");
        root.addChildren(new ArrayList<TreeNode>(Arrays.asList(group)));
        group.addChild(openTeam);
        group.addChild(closedTeam);
        openTeam.addChild(worker);
        closedTeam.addChild(hidden);
        openTeam.setExpanded(true);

        assertEquals(Arrays.asList(openTeam, worker, closedTeam), group.getChildrenToList());
        assertEquals(3, worker.getLevel());
    }

}

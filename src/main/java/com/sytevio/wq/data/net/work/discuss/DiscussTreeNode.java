/*
 * Represents one node of a discussion tree that can hold either a root entry, built from a title,
 * tag and total, or a discussion entry, whose JSON payload is parsed into DiscussData when the
 * node is built. Nodes link upward through parent and downward through a mutable child list, and
 * callers must wire both links themselves because neither constructor does. getLevel, isRoot and
 * isLeaf compute their answers from those links, while bRoot and bleaf are flags fixed by the
 * constructors. Expansion is stored per node, and collapsing a node also collapses its whole
 * subtree.
 */
package com.sytevio.wq.data.net.work.discuss;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;

import java.util.ArrayList;
import java.util.List;

public class DiscussTreeNode {

    private int level;
	
	private String nodeTitle;

    private boolean bleaf;

	public boolean isbExpanded() {
		return bExpanded;
	}

	/**
	 * Collapsing recurses into every descendant, so the whole subtree ends up collapsed. Expanding
	 * changes only this node, so children that an earlier collapse closed stay closed. The null
	 * check covers a list set to null through setChildren.
	 */
	public void setbExpanded(boolean bExpanded) {
		this.bExpanded = bExpanded;
		if(!bExpanded && mChildren != null){
			for(DiscussTreeNode p : mChildren){
				p.setbExpanded(bExpanded);
			}
		}
	}

	/**
	 * Read by each child's isParentExpand. Both constructors start it as false.
	 */
	private boolean bExpanded;	//是否展开
	
	private boolean bRoot;

    private DiscussTreeNode parent; //上一层
    /**
     * Starts empty, so isLeaf returns true until children are added. It must not be set to null,
     * because isLeaf calls size() on it, although setbExpanded checks for null.
     */
    private List<DiscussTreeNode> mChildren = new ArrayList<DiscussTreeNode>(); //下一层
    
    //pId: -2 为根节点
    
    private String pId; //父节点ID
    private String id; //节点ID
    
    private boolean bDiscussMore; //是否还有更多讨论
    private String discussData; //讨论详情数据
    private String disTitle;	//讨论标题
    /**
     * Holds the formatted date taken from data.getcDate(). Only the discussion constructor fills
     * it.
     */
    private String disContent; //时间
    private DiscussData data;
    
    private String tagData; //标签信息
    private String total;
    
    public void setData(DiscussData data) {
        this.data = data;
    }

    public DiscussData getData() {
        return data;
    }

    public String getTotal() {
		return total;
	}

    public void setbDiscussMore(boolean bDiscussMore) {
        this.bDiscussMore = bDiscussMore;
    }

    public boolean isbDiscussMore() {
        return bDiscussMore;
    }

    public String getDiscussData() {
        return discussData;
    }

    public void setDiscussData(String discussData) {
        this.discussData = discussData;
    }
	
    public String getTagData() {
        return tagData;
    }

    public void setTagData(String tagData) {
        this.tagData = tagData;
    }
    
	public void setBleaf(boolean bleaf) {
        this.bleaf = bleaf;
    }

    public boolean isBleaf() {
        return bleaf;
    }

	public void setbRoot(boolean bRoot) {
		this.bRoot = bRoot;
	}

	public boolean isbRoot() {
		return bRoot;
	}

	/**
	 * Builds a root entry with pId "-2", bRoot true, bleaf false and no discussion payload. parent
	 * stays null until setParent is called.
	 */
	public DiscussTreeNode(String id, String nodeTitle, String tagData, String total)
	{
	    this.id = id;
		this.nodeTitle = nodeTitle;
		this.tagData = tagData;
		this.pId = "-2";
		this.discussData = null;
		this.bRoot = true;
		this.parent = null;
		this.bleaf = false;
		this.bExpanded = false;
		this.bDiscussMore = false;
		this.total = total;
		this.data = null;
	}
	
	/**
	 * When discussData is non-empty, it is parsed into DiscussData, which then supplies disTitle
	 * and the formatted date in disContent. When it is empty, data, disTitle and disContent all
	 * stay null. The node is always flagged as a leaf and not as a root.
	 */
	public DiscussTreeNode(String id, String pId, String discussData, boolean bDiscussMore)
	{
	    DiscussData data = null;
	    if(StrUtil.notEmptyOrNull(discussData)){
	        data = JSON.parseObject(discussData, DiscussData.class);
	        this.disTitle = DiscussShowHandle.getDiscussTitle(data);
	        this.disContent = TimeUtils.getDateMDHMFromLong(data.getcDate());
	    }
	    this.id = id;
	    this.pId = pId;
	    this.discussData = discussData;
	    this.bRoot = false;
	    this.tagData = null;
	    this.nodeTitle = null;
	    this.bleaf = true;
	    this.bDiscussMore = bDiscussMore;
	    this.total = null;
	    this.data = data;
	}
	
	public String getId()
	{
		return id;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}

	public String getpId()
	{
		return pId;
	}
	
	public void setpId(String pId)
	{
		this.pId = pId;
	}

	public String getNodeTitle() {
		return nodeTitle;
	}

	public void setNodeTitle(String nodeTitle) {
		this.nodeTitle = nodeTitle;
	}

	public DiscussTreeNode getParent() {
		return parent;
	}

	public void setParent(DiscussTreeNode parent) {
		this.parent = parent;
	}

	public List<DiscussTreeNode> getChildren() {
		return mChildren;
	}

	public void setChildren(List<DiscussTreeNode> children) {
		mChildren = children;
	}

    public String getDisTitle() {
        return disTitle;
    }

    public void setDisTitle(String disTitle) {
        this.disTitle = disTitle;
    }
	
    public String getDisContent() {
        return disContent;
    }

    public void setDisContent(String disContent) {
        this.disContent = disContent;
    }
	
	/**
	 * Judged by the parent link and not by bRoot. A node built as a root but later given a parent
	 * returns false here while isbRoot still returns true.
	 */
	public boolean isRoot()
	{
		return parent == null;
	}
	
	/**
	 * A node with no parent returns false.
	 */
	public boolean isParentExpand()
	{
		if(parent == null)
			return false;
		return parent.isbExpanded();
	}
	
	/**
	 * Structural check based on the current children, independent of the bleaf flag that isBleaf
	 * returns.
	 */
	public boolean isLeaf()
	{
		return mChildren.size() == 0;
	}
	
	/**
	 * Walks the parent chain on each call and does not read the value stored by setLevel. For
	 * example, root → child → grandchild gives 0, 1 and 2.
	 */
	public int getLevel()
	{
		return parent == null ? 0 : parent.getLevel() + 1;
	}
	
	public void setLevel(int level)
	{
	    this.level = level;
	}
	
}

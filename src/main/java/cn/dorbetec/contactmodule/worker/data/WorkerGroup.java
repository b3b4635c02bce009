/*
 * Holds one worker group of a project, stored in the worker_group table, with its ids, name,
 * creation time, member count and an optional member list. The group refers up to a WorkerProject
 * through a @Transient field. toTreeNode wraps it in a TreeNode whose selected state comes from a
 * ContactIntentData.
 */
package cn.dorbetec.contactmodule.worker.data;

import cn.dorbetec.contactmodule.contact.data.ContactIntentData;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.BaseData;

import java.util.List;

@Table(name = "worker_group")
public class WorkerGroup extends BaseData {

    @Id
    private String gId;
    private String cId;
    private String coId;
    private String pjId;
    private String name;
    private Long gmtCreate;


    @Transient
    private WorkerProject parentProject;
    /**
     * count backs both getCount and getChildrenCount. It is set directly and is not derived from
     * workerList or childrenContactWkId.
     */
    private int count;

    @Transient
    private List<String> childrenContactWkId;

    private List<WorkerData> workerList;

    private String groupName;

    private String unitName;//单位

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public List<WorkerData> getWorkerList() {
        return workerList;
    }

    /**
     * Reads name, not the groupName field, so getGroupName and getName always return the same
     * value. setGroupName likewise overwrites name.
     */
    public String getGroupName() {
        return name;
    }

    public void setGroupName(String groupName) {
        name = groupName;
    }

    public void setWorkerList(List<WorkerData> workerList) {
        this.workerList = workerList;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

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

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public WorkerProject getParentProject() {
        return parentProject;
    }

    public void setParentProject(WorkerProject parentProject) {
        this.parentProject = parentProject;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getChildrenContactWkId() {
        return childrenContactWkId;
    }

    public void setChildrenContactWkId(List<String> childrenContactWkId) {
        this.childrenContactWkId = childrenContactWkId;
    }

    public int getChildrenCount() {
        return getCount();
    }

    public TreeNode toTreeNode(ContactIntentData selectData) {
        TreeNode treeNode = new TreeNode(this);

        // Without a selection source, the node keeps TreeNode's default selected state. With one,
        // the check uses the group's pjId, not gId, so groups sharing a pjId get the same answer
        // from contains.
        boolean reciveTreeNode = (selectData != null);
        if (reciveTreeNode) {
            treeNode.setSelected(selectData.contains(pjId));
        }
        return treeNode;
    }
}

/*
 * Maps one row of the bgy_dep table and builds a department tree of members around it from the
 * local database. initChildren fills childrenContactMid with WorkerProject members and
 * childrenDepartment with child BgyDep rows. It recurses into each child first and keeps that
 * child only when getChildrenCount finds at least one member below it. The overloads taking pjIds
 * restrict members to a given set of project ids. toTreeNode then turns the finished tree into
 * TreeNode objects, marking nodes selected from a ContactIntentData.
 */
package cn.dorbetec.bgymodule.project.data;

import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.worker.data.TreeNode;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Table(name = "bgy_dep")
public class BgyDep extends BaseData {
    private String coId;//当前通讯录所属的公司id
    @Id
    private String departmentId;//部门id
    private String departmentName;//部门名称
    private String parentId;//父节点id
    private String code;//部门的code
    private Integer departmentType;//部门类型：区域公司11、城市公司12
    private Integer orderNum;//在同级元素中的排序
    private Long modifyTime;//上次更新时间
    private int status;//状态

    @Transient
    public static final String NO_DEP_DEPARTMENT_ID = "0";
    @Transient
    private List<BgyDep> childrenDepartment;//子部门
    @Transient
    private List<WorkerProject> childrenContactMid;//成员
    @Transient
    private BgyDep parentDepartment;//父部门
    @Transient
    private int size = 0;//人数
    @Transient
    private boolean isChild = false;//当前类是否是以子节点出现

    // 部门类型
    public enum enumDepartmentType {
        DISTRICT(11, "区域公司"),
        CITY(12, "城市公司");

        enumDepartmentType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private String strName;
        private int value;

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }
    }

    public Integer getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(Integer departmentType) {
        this.departmentType = departmentType;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BgyDep> getChildrenDepartment() {
        return childrenDepartment;
    }

    public void setChildrenDepartment(List<BgyDep> childrenDepartment) {
        this.childrenDepartment = childrenDepartment;
    }

    public List<WorkerProject> getChildrenContactMid() {
        return childrenContactMid;
    }

    public void setChildrenContactMid(List<WorkerProject> childrenContactMid) {
        this.childrenContactMid = childrenContactMid;
    }

    public BgyDep getParentDepartment() {
        return parentDepartment;
    }

    public void setParentDepartment(BgyDep parentDepartment) {
        this.parentDepartment = parentDepartment;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * orderNum is an Integer and would otherwise start as null, so a new department starts at 0;
     * size and isChild restate their field initialisers.
     */
    public BgyDep() {
        orderNum = 0;
        size = 0;
        isChild = false;
    }

    /**
     * Counts members, not departments: the direct members plus the recursive count of every child
     * department. For example, 2 direct members and one child holding 3 gives 5. A subtree with no
     * members gives 0, which initChildren uses to prune it; lists that fail StrUtil.listNotNull
     * add nothing.
     */
    public int getChildrenCount() {
        int count = 0;
        if (StrUtil.listNotNull(childrenContactMid)) {
            count += childrenContactMid.size();
        }
        if (StrUtil.listNotNull(childrenDepartment)) {
            for (BgyDep childDepartment : childrenDepartment) {
                count += childDepartment.getChildrenCount();
            }
        }
        return count;
    }

    /**
     * Loads one WorkerProject row per pjId whose departmentId or parentId equals parentId. Rows
     * are ordered by pjId+0, so SQLite compares pjId as a number and "2" sorts before "10".
     * Non-district departments keep every row. For a district (type 11), rows directly in this
     * department always stay. A row reached only through parentId is dropped when the count of
     * BgyDep rows with departmentId equal to parentId is above zero; that count depends only on
     * parentId, so it is the same for every row.
     */
    private List<WorkerProject> loadChildrenContactsMid(String parentId) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        List<WorkerProject> contactsInDep = new ArrayList<>();
        List<WorkerProject> tmpDatas = dbUtil.findAllByWhere(WorkerProject.class,
                "departmentId = '" + parentId + "' or parentId='" + parentId+"' group by pjId order by pjId+0");
        if (departmentType != null && departmentType == enumDepartmentType.DISTRICT.value()) {
            for (WorkerProject tmp : tmpDatas) {
                if (!tmp.getDepartmentId().equalsIgnoreCase(parentId)) {
                    int depCount = dbUtil.findCountBySql(BgyDep.class, "departmentId='" + parentId + "'");
                    if (depCount > 0) {//如果有子部门，且不是子部门的人，则丢弃
                        continue;
                    }
                }
                contactsInDep.add(tmp);
            }
        } else {
            contactsInDep.addAll(tmpDatas);
        }
        return contactsInDep;
    }

    /**
     * Same query and district rule as the one-argument loader, applied only to rows whose pjId is
     * in pjIds; pjIds must not be null because contains is called on it, which initChildren checks
     * first.
     */
    private List<WorkerProject> loadChildrenContactsMid(String parentId, Set<String> pjIds) {

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        List<WorkerProject> contactsInDep = new ArrayList<>();
        List<WorkerProject> tmpDatas = dbUtil.findAllByWhere(WorkerProject.class,
                "departmentId = '" + parentId + "' or parentId='" + parentId +"' group by pjId order by pjId+0");
        if (departmentType != null && departmentType == enumDepartmentType.DISTRICT.value()) {
            for (WorkerProject tmp : tmpDatas) {
                if (pjIds.contains(tmp.getPjId())) {
                    if (!tmp.getDepartmentId().equalsIgnoreCase(parentId)) {
                        int depCount = dbUtil.findCountBySql(BgyDep.class, "departmentId='" + parentId + "'");
                        if (depCount > 0) {//如果有子部门，且不是子部门的人，则丢弃
                            continue;
                        }
                    }
                    contactsInDep.add(tmp);
                }
            }
        } else {
            for (WorkerProject tmp : tmpDatas) {
                if (pjIds.contains(tmp.getPjId())) {
                    contactsInDep.add(tmp);
                }
            }
        }
        return contactsInDep;
    }
    /**
     * Rebuilds this department's subtree: members first, then child departments, each linked back
     * through parentDepartment and initialised with its own departmentId before its count is
     * checked. That order matters because getChildrenCount reads the lists the recursive call has
     * just loaded. For example, a child with no direct members whose own sub-department holds 1
     * member counts 1 and is kept.
     */
    public void initChildren(String parentId) {
        childrenContactMid = loadChildrenContactsMid(parentId);
        List<BgyDep> tmpchildrenDepartment = loadChildrenDepartments(parentId);
        if (!StrUtil.listIsNull(tmpchildrenDepartment)) {
            if (childrenDepartment != null) {
                childrenDepartment.clear();
            } else {
                childrenDepartment = new ArrayList<>();
            }

            for (BgyDep tmpDepartment : tmpchildrenDepartment) {
                tmpDepartment.setParentDepartment(this);
                tmpDepartment.initChildren(tmpDepartment.getDepartmentId());
                if (tmpDepartment.getChildrenCount() != 0) {
                    childrenDepartment.add(tmpDepartment);
                }
            }
        }
    }

    /**
     * Same rebuild with members filtered to pjIds, passed unchanged to every level, so pruning
     * removes any department with no matching member beneath it. A null or empty pjIds returns at
     * once and leaves both child lists as they were.
     */
    public void initChildren(String parentId, Set<String> pjIds) {
        if (pjIds == null || pjIds.size() == 0) {
            return;
        }
        childrenContactMid = loadChildrenContactsMid(parentId, pjIds);
        List<BgyDep> tmpchildrenDepartment = loadChildrenDepartments(parentId);
        if (!StrUtil.listIsNull(tmpchildrenDepartment)) {
            if (childrenDepartment != null) {
                childrenDepartment.clear();
            } else {
                childrenDepartment = new ArrayList<>();
            }

            for (BgyDep tmpDepartment : tmpchildrenDepartment) {
                tmpDepartment.setParentDepartment(this);
                tmpDepartment.initChildren(tmpDepartment.getDepartmentId(), pjIds);
                if (tmpDepartment.getChildrenCount() != 0) {
                    childrenDepartment.add(tmpDepartment);
                }
            }
        }
    }

    /**
     * Builds this department's node, then appends converted child departments in list order, then
     * one leaf per member. Selection marking is skipped when selectData is null; otherwise this
     * node is tested with departmentId and each child with the string form of its getValue().
     */
    public TreeNode toTreeNode(ContactIntentData selectData) {

        TreeNode treeNode = new TreeNode(this);
        // isSelectDataNull holds true when selectData is non-null, so every block guarded by it
        // runs only when there is selection data.
        boolean isSelectDataNull = selectData != null;
        if (isSelectDataNull) {
            treeNode.setSelected(selectData.contains(departmentId));
        }
        if (StrUtil.listNotNull(childrenDepartment)) {
            for (BgyDep childDep : childrenDepartment) {
                TreeNode childTreeNode = childDep.toTreeNode(selectData);
                if (isSelectDataNull) {
                    // A child department's selected flag, already set inside its own toTreeNode
                    // call from its departmentId, is set again here from getValue(), and this
                    // later value is the one it keeps.
                    childTreeNode.setSelected(selectData.contains(childTreeNode.getValue() + ""));
                }
                treeNode.addChild(childTreeNode);
            }
        }
        if (StrUtil.listNotNull(childrenContactMid)) {
            for (WorkerProject contact : childrenContactMid) {
                TreeNode childContactTreeNode = new TreeNode(contact);
                if (isSelectDataNull) {
                    childContactTreeNode.setSelected(selectData.contains(childContactTreeNode.getValue() + ""));
                }
                treeNode.addChild(childContactTreeNode);
            }
        }
        return treeNode;
    }

    /**
     * Returns only direct children, the BgyDep rows whose parentId equals parentId; deeper levels
     * come from initChildren recursing into each result.
     */
    private List<BgyDep> loadChildrenDepartments(String parentId) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        String strWhere = "parentId='" + parentId + "'";
        return dbUtil.findAllByWhereN(BgyDep.class, strWhere);
    }


    public static BgyDep initNoDepDepartment(String coId) {
        return null;
    }


}

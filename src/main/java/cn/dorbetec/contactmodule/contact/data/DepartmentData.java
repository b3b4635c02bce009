/*
 * Models a company department row that initChildren expands in memory into a tree of
 * sub-departments, work-project packages and contact mids, which toTreeNode then turns into
 * TreeNode objects for display and selection. initChildren must run before getChildrenCount or
 * toTreeNode, because both read only the child lists it fills. Each level of initChildren queries
 * the database through the application's SytevioDbUtil, then recurses into each child after
 * linking it back to this department. initNoDepDepartment builds a department whose id starts with
 * "NODEP" to gather contacts that have no department. Whether projects or contacts appear under a
 * node depends on ContactApplicationLogic's construction-company checks.
 */
package cn.dorbetec.contactmodule.contact.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.worker.data.TreeNode;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LoginUserData;

import java.util.ArrayList;
import java.util.List;

@Table(name = "department_data")
public class DepartmentData extends BaseData implements Comparable<DepartmentData>{

    /**
     * Matches the '0' that loadNoDepContacts treats, alongside NULL, as a contact that has no
     * department.
     */
    @Transient
    public static final String NO_DEP_DEPARTMENT_ID = "0";
    /**
     * 用于选择的标记
     */
    @Transient
    private Boolean checked = false;
    private static final long serialVersionUID = 1L;

    private Integer orderNum = 0;//排序
    @Transient
    private int size = 0;
    /**
     * 拼音
     */
    private String pinyin;
    /**
     * 修改时间
     */
    private Long modifyTime;
    /**
     * 部门id
     */
    @Id
    private String departmentId;
    private String code; //部门编号
    private int status;
    private String departmentName;
    /**
     * 部门父ID
     */
    private String parentId;
    private String coId;

    private List<EnterpriseContact> employeeList;

    public List<EnterpriseContact> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<EnterpriseContact> employeeList) {
        this.employeeList = employeeList;
    }

    @Transient
    private CompanyInfoData parent;

    public CompanyInfoData getParent() {
        return parent;
    }

    public void setParent(CompanyInfoData parent) {
        this.parent = parent;
    }

    @Transient
    private boolean isChild = false;

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public int compareTo(DepartmentData another) {
        // Departments with null or empty pinyin sort before those with a value and compare as
        // equal to each other.
        boolean hasThis = StrUtil.notEmptyOrNull(getPinyin());
        boolean hasOther = StrUtil.notEmptyOrNull(another.getPinyin());
        if (hasThis && hasOther) {
            return getPinyin().compareToIgnoreCase(another.getPinyin());
        }
        // Example: "abc" against a null pinyin gives hasThis true and hasOther false, so 1; two
        // null pinyins give 0.
        return hasThis == hasOther ? 0 : (hasThis ? 1 : -1);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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

    /**
     * These child lists are filled only by initChildren and hold null when a query finds nothing;
     * the NODEP department gets only childrenContactMid, and its other lists stay unset.
     */
    @Transient
    private List<DepartmentData> childrenDepartment;
    @Transient
    private List<String> childrenContactMid;
    @Transient
    private List<WorkerProject> childrenProject;
    @Transient
    private DepartmentData parentDepartment;

    public List<DepartmentData> getChildrenDepartment() {
        return childrenDepartment;
    }

    public void setChildrenDepartment(List<DepartmentData> childrenDepartment) {
        this.childrenDepartment = childrenDepartment;
    }

    public List<String> getChildrenContactMid() {
        return childrenContactMid;
    }

    public void setChildrenContactMid(List<String> childrenContactMid) {
        this.childrenContactMid = childrenContactMid;
    }

    public List<WorkerProject> getChildrenProject() {
        return childrenProject;
    }

    public void setChildrenProject(List<WorkerProject> childrenProject) {
        this.childrenProject = childrenProject;
    }

    public DepartmentData getParentDepartment() {
        return parentDepartment;
    }

    public void setParentDepartment(DepartmentData parentDepartment) {
        this.parentDepartment = parentDepartment;
    }

    /**
     * 获取该部门（含子部门）下的联系人数量
     *
     * @return 联系人数量
     */
    public int getChildrenCount() {
        // Sums this department's own contact mids and, unless the company is a construction
        // company, each sub-department's count recursively; project children are never counted.
        // For example, 3 own mids plus sub-departments counting 2 and 0 gives 5. A mid found in
        // two departments is counted once in each, and the result is 0 when initChildren has not
        // run.
        int count = 0;
        if (StrUtil.listNotNull(childrenContactMid)) {
            count += childrenContactMid.size();
        }
        if (!ContactApplicationLogic.isConstructionCo() && StrUtil.listNotNull(childrenDepartment)) {
            for (DepartmentData childDepartment : childrenDepartment) {
                count += childDepartment.getChildrenCount();
            }
        }
        return count;
    }

    /**
     * 加载属于该部门的联系人数据（不包括子部门）
     *
     * @param coId
     * @return 联系人mid列表
     */
    private List<String> loadChildrenContactsMid(String coId) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().dbUtil;
        List<String> contactsInDep = null;
        // departmentId must be non-null, since startsWith is called on it; ids beginning with
        // "NODEP" are routed to loadNoDepContacts.
        if (departmentId.startsWith("NODEP")) {
            //未分配部门
            contactsInDep = loadNoDepContacts(coId);
        } else {
            // Selects each mid once (group by mid) among contacts with status 1 or 3 in the given
            // company and this department; values are quoted through escapeSql.
            String query = "select mid from enterprise_contact where status in(1,3) and coId = '" + escapeSql(coId) + "' and department_id = '"
                    + escapeSql(departmentId) + "' group by mid";
            List<DbModel> dbModels = dbUtil.findDbModelListBySQL(query);

            // Returns null rather than an empty list when no row matches, which
            // initNoDepDepartment checks with listIsNull.
            if (StrUtil.listIsNull(dbModels)) {
                contactsInDep = null;
            } else {
                contactsInDep = new ArrayList<String>();
                for (DbModel model : dbModels) {
                    contactsInDep.add(model.getString("mid"));
                }
            }
        }
        return contactsInDep;
    }

    /**
     * 初始化该部门的子结构（递归，子结构均被加载到内存中）
     *
     * @param coId
     */
    public void initChildren(String coId) {
        // Contacts are loaded for every department, the NODEP one included, using the coId
        // argument, while projects and sub-departments are queried by this object's coId field.
        childrenContactMid = loadChildrenContactsMid(coId);

        if (!departmentId.startsWith("NODEP")) {
            // 无部门处不需要处理子部门和项目
            childrenProject = loadChildrenWorkerProject();
            if (StrUtil.listNotNull(childrenProject)) {
                // Each project and sub-department gets its parent link before its own initChildren
                // runs, so the tree loads depth-first with its own set of queries per node; the
                // parentId links are expected to form a tree.
                for (WorkerProject childProject : childrenProject) {
                    childProject.setParentDepartment(this);
                    childProject.initChildren(coId);
                }
            }

            // Sub-departments arrive ordered by orderNum and only with status 1, as
            // loadChildrenDepartments queries them.
            childrenDepartment = loadChildrenDepartments();
            if (StrUtil.listNotNull(childrenDepartment)) {
                for (DepartmentData childDepartment : childrenDepartment) {
                    childDepartment.setParentDepartment(this);
                    childDepartment.initChildren(coId);
                }
            }
        }
    }


    /**
     * 将部门转换为Treenode<br/>
     * 该部门已经被父部门初始化，该部门应有子部门（包含项目）、联系人数据<br/>
     *
     * @param selectData
     * @return 转换后的Treenode
     */
    public TreeNode toTreeNode(ContactIntentData selectData) {
        // Builds the node bottom-up: each child's node comes from its own toTreeNode call, so one
        // call converts the whole initialized subtree.
        TreeNode treeNode = new TreeNode(this);
        // True when a selection was passed; with null selectData no selected flag is set anywhere
        // in this subtree by this method.
        boolean isSelectDataNull = selectData != null;
        if (isSelectDataNull) {
            treeNode.setSelected(selectData.contains(departmentId));
        }
        if(ContactApplicationLogic.getIsConstruction() != null && ContactApplicationLogic.getIsConstruction() == LoginUserData.CoType.isConstruction.value()) {
            // 建筑企业工人，添加子项目
            if (StrUtil.listNotNull(childrenProject)) {
                for (WorkerProject childPj : childrenProject) {
                    TreeNode childTreeNode = childPj.toTreeNode(selectData);
                    if (isSelectDataNull) {
                        // Replaces whatever selection the child set for itself with a lookup of
                        // the child node's value, as a string, in selectData.
                        childTreeNode.setSelected(selectData.contains("" + childTreeNode.getValue()));
                    }
                    treeNode.addChild(childTreeNode);
                }
            }
        }
        if (StrUtil.listNotNull(childrenDepartment)) {
            // 添加子部门
            for (DepartmentData childDep : childrenDepartment) {
                TreeNode childTreeNode = childDep.toTreeNode(selectData);
                if (isSelectDataNull) {
                    childTreeNode.setSelected(selectData.contains("" + childTreeNode.getValue()));
                }
                treeNode.addChild(childTreeNode);
            }
        }
        // Exact negation of the project check above, so a node receives either projects or contact
        // mids, never both, while sub-departments are always added.
        if(ContactApplicationLogic.getIsConstruction() == null || ContactApplicationLogic.getIsConstruction() != LoginUserData.CoType.isConstruction.value()) {
            //如果非项目分包，再添加子联系人组件
            if (StrUtil.listNotNull(childrenContactMid)) {
                // 添加子联系人
                for (String contact : childrenContactMid) {
                    // Contact nodes are built from the mid string alone.
                    TreeNode childContactTreeNode = new TreeNode(contact);
                    if (isSelectDataNull) {
                        childContactTreeNode.setSelected(selectData.contains("" + childContactTreeNode.getValue()));
                    }
                    treeNode.addChild(childContactTreeNode);
                }
            }
        }
        return treeNode;
    }

    /**
     * 加载该部门下的子部门
     *
     * @return
     */
    private List<DepartmentData> loadChildrenDepartments() {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().dbUtil;
        List<DepartmentData> depInDep;
        // Filters on this object's coId field, with departmentId as parentId and status 1 only,
        // ordered by orderNum; escapeSql doubles any apostrophe so it cannot end the quoted
        // literal.
        depInDep = dbUtil.findAllByWhereN(DepartmentData.class, "status in(1) and coId = '" + escapeSql(coId) + "' AND ( parentId='" + escapeSql(departmentId) + "')",
                "orderNum");
        return depInDep;
    }

    /**
     * 加载该部门下的施工项目分包
     *
     * @return
     */
    private List<WorkerProject> loadChildrenWorkerProject() {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().dbUtil;
        List<WorkerProject> wkPj;
        // Projects match on dpId against this departmentId within the coId field's company,
        // ordered by gmtCreate, with no status filter.
        wkPj = dbUtil.findAllByWhereN(WorkerProject.class, "coId = '" + escapeSql(coId) + "' AND ( dpId='" + escapeSql(departmentId) + "')",
                "gmtCreate");
        return wkPj;
    }



    /**
     * 初始化无部门数据<br/>
     * 若当前公司成员均有部门归属，则返回null
     *
     * @param coId 公司ID
     * @return 无部门数据
     */
    public static DepartmentData initNoDepDepartment(String coId) {
        // Example: coId "12" gives departmentId "NODEP12", which makes initChildren load only
        // unassigned contacts and skip projects and sub-departments.
        DepartmentData noDepDepartment = new DepartmentData();
        // The coId field takes the application's current company id, while the argument is used
        // for the id and the contact query.
        noDepDepartment.setCoId(SytevioApplication.getgMCoId());
        noDepDepartment.setParentId("-1");
        noDepDepartment.setDepartmentId("NODEP" + coId);
        noDepDepartment.setParentId("-1");
        noDepDepartment.setDepartmentName("未分配部门");
        noDepDepartment.initChildren(coId);
        // A null result means no contact in the company lacks a department, so there is no
        // department to return.
        if (StrUtil.listIsNull(noDepDepartment.getChildrenContactMid())) {
            // 没有未分配部门的联系人
            noDepDepartment = null;
        }
        return noDepDepartment;
    }

    /**
     * 加载该公司无部门的联系人mid列表
     *
     * @param coId
     * @return 没有部门的联系人mid列表，若无，则返回null
     */
    private List<String> loadNoDepContacts(String coId) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().dbUtil;
        List<String> contactsInDep = null;
        // Unassigned means department_id is NULL or '0', among contacts with status 1 or 3; mids
        // are grouped so each appears once, and null is returned when none match.
        String query = "select mid from enterprise_contact where status in(1,3) and coId = '" + escapeSql(coId)
                + "' AND (department_id ISNULL or department_id='0') group by mid";
        List<DbModel> dbModels = dbUtil.findDbModelListBySQL(query);
        if (StrUtil.listIsNull(dbModels)) {
            contactsInDep = null;
        } else {
            contactsInDep = new ArrayList<String>();
            for (DbModel model : dbModels) {
                contactsInDep.add(model.getString("mid"));
            }
        }
        return contactsInDep;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each apostrophe, so O'Neil becomes O''Neil; a null value becomes the text null
        // through String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }
}

/*
 * Company record stored in enterprise_info, together with a tree of children loaded from the local
 * database. initChildren fills the direct contact member ids, the top-level departments and the
 * worker projects, then links each child to this object and recurses into it. toTreeNode turns
 * that tree into TreeNode objects and marks selection from a ContactIntentData. getChildrenCount
 * and toTreeNode see children only after initChildren has run.
 */
package cn.dorbetec.contactmodule.contact.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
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

import java.util.ArrayList;
import java.util.List;

/**
 * coId is the primary key; the three child lists are not read from the row but filled by
 * initChildren.
 */
@Table(name = "enterprise_info")
public class CompanyInfoData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String coId;

	/** 公司名*/
	private String coName;

	/** 公司机构号*/
	private String coNo;

	/** 企业全称 */
	private String coFullName;

	/** 公司logo*/
	private String coLogo;

	/** 1表明已加入，2表明申请中，3表明审核中，4表明审核失败*/
	private String status;
	/** 共度天数*/
	private String mNoCount;
	/**城市*/
    private String cityId;
	/**共度天数*/
    private int count;
	/**城市名*/
    private String cityName;
    /**管理员分享Id*/
    private String smid;
    /**子部门List*/
    @Transient
    private List<DepartmentData> childrenDepartment;
    /**专业projectList*/
    @Transient
    private List<WorkerProject> childrenProject;
    /**企业直接联系人List*/
    @Transient
    private List<String> childrenContactMid;
	
    
    public Integer getTeamRoleId() {
		return teamRoleId;
	}

	public void setTeamRoleId(Integer teamRoleId) {
		this.teamRoleId = teamRoleId;
	}

	/**是否开通工人管理 0 未开通 1 已开通*/
    private Integer isConstruction;
    /**类型 1 工人管理 0 部门接电管理*/
    private Integer teamRoleId;
    public List<WorkerProject> getChildrenProject() {
		return childrenProject;
	}

	public void setChildrenProject(List<WorkerProject> childrenProject) {
		this.childrenProject = childrenProject;
	}

	/**是否开通审批考勤系统*/
    private Integer isGeneralApproval;

	public Integer getIsGeneralApproval() {
		return isGeneralApproval;
	}

	public void setIsGeneralApproval(Integer isGeneralApproval) {
		this.isGeneralApproval = isGeneralApproval;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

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

	/**
	 * Looks up the company for the global coId and returns null when none is found, "" when its
	 * name is blank, and the name otherwise.
	 */
	public static String getCurrentCoName() {
		CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(ContactApplicationLogic.getgMCoId());
		return coInfo == null ? null : StrUtil.notEmptyOrNull(coInfo.getCoName()) ? coInfo.getCoName() : "";
	}

	public CompanyInfoData() {
	}

	public Integer getIsConstruction() {
		return isConstruction;
	}

	public void setIsConstruction(Integer isConstruction) {
		this.isConstruction = isConstruction;
	}

	public CompanyInfoData(String coId, String coName, String status) {
		this.coId = coId;
		this.coName = coName;
		this.status = status;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**角色*/
	private String roleId;
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	/**公司管理员头像*/
    private String adminLogo;
    
	public String getAdminLogo() {
		return adminLogo;
	}

	public void setAdminLogo(String adminLogo) {
		this.adminLogo = adminLogo;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}
	
	public String getCoName() {
		return coName;
	}

	public void setCoName(String coName) {
		this.coName = coName;
	}
	
	public String getCoNo() {
		return coNo;
	}

	public void setCoNo(String coNo) {
		this.coNo = coNo;
	}

	public String getCoFullName() {
		return coFullName;
	}

	public void setCoFullName(String coFullName) {
		this.coFullName = coFullName;
	}
	
	public String getCoLogo() {
		return coLogo;
	}

	public void setCoLogo(String coLogo) {
		this.coLogo = coLogo;
	}

	public String getmNoCount() {
		return mNoCount;
	}

	public void setmNoCount(String mNoCount) {
		this.mNoCount = mNoCount;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	/** 公司全名*/
	private String fullName;

	public String getSmid() {
		return smid;
	}

	public void setSmid(String smid) {
		this.smid = smid;
	}

	/**
	 * Counts only the direct contact mids, not departments or projects; it returns 0 before
	 * initChildren runs or when there are no contacts.
	 */
	public int getChildrenCount() {
		int r = 0;
		if (StrUtil.listNotNull(this.childrenContactMid)) {
			r += this.childrenContactMid.size();
		}
		return r;
	}
	/**
	 * Departments must load before projects, because the project query depends on whether any
	 * departments exist: with none, every project of the company is loaded; otherwise only
	 * projects whose dpId is null. Contacts use the coId argument, while departments and projects
	 * use this.coId.
	 */
	public void initChildren(String coId) {
		//加载contactMid
		this.childrenContactMid = loadChildrenContactsMid(coId);
		//加载部门
		this.childrenDepartment = loadChildrenDepartments();
		//加载专业
		this.childrenProject = loadChildrenWorkerProject(StrUtil.listIsNull(this.childrenDepartment));
		// Each child gets this object as its parent before its own initChildren runs with the same
		// coId.
		if (StrUtil.listNotNull(this.childrenProject)) {
			for (WorkerProject childPro : this.childrenProject) {
				childPro.setParent(this);
				childPro.initChildren(coId);
			}
		}
		
		if (StrUtil.listNotNull(this.childrenDepartment)) {
			for (DepartmentData dp : this.childrenDepartment) {
				dp.setParent(this);
				dp.initChildren(coId);
			}
		}
	}
	/**
	 * isSelectDataNull is true when selectData is present, and only then is selection set. For
	 * example, if selectData contains this coId, the root is selected. Each child's selection is
	 * set again from whether selectData contains its node value as a string, which overrides what
	 * the child's own toTreeNode set. Projects are added before departments.
	 */
	public TreeNode toTreeNode(ContactIntentData selectData) {
		TreeNode r = new TreeNode(this);
		boolean isSelectDataNull = selectData != null;
		if(isSelectDataNull) {
			r.setSelected(selectData.contains(coId));
		}
		//添加子专业
		if (StrUtil.listNotNull(this.childrenProject)) {
			for (WorkerProject workerProject : this.childrenProject) {
				TreeNode childProject = workerProject.toTreeNode(selectData);
				if(isSelectDataNull) {
					boolean sel = selectData.contains(childProject.getValue()+"");
					childProject.setSelected(sel);
				}
				r.addChild(childProject);
			}
		}
		//添加部门
		if (StrUtil.listNotNull(this.childrenDepartment)) {
			for (DepartmentData dep : this.childrenDepartment) {
				TreeNode childDep = dep.toTreeNode(selectData);
				if(isSelectDataNull) {
					boolean sel = selectData.contains(childDep.getValue()+"");
					childDep.setSelected(sel);
				}
				r.addChild(childDep);
			}
		}
		return r;
	}

	private List<WorkerProject> loadChildrenWorkerProject(boolean isWorker){
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().dbUtil;
		List<WorkerProject> wkPj = null;
		// The filter is built by concatenating coId into the SQL text and sorted by gmtCreate;
		// with isWorker true, the dpId condition is dropped.
		String strWhere = "coId = '" + coId + "' AND ( dpId ISNULL )";
		if (isWorker) {
			//查询 工人管理底下的所有班组
			 strWhere = "coId = '" + coId + "'";
		}
		wkPj = dbUtil.findAllByWhereN(WorkerProject.class, strWhere, "gmtCreate");
		return wkPj;
	}
	/**
	 * Runs the same query as the isWorker branch above: all projects of the company.
	 */
	private List<WorkerProject> loadChildrenWorkerProjectHasDpId(){
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().dbUtil;
		List<WorkerProject> wkPj = null;
		 String strWhere = "coId = '" + coId + "'";
		 wkPj = dbUtil.findAllByWhereN(WorkerProject.class, strWhere, "gmtCreate");
		return wkPj;
	}
	private List<DepartmentData> loadChildrenDepartments() {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().dbUtil;
		List<DepartmentData> departmentDatas = null;
		// Top-level active departments are those with status 1 and a parentId that is null or '0',
		// sorted by orderNum.
		String strWhere = "status in(1) and coId = '" + coId + "' AND ( parentId ISNULL or parentId='0')";
		departmentDatas =  dbUtil.findAllByWhereN(DepartmentData.class, strWhere,"orderNum");
		return departmentDatas;
	}
	public List<String> loadChildrenContactsMid(String coId) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		
		// Direct company contacts are members with status 1 or 3 and no department_id; group by
		// mid removes duplicates, so two rows with mid "a" give a single entry.
		String contactsInComStr = "select mid from enterprise_contact where status in(1,3) and coId = '" + coId
				+ "' and department_id ISNULL group by mid";
		List<DbModel> models = dbUtil.findDbModelListBySQL(contactsInComStr);
		
		// Stays null, not an empty list, when the query returns no rows.
		List<String> contactsInCom = null;
		if (!StrUtil.listIsNull(models)) {
			contactsInCom = new ArrayList<>();
			for (DbModel dbModel : models) {
				contactsInCom.add(dbModel.getString("mid"));
			}
		}
		
		return contactsInCom;
	}

}

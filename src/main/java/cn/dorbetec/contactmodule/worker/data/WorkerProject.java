/*
 * Holds one project record for the worker_project table, keyed by pjId, together with in-memory
 * links to its work groups and parent company or department. initChildren loads the project's
 * WorkerGroup rows from the local database and points each one back to this project. toTreeNode
 * then turns the project and those groups into a TreeNode subtree, marking selection from a
 * ContactIntentData, so initChildren (or setChildrenGroup) has to run first for any child nodes to
 * appear. initMyLocData parses a JSON location string into a MyLocData. The nested enums map
 * stored integer codes to display labels, and most of them fall back to a default constant for
 * unknown codes.
 */
package cn.dorbetec.contactmodule.worker.data;

import cn.dorbetec.commonmodule.data.PmLocus;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MyLocData;

import java.util.List;

@Table(name="worker_project")
public class WorkerProject extends BaseData {

	/**
	 * Key used in the pjId where-clause of loadChildrenWokerGroup and as the lookup string for
	 * this node's selection in toTreeNode.
	 */
	@Id
	private String pjId;
	private String title;
	private String coId;
	private String prinName;
	private String coName;
	private String mid;
	private String dpId;// 部门
	private String dptName;
	private String projectLogo;
	private Long bDate;
	private Long eDate;
	private String province;
	private String city;
	private String district;
	private String address;

	private Integer status;
	private String managerList;
	private String remarks;// 备注
	private String contractNum;// 合同
	private String licenseKey;// 许可证
	private String winNumber;// 中标通知书
	private String licensekeyPic; // 许可证图片
	private String locusIds; // 位置ids
	private Integer cost;
	private Integer projectType;
	private String bankName;// 银行名称
	private String accountNumber;// 银行卡号
	private Integer payDay; // 结算日期
	private String bankId;
	private Integer investorId; // 项目投资方
	private String projectNo; // 施工编号
	private Long gmtCreate;
	private Integer projectStatus;
	private Long modifyTime;

	private String departmentId;
	private String depName;
	private String parentId;

	@Transient
	private List<String> childrenContactMid; // 该团队联系人
	@Transient
	private List<WorkerGroup> childrenGroup;// 子级
	/**
	 * Starts at 1 for every new instance, including one built from the pjId constructor.
	 */
	private int type = 1;
	@Transient
	private Boolean checked = false;
	@Transient
	private CompanyInfoData parent;
	@Transient
	private DepartmentData parentDepartment;

	@Transient
	private String tvTop;
	@Transient
	private String tvBottom;
	private int isBgy;
	private String ispParticipate;
	private String file;

	private Integer adminId;
	/**
	 * Only setCount changes it, so it stays 0 unless a caller stores a value.
	 */
	private int count = 0;
	private List<WorkerProjectMember> manList;
	private String selId;//标识ID 如果是项目，则等于pjId, 如果是工组为wgId
	private String tMans;
	@Transient
	private WorkerGroup workerGroup;
	private Integer teamRoleId; // 当前用户在该工组和项目中的身份
	private String locus;
	private int pjSaveType = 0;
	public WorkerProject(){}
	/**
	 * Sets just the key; every other field keeps its declared default, such as type 1, count 0 and
	 * pjSaveType 0.
	 */
	public WorkerProject(String pjId){
		this.pjId = pjId;
	}

	public String getIspParticipate() {
		return ispParticipate;
	}

	public void setIspParticipate(String ispParticipate) {
		this.ispParticipate = ispParticipate;
	}

	public int getIsBgy() {
		return isBgy;
	}

	public void setIsBgy(int isBgy) {
		this.isBgy = isBgy;
	}

	public Long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public List<WorkerProjectMember> getManList() {
		return manList;
	}

	public void setManList(List<WorkerProjectMember> manList) {
		this.manList = manList;
	}

	public CompanyInfoData getParent() {
		return parent;
	}

	public void setParent(CompanyInfoData parent) {
		this.parent = parent;
	}

	public DepartmentData getParentDepartment() {
		return parentDepartment;
	}

	public void setParentDepartment(DepartmentData parentDepartment) {
		this.parentDepartment = parentDepartment;
	}

	public List<String> getChildrenContactMid() {
		return childrenContactMid;
	}

	public void setChildrenContactMid(List<String> childrenContactMid) {
		this.childrenContactMid = childrenContactMid;
	}

	public Integer getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(Integer projectStatus) {
		this.projectStatus = projectStatus;
	}

	public List<WorkerGroup> getChildrenGroup() {
		return childrenGroup;
	}

	public void setChildrenGroup(List<WorkerGroup> childrenGroup) {
		this.childrenGroup = childrenGroup;
	}

	public Long getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Long gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String gettMans() {
		return tMans;
	}

	public void settMans(String tMans) {
		this.tMans = tMans;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public Integer getAdminId() {
		return adminId;
	}

	public void setAdminId(Integer adminId) {
		this.adminId = adminId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getSelId() {
		return selId;
	}

	public void setSelId(String selId) {
		this.selId = selId;
	}

	public WorkerGroup getWorkerGroup() {
		return workerGroup;
	}

	public Integer getTeamRoleId() {
		return teamRoleId;
	}

	public void setTeamRoleId(Integer teamRoleId) {
		this.teamRoleId = teamRoleId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWorkerGroup(WorkerGroup workerGroup) {
		this.workerGroup = workerGroup;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public String getPrinName() {
		return prinName;
	}

	public void setPrinName(String prinName) {
		this.prinName = prinName;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getDpId() {
		return dpId;
	}

	public String getProjectLogo() {
		return projectLogo;
	}

	public void setProjectLogo(String projectLogo) {
		this.projectLogo = projectLogo;
	}

	public void setDpId(String dpId) {

		this.dpId = dpId;
	}

	/**
	 * Reports the stored count rather than the size of childrenGroup, so it returns 0 after
	 * initChildren unless setCount was also called.
	 */
	public int getChildrenCount() {
		return this.getCount();
	}

	/**
	 * Replaces childrenGroup with a fresh database read on each call, then sets each group's
	 * parent project to this instance so a group can reach its project. The coId argument takes no
	 * part in the query, which filters on this.pjId alone.
	 */
	public void initChildren(String coId) {
		this.childrenGroup = loadChildrenWokerGroup();
		// Guards the loop, so an empty or missing result simply leaves childrenGroup without
		// linked children.
		if (StrUtil.listNotNull(childrenGroup)) {
			for (WorkerGroup child : childrenGroup) {
				child.setParentProject(this);
			}
		}
	}

	/**
	 * Builds this project's node, then appends one node per loaded group, in list order, from
	 * WorkerGroup.toTreeNode. When selectData is null no selection flag is set here, and nodes
	 * keep whatever TreeNode or WorkerGroup gives them.
	 */
	public TreeNode toTreeNode(ContactIntentData selectData) {
		TreeNode treeNode = new TreeNode(this);
		// Despite its name, the flag is true exactly when selectData is present.
		boolean isSelectDataNull = selectData != null ? true : false;
		if (isSelectDataNull) {
			// The project node's selection is looked up by pjId.
			treeNode.setSelected(selectData.contains(pjId));
		}
		// With childrenGroup still null or empty, the returned node has no children.
		if (StrUtil.listNotNull(childrenGroup)) {
			for (WorkerGroup child : childrenGroup) {// 对子节点进行处理
				TreeNode childNode = child.toTreeNode(selectData);
				if (isSelectDataNull) {
					// Overrides whatever selection the group set on its own node, using the string
					// form of the node's value. For example, a value of 12 is looked up as "12",
					// and a null value becomes "null".
					childNode.setSelected(selectData.contains(childNode.getValue() + ""));
				}
				treeNode.addChild(childNode);
			}
		}
		return treeNode;
	}

	/**
	 * Reads every WorkerGroup row whose pjId equals this project's key, with gmtCreate passed as
	 * the third argument of the query call. String.valueOf turns a null pjId into the text "null"
	 * instead of throwing. For example, the id O'Brien becomes the condition pjId='O''Brien'.
	 */
	private List<WorkerGroup> loadChildrenWokerGroup() {
		// single quotes are doubled so the id cannot break out of the SQL literal
		List<WorkerGroup> wkPj = SytevioApplication.getInstance().dbUtil.findAllByWhereN(WorkerGroup.class, "pjId='"
				+ String.valueOf(this.pjId).replace("'", "''") + "'", "gmtCreate");
		return wkPj;
	}

	public String getDptName() {
		return dptName;
	}

	public void setDptName(String dptName) {
		this.dptName = dptName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getManagerList() {
		return managerList;
	}

	public void setManagerList(String managerList) {
		this.managerList = managerList;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getContractNum() {
		return contractNum;
	}

	public void setContractNum(String contractNum) {
		this.contractNum = contractNum;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public String getWinNumber() {
		return winNumber;
	}

	public void setWinNumber(String winNumber) {
		this.winNumber = winNumber;
	}

	public String getLicensekeyPic() {
		return licensekeyPic;
	}

	public void setLicensekeyPic(String licensekeyPic) {
		this.licensekeyPic = licensekeyPic;
	}

	public String getLocusIds() {
		return locusIds;
	}

	public void setLocusIds(String locusIds) {
		this.locusIds = locusIds;
	}

	public Integer getCost() {
		return cost;
	}

	public void setCost(Integer cost) {
		this.cost = cost;
	}

	public Integer getProjectType() {
		return projectType;
	}

	public void setProjectType(Integer projectType) {
		this.projectType = projectType;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public Integer getPayDay() {
		return payDay;
	}

	public void setPayDay(Integer payDay) {
		this.payDay = payDay;
	}

	public Long getbDate() {
		return bDate;
	}

	public void setbDate(Long bDate) {
		this.bDate = bDate;
	}

	public Long geteDate() {
		return eDate;
	}

	public void seteDate(Long eDate) {
		this.eDate = eDate;
	}

	public Integer getInvestorId() {
		return investorId;
	}

	public void setInvestorId(Integer investorId) {
		this.investorId = investorId;
	}

	public String getLocus() {
		return locus;
	}

	public void setLocus(String locus) {
		this.locus = locus;
	}

	public String getCoName() {
		return coName;
	}

	public void setCoName(String coName) {
		this.coName = coName;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	/**
	 * Works only from the hisLocus argument and does not read or change this project's locus
	 * field. It copies pointx, pointy, prov, city, dist, street, stNum, addr and adName into the
	 * MyLocData constructor in that order. It returns null when the string is null or empty, when
	 * parsing yields null, or when parsing throws.
	 */
	public MyLocData initMyLocData(String hisLocus) {
		MyLocData myLocData = null;
		if (StrUtil.notEmptyOrNull(hisLocus)) {
			try {

				PmLocus pmLocus = JSON.parseObject(hisLocus, PmLocus.class);

				// Guards against a null result from parseObject, so no MyLocData is built from a
				// missing object.
				if (pmLocus != null) {
					myLocData = new MyLocData(pmLocus.getPointx(), pmLocus.getPointy(), pmLocus.getProv(),
							pmLocus.getCity(), pmLocus.getDist(), pmLocus.getStreet(), pmLocus.getStNum(),
							pmLocus.getAddr(), pmLocus.getAdName());
				}
			} catch (JSONException e) {
				// The parse error is printed and swallowed, so the caller only sees the null
				// result.
				e.printStackTrace();
			}
		}
		return myLocData;
	}
	/**
	 * Project-kind codes 1 to 4, each paired with a display label.
	 */
	public enum enumPjType {

		HOUSING_PROJECT(1, "房建项目"),

		MUNICIPAL_PROJECT(2, "市政项目"),

		PROFESSIONAL_ENGINEERING(3, "专业工程"),

		OTHER(4, "其他");

		private int value;
		private String strName;

		private enumPjType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Scans the constants in declaration order and returns the first with a matching code. Any
		 * unknown code, such as 0 or 9, yields HOUSING_PROJECT, so it cannot be told apart from
		 * code 1.
		 */
		public static enumPjType valueOf(int value) {
			enumPjType[] ss = values();

			for (enumPjType s : ss) {
				if (s.value == value)
					return s;
			}
			return HOUSING_PROJECT;
		}

	}

	/**
	 * Project-state codes 1 to 4. Codes 3 and 4 carry the same label, so only value() tells them
	 * apart.
	 */
	public enum enumType {

		ON_CONSTRUCTION(1, "在建项目"),

		BUILDING_COMPLETED(2, "已竣工项目"),

		PROJECT_DELETED(3, "已删除项目"),

		PROJECT_REAL_DELETED(4, "已删除项目");

		private int value;
		private String strName;

		private enumType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Unmatched codes fall back to ON_CONSTRUCTION, the same result as code 1.
		 */
		public static enumType valueOf(int value) {
			enumType[] ss = values();

			for (enumType s : ss) {
				if (s.value == value)
					return s;
			}
			return ON_CONSTRUCTION;
		}

	}

	/**
	 * Investment-source codes 1 to 4, with labels.
	 */
	public enum enumInvestmentType {

		GOVERNMENT(1, "政府投资"),

		NATION_BUSINESS(2, "国有企业投资"),

		NOT_NATION_BUSINESS(3, "非国有企业投资"),

		FOREIGN(4, "外资");

		private int value;
		private String strName;

		private enumInvestmentType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * An unknown code, for example 5, resolves to GOVERNMENT.
		 */
		public static enumInvestmentType valueOf(int value) {
			enumInvestmentType[] ss = values();

			for (enumInvestmentType s : ss) {
				if (s.value == value)
					return s;
			}
			return GOVERNMENT;
		}

	}

	/**
	 * Cost-band codes 1 to 4, each labelled with its money range.
	 */
	public enum enumCostType {

		MILLION5(1, "500万以下"),

		MILLION510(2, "500万-1000万"),

		MILLION1020(3, "1000万-2000万"),

		MILLION20(4, "2000万以上"),;

		private int value;
		private String strName;

		private enumCostType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Unmatched codes fall back to MILLION5, the lowest band.
		 */
		public static enumCostType valueOf(int value) {
			enumCostType[] ss = values();

			for (enumCostType s : ss) {
				if (s.value == value)
					return s;
			}
			return MILLION5;
		}

	}

	/**
	 * Code 1 marks a project and code 2 a group. It has no int lookup, so only the implicit
	 * valueOf(String) by constant name is available.
	 */
	public enum selType {

		PROJECT(1, "项目"),

		GROUP(2, "班组");

		private int value;
		private String strName;

		private selType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

	}

	/**
	 * Action codes 1 to 5 with their labels. Like selType, it offers no valueOf(int) lookup.
	 */
	public enum enumActionType {

		ON(1, "正在施工"),

		FINISH(2, "已竣工"),

		RECOVERY(3, "恢复"),

		DELETED(4, "删除"),

		REAL_DELETED(5, "彻底删除");

		private int value;
		private String strName;

		private enumActionType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	
	public int getPjSaveType() {
		return pjSaveType;
	}
	public void setPjSaveType(int pjSaveType) {
		this.pjSaveType = pjSaveType;
	}
	public String getBankId() {
		return bankId;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public String getTvTop() {
		return tvTop;
	}
	public void setTvTop(String tvTop) {
		this.tvTop = tvTop;
	}
	public String getTvBottom() {
		return tvBottom;
	}
	public void setTvBottom(String tvBottom) {
		this.tvBottom = tvBottom;
	}
	
}

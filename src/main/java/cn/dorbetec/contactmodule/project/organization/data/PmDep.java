/*
 * Department row stored in pm_dep, plus transient fields for building an in-memory tree of
 * departments and contacts from the local database. initChildren recursively loads each
 * department's contact ids from enterprise_contact and its child departments from pm_dep. Under
 * the virtual roots "-100" and "-101" it also adds a synthetic "未分组" node for contacts without a
 * department. getChildrenCount sums contacts over that tree, and toTreeNode converts it into
 * TreeNode objects with selection state. The two enums map numeric member-type and edit-mode
 * codes.
 */
package cn.dorbetec.contactmodule.project.organization.data;

import android.database.DatabaseUtils;

import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.worker.data.TreeNode;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目里的部门实体
 * 
 */
@Table(name = "pm_dep")
public class PmDep extends BaseData {
	@Transient
	public static final String NO_DEP_DEPARTMENT_ID = "0";

	@Id
	private String dpId; // 部门组织id+项目id
	private String organizeId;
	private String name;
	private String orderNum;
	private String pjId;// 项目ID
	private String parentId; // 父节点ID
	private String code; // 部门编号
	private int status;
	private String coId;
	// 临时属性
	@Transient
	private int size = 0; // 部门人数
	/**
	 * Set true only by the constructor's bNoDep placeholder branch.
	 */
	private boolean flag = false; // 是否虚拟部门
	private Integer projectManType;// 项目成员类别
	@Transient
	private List<PmDep> childrenDepartment; // 子部门
	/**
	 * Entries are "pro::" + mid, deduplicated within one department by the GROUP BY mid query.
	 */
	@Transient
	private List<String> childrenContactMid; // 成员联系人(存储的是去重后的人员ID)
	@Transient
	private PmDep parentDepartment;// 父部门
	@Transient
	private boolean isChild = false;

	public PmDep() {

	}

	/**
	 * With bNoDep the name is "未分配部门"; otherwise it comes from the enum label. For example, 4
	 * gives "项目经理", while an unmatched code such as 3 leaves the name null.
	 */
	public PmDep(String pjId, Integer projectManType, boolean bNoDep) {
		this.projectManType = projectManType;
		this.pjId = pjId;
		if (bNoDep) {
			this.name = "未分配部门";
			this.flag = true;
		} else {
			enumProjectManType epm = enumProjectManType.valueOf(projectManType);
			if (epm != null)
				this.name = epm.strName();
			this.flag = false;
		}
	}

	/**
	 * Built on every call from organizeId and pjId, so "12" with "p1" gives "12_p1"; a value set
	 * through setDpId is not returned.
	 */
	public String getDpId() {
		return organizeId + "_" + pjId;
	}

	public void setDpId(String dpId) {
		this.dpId = dpId;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public Integer getProjectManType() {
		return projectManType;
	}

	public void setProjectManType(Integer projectManType) {
		this.projectManType = projectManType;
	}

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	public String getOrganizeId() {
		return organizeId;
	}

	public void setOrganizeId(String organizeId) {
		this.organizeId = organizeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public boolean isChild() {
		return isChild;
	}

	public void setChild(boolean isChild) {
		this.isChild = isChild;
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

	public String getOrderNum() {
		return orderNum;
	}

	public enum enumProjectManType {
		MEMBER(2, "项目部组织"), MANAGER(4, "项目经理"), PARTNER(5, "参建各方");

		private int value;
		private String strName;

		enumProjectManType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public int value() {
			return value;
		}

		/**
		 * A null or unmatched code returns null instead of throwing.
		 */
		public static enumProjectManType valueOf(Integer value) {
			enumProjectManType result = null;
			enumProjectManType[] types = enumProjectManType.values();
			if (value != null) {
				for (enumProjectManType type : types) {
					if (type.value() == value) {
						result = type;
						break;
					}
				}
			}
			return result;
		}
	}

	public enum enumPmType {

        ADD(1, "添加部门"), ADDCHILD(2, "添加子部门"), EDIT(3, "编辑");

        private int value;

        private String strName;

		enumPmType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Linear lookup: 2 gives ADDCHILD, and an unknown code such as 9 gives null.
         */
        public static enumPmType valueOf(int value) {
            enumPmType result = null;
            for (enumPmType type : enumPmType.values()) {
                if (type.value() ==  value) {
                    result = type;
                    break;
                }
            }
            return result;
        }

    }

	public List<PmDep> getChildrenDepartment() {
		return childrenDepartment;
	}

	public void setChildrenDepartment(List<PmDep> childrenDepartment) {
		this.childrenDepartment = childrenDepartment;
	}

	public List<String> getChildrenContactMid() {
		return childrenContactMid;
	}

	public void setChildrenContactMid(List<String> childrenContactMid) {
		this.childrenContactMid = childrenContactMid;
	}

	public PmDep getParentDepartment() {
		return parentDepartment;
	}

	public void setParentDepartment(PmDep parentDepartment) {
		this.parentDepartment = parentDepartment;
	}

	/**
	 * 获取部门或者部门下所有人员的个数
	 *
	 * @return
	 */
	public int getChildrenCount() {
		// Only contacts add to the count, summed recursively through child departments. For
		// example, 3 direct contacts plus a child with 2 gives 5.
		int value = 0;
		if (StrUtil.listNotNull(this.childrenContactMid)) {
			value += this.childrenContactMid.size();
		}
		if (StrUtil.listNotNull(this.childrenDepartment)) {
			for (PmDep dep : this.childrenDepartment) {
				value += dep.getChildrenCount();
			}
		}
		return value;
	}

	/**
	 * 加载部门下的人员ID
	 *
	 * @return
	 */
	private List<String> loadChildrenContactsMid(String parentId, int depType) {
		List<String> contactsInDep = null;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		// Ids starting with "NODEP" are the synthetic nodes from initNoDepDepartment, which use
		// the unassigned-contact query.
		if (parentId.startsWith("NODEP")) {
			contactsInDep = loadNoDepContacts(parentId, depType);
		} else {
			String sql = null;
			// MEMBER departments match enterprise_contact.organizeId and PARTNER ones match
			// teamId; any other depType leaves sql null and the result null.
			if (depType == enumProjectManType.MEMBER.value()) {
				sql = "select mid from enterprise_contact where pjId = " + sqlValue(pjId) + " and organizeId = " + sqlValue(parentId) + " group by mid order by "
						+ GlobalUtil.getMemberOrder();
			} else if (depType == enumProjectManType.PARTNER.value()) {
				sql = "select mid from enterprise_contact where pjId = " + sqlValue(pjId) + " and teamId = " + sqlValue(parentId) + " group by mid order by "
						+ GlobalUtil.getMemberOrder();
			}
			if (sql != null) {
				List<DbModel> modelList = dbUtil.findDbModelListBySQL(sql);
				// When no rows match, the result stays null rather than an empty list.
				if (!StrUtil.listIsNull(modelList)) {
					contactsInDep = new ArrayList<String>();
					for (DbModel model : modelList) {
						// The "pro::" prefix gives the form that toTreeNode matches against the
						// selection.
						contactsInDep.add("pro::" + model.getString("mid"));
					}
				}
			}
		}

		return contactsInDep;
	}

	/**
	 * 加载未分配部门下的人员ID
	 *
	 * @param organizeId
	 * @return
	 */
	private List<String> loadNoDepContacts(String organizeId, int depType) {

		List<String> contactsInDep = null;

		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		String sql = null;
		if (depType == enumProjectManType.MEMBER.value()) {
			// Unassigned internal members are those with projectMemberType not 5 and organizeId
			// null or '1'. Partners need type 5 and teamId null or '1'.
			sql = "select mid from enterprise_contact where pjId = " + sqlValue(pjId) + " and projectMemberType !=5 AND (organizeId ISNULL or organizeId='1') group by mid order by "
					+ GlobalUtil.getMemberOrder();
		} else if (depType == enumProjectManType.PARTNER.value()) {
			sql = "select mid from enterprise_contact where pjId = " + sqlValue(pjId) + " and projectMemberType ==5 AND (teamId ISNULL or teamId='1') group by mid order by "
					+ GlobalUtil.getMemberOrder();
		}
		if (sql != null) {
			List<DbModel> modelList = dbUtil.findDbModelListBySQL(sql);
			if (!StrUtil.listIsNull(modelList)) {
				contactsInDep = new ArrayList<String>();
				for (DbModel model : modelList) {
					contactsInDep.add("pro::" + model.getString("mid"));
				}
			}
		}
		return contactsInDep;
	}

	/**
	 * 查找子成员
	 */
	public void initChildren(String parentId, int depType) {

		if (depType == 5) {
			L.e("----");
		}
		// 加载子级联系人
		childrenContactMid = loadChildrenContactsMid(parentId, depType);
		// 如果是未分配数据不再找子部门和递归处理
		if (!parentId.startsWith("NODEP")) {

			// 加载子级部门
			childrenDepartment = loadChildrenDepartments(parentId, depType);

			// Each child gets a back-link to this node; recursion skips NODEP children, because
			// initNoDepDepartment has already filled them.
			if (!StrUtil.listIsNull(childrenDepartment)) {
				for (PmDep dep : childrenDepartment) {
					dep.setParentDepartment(this);
					if (!dep.getOrganizeId().startsWith("NODEP")) {
						dep.initChildren(dep.getOrganizeId(), depType);
					}
				}
			}
		}
	}

	public TreeNode toTreeNode(ContactIntentData selectData) {

		TreeNode treeNode = new TreeNode(this);
		// Selection is applied only when selectData is supplied; otherwise nodes keep the TreeNode
		// default.
		boolean isSelf = selectData != null;
		if (isSelf)
			treeNode.setSelected(selectData.contains(organizeId));
		if (StrUtil.listNotNull(this.childrenDepartment)) {
			for (PmDep dep : this.childrenDepartment) {
				TreeNode subTreeNode = dep.toTreeNode(selectData);

				if (isSelf)
					subTreeNode.setSelected(selectData.contains(subTreeNode.getValue() + ""));

				treeNode.addChild(subTreeNode);
			}
		}
		if (StrUtil.listNotNull(this.childrenContactMid)) {
			for (String mid : this.childrenContactMid) {
				// Contact leaves wrap the "pro::" id strings.
				TreeNode contactTreeNode = new TreeNode(mid);

				if (isSelf)
					contactTreeNode.setSelected(selectData.contains(contactTreeNode.getValue() + ""));
				treeNode.addChild(contactTreeNode);
			}
		}

		return treeNode;
	}

	private List<PmDep> loadChildrenDepartments(String parentId, int depType) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		// Children are departments of the same project whose parentId equals the given id.
		String strWhere = "pjId = " + sqlValue(pjId) + " AND ( parentId=" + sqlValue(parentId) + ")";
		List<PmDep> depInDep = dbUtil.findAllByWhereN(PmDep.class, strWhere);
		// Only the virtual roots get the extra unassigned node, appended after their real
		// children.
		if (parentId.equalsIgnoreCase("-100") || parentId.equalsIgnoreCase("-101")) {
			PmDep tmpDep = initNoDepDepartment(parentId, depType);
			if (tmpDep != null)
				depInDep.add(tmpDep);
		}

		return depInDep;
	}

	private PmDep initNoDepDepartment(String parentId, int depType) {
		PmDep noDepDepartment = new PmDep();
		noDepDepartment.setPjId(this.pjId);
		noDepDepartment.setParentId(parentId);
		// For example, pjId "p1" under "-100" gives "NODEPp1-100". Its NODEP prefix sends
		// initChildren down the unassigned query, with no sub-department lookup.
		String mOrgId = "NODEP" + pjId + parentId;
		noDepDepartment.setOrganizeId(mOrgId);
		noDepDepartment.setName("未分组");
		noDepDepartment.initChildren(mOrgId, depType);
		// A node without contacts is discarded, so no empty "未分组" entry is added.
		if (StrUtil.listIsNull(noDepDepartment.getChildrenContactMid()))
			noDepDepartment = null;
		return noDepDepartment;
	}

	private static String sqlValue(String value) {
		// Quotes and escapes the value for SQL; a null becomes the literal text "null".
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}

/*
 * Holds one project record. The table annotation maps it to a local SQLite table keyed by pjId.
 * The two @Transient flags live only in memory. Every getter and setter just reads or writes its
 * field, so values are whatever callers set.
 */
package com.sytevio.wq.modules.work.consultingproject.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.consultingproject.data.projectdata.LastPlan;

/**
 * 请缨项目
 * 
 */
@SuppressWarnings("serial")
@Table(name = "cs_ft_chacun_data")
public class CsFtChaXunData extends BaseData {

	// 项目自定义唯一id
	@Id
	private String pjId;

	// 类型id
	private Integer type;

	// 负责人
	private String linkman;

	// 负责人电话
	private String phone;

	private String name;

	// 项目名称
	private String title;

	private String classifyName;// 类型名称

	private String prinId;

	private String coId;// 公司Id

	// 创建者或者修改者
	private String create_name;

	private String manMap;

	@Transient
	private boolean newDynamic = false;

	@Transient
	private boolean modifyPj = false;
	// 项目阶段
	private Integer status;
	// 项目id
	private String cId;
	// 项目下的所有人员
	private String mans;
	// 修改者
	private String modify_name;

	private LastPlan lastPlan;

	/**
	 * Starts at 1 on each new instance. Unlike the two flags above, it is not excluded from the
	 * table.
	 */
	private int target = 1;

	// 参与人
	private String participant;

	private String avatar;

	/**
	 * Kept as a String rather than a boolean, so the getter returns whatever text was set,
	 * including null.
	 */
	private String isProjectReported;

	/**
	 * Returns 1 unless setTarget has changed it.
	 */
	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getMans() {
		return mans;
	}

	public void setMans(String mans) {
		this.mans = mans;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreate_name() {
		return create_name;
	}

	public void setCreate_name(String create_name) {
		this.create_name = create_name;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public String getPrinId() {
		return prinId;
	}

	public void setPrinId(String prinId) {
		this.prinId = prinId;
	}

	public String getManMap() {
		return manMap;
	}

	public void setManMap(String manMap) {
		this.manMap = manMap;
	}

	/**
	 * Nullable Long declared among the accessors. An unset end date stays null rather than 0, and
	 * field order does not affect behavior.
	 */
	private Long eDate;

	public Long geteDate() {
		return eDate;
	}

	public void seteDate(Long eDate) {
		this.eDate = eDate;
	}

	public String getModify_name() {
		return modify_name;
	}

	public void setModify_name(String modify_name) {
		this.modify_name = modify_name;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public boolean isNewDynamic() {
		return newDynamic;
	}

	public void setNewDynamic(boolean newDynamic) {
		this.newDynamic = newDynamic;
	}

	public boolean isModifyPj() {
		return modifyPj;
	}

	public void setModifyPj(boolean modifyPj) {
		this.modifyPj = modifyPj;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public LastPlan getLastPlan() {
		return lastPlan;
	}

	public void setLastPlan(LastPlan lastPlan) {
		this.lastPlan = lastPlan;
	}

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIsProjectReported() {
		return isProjectReported;
	}

	public void setIsProjectReported(String isProjectReported) {
		this.isProjectReported = isProjectReported;
	}
}

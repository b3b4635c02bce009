/*
 * Holds one contact person's details as a bean extending BaseData: identity and contact channels,
 * the owning unit, a free-text summary, region and address identifiers, and map-address parts with
 * coordinates, all kept as plain fields. Values go in and out only through the paired getters and
 * setters or the two convenience constructors, none of which validates or converts input. Two
 * nested enums translate integer codes to labelled constants: gender, whose 1 and 2 codes match
 * the convention noted on linkSex, and enumPositionType for six position levels; their int-based
 * valueOf methods treat unknown codes differently.
 */
package cn.dorbetec.contactmodule.data;

import com.sytevio.wq.data.BaseData;

public class Link extends BaseData {
	/**
	 * An explicit serialization version id; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	// 单位id
	private Integer customerId;
	// 性别 1男 2女
	private Integer linkSex;
	// 是否主要标识 1 0
	private Integer linkMain;
	// 单位名称
	private String customerName;

	private String linkDepartment;// 枚举
	// 姓名
	private String linkName;
	// 手机
	private String linkMobile;
	// 职位
	private String linkPosition;
	// qq
	private String linkQq;
	// 邮箱
	private String linkEmail;
	// 联系人ID（参照可见时需要）
	private Integer linkManId;
	// 固定电话
	private String linkTelephone;
	// 联系人备注
	private String linkSummary;
	// 池塘id
	private String majorId;
	private String address;
	// 区域id
	private String areaId;
	// 地址枚举
	private String linkAddrName;

	// 高德地址参数
	private String addr;
	private String adName;
	private String prov;
	private String city;
	private String dist;
	private String street;
	private String stNum;
	/**
	 * Coordinates are stored as strings, so no numeric range or format is enforced anywhere in
	 * this class.
	 */
	private String pointx;
	private String pointy;

	/**
	 * Leaves every field null; values are then filled through the setters.
	 */
	public Link() {
		super();
	}

	/**
	 * Sets only the seven personal contact fields; unit, sex, main flag, ids and every address
	 * field stay null.
	 */
	public Link(String linkName, String linkMobile, String linkPosition,
			String linkQq, String linkEmail, String linkTelephone,
			String linkSummary) {
		super();
		this.linkName = linkName;
		this.linkMobile = linkMobile;
		this.linkPosition = linkPosition;
		this.linkQq = linkQq;
		this.linkEmail = linkEmail;
		this.linkTelephone = linkTelephone;
		this.linkSummary = linkSummary;
	}

	/**
	 * Extends the seven-field constructor with major, area, department and address-name values,
	 * leaving the unit, sex, main flag and map-address parts null.
	 */
	public Link(String linkName, String linkMobile, String linkPosition,
			String linkQq, String linkEmail, String linkTelephone,
			String linkSummary, String majorId, String areaName, String areaId,
			String linkDepartment, String linkAddrName) {
		super();
		this.linkName = linkName;
		this.linkMobile = linkMobile;
		this.linkPosition = linkPosition;
		this.linkQq = linkQq;
		this.linkEmail = linkEmail;
		this.linkTelephone = linkTelephone;
		this.linkSummary = linkSummary;
		this.majorId = majorId;
		// The areaName parameter is stored in address, so getAddress() returns it while areaId
		// holds the separate id argument.
		this.address = areaName;
		this.areaId = areaId;
		this.linkDepartment = linkDepartment;
		this.linkAddrName = linkAddrName;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public Integer getLinkSex() {
		return linkSex;
	}

	public void setLinkSex(Integer linkSex) {
		this.linkSex = linkSex;
	}

	public Integer getLinkMain() {
		return linkMain;
	}

	public void setLinkMain(Integer linkMain) {
		this.linkMain = linkMain;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getLinkDepartment() {
		return linkDepartment;
	}

	public void setLinkDepartment(String linkDepartment) {
		this.linkDepartment = linkDepartment;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getLinkMobile() {
		return linkMobile;
	}

	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}

	public String getLinkPosition() {
		return linkPosition;
	}

	public void setLinkPosition(String linkPosition) {
		this.linkPosition = linkPosition;
	}

	public String getLinkQq() {
		return linkQq;
	}

	public void setLinkQq(String linkQq) {
		this.linkQq = linkQq;
	}

	public String getLinkEmail() {
		return linkEmail;
	}

	public void setLinkEmail(String linkEmail) {
		this.linkEmail = linkEmail;
	}

	public Integer getLinkManId() {
		return linkManId;
	}

	public void setLinkManId(Integer linkManId) {
		this.linkManId = linkManId;
	}

	public String getLinkTelephone() {
		return linkTelephone;
	}

	public void setLinkTelephone(String linkTelephone) {
		this.linkTelephone = linkTelephone;
	}

	public String getLinkSummary() {
		return linkSummary;
	}

	public void setLinkSummary(String linkSummary) {
		this.linkSummary = linkSummary;
	}

	public String getMajorId() {
		return majorId;
	}

	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLinkAddrName() {
		return linkAddrName;
	}

	public void setLinkAddrName(String linkAddrName) {
		this.linkAddrName = linkAddrName;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStNum() {
		return stNum;
	}

	public void setStNum(String stNum) {
		this.stNum = stNum;
	}

	public String getPointx() {
		return pointx;
	}

	public void setPointx(String pointx) {
		this.pointx = pointx;
	}

	public String getPointy() {
		return pointy;
	}

	public void setPointy(String pointy) {
		this.pointy = pointy;
	}

	/**
	 * Maps the 1 and 2 sex codes to constants labelled with Chinese strings.
	 */
	public enum gender {
		MALE(1, "男"), FEMALE(2, "女");

		/**
		 * The 0 initializer is always overwritten by the constructor, since every constant passes
		 * its own code.
		 */
		private int value = 0;
		private String strName;

		gender(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		/**
		 * Never returns null: 1 maps to MALE, 2 to FEMALE, and any other value, including 0 or a
		 * negative number, falls through to MALE, so an unset or unknown code reads as male.
		 */
		public static gender valueOf(int value) { // 手写的从int到enum的转换函数
			switch (value) {
			case 1:
				return MALE;
			case 2:
				return FEMALE;
			default:
				return MALE;
			}
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	/**
	 * Six position levels coded 1 to 6, with OTHER as the final code 6.
	 */
	public enum enumPositionType {
		GENERAL_MANAGER(1, "总经理"), BUSINESS_MANAGER(2, "业务经理"), DEPARTMENT_MANAGER(
				3, "部门经理"), ORDINARY_EMPLOYEES(4, "普通员工"), PROJECT_MANAGER(5,
				"项目经理"), OTHER(6, "其他");

		private int value = 0;
		private String strName;

		enumPositionType(int value, String strName) {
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
		 * Unlike gender.valueOf, an unmatched code yields null; for example valueOf(5) returns
		 * PROJECT_MANAGER while valueOf(0) or valueOf(7) returns null, so callers must check the
		 * result.
		 */
		public static enumPositionType valueOf(int value) {
			enumPositionType enumPostionType = null;
			enumPositionType[] types = values();
			for (enumPositionType type : types) {
				if (type.value() == value) {
					enumPostionType = type;
					// The six codes are distinct, so stopping at the first match loses nothing.
					break;
				}
			}
			return enumPostionType;
		}
	}

}

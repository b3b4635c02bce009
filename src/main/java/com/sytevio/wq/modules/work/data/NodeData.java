/*
 * Holds one workflow node record. The nested enumType fixes each node kind's numeric code, display
 * label and icon drawable, and the enumType constructor copies those three into nodeType, name and
 * imgRes. The machine, source, date and read fields are filled afterwards through setters.
 * enumIsReadType supplies the codes stored in the readed flag.
 */
package com.sytevio.wq.modules.work.data;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.R;

public class NodeData extends BaseData {
	/**
	 * Each constant carries a numeric code from 1 to 17, a label and a drawable id.
	 * CONTRACT_LEASE, CONTRACT_DISMANTLING and CONTRACT_DISMANSION share the same label and icon
	 * and differ only in their code.
	 */
	public enum enumType {

		PLAN_ENTER(1, "计划进场", R.drawable.ico_jiedian_jihuajinchang),
		CONTRACT_LEASE(2, "合同", R.drawable.ico_jiedian_hetong),
		SPECIAL_PROGRAM(3, "专项方案", R.drawable.ico_jiedian_zhuangxiangfangan),
		TECHNICAL_BASIS(4, "安全技术交底", R.drawable.ico_jiedian_anquanjishujiaodi),
		SAFETY_DISMANTLING(5, "安拆告知", R.drawable.ico_jiedian_anchaigaozhi),
		INSTALL_CHECK(6, "安装条件复核", R.drawable.ico_jiedian_anzhuangtiaojianfucha),
		VERTICALITY_MEASURE(7, "垂直度测量", R.drawable.ico_jiedian_chuizhiduceliang),
		INSTALL_ACCEPT(8, "安装验收", R.drawable.ico_jiedian_anzhuangyanshou),
		USER_REGISTRATION(9, "使用登记", R.drawable.ico_jiedian_shiyongdengji),
		ADD_FESTIVAL(10, "加节", R.drawable.ico_jiedian_jiajie),
		MAINTENANCE(11, "维修保养", R.drawable.ico_jiedian_weixiubaoyang),
		WALL_INSTALL(12, "附着安装", R.drawable.ico_jiedian_fuqianganzhuang),
		CYCLE_INSPECT(13, "周期检查", R.drawable.ico_jiedian_zhouqijiancha),
		REGULAR_INSPECT(14, "定期检查", R.drawable.ico_jiedian_dingqijiancha),
		MACHINE_LEAVE(15, "退场", R.drawable.ico_jiedian_tuichang),
		CONTRACT_DISMANTLING(16, "合同", R.drawable.ico_jiedian_hetong),
		CONTRACT_DISMANSION(17, "合同", R.drawable.ico_jiedian_hetong);

		private int value;
		private String strName;
		private int imgRes;

		private enumType(int value, String strName, int imgRes) {
			this.value = value;
			this.strName = strName;
			this.imgRes = imgRes;
		}

		public String strName() {
			return strName;
		}

		public int value() {
			return value;
		}

		public int imgRes() {
			return imgRes;
		}

		/**
		 * Searches all constants in turn by code, overloading the compiler-generated
		 * valueOf(String). Codes are unique, so at most one matches: for example, 8 gives
		 * INSTALL_ACCEPT. A code outside 1..17, such as 0 or 18, returns null, so callers must
		 * check before dereferencing.
		 */
		public static enumType valueOf(int value) {
			for (enumType type : enumType.values()) {
				if (type.value == value) {
					return type;
				}
			}

			return null;
		}
	}




	/**
	 * Stays 0 when the no-argument constructor is used and nothing calls setImgRes.
	 */
	private int imgRes;//图片资源
	private String name;
	/**
	 * Holds an enumIsReadType code (1 for yes, 2 for no) or null when unset; its getter and setter
	 * override BaseData's.
	 */
	private Integer readed;
	public enum enumIsReadType {

		YES(1, "是"), NO(2, "否");

		private int value;
		private String strName;

		private enumIsReadType(int value, String strName) {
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
		 * Works the same way as enumType.valueOf: 1 gives YES, 2 gives NO and any other code gives
		 * null.
		 */
		public static enumIsReadType valueOf(int value) {
			for (enumIsReadType type : enumIsReadType.values()) {
				if (type.value == value) {
					return type;
				}
			}

			return null;
		}
	}

	/**
	 * Numeric node code matching enumType.value(); boxed, so it is null until set.
	 */
	private Integer nodeType;
	private String nodeName;
	private Long date;
	private String sourceId;
	private String number;
	private String time;
	private String machineName;
	private String dateTime;
	private Integer machineType;
	private String machineId;

	/**
	 * Fills only the code, label and icon; nodeName and the machine and date fields stay null. A
	 * null argument throws NullPointerException on the first call.
	 */
	public NodeData(enumType mType) {
		super();
		this.imgRes = mType.imgRes();
		this.nodeType = mType.value();
		this.name = mType.strName();
	}

	/**
	 * Leaves every field at its default so a parser or caller can fill it through the setters.
	 */
	public NodeData() {
		super();
	}

	public Integer getMachineType() {
		return machineType;
	}

	public void setMachineType(Integer machineType) {
		this.machineType = machineType;
	}

	public String getMachineId() {
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	public int getImgRes() {
		return imgRes;
	}
	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public Integer getReaded() {
		return readed;
	}
	@Override
	public void setReaded(Integer readed) {
		this.readed = readed;
	}
	public Integer getNodeType() {
		return nodeType;
	}
	public void setNodeType(Integer nodeType) {
		this.nodeType = nodeType;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public Long getDate() {
		return date;
	}
	public void setDate(Long date) {
		this.date = date;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMachineName() {
		return machineName;
	}
	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}




}

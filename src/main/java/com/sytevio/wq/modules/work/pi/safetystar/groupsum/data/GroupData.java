/*
 * Holds one row of the group summary and, through its worker fields, one worker inside a group.
 * Every value is a String, counts and percentages included. SearchTypeEnums pairs a numeric search
 * type with a label and an input hint.
 */
package com.sytevio.wq.modules.work.pi.safetystar.groupsum.data;

import com.sytevio.wq.data.BaseData;

public class GroupData extends BaseData {

	public enum SearchTypeEnums {
		SEARCH_WORKER(1, "按工人搜索", "输入工人姓名/身份证号"),
		SEARCH_GROUPS(2, "按班组搜索", "输入班组名称");

		private int value;
		private String description;
		/**
		 * key holds the input hint; value is the number that valueOf(int) matches.
		 */
		private String key;

		SearchTypeEnums(int vlu, String description, String key) {
			this.value = vlu;
			this.description = description;
			this.key = key;
		}

		public int value() {
			return this.value;
		}

		public String description() {
			return this.description;
		}

		public String key() {
			return this.key;
		}

		/**
		 * Finds the type by a linear scan of values(). An unknown number such as 3 falls back to
		 * SEARCH_WORKER rather than null. This overloads the built-in valueOf(String) and does not
		 * replace it.
		 */
		public static SearchTypeEnums valueOf(int value) {
			for (SearchTypeEnums type : values()) {
				if (type.value() == value) {
					return type;
				}
			}
			return SEARCH_WORKER;
		}
	}

	/**
	 * Identity card number, the second thing the SEARCH_WORKER hint asks for besides the worker's
	 * name.
	 */
	private String idCard;
	
	private String groupId;
    private String groupName;
    private String unitName;
    private String groupMan;//班组总人数
    private String ticketMan;//产生点券人数
    private String scoreMan;//产生扣分人数
    /**
     * Kept as raw text; the list fragments hand it to SafetystarSearchFt.getPercent with "0" as
     * the second argument.
     */
    private String ticketPercent;//点券比例（获取点券比例）
    private String scorePercent;//扣分比例

    //以下为获取某个班组下的工人信息
    private String workerPhoto;//工人照片
    private String workerName;//工人姓名
    private String ticketNumber;//工人获得的点券数量
    private String scoreNumber;//工人扣分数量
    /**
     * Worker id for the worker fields above, separate from groupId.
     */
    private String wkId;//工人id

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getGroupMan() {
		return groupMan;
	}

	public void setGroupMan(String groupMan) {
		this.groupMan = groupMan;
	}

	public String getTicketMan() {
		return ticketMan;
	}

	public void setTicketMan(String ticketMan) {
		this.ticketMan = ticketMan;
	}

	public String getScoreMan() {
		return scoreMan;
	}

	public void setScoreMan(String scoreMan) {
		this.scoreMan = scoreMan;
	}

	public String getTicketPercent() {
		return ticketPercent;
	}

	public void setTicketPercent(String ticketPercent) {
		this.ticketPercent = ticketPercent;
	}

	public String getScorePercent() {
		return scorePercent;
	}

	public void setScorePercent(String scorePercent) {
		this.scorePercent = scorePercent;
	}

	public String getWorkerPhoto() {
		return workerPhoto;
	}

	public void setWorkerPhoto(String workerPhoto) {
		this.workerPhoto = workerPhoto;
	}

	public String getWorkerName() {
		return workerName;
	}

	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getScoreNumber() {
		return scoreNumber;
	}

	public void setScoreNumber(String scoreNumber) {
		this.scoreNumber = scoreNumber;
	}

	public String getWkId() {
		return wkId;
	}

	public void setWkId(String wkId) {
		this.wkId = wkId;
	}
}

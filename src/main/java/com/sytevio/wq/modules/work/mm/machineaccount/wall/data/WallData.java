/*
 * Plain data holder for one electronic-fence record, adding private fields to BaseData that are
 * read and written only through matching getters and setters, with no other logic.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.wall.data;

import com.sytevio.wq.data.BaseData;

/**
 * 电子围墙
 */
public class WallData extends BaseData{
		
		private String attachAcceptFiles;// 附件
		private String id;// 电子围栏的 id
		/**
		 * Both date and theDate are Long values, and nothing in this class ties one to the other
		 * or fixes their unit.
		 */
		private Long date;// 日期
		/**
		 * Both counts are kept as strings, so any arithmetic on them needs parsing first.
		 */
		private String cCount;// 同一时间驶入人数
		private String position;// 姓名
		private String sCount;// 同一时间驶出人数
		private Long theDate;// 当天：
		
		public String getAttachAcceptFiles() {
			return attachAcceptFiles;
		}
		public void setAttachAcceptFiles(String attachAcceptFiles) {
			this.attachAcceptFiles = attachAcceptFiles;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public Long getDate() {
			return date;
		}
		public void setDate(Long date) {
			this.date = date;
		}
		public String getcCount() {
			return cCount;
		}
		public void setcCount(String cCount) {
			this.cCount = cCount;
		}
		public String getPosition() {
			return position;
		}
		public void setPosition(String position) {
			this.position = position;
		}
		public String getsCount() {
			return sCount;
		}
		public void setsCount(String sCount) {
			this.sCount = sCount;
		}
		public Long getTheDate() {
			return theDate;
		}
		public void setTheDate(Long theDate) {
			this.theDate = theDate;
		}
		
	
}

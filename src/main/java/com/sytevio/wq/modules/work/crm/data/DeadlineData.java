/*
 * Pairs a licence deadline with an integer type code. The nested authorizeTypeEnum maps that code
 * to a day, year or permanent unit.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class DeadlineData extends BaseData 
{

	private static final long serialVersionUID = 1L;

	/**
	 * Same value, 99, as CrmProductData.AUTHORIZE_DEADLINE_PERMANENT.
	 */
	public static final int authorizeDeadlineForever = 99;
	/**
	 * 授权期限
	 */
	private Integer authorizeDeadline;
	/**
	 * 授权类型
	 */
	private Integer authorizeType;
	
	
	public Integer getAuthorizeDeadline() {
		return authorizeDeadline;
	}
	public void setAuthorizeDeadline(Integer authorizeDeadline) {
		this.authorizeDeadline = authorizeDeadline;
	}
	public Integer getAuthorizeType() {
		return authorizeType;
	}
	public void setAuthorizeType(Integer authorizeType) {
		this.authorizeType = authorizeType;
	}
	public enum authorizeTypeEnum{
		DAY(1,"天"),
		YEAR(2, "年"),
		FOREVER(3, "永久");
		
		private int value;
		private String strName;
		private authorizeTypeEnum(int value,String strName) {
			this.value = value;
			this.strName = strName;
		}
		public String strName(){
			return this.strName;
		};
		public int value(){
			return this.value;
		};
		/**
		 * Any code other than 1 or 2, including 0 or an unknown value, returns FOREVER, so a bad
		 * code reads as a permanent licence.
		 */
		public static authorizeTypeEnum valueOf(int value){
			for (authorizeTypeEnum qt : authorizeTypeEnum.values()) {
				if(qt.value==value)return qt;
			}
			return FOREVER;
		}
		
	}
	
	
}

/*
 * Carries one product line of a sale: the software and module chosen, how it is licensed and for
 * how long, its unit price and amount, and flags for selection and price display. The nested
 * modeType enum maps the integer codes 1 to 5 to named product categories and falls back to COST
 * for any other code. Values move in and out only through the bean getters and setters; nothing
 * here computes an amount from price or node count.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class CrmProductData extends BaseData 
{

	private static final long serialVersionUID = 1L;

	/**
	 * Public constant 99 that the name pairs with authorizeDeadline;
	 * DeadlineData.authorizeDeadlineForever holds the same 99, so keep the two in step if either
	 * changes.
	 */
	public static final int AUTHORIZE_DEADLINE_PERMANENT = 99;

	/**
	 * 授权类型1 加密狗 2 机制码 3 AT
	 */
	private Integer authorizeType;
	/**
	 * 模块id
	 */
	private String relationId;
	/**
	 * 模块名称
	 */
	private String children;
	/**
	 * 软件类型
	 */
	private Integer softType;
	/**
	 * 软件id
	 */
	private String softId;
	/**
	 * 软件名称
	 */
	private String softName;
	/**
	 * 授权期限
	 */
	private Integer authorizeDeadline;
	/**
	 * 销售模式展示
	 */
	private String productModeFrontList;
	/**
	 *  单价
	 */
	private Double modePrice;
	/**
	 *  加密狗所属地区
	 */
	private String area;
	/**
	 * Stored beside the area text with nothing linking the two, so each is set on its own.
	 */
	private String areaId;
	/**
	 * 累加节点数量
	 */
	private Integer numNodes;
	/**
	 * 标价符号
	 */
	private String priceSign;
	/**
	 * 销售模式
	 */
	private String saleModeShow;
	/**
	 * 销售模式Id
	 */
	private String checkInfo;
	/**
	 * 是否选中
	 */
	private boolean check;
	/**
	 *	金额
	 */
	private Double moneyAmount;
	/**
	 *	是否显示金额改变
	 */
	private boolean priceChange;
	
	public Integer getSoftType() {
		return softType;
	}
	public void setSoftType(Integer softType) {
		this.softType = softType;
	}
	
	public String getPriceSign() {
		return priceSign;
	}
	public void setPriceSign(String priceSign) {
		this.priceSign = priceSign;
	}
	public Integer getNumNodes() {
		return numNodes;
	}
	public void setNumNodes(Integer numNodes) {
		this.numNodes = numNodes;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	/**
	 * Primitive boolean, so the price-change display is off (false) on a new object until
	 * setPriceChange(true) runs.
	 */
	public boolean isPriceChange() {
		return priceChange;
	}
	public void setPriceChange(boolean priceChange) {
		this.priceChange = priceChange;
	}
	public String getProductModeFrontList() {
		return productModeFrontList;
	}
	public void setProductModeFrontList(String productModeFrontList) {
		this.productModeFrontList = productModeFrontList;
	}
	/**
	 * Boxed Integer that may be null; comparing it with AUTHORIZE_DEADLINE_PERMANENT using ==
	 * unboxes it and throws NullPointerException when it is null.
	 */
	public Integer getAuthorizeDeadline() {
		return authorizeDeadline;
	}
	public void setAuthorizeDeadline(Integer authorizeDeadline) {
		this.authorizeDeadline = authorizeDeadline;
	}
	public String getSoftId() {
		return softId;
	}
	public void setSoftId(String softId) {
		this.softId = softId;
	}
	public String getSoftName() {
		return softName;
	}
	public void setSoftName(String softName) {
		this.softName = softName;
	}
	public String getChildren() {
		return children;
	}
	public void setChildren(String children) {
		this.children = children;
	}
	public String getRelationId() {
		return relationId;
	}
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}
	public Double getModePrice() {
		return modePrice;
	}
	public void setModePrice(Double modePrice) {
		this.modePrice = modePrice;
	}
	public String getSaleModeShow() {
		return saleModeShow;
	}
	public void setSaleModeShow(String saleModeShow) {
		this.saleModeShow = saleModeShow;
	}
	public String getCheckInfo() {
		return checkInfo;
	}
	public void setCheckInfo(String checkInfo) {
		this.checkInfo = checkInfo;
	}
	/**
	 * Defaults to false, so a new product reads as unchecked; the is prefix follows the bean
	 * convention for boolean getters.
	 */
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public Double getMoneyAmount() {
		return moneyAmount;
	}
	public void setMoneyAmount(Double moneyAmount) {
		this.moneyAmount = moneyAmount;
	}
	public Integer getAuthorizeType() {
		return authorizeType;
	}
	public void setAuthorizeType(Integer authorizeType) {
		this.authorizeType = authorizeType;
	}
	public enum   modeType{
		COST(1,"造价"),
		CONSTRUCTION(2, "施工"),
		BIM(3, "BIM"),
		INDUSTRY(4, "行业"),
		SMART_SITE(5, "智慧工地");
		
		private int value;
		private String strName;
		private modeType(int value,String strName) {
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
		 * Scans values() for the matching code; any code outside 1 to 5, including 0, returns COST
		 * instead of failing.
		 */
		public static modeType valueOf(int value){
			for (modeType qt : modeType.values()) {
				if(qt.value==value)return qt;
			}
			return COST;
		}	
	}
	
}

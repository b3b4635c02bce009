/*
 * Collects the inputs of a materials-purchase payment application in a bean extending
 * ApprovalParam, set field by field and holding no logic. It mirrors ApprovalPurchaseData, but
 * amounts are Double rather than String. The Integer codes buyGoodsType, payCategory and
 * payExpires share their labels with the enums in ApprovalPurchaseData, whose fallbacks apply when
 * those codes are read back. Attachments travel in urls and the line items in info, each as a
 * single String.
 */
package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.net.work.approval.ApprovalParam;

public class ApprovalPurchaseParams extends ApprovalParam {

    /**
     * 附件
     */
    private String urls;

    /**
     * 采购物资类型
     */
    private Integer buyGoodsType;

    /**
     * 需求部门编码
     */
    private String demandDepCode;

    /**
     * 需求部门名称
     */
    private String demandDepartment;

    /**
     * 购买备注
     */
    private String buyRemark;

    /**
     * 合同编号
     */
    private String contractCode;

    /**
     * 合同总金额
     */
    private Double contractTotalMoney;

    /**
     * 付款账户
     */
    private Integer payAccount;

    /**
     * 记账日期
     */
    private Long accountDate;

    /**
     * 付款方式
     */
    private String suppiesPayType;

    /**
     * 发票编号
     */
    private String invoiceCode;

    /**
     * 入库单号
     */
    private String inEntrepotCode;

    /**
     * 到货检查表
     */
    private String arriveCheck;

    /**
     * 付款类别
     */
    private Integer payCategory;

    /**
     * 已付款金额
     */
    private Double alreadyPayMoney;

    /**
     * 申请付款金额
     */
    private Double payMoney;

    /**
     * 付款期限
     */
    private Integer payExpires;

    /**
     * 收款单位
     */
    private String receiveCompany;

    /**
     * 开户行
     */
    private String openingBank;

    /**
     * 银行账号
     */
    private String bankAccount;

    /**
     * Calls only the ApprovalParam no-arg constructor, so no type value is passed in.
     */
    public ApprovalPurchaseParams() {
    }

    /**
     * Passes itype straight to ApprovalParam, with no range check here.
     */
    public ApprovalPurchaseParams(int itype) {
        super(itype);
    }

    /**
     * One String holds all attachments; this class does not set how several are joined.
     */
    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    /**
     * Boxed, so null marks an unchosen type. BuyType in ApprovalPurchaseData defines codes 1 and 2
     * under the same label.
     */
    public Integer getBuyGoodsType() {
        return buyGoodsType;
    }

    public void setBuyGoodsType(Integer buyGoodsType) {
        this.buyGoodsType = buyGoodsType;
    }

    public String getDemandDepCode() {
        return demandDepCode;
    }

    public void setDemandDepCode(String demandDepCode) {
        this.demandDepCode = demandDepCode;
    }

    public String getDemandDepartment() {
        return demandDepartment;
    }

    public void setDemandDepartment(String demandDepartment) {
        this.demandDepartment = demandDepartment;
    }

    public String getBuyRemark() {
        return buyRemark;
    }

    public void setBuyRemark(String buyRemark) {
        this.buyRemark = buyRemark;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    /**
     * Stored as a Double, so values such as 0.1 are not exact in binary, and sums of several
     * amounts can pick up small rounding errors.
     */
    public Double getContractTotalMoney() {
        return contractTotalMoney;
    }

    public void setContractTotalMoney(Double contractTotalMoney) {
        this.contractTotalMoney = contractTotalMoney;
    }

    /**
     * Integer code; no enum in these classes defines its values.
     */
    public Integer getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(Integer payAccount) {
        this.payAccount = payAccount;
    }

    /**
     * Boxed Long that stays null until set; this class does not fix its unit.
     */
    public Long getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(Long accountDate) {
        this.accountDate = accountDate;
    }

    public String getSuppiesPayType() {
        return suppiesPayType;
    }

    public void setSuppiesPayType(String suppiesPayType) {
        this.suppiesPayType = suppiesPayType;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInEntrepotCode() {
        return inEntrepotCode;
    }

    public void setInEntrepotCode(String inEntrepotCode) {
        this.inEntrepotCode = inEntrepotCode;
    }

    public String getArriveCheck() {
        return arriveCheck;
    }

    public void setArriveCheck(String arriveCheck) {
        this.arriveCheck = arriveCheck;
    }

    /**
     * PayType in ApprovalPurchaseData defines codes 1 to 5 for these categories, and nothing here
     * rejects other values.
     */
    public Integer getPayCategory() {
        return payCategory;
    }

    public void setPayCategory(Integer payCategory) {
        this.payCategory = payCategory;
    }

    /**
     * The amount paid so far and the requested amount are separate Doubles, and no relation
     * between them or the contract total is enforced here.
     */
    public Double getAlreadyPayMoney() {
        return alreadyPayMoney;
    }

    public void setAlreadyPayMoney(Double alreadyPayMoney) {
        this.alreadyPayMoney = alreadyPayMoney;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * DeadlineType defines codes 1 and 2 for these deadlines; other values pass through unchanged.
     */
    public Integer getPayExpires() {
        return payExpires;
    }

    public void setPayExpires(Integer payExpires) {
        this.payExpires = payExpires;
    }

    public String getReceiveCompany() {
        return receiveCompany;
    }

    public void setReceiveCompany(String receiveCompany) {
        this.receiveCompany = receiveCompany;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    /**
     * Because the account number is text, leading zeros survive that a numeric type would drop.
     */
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /** 采购明细 (ApprovalPurchaseCellData 列表的 JSON) */
    private String info;

    /**
     * Returns the stored JSON text as is, without parsing or validating it here.
     */
    public String getInfo() {
        return info;
    }

    /**
     * Accepts any String, including null or malformed JSON.
     */
    public void setInfo(String info) {
        this.info = info;
    }
}

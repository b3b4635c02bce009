/*
 * Describes one module line of a sale: module and software names and ids, price, authorization
 * deadline, type and status, node count, and ids linking it to a member, company, relation and
 * combo. It is a plain holder with getters and setters only; SaleModeShowInfo keeps a list of
 * these as its modes. Every field is boxed or a String, so each may be null until set.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class SaleModeDetailInfo extends BaseData {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Integer here, whereas SaleModeShowInfo stores numNodes as a String, so moving the value
     * between them needs a conversion by the caller.
     */
    private Integer numNodes;
    private String priceSign;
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

    public String getDetailModeId() {
        return detailModeId;
    }
    public void setDetailModeId(String detailModeId) {
        this.detailModeId = detailModeId;
    }
    private String detailModeId;
    private String startDate;
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getSoftId() {
        return softId;
    }
    public void setSoftId(String softId) {
        this.softId = softId;
    }
    public String getModeName() {
        return modeName;
    }
    public void setModeName(String modeName) {
        this.modeName = modeName;
    }
    public String getSoftName() {
        return softName;
    }
    public void setSoftName(String softName) {
        this.softName = softName;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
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
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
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
    public String getAuthorizeStatus() {
        return authorizeStatus;
    }
    public void setAuthorizeStatus(String authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }
    public String getMemberId() {
        return memberId;
    }
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    public String getCloudCompanyId() {
        return cloudCompanyId;
    }
    public void setCloudCompanyId(String cloudCompanyId) {
        this.cloudCompanyId = cloudCompanyId;
    }
    private String softId;
    private String modeName;// 模块名称
    private String softName;// 软件名称
    private String desc;// 模块描述
    private Integer authorizeDeadline;// 启用期限
    private Integer authorizeType;// 启用类型
    private String name;
    private String relationId;
    /**
     * Price held as a Double, so totals over several modules carry floating-point rounding, and
     * null means no price was set.
     */
    private Double modePrice;
    /**
     * Held as text, unlike the Integer authorizeType and authorizeDeadline beside it.
     */
    private String authorizeStatus;
    private String memberId;
    private String cloudCompanyId;
    public String getComboId() {
        return comboId;
    }
    public void setComboId(String comboId) {
        this.comboId = comboId;
    }
    private String comboId;

}

/*
 * Carries the values of a sale form as received: customer, linkman, linked customer and linkman,
 * seller, time, amount, invoice details and address parts. Every field is a String, including the
 * amount, add mode and invoice type that SaleExData holds as Double and Integer, so any parsing
 * and validation happen outside this class. Getters and setters store and return values unchanged,
 * with no trimming or conversion.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class SaleParams extends BaseData {
    /**
     * Fixed serialization id; altering it stops earlier serialized instances from loading.
     */
    private static final long serialVersionUID = 1L;

    private String street;
    private String province; // 省
    private String city; // 市
    private String district; // 区
    private String area;
    private String createId;
    /**
     * Text form of the add mode; SaleExData.isAddModeType.vauleOfName maps "是" to 1, "否" to 2 and
     * anything else to 0, while this field accepts any string.
     */
    private String isAddMode;
    private String customerId;

    private String linkmanId;
    private String salerId; // 销售人
    private String saleTime; // 销售时间
    /**
     * Amount kept as text, for example "1200.50"; a caller turning it into SaleExData's Double
     * must handle empty or non-numeric input itself.
     */
    private String money; // 合同金额

    /**
     * Invoice kind as text; ticketTypeInfo.valueOf takes an int and maps any unmatched code to
     * COMMON, so a parsed "9" would read as COMMON.
     */
    private String ticketType;// 发票种类
    private String invoiceCode;// 发票编码
    private String duty; // 纳税识别号
    private String invoiceAddress;
    private String openningBack; // 开户行
    private String invoiceId;
    private String invoicePhone;
    private String invoiceTitle;
    /**
     * Linked customer id as text, where SaleExData has the Integer linkCustomer.
     */
    private String linkCustomerId;
    private String linkCustomerName;
    private String linkmanName; // 联系人姓名
    private String linkManMobile; // 联系人手机
    private String linkLinkmanName;
    /**
     * Named linkLinkmanId here but linkLinkManId in SaleExData, so a copy that pairs properties by
     * exact name does not match them.
     */
    private String linkLinkmanId;
    private String customerName;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getSalerId() {
        return salerId;
    }

    public void setSalerId(String salerId) {
        this.salerId = salerId;
    }

    public String getLinkCustomerId() {
        return linkCustomerId;
    }

    public void setLinkCustomerId(String linkCustomerId) {
        this.linkCustomerId = linkCustomerId;
    }

    public String getLinkCustomerName() {
        return linkCustomerName;
    }

    public void setLinkCustomerName(String linkCustomerName) {
        this.linkCustomerName = linkCustomerName;
    }

    public String getLinkLinkmanName() {
        return linkLinkmanName;
    }

    public void setLinkLinkmanName(String linkLinkmanName) {
        this.linkLinkmanName = linkLinkmanName;
    }

    public String getLinkLinkmanId() {
        return linkLinkmanId;
    }

    public void setLinkLinkmanId(String linkLinkmanId) {
        this.linkLinkmanId = linkLinkmanId;
    }
    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLinkmanId() {
        return linkmanId;
    }

    public void setLinkmanId(String linkmanId) {
        this.linkmanId = linkmanId;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public String getLinkManMobile() {
        return linkManMobile;
    }

    public void setLinkManMobile(String linkManMobile) {
        this.linkManMobile = linkManMobile;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getOpenningBack() {
        return openningBack;
    }

    public void setOpenningBack(String openningBack) {
        this.openningBack = openningBack;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoicePhone() {
        return invoicePhone;
    }

    public void setInvoicePhone(String invoicePhone) {
        this.invoicePhone = invoicePhone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
    public String getIsAddMode() {
        return isAddMode;
    }

    public void setIsAddMode(String isAddMode) {
        this.isAddMode = isAddMode;
    }
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
    /**
     * Sale time as text with no format enforced here; SaleExData also keeps it as a String.
     */
    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

}

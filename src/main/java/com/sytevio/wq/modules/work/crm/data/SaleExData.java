/*
 * Holds one sale record for reading and display: customer and linkman details, contract amount,
 * seller, time, invoice data and address parts, typed with Integer, Double and Boolean where
 * SaleParams keeps text. Nested enums pair integer or string codes with Chinese labels for add
 * mode, system source, permission, sale status and invoice kind. Three of them map a code back to
 * a constant, and each falls back to a default constant for unknown codes rather than returning
 * null. Nothing in the class calls the enums, so any mapping between a stored code and a constant
 * is done by the caller.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;

public class SaleExData extends BaseData {
    /**
     * Fixed serialization id; Java serialization rejects a stream whose id differs from the loaded
     * class's, so change it only when older serialized forms should stop loading.
     */
    private static final long serialVersionUID = 1L;
    private String createId;
    /**
     * No default is given, unlike SaleDetailParams, so this stays null until assigned.
     */
    private Integer status;
    /**
     * Add-mode flag with codes 1 and 2 and their 是/否 labels; valueOf and vauleOfName convert in
     * opposite directions and fall back differently.
     */
    public enum isAddModeType {
        YES(1, "是"),NO(2, "否");
        private int value;
        private String strName;

        private isAddModeType(int value, String strname) {
            this.value = value;
            strName = strname;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Any unmatched code, including 0, returns YES rather than null, so an unset or bad value
         * reads as code 1.
         */
        public static isAddModeType valueOf(int value) {
            for (isAddModeType c : isAddModeType.values()) {
                if (c.value() == value) {
                    return c;
                }
            }
            return YES;
        }
        
        /**
         * Maps a label back to its code: "是" gives 1, "否" gives 2, and null, empty or any other
         * text leaves the initial 0. Passing that 0 to valueOf then yields YES, so an unknown
         * label does not round-trip.
         */
        public static int vauleOfName(String name){
            int addMode = 0;
            // Checked first so name.equals is never reached with a null name.
            if (!StrUtil.isEmptyOrNull(name)) {
                if(name.equals("是")){
                    addMode =  YES.value();
                }else if(name.equals("否")){
                    addMode =  NO.value();
                }
            }
            return  addMode;
        }
    }
    /**
     * Two-valued code with no reverse lookup, so callers compare value() themselves.
     */
    public enum systemSourceType {
        YES(1, "必须加密锁"),NO(2, "非必须");
        private int value;
        private String strName;

        private systemSourceType(int value, String strname) {
            this.value = value;
            strName = strname;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }
    /**
     * Unlike the other enums here, its code is a String, the same type as the isPermission field;
     * no reverse lookup is defined.
     */
    public enum isPermissionType {
        YES("yes", "是"),NO("no", "否");
        private String value;
        private String strName;

        private isPermissionType(String value, String strname) {
            this.value = value;
            strName = strname;
        }

        public String strName() {
            return strName;
        }

        public String value() {
            return value;
        }

    }
    /**
     * Five sale states with codes 1 to 5; valueOf falls back to WAIT_APPROVAL, so an unknown code
     * such as 0 or 9 reads as the first state.
     */
    public enum saleStatusInfo {
        WAIT_APPROVAL(1, "待审核"), MANAGER_APPROVED(2, "区域经理审核通过"), BUSINESS_APPROVED(3, "商务审核通过"), DELETE(4, "删除"), REPLAY(5, "换锁");
        private int value;
        private String strName;

        private saleStatusInfo(int value, String strname) {
            this.value = value;
            strName = strname;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public static saleStatusInfo valueOf(int value) {
            for (saleStatusInfo c : saleStatusInfo.values()) {
                if (c.value() == value) {
                    return c;
                }
            }
            return WAIT_APPROVAL;
        }
    }
    /**
     * Invoice kinds with codes 1 to 3; an unmatched code returns COMMON, so valueOf(7) gives the
     * same constant as valueOf(1).
     */
    public enum ticketTypeInfo {
        COMMON(1, "企业普通发票"), DEDICATED(2, "企业增值税专用发票"), PERSON(3, "个人普通发票");
        private int value;
        private String strName;

        private ticketTypeInfo(int value, String strname) {
            this.value = value;
            strName = strname;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public static ticketTypeInfo valueOf(int value) {
            for (ticketTypeInfo c : ticketTypeInfo.values()) {
                if (c.value() == value) {
                    return c;
                }
            }
            return COMMON;
        }
    }
    /**
     * Primitive int, so it is 0 by default and can never be null, unlike the Integer status field.
     */
    private int ticketStatus = 0;
    private String street;
    private String address;
    private String area;
    private String province; // 省
    private String city; // 市
    private String district; // 区
    private String invoicePhone;
    private String invoiceAddress;
    private Integer systemSource;
    private String isPermission ;
    /**
     * Boolean wrapper where null means unset; because the getter is getIsInvoice, bean
     * introspection sees the property as isInvoice.
     */
    private Boolean isInvoice;
    private String saleDetailList;
    private Double moneyBack;

    /**
     * Accessor pair for the primitive flag declared below; with is/set naming the bean property is
     * canEdit, and it is false until set.
     */
    public boolean isCanEdit() {
        return isCanEdit;
    }
    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    private boolean isCanEdit;


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getIsPermission() {
        return isPermission;
    }

    public void setIsPermission(String isPermission) {
        this.isPermission = isPermission;
    }
    public Double getMoneyBack() {
        return moneyBack;
    }

    public void setMoneyBack(Double moneyBack) {
        this.moneyBack = moneyBack;
    }
    public String getInvoiceTitle() {
        return invoiceTitle;
    }
    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
    private String invoiceTitle;
    public String getSaleDetailList() {
        return saleDetailList;
    }
    public void setSaleDetailList(String saleDetailList) {
        this.saleDetailList = saleDetailList;
    }
    public Boolean getIsInvoice() {
        return isInvoice;
    }
    public void setIsInvoice(Boolean isInvoice) {
        this.isInvoice = isInvoice;
    }
    /**
     * Nullable wrapper like isInvoice, so null stays distinct from false.
     */
    private Boolean isCommercial;
    private Integer saleType; // 销售方式
    public Boolean getIsCommercial() {
        return isCommercial;
    }
    public void setIsCommercial(Boolean isCommercial) {
        this.isCommercial = isCommercial;
    }
    public Integer getSaleType() {
        return saleType;
    }
    public void setSaleType(Integer saleType) {
        this.saleType = saleType;
    }
    public String getSalerId() {
        return salerId;
    }

    public void setSalerId(String salerId) {
        this.salerId = salerId;
    }

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    private String salerId;
    private String saleId;
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLinkCustomerName() {
        return linkCustomerName;
    }

    public void setLinkCustomerName(String linkCustomerName) {
        this.linkCustomerName = linkCustomerName;
    }

    public String getLinkLinkManId() {
        return linkLinkManId;
    }

    public void setLinkLinkManId(String linkLinkManId) {
        this.linkLinkManId = linkLinkManId;
    }

    public String getLinkLinkmanName() {
        return linkLinkmanName;
    }

    public void setLinkLinkmanName(String linkLinkmanName) {
        this.linkLinkmanName = linkLinkmanName;
    }

    private String linkCustomerName;
    private String linkLinkManId;
    private String linkLinkmanName;
    /**
     * An Integer here, while SaleParams carries linkCustomerId as text.
     */
    private Integer linkCustomer;
    private String customerName; // 客户名称
    private String linkmanName; // 联系人姓名
    private String linkManMobile; // 联系人手机
    /**
     * Contract amount as a Double, so it may be null and sums carry binary floating-point
     * rounding; SaleParams holds the amount as a String.
     */
    private Double money; // 合同金额
    private String saler; // 销售人
    private String saleTime; // 销售时间
    /**
     * Nothing here restricts this to the isAddModeType codes 1 and 2.
     */
    private Integer isAddMode;
    private String saleCode; // 销售单号
    private Integer ticketType;// 发票种类
    private String invoiceCode;// 发票编码
    private String duty; // 纳税识别号
    private String openningBack; // 开户行
    private String invoiceId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getSaler() {
        return saler;
    }

    public void setSaler(String saler) {
        this.saler = saler;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getSaleCode() {
        return saleCode;
    }

    public void setSaleCode(String saleCode) {
        this.saleCode = saleCode;
    }

    public Integer getTicketType() {
        return ticketType;
    }

    public void setTicketType(Integer ticketType) {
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
    public String getInvoiceAddress() {
        return invoiceAddress;
    }
    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }
    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Integer getIsAddMode() {
        return isAddMode;
    }

    public void setIsAddMode(Integer isAddMode) {
        this.isAddMode = isAddMode;
    }
    public Integer getLinkCustomer() {
        return linkCustomer;
    }

    public void setLinkCustomer(Integer linkCustomer) {
        this.linkCustomer = linkCustomer;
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
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
    /**
     * Returns the primitive directly, so callers get 0 when it was never set.
     */
    public int getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    /**
     * Integer like systemSourceType.value(), but no check limits it to 1 or 2.
     */
    public Integer getSystemSource() {
        return systemSource;
    }

    public void setSystemSource(Integer systemSource) {
        this.systemSource = systemSource;
    }

}

/*
 * Holds a materials-purchase payment application as a bean extending ApprovalData, with contract,
 * invoice, warehouse, payment and bank fields. Amounts are kept as String and several choices as
 * Integer codes. Four nested enums (BuyType, PaymentType, PayType and DeadlineType) translate such
 * codes into constants with display names. Each enum's valueOf(int) does a linear scan and falls
 * back to its first constant when nothing matches, so an unknown code reads the same as code 1.
 * The class itself performs no conversion; callers pick the enum and pass the code.
 */
package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.net.work.approval.ApprovalData;

public class ApprovalPurchaseData extends ApprovalData {

    /**
     * 申请单号
     */
    private String billCode;

    /**
     * 主键ID
     */
    private String approveId;

    /**
     * 申请人ID
     */
    private String applyPeopleId;
    /**
     * 申请人名称
     */
    private String applyPeopleName;
    /**
     * 申请日期
     */
    private Long applyDate;

    /**
     * 合同编号
     */
    private String contractCode;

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
     * 清单
     */
    private String detailBills;

    /**
     * 采购付款申请单编号
     */
    private String paySuppliesPurchasingId;

    /**
     * 付款方式
     */
    private String suppiesPayType;

    /**
     * 购买备注
     */
    private String buyRemark;

    /**
     * 合同总金额
     */
    private String contractTotalMoney;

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
     * 已付款金额
     */
    private String alreadyPayMoney;

    /**
     * 付款金额
     */
    private String payMoney;

    /**
     * 付款类别
     */
    private Integer payCategory;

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
     * 金额
     */
    private String money;

    /**
     * 付款账户
     */
    private Integer payAccount;

    /**
     * 记账日期
     */
    private Long accountDate;

    /**
     * Integer code for the paying account; none of the enums here defines its values.
     */
    public Integer getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(Integer payAccount) {
        this.payAccount = payAccount;
    }

    /**
     * Boxed Long that is null when no bookkeeping date is set.
     */
    public Long getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(Long accountDate) {
        this.accountDate = accountDate;
    }

    /**
     * One String for the whole list; any internal format is left to the caller.
     */
    public String getDetailBills() {
        return detailBills;
    }

    public void setDetailBills(String detailBills) {
        this.detailBills = detailBills;
    }

    /**
     * Number of the purchase payment application, separate from billCode and approveId; nothing
     * here ties the three together.
     */
    public String getPaySuppliesPurchasingId() {
        return paySuppliesPurchasingId;
    }

    public void setPaySuppliesPurchasingId(String paySuppliesPurchasingId) {
        this.paySuppliesPurchasingId = paySuppliesPurchasingId;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getApplyPeopleId() {
        return applyPeopleId;
    }

    public void setApplyPeopleId(String applyPeopleId) {
        this.applyPeopleId = applyPeopleId;
    }

    public String getApplyPeopleName() {
        return applyPeopleName;
    }

    public void setApplyPeopleName(String applyPeopleName) {
        this.applyPeopleName = applyPeopleName;
    }

    public Long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    /**
     * Raw Integer code. BuyType.valueOf maps 1 and 2 and turns anything else into MATERIAL, and a
     * null here throws NullPointerException when unboxed for that call.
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

    public String getSuppiesPayType() {
        return suppiesPayType;
    }

    public void setSuppiesPayType(String suppiesPayType) {
        this.suppiesPayType = suppiesPayType;
    }

    public String getBuyRemark() {
        return buyRemark;
    }

    public void setBuyRemark(String buyRemark) {
        this.buyRemark = buyRemark;
    }

    /**
     * Contract total, paid amount and payment amount are all text, so summing or comparing them
     * needs parsing first.
     */
    public String getContractTotalMoney() {
        return contractTotalMoney;
    }

    public void setContractTotalMoney(String contractTotalMoney) {
        this.contractTotalMoney = contractTotalMoney;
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

    public String getAlreadyPayMoney() {
        return alreadyPayMoney;
    }

    public void setAlreadyPayMoney(String alreadyPayMoney) {
        this.alreadyPayMoney = alreadyPayMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * PayType carries the same label as this field. Its valueOf maps codes 1 to 5 directly and
     * turns any other code into FULL.
     */
    public Integer getPayCategory() {
        return payCategory;
    }

    public void setPayCategory(Integer payCategory) {
        this.payCategory = payCategory;
    }

    /**
     * DeadlineType carries the same label as this field. There, 2 gives URGENT and every other
     * code becomes COMMONLY.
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

    /**
     * Opening bank and account number are kept as free text with no format check.
     */
    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * An amount separate from payMoney and contractTotalMoney; the code does not relate them.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * 采购类型
     */
    public enum BuyType {
        /**
         * Codes 1 and 2 are what valueOf(int) compares against. A new constant needs an unused
         * code, or the scan will return the earlier constant that shares it.
         */
        MATERIAL(1, "材料采购"), ASSETS(2, "固定资产");

        private int value;
        private String strName;

        BuyType(int value, String strName) {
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
         * Returns the matching constant, so 2 gives ASSETS. The search walks values(), which
         * builds a fresh array on every call.
         */
        public static BuyType valueOf(int value) {
            for (BuyType type : BuyType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Fallback for unmatched codes such as 0 or 3, so callers never see null and cannot
            // tell a bad code from 1.
            return MATERIAL;
        }
    }

    /**
     * 付款状态
     */
    public enum PaymentType {
        /**
         * Codes 1 and 2 are the keys that valueOf(int) matches; the strName values are display
         * text only.
         */
        PAID(1, "已付款"), RETURN(2, "申请退回");

        private int value;
        private String strName;

        PaymentType(int value, String strName) {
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
         * Uses the same scan-and-fallback as BuyType: 2 gives RETURN, and any other code gives
         * PAID.
         */
        public static PaymentType valueOf(int value) {
            for (PaymentType type : PaymentType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Unmatched input lands on PAID, so only the exact code 2 yields RETURN.
            return PAID;
        }
    }

    /**
     * 付款类别
     */
    public enum PayType {
        /**
         * Five payment categories numbered 1 to 5 with no gaps.
         */
        FULL(1, "全额发货款"), IMPREST(2, "预付款"),
        PAYMENT(3, "到付款"), WARRANTY(4, "质保款"),
        MONTHLY(5, "月结款");

        private int value;
        private String strName;

        PayType(int value, String strName) {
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
         * Returns MONTHLY for 5 and IMPREST for 2, for example. Codes outside 1 to 5, including
         * negatives, become FULL.
         */
        public static PayType valueOf(int value) {
            for (PayType type : PayType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return FULL;
        }
    }

    /**
     * 付款期限
     */
    public enum DeadlineType {
        /**
         * Two deadline levels, with strName holding the text for each.
         */
        COMMONLY(1, "一般"), URGENT(2, "紧急");

        private int value;
        private String strName;

        DeadlineType(int value, String strName) {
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
         * Linear match over the two constants: 1 gives COMMONLY and 2 gives URGENT.
         */
        public static DeadlineType valueOf(int value) {
            for (DeadlineType type : DeadlineType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Any other code falls back to COMMONLY, the non-urgent level.
            return COMMONLY;
        }
    }
}

/*
 * Describes one express-delivery entry with its waybill code, item detail and the document it
 * belongs to, given by a numeric source type and a source id. The nested SourceTypeEnum maps
 * numeric codes 1 to 6 to display labels, and its valueOf(int) turns a stored sourceType into that
 * label.
 */
package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.BaseData;

public class ApprovalExpressCellData extends BaseData {

    /**
     * 单据号ID
     */
    private String expressId;
    /**
     * 快递单号
     */
    private String expressCode;

    /**
     * 物品详情
     */
    private String expressDetail;

    /**
     * 单据类型ID
     *
     * @see com.sytevio.wq.modules.work.approval.data.ApprovalExpressCellData.SourceTypeEnum
     */
    private Integer sourceType;

    /**
     * 获取源ID
     */
    private String sourceId;

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressDetail() {
        return expressDetail;
    }

    public void setExpressDetail(String expressDetail) {
        this.expressDetail = expressDetail;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    /**
     * Any Integer is accepted, and nothing checks that it matches a SourceTypeEnum code. A null
     * stored here throws NullPointerException if it is unboxed for valueOf(int).
     */
    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 单据类型
     */
    public enum SourceTypeEnum {
        APPROVAL(1, "发票费用报销/付款申请审批"),
        REIMBURSE(2, "团建费用申请审批"), PUNCH(3, "物资采购付款申请审批"),
        COST(4, "招待费用申请审批"), TEAMBUILDING(5, "差旅费报销申请审批"),
        PURCHASE(6, "经营用款申请审批");

        private int value;
        private String str;

        SourceTypeEnum(int value, String str) {
            this.value = value;
            this.str = str;
        }

        public int value() {
            return value;
        }

        public String str() {
            return str;
        }

        /**
         * Scans the constants in declaration order and returns the label of the first one whose
         * code equals value: 4 gives the COST label, while a code with no constant, such as 0 or
         * 7, gives null. As an int overload it sits beside the built-in valueOf(String) and
         * returns a String, not a constant.
         */
        public static String valueOf(int value) {
            for (SourceTypeEnum sourceType : SourceTypeEnum.values()) {
                if (sourceType.value() == value) {
                    return sourceType.str;
                }
            }

            return null;
        }

    }
}

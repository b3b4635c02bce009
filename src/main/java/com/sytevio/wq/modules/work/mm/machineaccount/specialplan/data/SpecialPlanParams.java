/*
 * Request parameters for a plan record: it adds a source id, a numeric plan type, a node date and
 * an attachment string to the WorkProjectParams fields. Two nested enums turn integer codes into
 * labelled plan kinds, with a lookup that falls back instead of failing. The source id and
 * attachment accessors override the parent's, so callers holding a WorkProjectParams read and
 * write the fields declared here.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.specialplan.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

/**
 * 专项方案（包括：基础工程专项方案、安装工程专项方案、拆卸工程专项方案、安装、拆卸应急救援预案、生产安全事故急救援预案）
 **/
public class SpecialPlanParams extends WorkProjectParams {

    private String sourceId;

    /**
     * These codes line up with SJJPlanType. QZJPlanType numbers differently: 3 is anti-collision
     * and disassembly moves to 4, so the same integer names a different plan depending on which
     * enum decodes it.
     */
    private Integer type; // 1=基础工程专项方案，2=安装工程专项方案，3=拆卸工程专项方案，4= 安装、拆卸应急救援预案
                          // 5=生产安全事故急救援预案
    private Long nodeDate; // 节点日期

    private String fileUrls; // 附件

    public SpecialPlanParams() {
        super();
    }

    public SpecialPlanParams(Integer iType) {
        super(iType);
    }

    @Override
    public String getSourceId() {
        return sourceId;
    }

    @Override
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getNodeDate() {
        return nodeDate;
    }

    public void setNodeDate(Long nodeDate) {
        this.nodeDate = nodeDate;
    }

    @Override
    public String getFileUrls() {
        return fileUrls;
    }

    @Override
    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }

    public enum SJJPlanType {
        BASIC(1, "基础工程专项方案（使用单位）"), //
        INSTALL(2, "安装工程专项方案（安拆单位）"), //
        DISASSEMBLY(3, "拆卸工程专项方案（安拆单位）"), //
        INSANDDIS(4, "安装、拆卸应急救援预案（安拆单位）"), //
        SAFETY(5, "生产安全事故急救援预案（使用单位）");

        private int value;
        private String strName;

        private SJJPlanType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        /**
         * Linear scan over the five constants. An unknown code returns BASIC rather than null, so
         * valueOf(9) and valueOf(0) both give BASIC. This overload sits beside the enum's built-in
         * valueOf(String).
         */
        public static SJJPlanType valueOf(int value) {
            for (SJJPlanType obj : SJJPlanType.values()) {
                if (obj.value == value) {
                    return obj;
                }
            }
            return BASIC;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }

    public enum QZJPlanType {
        BASIC(1, "基础工程专项方案（使用单位）"), // 1=基础工程专项方案
        INSTALL(2, "安装工程专项方案（安拆单位）"), // 2=安装工程专项方案
        ANTICOLLISION(3, "防碰撞专项方案（使用单位）"), // 3= 防碰撞专项方案
        DISASSEMBLY(4, "拆卸工程专项方案（安拆单位）"), // 4=拆卸工程专项方案
        INSANDDIS(5, "安装、拆卸应急救援预案（安拆单位）"), // 5= 安装、拆卸应急救援预案
        SAFETY(6, "生产安全事故急救援预案（使用单位）");

        private int value;
        private String strName;

        private QZJPlanType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        /**
         * Same fallback to BASIC for unknown codes. Here valueOf(3) gives ANTICOLLISION, while
         * SJJPlanType.valueOf(3) gives DISASSEMBLY.
         */
        public static QZJPlanType valueOf(int value) {
            for (QZJPlanType obj : QZJPlanType.values()) {
                if (obj.value == value) {
                    return obj;
                }
            }
            return BASIC;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }

}

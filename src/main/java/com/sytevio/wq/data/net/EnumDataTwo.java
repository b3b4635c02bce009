/*
 * Two enums that each pair a numeric code with a display label. The contract status enum also
 * carries a color resource for drawing that label and can turn a code back into its constant.
 */
package com.sytevio.wq.data.net;

import com.sytevio.wq.R;

public class EnumDataTwo {

    public enum receiveType {

        request(1, "请求"),
        receive(2, "推送");

        private int value;
        private String strName;

        private receiveType(int value, String strname) {
            this.value = value;
            this.strName = strname;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }

    public enum CsContractStatusEnum {

        GOING(1, "履约中", R.color.main_color), OVER(2, "已中止", R.color.state_late), FINISH(3, "已完成", R.color.main_color),;

        private int value;
        private String strName;
        private int colorId;

        private CsContractStatusEnum(int value, String strName, int colorId) {
            this.value = value;
            this.strName = strName;
            this.colorId = colorId;
        }

        public int getColorId() {
            return colorId;
        }

        public int getValue() {
            return value;
        }

        public String getStrName() {
            return strName;
        }

        /**
         * Scans values() in order and returns the first constant whose code matches; an unmatched
         * code such as 7 falls back to GOING rather than returning null or throwing.
         */
        public static CsContractStatusEnum valueOf(int value) {

            for (CsContractStatusEnum ccse : CsContractStatusEnum.values()) {

                if (ccse.getValue() == value) {
                    return ccse;
                }

            }
            return GOING;

        }
    }

}

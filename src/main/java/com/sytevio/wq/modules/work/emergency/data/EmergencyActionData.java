/*
 * Holds one emergency measure: its id, its comment, and its responsible people as a JSON array
 * string in mans. getManShowName turns that JSON into one labelled display line, which
 * EmergencyActionListFt shows under the comment.
 */
package com.sytevio.wq.modules.work.emergency.data;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class EmergencyActionData extends BaseData {

    private String measuresId;
    private String comment;
    private String mans;

    public String getMeasuresId() {
        return measuresId;
    }

    public void setMeasuresId(String measuresId) {
        this.measuresId = measuresId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMans() {
        return mans;
    }

    public void setMans(String mans) {
        this.mans = mans;
    }

    /**
     * Parses mans as EmergencyManData entries and joins their member names with commas. For
     * example, members A and B give "A,B," and then "A,B", which is then prefixed with the label.
     * Returns an empty string if mans is empty, the array is empty, or parsing throws; a thrown
     * exception is only printed.
     */
    public String getManShowName() {

        String manStr = "";

        StringBuffer sbMan = new StringBuffer();

        List<EmergencyManData> manList = new ArrayList<EmergencyManData>();


        if (StrUtil.notEmptyOrNull(mans)) {

            try {
                manList = JSON.parseArray(mans, EmergencyManData.class);

                if (StrUtil.listNotNull(manList)) {

                    for (EmergencyManData man : manList) {
                        sbMan.append(man.getMemberName()).append(",");
                    }
                }

                manStr = sbMan.toString();

                // Removes only the single trailing comma left by the loop.
                if (manStr.endsWith(",")) {
                    manStr = manStr.substring(0, manStr.length() - 1);
                }

                // The label is added only when some name text exists, so an empty list still
                // returns "".
                if (StrUtil.notEmptyOrNull(manStr)) {
                    manStr = "负责人：" + manStr;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return manStr;
    }

}

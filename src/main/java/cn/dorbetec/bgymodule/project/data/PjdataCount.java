/*
 * Pairs a pjId with a string value; fastjson's @JSONField maps pjId to the JSON key projectId,
 * while value keeps its own name.
 */
package cn.dorbetec.bgymodule.project.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.wq.data.BaseData;

public class PjdataCount extends BaseData {
    @JSONField(name = "projectId")
    private String pjId;
    private String value;

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

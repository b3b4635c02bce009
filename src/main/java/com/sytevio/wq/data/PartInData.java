package com.sytevio.wq.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 参与人（@ 的人、审批人等的 JSON 数组元素）
 */
public class PartInData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String name;
    // 合同、咨询项目的 mans 以 member_id 记成员
    @JSONField(alternateNames = {"member_id"})
    private String mid;

    public PartInData() {
    }

    public PartInData(String name, String mid) {
        this.name = name;
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

}

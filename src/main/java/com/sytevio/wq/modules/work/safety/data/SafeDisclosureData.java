/*
 * Record of one disclosure, stored in table tb_disclosure with id as its key and also filled from
 * JSON. The company id is read from the JSON key companyId and exposed through overrides of the
 * BaseData accessors; setManIds flattens a JSON array of ids into a comma-separated string;
 * StatusEnum turns the integer status into a labelled state.
 */
package com.sytevio.wq.modules.work.safety.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

@Table(name = "tb_disclosure")
public class SafeDisclosureData extends BaseData {

	//全局ID
	@Id
    private Integer id;
    private String disclosureId;
    private String projectId;
    private String memberId;
    @JSONField(name = "companyId")
    private String gCoId;
    private String title;

    private String content;
    private String scope;
    private String gmtCreate;
    private String manIds;
    private Integer status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDisclosureId() {
        return disclosureId;
    }

    public void setDisclosureId(String disclosureId) {
        this.disclosureId = disclosureId;
    }

    /**
     * Overrides the BaseData accessor so code working on the base type reads this class's gCoId
     * field.
     */
    @Override
    public String getgCoId() {
        return gCoId;
    }

    @Override
    public void setgCoId(String gCoId) {
        this.gCoId = gCoId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getManIds() {
        return manIds;
    }

    public void setManIds(String manIds) {
        // For input ' ["a","b"] ' the steps give '["a","b"]', then '"a","b"', then 'a,b'; brackets
        // and quotes are dropped wherever they occur, and input that fails the notEmptyOrNull
        // check is stored unchanged.
        if (StrUtil.notEmptyOrNull(manIds)) {
            // 去掉 JSON 数组的方括号和引号
            this.manIds = manIds.trim().replaceAll("\\[|\\]", "");
            this.manIds = this.manIds.replace("\"", "");
        } else {
            this.manIds = manIds;
        }

    }

    /**
     * value is the stored status code (1 or 2), index its zero-based position, and strName the
     * label text for it.
     */
    public enum StatusEnum {

        DS_STATE_NORMAL(1, "进行中", 0),

        /**
         * 已完成
         */
        DS_STATE_COMPLETE(2, "已完成", 1);

        private int value;
        private String strName;
        private int index;

        private StatusEnum(int value, String strName, int index) {
            this.value = value;
            this.strName = strName;
            this.index = index;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        public int index() {
            return this.index;
        }

        /**
         * Linear search over both constants; any other code, such as 0 or 3, gives null, so
         * callers must check the result before using it.
         */
        public static StatusEnum valueOf(int val) {
            for (StatusEnum type : StatusEnum.values()) {
                if (type.value() == val) {
                    return type;
                }
            }
            return null;
        }
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * status is an Integer and can be null, and unboxing a null status to pass it to
     * StatusEnum.valueOf throws NullPointerException.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }


}

/*
 * Carries one reviewer's sign-off on a result document as a flat set of fields with getters and
 * setters and no logic; RecordData holds a list of them in resultReviewer. Accessor names keep the
 * underscores of the field names, for example getGmt_cteate for gmt_cteate.
 */
package com.sytevio.wq.modules.work.consultingproject.data.record;

import com.sytevio.wq.data.BaseData;

public class RecordReviewerData extends BaseData {

    /** 汇报文件审核. 用于接收文件评审的签收信息 */

    private int review_id;// 签收id
    /**
     * The review and result ids are int, while the reviewer, creator and member ids are String.
     */
    private int result_id;// 成果资料id
    private String modify_id;// 评审人
    private String create_id;// 创建人
    /**
     * The problem fields hold raw JSON text as strings; this class does not parse them, so their
     * structure is handled only by code that reads them.
     */
    private String problem_general;// 一般问题(json)
    private String problem_audit;// 大修问题(json)
    private String problem_significant;// 重大问题(json)
    private String review_content;// 签收意见
    private String member_id;// 签收领导id String类型
    private String member_name;// 签收领导名字
    /**
     * Primitive, so an unset level reads as 0.
     */
    private int level;// 级别
    /**
     * With the int default, a reviewer whose status was never set reads as 0, which the field
     * comment lists as awaiting sign-off.
     */
    private int status;// 0待签收，1已签收
    /**
     * Both timestamps and end_time are primitive long, so an unset value reads as 0 rather than
     * null, unlike the boxed dates in DetailChildData.
     */
    private long gmt_cteate;// 创建日期
    private long gmt_modify;// 修改日期

    private String problem_principle;// 原理问题（json）

    private int type; // 0:内部; 1:外部

    private long end_time;// 审阅完成时间

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_id() {
        return create_id;
    }

    public void setCreate_id(String create_id) {
        this.create_id = create_id;
    }

    public long getGmt_modify() {
        return gmt_modify;
    }

    public void setGmt_modify(long gmt_modify) {
        this.gmt_modify = gmt_modify;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getModify_id() {
        return modify_id;
    }

    public void setModify_id(String modify_id) {
        this.modify_id = modify_id;
    }

    public int getResult_id() {
        return result_id;
    }

    public void setResult_id(int result_id) {
        this.result_id = result_id;
    }

    public int getReview_id() {
        return review_id;
    }

    public void setReview_id(int review_id) {
        this.review_id = review_id;
    }

    public long getGmt_cteate() {
        return gmt_cteate;
    }

    public void setGmt_cteate(long gmt_cteate) {
        this.gmt_cteate = gmt_cteate;
    }

    public String getReview_content() {
        return review_content;
    }

    public void setReview_content(String review_content) {
        this.review_content = review_content;
    }

    public String getProblem_audit() {
        return problem_audit;
    }

    public void setProblem_audit(String problem_audit) {
        this.problem_audit = problem_audit;
    }

    public String getProblem_general() {
        return problem_general;
    }

    public void setProblem_general(String problem_general) {
        this.problem_general = problem_general;
    }

    public String getProblem_principle() {
        return problem_principle;
    }

    public void setProblem_principle(String problem_principle) {
        this.problem_principle = problem_principle;
    }

    public String getProblem_significant() {
        return problem_significant;
    }

    public void setProblem_significant(String problem_significant) {
        this.problem_significant = problem_significant;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

}

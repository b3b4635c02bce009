package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.SytevioApplication;

/**
 * 草稿（拜访、签到、检查），json 是待发送的请求参数
 */
public class DraftData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer gId;
    /** 见 DraftType */
    private int business_type;
    private String coId;
    /** 所属对象，如客户 id */
    private String supId;
    private String title;
    private String content;
    /** 请求参数 */
    private String json;
    /** 保存时间 */
    private Long time;
    /** 联系人 */
    private String linkmanName;
    /** 发送后的服务端 id，"-1" 为发送后保留 */
    private String ex1;
    /** "1" 默认选中 */
    private String ex2;

    public DraftData() {
    }

    public DraftData(int business_type, String title, String content, String supId, String json) {
        this.business_type = business_type;
        this.title = title;
        this.content = content;
        this.supId = supId;
        this.json = json;
        this.coId = SytevioApplication.getgMCoId();
        this.time = System.currentTimeMillis();
    }

    public Integer getgId() {
        return gId;
    }

    public void setgId(Integer gId) {
        this.gId = gId;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getSupId() {
        return supId;
    }

    public void setSupId(String supId) {
        this.supId = supId;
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

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public String getEx1() {
        return ex1;
    }

    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public String getEx2() {
        return ex2;
    }

    public void setEx2(String ex2) {
        this.ex2 = ex2;
    }

    /** 草稿的业务类型 */
    public enum DraftType {
        VISIST(1),
        CHECKIN(2),
        INSPECT(3);

        private int value;

        DraftType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}

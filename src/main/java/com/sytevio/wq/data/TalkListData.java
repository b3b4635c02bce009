package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;

/**
 * 会话列表（消息页）的一行：每个业务对象（business_type + business_id）一行
 */
public class TalkListData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    /** 见 MsgBusinessType */
    private int business_type;
    /** 业务 id */
    private String business_id;
    /** 最后一条消息的推送类型 */
    private int type;
    /** 见 MsgListLevelType */
    private int level;
    /** 1 显示 */
    private Integer status;
    private String coId;
    private String pjId;
    /** 最后一条消息的发送人 */
    private String mid;
    private String title;
    private String content;
    private String avatar;
    /** 毫秒 */
    private String time;
    /** 置顶顺序，大于 0 为置顶 */
    private int sort_number;
    /** 未读数 */
    private Integer count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime(Long time) {
        this.time = time == null ? null : String.valueOf(time);
    }

    public int getSort_number() {
        return sort_number;
    }

    public void setSort_number(int sort_number) {
        this.sort_number = sort_number;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}

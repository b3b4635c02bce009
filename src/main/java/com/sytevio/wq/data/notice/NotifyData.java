package com.sytevio.wq.data.notice;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 已显示的通知：每个业务 id 一条，notify_id 为通知 id
 */
public class NotifyData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private String business_id;
    /** 通知 id */
    private int notify_id;
    private String logo;
    private String title;

    public NotifyData() {
    }

    public NotifyData(String business_id, String logo, String title) {
        this.business_id = business_id;
        this.logo = logo;
        this.title = title;
        this.notify_id = business_id == null ? 0 : business_id.hashCode();
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public int getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(int notify_id) {
        this.notify_id = notify_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

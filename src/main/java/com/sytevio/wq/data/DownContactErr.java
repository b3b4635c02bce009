package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;

/**
 * 下载失败过的联系人（按 mid 记录，不再重复请求）
 */
public class DownContactErr extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private String mid;

    public DownContactErr() {
    }

    public DownContactErr(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

}

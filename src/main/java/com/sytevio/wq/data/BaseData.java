package com.sytevio.wq.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * 数据类的基类：fastjson 按 getter/setter 读写，toString 为 JSON；本地库中 gCoId、readed 两列。
 * sheader/send/sType/stitle 是搜索列表里的分组头与"更多"行用的，不存库，不写入 JSON。
 */
public class BaseData implements Serializable {

    private static final long serialVersionUID = 1L;

    // 所属公司，保存时为空则记为当前公司
    private String gCoId;
    // 1 未读，0 已读
    private Integer readed;

    @Transient
    @JSONField(serialize = false)
    private boolean sheader;
    @Transient
    @JSONField(serialize = false)
    private boolean send;
    @Transient
    @JSONField(serialize = false)
    private int sType;
    @Transient
    @JSONField(serialize = false)
    private String stitle;

    public String getgCoId() {
        return gCoId;
    }

    public void setgCoId(String gCoId) {
        this.gCoId = gCoId;
    }

    public Integer getReaded() {
        return readed;
    }

    public void setReaded(Integer readed) {
        this.readed = readed;
    }

    public boolean isSheader() {
        return sheader;
    }

    public void setSheader(boolean sheader) {
        this.sheader = sheader;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public int getsType() {
        return sType;
    }

    public void setsType(int sType) {
        this.sType = sType;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /** JSON 转对象，解析不了返回 null */
    public static <T> T fromString(Class<? extends T> cls, String json) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON 数组转列表，解析不了返回 null */
    public static <T> List<T> fromList(Class<T> cls, String json) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}

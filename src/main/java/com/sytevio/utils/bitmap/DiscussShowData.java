package com.sytevio.utils.bitmap;

import com.sytevio.data.UtilData;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 会议（群聊）头像的拼图记录：成员 id 串与拼好的图片缓存 key（本地库表）
 */
@Table(name = "discuss_show_data")
public class DiscussShowData extends UtilData {

    private static final long serialVersionUID = 1L;
    @Id
    private String showKey;
    /** 参与拼图的成员 id，逗号分隔 */
    private String manIds;
    /** 拼好的图片在缓存中的 key */
    private String imgKey;
    /** 1 有效，2 成员头像有变，需要重拼 */
    private String status;

    public String getShowKey() {
        return showKey;
    }

    public void setShowKey(String showKey) {
        this.showKey = showKey;
    }

    public String getManIds() {
        return manIds;
    }

    public void setManIds(String manIds) {
        this.manIds = manIds;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

package com.sytevio.wq.data.base;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 聊天背景：每个会话（friendId）一条
 */
public class TalkBgData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    /** 见 EnumData.TalkBgImgType */
    private Integer imgType;
    private String mid;
    private String friendId;
    private String imgPath;

    public TalkBgData() {
    }

    public TalkBgData(Integer imgType, String mid, String friendId, String imgPath) {
        this.imgType = imgType;
        this.mid = mid;
        this.friendId = friendId;
        this.imgPath = imgPath;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getImgType() {
        return imgType;
    }

    public void setImgType(Integer imgType) {
        this.imgType = imgType;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

}

package cn.dorbetec.contactmodule.member.data;

import com.sytevio.wq.data.BaseData;

/**
 * 添加好友的方式（列表的一行）
 */
public class AddMethodData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 图标 */
    private int iconRes;
    private String title;
    private String content;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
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

}

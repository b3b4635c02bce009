package com.sytevio.utils.data;

import android.view.View;

/**
 * 对话框中的一个按钮：按钮 id、文字、点击监听、图标
 */
public class DialogData {

    private Integer id;
    private String title;
    private View.OnClickListener listener;
    private Integer iconRes;
    private Integer titleColor;

    public DialogData(Integer id, String title, View.OnClickListener listener, Integer iconRes) {
        this.id = id;
        this.title = title;
        this.listener = listener;
        this.iconRes = iconRes;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public Integer getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(Integer titleColor) {
        this.titleColor = titleColor;
    }
}

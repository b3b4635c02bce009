package com.sytevio.utils.dialog.quickaction;

import android.graphics.drawable.Drawable;

/**
 * QuickAction 中的一项：id、标题、图标、是否为当前选中项
 */
public class ActionItem {

    private int actionId;
    private String title;
    private Drawable icon;
    private boolean selected;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public ActionItem(int actionId, String title) {
        this(actionId, title, null);
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

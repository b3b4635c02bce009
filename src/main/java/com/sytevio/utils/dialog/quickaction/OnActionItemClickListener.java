package com.sytevio.utils.dialog.quickaction;

/**
 * QuickAction 项点击回调；构造参数为调用方附带的数据
 */
public abstract class OnActionItemClickListener {

    protected Object tag;

    public OnActionItemClickListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onItemClick(QuickAction source, int pos, int actionId);
}

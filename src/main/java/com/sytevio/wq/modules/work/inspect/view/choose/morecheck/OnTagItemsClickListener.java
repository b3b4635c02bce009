package com.sytevio.wq.modules.work.inspect.view.choose.morecheck;

import android.view.View;

/**
 * FlowTagItemsLayout 条目的点击事件监听器
 */
public interface OnTagItemsClickListener {
    /**
     * 响应点击事件
     *
     * @param parent   列表
     * @param view     item条目
     * @param position 选中位置
     */
    public void onItemClick(FlowTagItemsLayout parent, View view, int position);
}

package com.sytevio.wq.modules.work.assist;

import android.widget.TextView;

import com.sytevio.wq.component.view.PushCountView;

/**
 * 工作项列表一行的公共控件: 标题与未读数, T 为该行的数据类型
 */
public class ItemViewHolder<T> {

    public TextView tvTitle;
    public PushCountView pushView;
}

package com.sytevio.wq.modules.work.crm.adapter;

import android.content.Context;

/**
 * 草稿列表一行: 标题与内容; 与管理列表同一种行, 由子类在 setData 中填充
 */
public abstract class DraftAdapter extends CustomerManageRowAdapter {

    public DraftAdapter(Context ctx) {
        super(ctx);
    }
}

package com.sytevio.wq.modules.work.inspect.view.choose.adapter;

import android.content.Context;

import com.sytevio.wq.modules.work.inspect.data.InspectItemBase;
import com.sytevio.wq.modules.work.inspect.view.choose.InspectMorePop;

/**
 * 检查项标签: 每项为 InspectItemBase; 上次确认的检查项 (InspectMorePop.itemsList) 初始选中
 */
public class TagItemsAdapter<T> extends TagAdapter<T> {

    public TagItemsAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public String getTagId(int position) {
        return ((InspectItemBase) items.get(position)).getItemId();
    }

    @Override
    public String getTagName(int position) {
        return ((InspectItemBase) items.get(position)).getName();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return InspectMorePop.itemsList.contains(getTagId(position));
    }
}

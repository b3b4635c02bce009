package com.sytevio.wq.modules.work.inspect.view.choose.morecheck;

import android.content.Context;
import android.util.AttributeSet;

import com.sytevio.wq.modules.work.inspect.view.choose.adapter.TagAdapter;
import com.sytevio.wq.modules.work.inspect.view.choose.data.InspectMoreData;

import java.util.List;

/**
 * 检查项的流式标签布局, 选择变化回调 OnTagItemsSelectListener
 */
public class FlowTagItemsLayout extends FlowTagLayout {

    private OnTagItemsSelectListener onTagItemsSelectListener;

    public FlowTagItemsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagSelectListener(OnTagItemsSelectListener listener) {
        this.onTagItemsSelectListener = listener;
    }

    /** datas 为适配器正在显示的列表 */
    public void setAdapter(TagAdapter<?> tagAdapter, List<?> datas) {
        setAdapter(tagAdapter);
    }

    @Override
    protected void onSelected(int position, List<InspectMoreData> selectedList) {
        if (onTagItemsSelectListener != null) {
            onTagItemsSelectListener.onItemSelect(this, position, selectedList);
        }
    }
}

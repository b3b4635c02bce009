package com.sytevio.wq.modules.work.inspect.view.choose.morecheck;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sytevio.wq.modules.work.inspect.view.choose.adapter.TagAdapter;
import com.sytevio.wq.modules.work.inspect.view.choose.data.InspectMoreData;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局: 按行排列适配器给出的标签, 一行放不下换行。
 * 选择模式 0 不可选, 1 单选, 2 多选; 选择变化时把已选标签 (mId 为标签 id, title 为名称) 回调给监听者。
 */
public class FlowTagLayout extends ViewGroup {

    protected TagAdapter<?> adapter;
    private int tagCheckMode;
    private List<Integer> checked = new ArrayList<Integer>();
    private OnTagSelectListener onTagSelectListener;

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckMode) {
        this.tagCheckMode = tagCheckMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public void setAdapter(TagAdapter<?> tagAdapter) {
        adapter = tagAdapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloadData();
            }
        });
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        checked.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            if (adapter.isSelectedPosition(i)) {
                checked.add(i);
                child.setSelected(true);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(child, position);
                }
            });
            addView(child);
        }
    }

    private void onTagClick(View child, int position) {
        if (tagCheckMode == 0) {
            return;
        }
        if (checked.contains(position)) {
            checked.remove(Integer.valueOf(position));
            child.setSelected(false);
        } else {
            if (tagCheckMode == 1) {
                for (Integer i : checked) {
                    getChildAt(i).setSelected(false);
                }
                checked.clear();
            }
            checked.add(position);
            child.setSelected(true);
        }
        List<InspectMoreData> selectedList = new ArrayList<InspectMoreData>();
        for (Integer i : checked) {
            InspectMoreData data = new InspectMoreData();
            data.setmId(adapter.getTagId(i));
            data.setTitle(adapter.getTagName(i));
            data.setCheck(true);
            selectedList.add(data);
        }
        onSelected(position, selectedList);
    }

    /** 选择变化的回调 */
    protected void onSelected(int position, List<InspectMoreData> selectedList) {
        if (onTagSelectListener != null) {
            onTagSelectListener.onItemSelect(this, position, selectedList);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (lineWidth + child.getMeasuredWidth() > width && lineWidth > 0) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int left = 0;
        int top = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (left + child.getMeasuredWidth() > width && left > 0) {
                top += lineHeight;
                left = 0;
                lineHeight = 0;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}

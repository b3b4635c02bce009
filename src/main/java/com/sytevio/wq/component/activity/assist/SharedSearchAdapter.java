package com.sytevio.wq.component.activity.assist;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表的基础 Adapter，子类写 getView
 */
public abstract class SharedSearchAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> items = new ArrayList<T>();

    public SharedSearchAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

package com.sytevio.wq.modules.work.task.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytevio.wq.modules.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务/项目列表的适配器, 每行由子类在 setData 中填充
 */
public abstract class TaskAdapter<T> extends BaseAdapter {

    private Context ctx;
    private List<T> items = new ArrayList<T>();

    public TaskAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public abstract void setData(int position, ChildViewHolder holder);

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.task_child_cell, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        setData(position, holder);
        return convertView;
    }
}

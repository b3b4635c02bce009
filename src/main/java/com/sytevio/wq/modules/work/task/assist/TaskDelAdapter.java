package com.sytevio.wq.modules.work.task.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已删除任务列表的适配器, 每行由子类在 setData 中填充
 */
public abstract class TaskDelAdapter extends BaseAdapter {

    private Context ctx;
    private List<TaskData> items = new ArrayList<TaskData>();

    public TaskDelAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public abstract void setData(int position, TaskDelHolder holder);

    public void setItem(List<TaskData> items) {
        this.items = items == null ? new ArrayList<TaskData>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TaskData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskDelHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.task_del_cell, parent, false);
            holder = new TaskDelHolder();
            holder.delTitle = (TextView) convertView.findViewById(R.id.tvDelTitle);
            holder.delTimes = (TextView) convertView.findViewById(R.id.tvDelTimes);
            convertView.setTag(holder);
        } else {
            holder = (TaskDelHolder) convertView.getTag();
        }
        holder.delTitle.setText("");
        holder.delTimes.setText("");
        setData(position, holder);
        return convertView;
    }

    public static class TaskDelHolder {
        public TextView delTitle;
        public TextView delTimes;
    }
}

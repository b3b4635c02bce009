package com.sytevio.wq.modules.work.task.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.wq.modules.work.R;

import java.util.List;

/**
 * 任务提醒选项的网格适配器
 */
public class RemindAdapter extends BaseAdapter {

    private Context ctx;
    private List<String> items;

    public RemindAdapter(Context ctx, List<String> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.task_remind_cell, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvRemind)).setText(getItem(position));
        return convertView;
    }
}

package com.sytevio.wq.modules.work.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.wq.modules.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理列表一行: 图标, 标题, 负责人, 说明; 由子类在 setData 中填充
 */
public abstract class CustomerManageRowAdapter extends BaseAdapter {

    private Context ctx;
    private List<?> items = new ArrayList<Object>();

    public CustomerManageRowAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public abstract void setData(int position, SRViewHolder holder);

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<Object>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SRViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.crm_manage_row_cell, parent, false);
            holder = new SRViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvMans = (TextView) convertView.findViewById(R.id.tvMans);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        } else {
            holder = (SRViewHolder) convertView.getTag();
        }
        setData(position, holder);
        return convertView;
    }

    public static class SRViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvMans;
        public TextView tvContent;
    }
}

package com.sytevio.wq.modules.work.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.wq.modules.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户修改日志: 每条为操作人, 时间与操作明细列表, 由子类在 setDatas 中填充
 */
public class CustomerLogCellAdapter extends BaseAdapter {

    private Context ctx;
    private List<?> items = new ArrayList<Object>();

    public CustomerLogCellAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setDatas(int position, ListViewHolder holder) {
    }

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
        ListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.crm_customer_log_cell, parent, false);
            holder = new ListViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.tvCustomerName = (TextView) convertView.findViewById(R.id.tvCustomerName);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.mListView = (ListView) convertView.findViewById(R.id.lvOp);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        setDatas(position, holder);
        return convertView;
    }

    public static class ListViewHolder {
        public ImageView ivIcon;
        public TextView tvCustomerName;
        public TextView tvTime;
        public ListView mListView;
    }
}

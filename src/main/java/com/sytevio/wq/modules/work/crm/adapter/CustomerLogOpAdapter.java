package com.sytevio.wq.modules.work.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户修改日志中一条日志的操作明细 (修改项: 内容), 由子类在 setDatas 中填充
 */
public abstract class CustomerLogOpAdapter extends BaseAdapter {

    private Context ctx;
    private List<? extends BaseData> items = new ArrayList<BaseData>();

    public CustomerLogOpAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public abstract void setDatas(List<? extends BaseData> datas, int position, CellWbCommentViewHolder holder);

    public void setItems(List<? extends BaseData> items) {
        this.items = items;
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
        CellWbCommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.wb_comment_cell, parent, false);
            holder = new CellWbCommentViewHolder();
            holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_wbc_author);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_wbc_content);
            convertView.setTag(holder);
        } else {
            holder = (CellWbCommentViewHolder) convertView.getTag();
        }
        setDatas(items, position, holder);
        return convertView;
    }

    public static class CellWbCommentViewHolder {
        public TextView tvAuthor;
        public TextView tvContent;
    }
}

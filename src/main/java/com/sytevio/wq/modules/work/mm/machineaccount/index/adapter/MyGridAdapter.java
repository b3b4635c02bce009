package com.sytevio.wq.modules.work.mm.machineaccount.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.NodeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增台账节点的网格: 每项为节点图标与名称
 */
public class MyGridAdapter extends BaseAdapter {

    private Context ctx;
    private List<NodeData> items = new ArrayList<NodeData>();

    public MyGridAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setItem(List<NodeData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NodeData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.mm_node_grid_cell, parent, false);
        }
        NodeData data = getItem(position);
        ((ImageView) convertView.findViewById(R.id.ivNode)).setImageResource(data.getImgRes());
        ((TextView) convertView.findViewById(R.id.tvNode)).setText(data.getName());
        return convertView;
    }
}

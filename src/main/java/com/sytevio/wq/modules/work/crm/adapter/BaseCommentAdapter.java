package com.sytevio.wq.modules.work.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytevio.wq.data.BaseData;

import java.util.List;

/**
 * 列表适配器的公共部分: 数据, 上下文与 inflater; 子类在 getCellView 中建行
 */
public abstract class BaseCommentAdapter extends BaseAdapter {

    protected List<? extends BaseData> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public BaseCommentAdapter(List<? extends BaseData> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public abstract View getCellView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCellView(position, convertView, parent);
    }
}

package com.sytevio.component.rcmode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytevio.component.rcmode.RcBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器：子类在 bindingData 中填充每一项
 */
public abstract class RcFastAdapter<T> extends RecyclerView.Adapter<RcBaseViewHolder> {

    private Context ctx;
    private int layoutId;
    protected List<T> items = new ArrayList<T>();

    public RcFastAdapter(Context ctx, int layoutId) {
        this.ctx = ctx;
        this.layoutId = layoutId;
    }

    public abstract void bindingData(RcBaseViewHolder holder, T item);

    @Override
    public RcBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RcBaseViewHolder(LayoutInflater.from(ctx).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RcBaseViewHolder holder, int position) {
        bindingData(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** 替换全部数据（复制一份），null 视为空 */
    public void setAll(List<T> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> datas) {
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}

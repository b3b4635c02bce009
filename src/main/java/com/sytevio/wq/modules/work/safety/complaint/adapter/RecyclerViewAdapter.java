/*
 * Generic base for lists of T. It keeps its own copy of the data, creates holders through the
 * subclass, and notifies the RecyclerView after each change. Each new holder has bindView run once
 * and then gets full-width, wrap-content layout params. Subclasses handle binding for each
 * position and supply the resetList and updateItem hooks used for resets and single-item updates.
 */
package com.sytevio.wq.modules.work.safety.complaint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：自定义：RecyclerViewAdapter
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected RecyclerView mRecyclerView;
    LayoutInflater mInflater;
    boolean isInstalled;

    public RecyclerViewAdapter(Context mContext, List<T> mList) {
        this(mContext, mList,null);
    }

    public RecyclerViewAdapter(Context context, List<T> mList, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView= recyclerView;
        // resetData copies the caller's list into this new one, so the argument must not be null.
        // resetList runs here, before any subclass constructor body, so subclass fields are still
        // unset at that point.
        this.mList = new ArrayList<>();
        resetData(mList);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up only when a holder is created, not when it is reused for another
        // position.
        BaseViewHolder holder = createViewHolderByViewType(mContext,viewType);
        bindViewHolderItem(holder,viewType);
        return holder;
    }

    /**
     * 绑定itemview
     * @param holder
     */
    public void bindViewHolderItem(BaseViewHolder holder,int type){
        //holder绑定view
        holder.bindView(type);
        //绑定itemview 布局参数。默认宽度填满，高度自适应
        holder.itemView.setLayoutParams(createDefaultLayoutParams());
    }

    /**
     * 默认item 占位属性
     * @return
     */
    protected RecyclerView.LayoutParams createDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 根据itemView 构建新的 ViewHolder
     * @param viewType
     */
    public abstract BaseViewHolder createViewHolderByViewType(Context context, int viewType);

    public abstract void resetList();

    public abstract int updateItem(T item);


    /**
     * 获取指定位置的数据项
     * @return
     */
    public T getItem(int postion){
        // An empty list returns null for any index. Otherwise, an index out of range throws.
        return mList.size() == 0 ? null : mList.get(postion);
    }

    /**
     * 增加列表数据
     * @param td
     */
    public void addAll(List<T> td) {
        mList.addAll(td);
        notifyDataSetChanged();
    }

    /**
     * 重置列表数据
     *
     * @param tData
     */
    public void resetData(List<T> tData) {
        mList.clear();
        mList.addAll(tData);
        resetList();
        notifyDataSetChanged();
    }

    /**
     * 更新当前列表数据单项载体
     *
     * @param ct
     */
    public void update(T ct) {
        // The subclass's updateItem decides which row index gets redrawn.
        int i = updateItem(ct);
        notifyItemChanged(i);
    }

    /**
     * 删除数据
     *
     * @param tData
     */
    public void deleteData(List<T> tData) {
        if (mList.size() == 0) {
            return;
        }
        // removeAll matches by equals and drops every occurrence of each given item.
        mList.removeAll(tData);
        notifyDataSetChanged();
    }

}

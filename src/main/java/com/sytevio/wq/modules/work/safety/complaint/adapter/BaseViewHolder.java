/*
 * Base holder for list rows of type T: subclasses look up their child views in bindView and fill
 * them from an item in bindData. It can wrap a row view that is already built, or inflate a layout
 * resource against the parent. Every find helper goes through one generic lookup on itemView.
 */
package com.sytevio.wq.modules.work.safety.complaint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 说明：自定义：RecycleViewHolder
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * @param itemView
     */
    public BaseViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * @param parent
     * @param layoutid
     */
    public BaseViewHolder(ViewGroup parent, int layoutid) {
        // With attachToRoot false, the row gets layout params from the parent but is not added to
        // it; the RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutid, parent, false));
    }

    /**
     * 初始化数据
     */
    public abstract void bindData(int position, T item, int viewType);

    /**
     * 初始化View
     */
    public abstract void bindView(int viewType);

    /**
     * 查找并返回TextView
     *
     * @param viewId
     */
    public TextView findTextView(int viewId) {
        return retrieveView(viewId);
    }

    /**
     * 查找并返回Button
     *
     * @param viewId
     */
    public Button findButton(int viewId) {
        return retrieveView(viewId);
    }

    /**
     * 查找并返回ImageView
     *
     * @param viewId
     */
    public ImageView findImageView(int viewId) {
        return retrieveView(viewId);
    }

    /**
     * 查找并返回View
     *
     * @param viewId
     */
    public View findView(int viewId) {
        return retrieveView(viewId);
    }

    /**
     * 泛型 参数化
     *
     * @param viewId
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T retrieveView(int viewId) {
        View view = itemView.findViewById(viewId);
        // The cast is unchecked. A view of the wrong type fails with ClassCastException where the
        // caller stores the result, and an id that is not in the row yields null.
        return (T) view;

    }

    /**
     * 获得上下文
     */
    protected Context getContext() {
        return this.itemView.getContext();
    }


}

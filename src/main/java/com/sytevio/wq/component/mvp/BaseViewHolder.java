/*
 * Base RecyclerView row holder that subclasses extend by filling in the two abstract bind methods.
 * The item view is either passed in ready-made or inflated from a layout id, and every find helper
 * routes through one unchecked-cast lookup on that item view.
 */
package com.sytevio.wq.component.mvp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public abstract void  bindView(int position);


    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates against the parent so its layout params apply, but with attachToRoot false because
     * RecyclerView attaches the row itself.
     */
    public BaseViewHolder(ViewGroup parent,int layoutid) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                layoutid, parent, false));
    }


    /**
     * 绑定数据的抽象方法
     *
     * @param position
     *            位置
     * @param data
     *            数据
     */
    public abstract void bindData(int position, T data, int tag);


    /**
     * 根据id查找itemView内的子view
     *
     * @param viewId
     * @return View内的子view
     */
    public TextView findTextView(int viewId) {
        return retrieveView(viewId);
    }

    public Button findButton(int viewId) {
        return retrieveView(viewId);
    }

    public ImageView findImageView(int viewId) {
        return retrieveView(viewId);
    }

    public View findView(int viewId) {
        return retrieveView(viewId);
    }

    /**
     * The method's T shadows the class's data type. The cast is unchecked, so a view of the wrong
     * type fails with ClassCastException in the typed helper or at the caller's assignment, and an
     * id not found in the row yields null.
     */
    protected <T extends View> T retrieveView(int viewId) {
        View view = this.itemView.findViewById(viewId);
        return (T)view;
    }

    protected Context getContext(){
        return this.itemView.getContext();
    }

}

/*
 * Base list adapter that inflates one row layout per cell, keeps a MsgListViewHolder in each row's
 * tag and passes every item to overridable hooks. For each row, getView calls setDatas(item,
 * holder), then setDatas(item, position, holder), then setPics and setVoice, so subclasses fill
 * rows by overriding those empty methods. A null item list is treated as empty, and a null layout
 * id falls back to the cell_webo layout.
 */
package com.sytevio.wq.modules.work.devicepatrol.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.contactmodule.R;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.work.devicepatrol.view.DpMsgListViewUtils;

import java.util.List;

/**
 * 功能 通用的消息列表
 */

public abstract class DpMsgListViewAdapter<T> extends BaseAdapter {
	private SharedTitleActivity ctx;
	private List<T> items;
	private Integer convertViewId;

	private LayoutInflater mInflater;

	/**
	 * Leaves items null, so getCount returns 0 until setItems supplies a list.
	 */
	public DpMsgListViewAdapter(SharedTitleActivity context) {
        ctx = context;
        convertViewId = getLayoutId();
        mInflater = LayoutInflater.from(ctx);
    }

    public DpMsgListViewAdapter(SharedTitleActivity ctx, List<T> items, Integer convertViewId) {
        this.ctx = ctx;
        this.items = items;

        // 未指定布局时使用默认布局
        this.convertViewId = convertViewId == null ? getLayoutId() : convertViewId;

        mInflater = LayoutInflater.from(ctx);
    }

    public DpMsgListViewAdapter(SharedTitleActivity ctx, Integer convertViewId) {
        this(ctx, null, convertViewId);
    }

    public Activity getCtx() {
        return ctx;
    }

    public void setCtx(SharedTitleActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Stores the given list itself and calls notifyDataSetChanged so the ListView asks for counts
     * and rows again.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Position must lie inside the list; null comes back only while no list is set.
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when items before it are added or
		// removed.
		return position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MsgListViewHolder holder;
        // New rows are inflated without a parent and get their holder once; recycled rows read it
        // back from the tag, so the cast holds only for views made here.
        if (convertView == null) {
        	view = mInflater.inflate(convertViewId, null);
        	holder = DpMsgListViewUtils.getMsgHolder(view);
    		view.setTag(holder);
         } else {
        	holder = (MsgListViewHolder) convertView.getTag();
    		view = convertView;
         }

        // Both setDatas overloads run for every row, so a subclass overriding both fills the row
        // twice.
        T dynamicProtocal = getItem(position);
        setDatas(dynamicProtocal, holder);
        setDatas(dynamicProtocal, position, holder);
    	
        setPics(dynamicProtocal, holder);
        setVoice(dynamicProtocal, holder);
        return view;
	}

	/**
	 *  返回布局ID
	 * @return
	 */
    private int getLayoutId() {
        return R.layout.cell_webo;
    }

	/**
	 *  设置最基本的通用内容
	 */
	public void setDatas(T dynamicData, MsgListViewHolder holder) {
	}
	
	/**
	 * 设置多张图片
	 */
	public void setPics(T dynamicData, MsgListViewHolder holder) {
	}

	/**
	 * 设置附件语音
	 */
	protected void setVoice(T dynamicData, MsgListViewHolder holder) {
		
	}

	public void setDatas(int position, MsgListViewHolder holder) {
		
	}
	
	public void setDatas(T dynamicData, int position, MsgListViewHolder holder) {
    }
}

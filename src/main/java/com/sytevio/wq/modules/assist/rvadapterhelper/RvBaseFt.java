/*
 * Fragment base for list screens built on an XRecyclerView. The rv_ft layout is inflated once and
 * cached in view, and its header, footer, empty and list views are looked up. The list's
 * pull-to-refresh and load-more gestures are routed to the abstract onRefresh and loadMore
 * methods. setAdapter turns the adapter's position-based callbacks into item-based listeners for
 * the host. Order matters: mRecyclerView exists only after onCreateView has run initBaseView, and
 * initBaseView calls initCustomView last, so subclasses can safely call setAdapter there.
 */
package com.sytevio.wq.modules.assist.rvadapterhelper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseFt;

/**
 * Describe: base
 */
public abstract class RvBaseFt<T> extends BaseFt {
	public Context ctx;
	public XRecyclerView mRecyclerView;
	public RvAdapter<T> mAdapter;

	// header/footer
	public LinearLayout headerView;
	public LinearLayout footerView;
	public LinearLayout rvBase;
	// empty view
	public LinearLayout mEmptyView;

	/**
	 * These fields use raw interface types, so the item handed to them is whatever the adapter's
	 * getItem returns, unchecked against T.
	 */
	public OnItemClickListener onItemClickListener;
	public OnItemClickLongListener onItemClickLongListener;
	public OnItemClickPositionListener onItemClickPositionListener;
	public OnItemClickLongPositionListener onItemClickLongPositionListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// On a later onCreateView the cached view is reused. It is first detached from its old
		// parent, because adding a view that already has a parent throws an IllegalStateException.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.rv_ft, null);
			initBaseView(view);
		}

		return view;
	}

	public abstract void initCustomView();

	public void setAdapter(RvAdapter<T> mAdapter) {
		this.mAdapter = mAdapter;
		// A click notifies both the item listener and the item-plus-position listener, in that
		// order, when each is set.
		this.mAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RvBaseAdapter adapter, View view, int position) {
				if (onItemClickListener != null)
					onItemClickListener.onItemClick(adapter.getItem(position));
				if (onItemClickPositionListener != null)
					onItemClickPositionListener.onItemClick(adapter.getItem(position), position);
			}
		});

		this.mAdapter.setOnItemLongClickListener(new RvBaseAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(RvBaseAdapter adapter, View view, int position) {
				// The item-only long-click listener wins. The position listener is asked only when
				// the first one is null, and false is returned when neither is set.
				if (onItemClickLongListener != null)
					return onItemClickLongListener.onItemLongClick(adapter.getItem(position));

				if (onItemClickLongPositionListener != null)
					return onItemClickLongPositionListener.onItemLongClick(adapter.getItem(position), position);
				return false;
			}
		});
		
		// Needs mRecyclerView, so this must be called after the view is built, not before
		// onCreateView.
		mRecyclerView.setAdapter(this.mAdapter);
	}

	private void initBaseView(View view) {
		// ctx is taken once, when the view is first built.
		ctx = getActivity();
		rvBase = (LinearLayout) view.findViewById(R.id.rvBase);
		headerView = (LinearLayout) view.findViewById(R.id.headerView);
		footerView = (LinearLayout) view.findViewById(R.id.footerView);
		mEmptyView = (LinearLayout) view.findViewById(R.id.mEmptyView);
		// The empty view fills the frame and centres its content.
		mEmptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mEmptyView.setGravity(Gravity.CENTER);

		// The empty view's variant is fixed here from canAdd, so a subclass override of canAdd
		// decides it before any data loads.
		mEmptyView.addView(getEmptyView(canAdd()));

		// init recyclerView
		mRecyclerView = (XRecyclerView) view.findViewById(R.id.mRecyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setRefreshProgressStyle(0);
		mRecyclerView.setLoadingMoreProgressStyle(0);
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				RvBaseFt.this.onRefresh();
			}

			@Override
			public void onLoadMore() {
				RvBaseFt.this.loadMore();
			}
		});

		// Runs only after every base field is assigned, so overrides may use all of them.
		initCustomView();
	}

	/**
	 * Empty hook, called after each data load; RvFt overrides it to toggle the empty view.
	 */
	public void loadComplete() {

	}

	/**
	 * Static, so it inflates from the application context rather than this fragment. It returns
	 * null when SytevioApplication.ctx is null. With canAdd true it shows view_data_can_add with
	 * its add icon; otherwise view_data_null with the plain no-data icon.
	 */
	public static View getEmptyView(boolean canAdd) {
		RelativeLayout emptyView = null;
		Context context = SytevioApplication.ctx;
		if (context == null)
			return emptyView;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (canAdd) {
			emptyView = (RelativeLayout) mInflater.inflate(R.layout.view_data_can_add, null);
			ViewUtils.setImageRes((CommonImageView) emptyView.findViewById(R.id.iv_canadd),
					R.drawable.data_null_can_add_icon);
		} else {
			emptyView = (RelativeLayout) mInflater.inflate(R.layout.view_data_null, null);
			ViewUtils.setImageRes((CommonImageView) emptyView.findViewById(R.id.iv_notadd),
					R.drawable.data_null_icon);
		}
		return emptyView;
	}

	/**
	 * 刷新数据
	 */
	public abstract void onRefresh();

	/**
	 * 加载更多
	 */
	public abstract void loadMore();

	/**
	 * 数据可以添加
	 */
	public boolean canAdd() {
		// Defaults to the no-data variant of the empty view.
		return false;
	}

	// interface

	public interface OnItemLongClickListener {
		boolean onItemLongClick(RvBaseAdapter adapter, View view, int position);
	}

	public interface OnItemClickListener<T> {
		void onItemClick(T t);
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickLongListener<T> {
		boolean onItemLongClick(T t);
	}

	public OnItemClickLongListener getOnItemClickLongListener() {
		return onItemClickLongListener;
	}

	public void setOnItemClickLongListener(OnItemClickLongListener onItemClickLongListener) {
		this.onItemClickLongListener = onItemClickLongListener;
	}

	public interface OnItemClickPositionListener<T> {
		void onItemClick(T t, int position);
	}

	public OnItemClickPositionListener getOnItemClickPositionListener() {
		return onItemClickPositionListener;
	}

	public void setOnItemClickPositionListener(OnItemClickPositionListener onItemClickPositionListener) {
		this.onItemClickPositionListener = onItemClickPositionListener;
	}

	public interface OnItemClickLongPositionListener<T> {
		boolean onItemLongClick(T t, int position);
	}

	public OnItemClickLongPositionListener getOnItemClickLongPositionListener() {
		return onItemClickLongPositionListener;
	}

	public void setOnItemClickLongPositionListener(
			OnItemClickLongPositionListener onItemClickLongPositionListener) {
		this.onItemClickLongPositionListener = onItemClickLongPositionListener;
	}

}

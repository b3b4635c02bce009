package com.sytevio.component.rcmode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytevio.component.rcmode.adapter.RcFastAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Fragment：顶部 headerView（默认隐藏），下面是可下拉刷新、滑到底自动加载更多的 rcListView。
 * 视图建好后调用 initCustomView；下拉调 onRefresh，到底调 loadMore，数据回来后调 loadComplete
 */
public abstract class RcBaseListFragment<T> extends RcBaseFt {

    /** 可加载更多的 RecyclerView */
    public static class RcListView extends RecyclerView {

        private boolean loadMoreEnabled = true;
        private boolean noMore;
        private boolean loading;
        private Runnable onLoadMore;

        public RcListView(Context context) {
            this(context, null);
        }

        public RcListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !canScrollVertically(1) && loadMoreEnabled && !noMore && !loading
                            && onLoadMore != null) {
                        loading = true;
                        onLoadMore.run();
                    }
                }
            });
        }

        public void setLoadMoreEnabled(boolean enabled) {
            loadMoreEnabled = enabled;
        }

        /** true：没有更多了，不再触发加载 */
        public void setNoMore(boolean noMore) {
            this.noMore = noMore;
            loading = false;
        }

        public void loadMoreComplete() {
            loading = false;
        }
    }

    protected View rootView;
    protected LinearLayout headerView;
    protected SwipeRefreshLayout refreshLayout;
    protected RcListView rcListView;
    protected RcFastAdapter<T> adapter;
    protected List<T> items = new ArrayList<T>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        Context ctx = getActivity();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        headerView = new LinearLayout(ctx);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setVisibility(View.GONE);
        root.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshLayout = new SwipeRefreshLayout(ctx);
        rcListView = new RcListView(ctx);
        rcListView.setLayoutManager(new LinearLayoutManager(ctx));
        refreshLayout.addView(rcListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RcBaseListFragment.this.onRefresh();
            }
        });
        rcListView.onLoadMore = new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        };
        rootView = root;
        initCustomView();
        return rootView;
    }

    /** 视图建好后调用，子类在此设置适配器、加载数据 */
    public void initCustomView() {
    }

    /** 下拉刷新：重新允许加载更多 */
    public void onRefresh() {
        rcListView.setNoMore(false);
    }

    /** 滑到底部时加载下一页 */
    public abstract void loadMore();

    /** 项用于筛选的文字 */
    protected abstract String getFiterText(T t);

    public void setAdapter(RcFastAdapter<T> adapter) {
        this.adapter = adapter;
        rcListView.setAdapter(adapter);
    }

    /** 替换显示的数据 */
    public void setAll(List<T> datas) {
        items = datas == null ? new ArrayList<T>() : datas;
        if (adapter != null) {
            adapter.setAll(items);
        }
    }

    /** 追加显示的数据 */
    public void addAll(List<T> datas) {
        if (datas == null) {
            return;
        }
        if (items != datas) {
            items.addAll(datas);
        }
        if (adapter != null) {
            adapter.setAll(items);
        }
    }

    /** 结束下拉刷新和加载更多的状态 */
    public void loadComplete() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (rcListView != null) {
            rcListView.loadMoreComplete();
        }
    }
}

package com.sytevio.wq.component.activity.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;

/**
 * 下拉刷新列表的 Fragment：下拉调 onPullMore，滑到底调 onLoadMore，
 * 每次数据到达后子类调 loadComplete 收起刷新；此后空提示随适配器的数据变化显示或隐藏。
 */
public abstract class BaseListFragment extends BaseFt {

    public PullToRefreshListView plListView;
    public ListView listView;
    public LinearLayout headerView;
    public LinearLayout footerView;
    public ImageView ivAddButton;
    private TextView tvEmpty;
    private ListAdapter observedAdapter;
    private final DataSetObserver emptyObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showEmpty();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.base_list_ft, null);
        headerView = (LinearLayout) view.findViewById(R.id.base_list_header);
        footerView = (LinearLayout) view.findViewById(R.id.base_list_footer);
        ivAddButton = (ImageView) view.findViewById(R.id.base_list_add);
        tvEmpty = (TextView) view.findViewById(R.id.base_list_empty);
        plListView = (PullToRefreshListView) view.findViewById(R.id.base_list_pl);
        listView = plListView.getRefreshableView();
        plListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                onPullMore();
            }
        });
        plListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (plListView.ismListLoadMore()) {
                    onLoadMore();
                }
            }

            @Override
            public void onLastItemFast() {
            }
        });
        initCustomView();
        return view;
    }

    /**
     * 视图建好后子类初始化
     */
    public void initCustomView() {
    }

    /**
     * 一页数据处理完：收起刷新；子类常在填入适配器之前调用，故空提示跟着适配器的数据变化走
     */
    public void loadComplete() {
        plListView.onRefreshComplete();
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null && adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(emptyObserver);
            }
            adapter.registerDataSetObserver(emptyObserver);
            observedAdapter = adapter;
        }
        showEmpty();
    }

    /**
     * 列表为空时显示提示
     */
    private void showEmpty() {
        ListAdapter adapter = listView.getAdapter();
        boolean empty = adapter == null || adapter.getCount() <= listView.getHeaderViewsCount() + listView.getFooterViewsCount();
        tvEmpty.setText(Boolean.TRUE.equals(canAdd()) ? "暂无数据，点击添加" : "暂无数据");
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 下拉刷新
     */
    public abstract void onPullMore();

    /**
     * 加载更多
     */
    public abstract void onLoadMore();

    /**
     * 数据可以添加
     */
    public abstract Boolean canAdd();
}

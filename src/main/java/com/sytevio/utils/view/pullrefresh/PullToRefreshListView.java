package com.sytevio.utils.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 可下拉刷新的 ListView，另带：
 * 到达末尾的回调（停下时 onLastItemVisible，惯性滑到末尾时 onLastItemFast）与“加载中”尾部；
 * 可选的顶部加载（滑到顶时回调 OnTopViewListener，如聊天记录往前翻）；
 * 忙碌模式（默认开）：惯性滑动时暂停图片加载
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public interface OnTopViewListener {
        void onRefresh(PullToRefreshListView refreshView);
    }

    /** 还有更多数据可加载时为 true，此时到末尾显示“加载中” */
    public boolean mListLoadMore = true;
    private boolean busyMode = true;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private boolean fastFired, topFired;
    private TextView footerView, headView;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private OnTopViewListener onTopViewListener;
    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        footerView = loadingText(context);
        headView = loadingText(context);
        FrameLayout footerFrame = new FrameLayout(context);
        footerFrame.addView(footerView);
        lv.addFooterView(footerFrame, null, false);
        // 列表总有一个顶部行（position 0，放顶部加载的“加载中”），调用处按 position - 1 取数据
        FrameLayout headFrame = new FrameLayout(context);
        headFrame.addView(headView);
        lv.addHeaderView(headFrame, null, false);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (busyMode && ImageLoader.getInstance().isInited()) {
                    if (state == SCROLL_STATE_FLING) {
                        ImageLoader.getInstance().pause();
                    } else {
                        ImageLoader.getInstance().resume();
                    }
                }
                if (state == SCROLL_STATE_IDLE && isLastItemVisible(view) && onLastItemVisibleListener != null) {
                    showFooter(mListLoadMore);
                    onLastItemVisibleListener.onLastItemVisible();
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                if (isLastItemVisible(view)) {
                    if (scrollState == SCROLL_STATE_FLING && !fastFired && onLastItemVisibleListener != null) {
                        fastFired = true;
                        onLastItemVisibleListener.onLastItemFast();
                    }
                } else {
                    fastFired = false;
                }
                if (onTopViewListener != null && first == 0 && visibleCount > 0 && scrollState != SCROLL_STATE_IDLE) {
                    if (!topFired) {
                        topFired = true;
                        headView.setVisibility(View.VISIBLE);
                        onTopViewListener.onRefresh(PullToRefreshListView.this);
                    }
                } else if (first > 0) {
                    topFired = false;
                }
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, first, visibleCount, totalCount);
                }
            }
        });
        return lv;
    }

    private TextView loadingText(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText("加载中...");
        tv.setVisibility(View.GONE);
        return tv;
    }

    private void showFooter(boolean show) {
        footerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private static boolean isLastItemVisible(AbsListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return false;
        }
        return lv.getLastVisiblePosition() >= adapter.getCount() - 1 - ((ListView) lv).getFooterViewsCount();
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getChildCount() == 0) {
            return true;
        }
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        if (lv.getChildCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return lv.getLastVisiblePosition() >= lv.getCount() - 1 && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public boolean ismListLoadMore() {
        return mListLoadMore;
    }

    public void setmListLoadMore(boolean loadMore) {
        mListLoadMore = loadMore;
        if (!loadMore) {
            showFooter(false);
        }
    }

    /** 末尾加载结束，收起“加载中” */
    public void onLoadMoreComplete() {
        showFooter(false);
        headView.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        onLoadMoreComplete();
    }

    /** 惯性滑动时是否暂停图片加载 */
    public void setBusyMode(boolean busyMode) {
        this.busyMode = busyMode;
    }

    /** 是否启用顶部加载，启用时滑到顶回调 listener */
    public void setmListHeadView(boolean show, OnTopViewListener listener) {
        onTopViewListener = show ? listener : null;
        if (!show) {
            headView.setVisibility(View.GONE);
        }
    }
}

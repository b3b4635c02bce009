// Replacement for XRecyclerView: a RecyclerView with a refresh header row, header views and a load-more row at the end; pull-down refresh and load-more go to a LoadingListener.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = -0x100;
    private static final int TYPE_FOOTER = -0x200;
    private static final int TYPE_REFRESH_HEADER = -0x300;

    private final List<View> mHeaderViews = new ArrayList<>();
    private TextView mRefreshHeader;
    private TextView mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private boolean isRefreshing;
    private float mLastY = -1;
    private float mPulled;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = stateRow(context);
        mRefreshHeader.setText("正在刷新...");
        mFootView = stateRow(context);
    }

    private static TextView stateRow(Context context) {
        TextView row = new TextView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // a hidden state row takes no room: the list would lay it out at its text's height
                if (getVisibility() == GONE) {
                    setMeasuredDimension(0, 0);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setVisibility(GONE);
        return row;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFootView.setVisibility(GONE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Progress styles are animations only; there is nothing to draw here. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Rows before the adapter's items: the refresh header and the header views. */
    public int getHeaders_includingRefreshCount() {
        return mHeaderViews.size() + 1;
    }

    public void refreshComplete() {
        isRefreshing = false;
        mRefreshHeader.setVisibility(GONE);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setVisibility(GONE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.setText(noMore ? "没有更多了" : "");
        mFootView.setVisibility(noMore ? VISIBLE : GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** At the end of the list, a stop asks for the next page (once, until loadMoreComplete/setNoMore). */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled || isLoadingData || isNoMore || isRefreshing) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager && manager.getItemCount() > getHeaders_includingRefreshCount() + 1
                && ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition() >= manager.getItemCount() - 1) {
            isLoadingData = true;
            mFootView.setText("正在加载...");
            mFootView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    /** Pulling down by a fifth of the height while at the top asks for a refresh. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN || mLastY == -1) {
            mLastY = e.getRawY();
            mPulled = 0;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            mPulled = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0 ? 0 : mPulled + e.getRawY() - mLastY;
            mLastY = e.getRawY();
        } else {
            mLastY = -1;
            if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null && mPulled > getHeight() / 5f && mPulled > 0) {
                isRefreshing = true;
                mRefreshHeader.setVisibility(VISIBLE);
                mLoadingListener.onRefresh();
            }
        }
        return super.onTouchEvent(e);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return getHeaders_includingRefreshCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position <= mHeaderViews.size()) {
                return TYPE_HEADER - (position - 1);
            }
            int p = position - getHeaders_includingRefreshCount();
            return p < adapter.getItemCount() ? adapter.getItemViewType(p) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER || viewType == TYPE_REFRESH_HEADER || (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < mHeaderViews.size())) {
                View view = viewType == TYPE_FOOTER ? mFootView : viewType == TYPE_REFRESH_HEADER ? mRefreshHeader : mHeaderViews.get(TYPE_HEADER - viewType);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new ViewHolder(view) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int p = position - getHeaders_includingRefreshCount();
            if (p >= 0 && p < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, p);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup own = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int p = position - getHeaders_includingRefreshCount();
                        return p >= 0 && p < adapter.getItemCount() ? own.getSpanSize(position) : grid.getSpanCount();
                    }
                });
            }
        }
    }
}

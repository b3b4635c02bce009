package com.sytevio.utils.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉（Mode.BOTH 时也可上拉）刷新的容器：头部、可刷新的视图、尾部纵向排列，
 * 拉过头部高度后松手即进入刷新并回调监听，onRefreshComplete 后收起
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能下拉 */
        PULL_FROM_START,
        /** 下拉、上拉都可以 */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListenerBoth<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        /** 滑到最后一项并停下 */
        void onLastItemVisible();

        /** 快速滑动（惯性）时到达最后一项 */
        void onLastItemFast();
    }

    /** 头部/尾部的提示条，getLoadingLayoutProxy() 返回头部的 */
    public static class LoadingLayout extends TextView {

        private CharSequence pullLabel = "下拉刷新";
        private CharSequence releaseLabel = "松开刷新";
        private CharSequence refreshingLabel = "正在刷新...";
        private CharSequence lastUpdatedLabel;

        public LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
        }

        void show(int height, CharSequence label) {
            setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    private static final int STATE_RESET = 0, STATE_PULLING = 1, STATE_REFRESHING = 2;

    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private LoadingLayout mHeader, mFooter;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListenerBoth<T> mOnRefreshListenerBoth;
    private int mState = STATE_RESET;
    private boolean mFromStart;
    private float mInitY;
    private int mTouchSlop, mTriggerHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context);
        mFooter = new LoadingLayout(context);
        mFooter.setPullLabel("上拉加载");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        mMode = enabled ? Mode.PULL_FROM_START : Mode.DISABLED;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListenerBoth<T> listener) {
        mOnRefreshListenerBoth = listener;
    }

    public LoadingLayout getLoadingLayoutProxy() {
        return mHeader;
    }

    public void setPullLabel(String label) {
        mHeader.setPullLabel(label);
        mFooter.setPullLabel(label);
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /** 刷新结束，收起头部/尾部 */
    public void onRefreshComplete() {
        mState = STATE_RESET;
        mHeader.show(0, "");
        mFooter.show(0, "");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mInitY = ev.getY();
            mState = STATE_RESET;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mState == STATE_RESET) {
            float dy = ev.getY() - mInitY;
            if (dy > mTouchSlop && isReadyForPullStart()) {
                mFromStart = true;
                mState = STATE_PULLING;
            } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
                mFromStart = false;
                mState = STATE_PULLING;
            }
        }
        return mState == STATE_PULLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != STATE_PULLING) {
            return super.onTouchEvent(ev);
        }
        LoadingLayout layout = mFromStart ? mHeader : mFooter;
        int dist = (int) Math.max(0, (mFromStart ? 1 : -1) * (ev.getY() - mInitY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                layout.show(dist, dist >= mTriggerHeight ? layout.releaseLabel : layout.pullLabel);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dist >= mTriggerHeight) {
                    setRefreshingInternal(mFromStart);
                } else {
                    onRefreshComplete();
                }
                break;
        }
        return true;
    }

    /** 进入刷新并通知监听 */
    protected void setRefreshingInternal(boolean fromStart) {
        mState = STATE_REFRESHING;
        LoadingLayout layout = fromStart ? mHeader : mFooter;
        layout.show(mTriggerHeight, layout.refreshingLabel);
        if (mOnRefreshListenerBoth != null) {
            if (fromStart) {
                mOnRefreshListenerBoth.onPullDownToRefresh(this);
            } else {
                mOnRefreshListenerBoth.onPullUpToRefresh(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }
}

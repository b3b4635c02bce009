package com.sytevio.utils.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面中使用的 ViewPager（布局中按类名引用）
 */
public class CustomViewPager extends ViewPager {

    private boolean makingPages;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 页面已显示、本身还没布局过时（如详情数据在首次布局前到达）设置适配器即生成页面：调用处设置适配器后随即把数据交给页面的 Fragment。
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && !ViewCompat.isLaidOut(this) && getContext() instanceof LifecycleOwner
                && ((LifecycleOwner) getContext()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            makingPages = true;
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            makingPages = false;
        }
    }

    /** ViewPager 只在有窗口令牌时生成页面；上面生成页面时窗口可能还未挂上。 */
    @Override
    public IBinder getWindowToken() {
        IBinder token = super.getWindowToken();
        return token == null && makingPages ? new Binder() : token;
    }
}

package com.sytevio.utils.view;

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
     * 设置适配器时即生成页面（及适配器放入页面的 Fragment），不等窗口挂上后的第一次布局：详情页设置适配器后随即把数据交给这些 Fragment。
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && !ViewCompat.isLaidOut(this)) {
            makingPages = true;
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            makingPages = false;
        }
    }

    /** ViewPager 只在有窗口令牌时生成页面；setAdapter 生成页面时窗口可能还未挂上。 */
    @Override
    public IBinder getWindowToken() {
        IBinder token = super.getWindowToken();
        return token == null && makingPages ? new Binder() : token;
    }
}

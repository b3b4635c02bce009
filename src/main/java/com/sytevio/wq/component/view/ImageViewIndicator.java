package com.sytevio.wq.component.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * ViewPager 的页码圆点：imgRes[0] 为未选中图，imgRes[1] 为选中图。翻页事件转给 setOnPageChangeListener 的监听。
 */
public class ImageViewIndicator extends LinearLayout {

    private int[] imgRes;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public ImageViewIndicator(Context context) {
        this(context, null);
    }

    public ImageViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setImgRes(int[] imgRes) {
        this.imgRes = imgRes;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showDots(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    showDots(ImageViewIndicator.this.pager.getCurrentItem());
                }
            });
        }
        showDots(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void showDots(int current) {
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setPadding(pad, 0, pad, 0);
            iv.setImageResource(imgRes[i == current ? 1 : 0]);
            addView(iv);
        }
    }
}

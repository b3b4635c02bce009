package com.sytevio.wq.modules.work.mm.machineaccount.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滑动的设备选择条
 */
@SuppressWarnings("deprecation")
public class MyHorizontalListView extends Gallery {

    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

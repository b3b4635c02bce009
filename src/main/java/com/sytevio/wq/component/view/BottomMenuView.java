package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomMenuView extends LinearLayout {
    public BottomMenuView(Context context) {
        super(context);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

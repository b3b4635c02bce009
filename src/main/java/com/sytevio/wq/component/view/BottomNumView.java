package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BottomNumView extends RelativeLayout {
    public BottomNumView(Context context) {
        super(context);
    }

    public BottomNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PushSmallCountView extends RelativeLayout {
    public PushSmallCountView(Context context) {
        super(context);
    }

    public PushSmallCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

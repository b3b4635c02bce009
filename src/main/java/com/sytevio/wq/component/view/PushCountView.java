package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PushCountView extends RelativeLayout {
    public PushCountView(Context context) {
        super(context);
    }

    public PushCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

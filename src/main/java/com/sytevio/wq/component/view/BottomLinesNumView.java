package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BottomLinesNumView extends RelativeLayout {
    public BottomLinesNumView(Context context) {
        super(context);
    }

    public BottomLinesNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

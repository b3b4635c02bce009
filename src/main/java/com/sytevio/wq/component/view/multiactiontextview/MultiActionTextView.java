package com.sytevio.wq.component.view.multiactiontextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MultiActionTextView extends TextView {
    public MultiActionTextView(Context context) {
        super(context);
    }

    public MultiActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

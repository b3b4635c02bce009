package com.sytevio.wq.component.view.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpressionGridView extends LinearLayout {
    public ExpressionGridView(Context context) {
        super(context);
    }

    public ExpressionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

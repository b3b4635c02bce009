package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小号的 PushCountView
 */
public class PushSmallCountView extends PushCountView {

    public PushSmallCountView(Context context) {
        super(context);
    }

    public PushSmallCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int iconSize() {
        return 32;
    }
}

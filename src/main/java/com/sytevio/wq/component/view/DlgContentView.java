package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DlgContentView extends LinearLayout {
    public DlgContentView(Context context) {
        super(context);
    }

    public DlgContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

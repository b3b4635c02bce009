package com.sytevio.wq.component.view.ssq;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CityPicker extends LinearLayout {
    public CityPicker(Context context) {
        super(context);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

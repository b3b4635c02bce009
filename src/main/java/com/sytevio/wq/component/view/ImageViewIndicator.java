package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ImageViewIndicator extends View {
    public ImageViewIndicator(Context context) {
        super(context);
    }

    public ImageViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

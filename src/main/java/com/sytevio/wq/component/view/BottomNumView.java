package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页底部分栏的一格
 */
public class BottomNumView extends BottomLinesNumView {

    public BottomNumView(Context context) {
        super(context);
    }

    public BottomNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        getTvBottomTitle().setText(text);
    }
}

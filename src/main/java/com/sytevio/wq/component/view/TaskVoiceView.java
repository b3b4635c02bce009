package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TaskVoiceView extends LinearLayout {
    public TaskVoiceView(Context context) {
        super(context);
    }

    public TaskVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListListView extends ListView {
    public ListListView(Context context) {
        super(context);
    }

    public ListListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

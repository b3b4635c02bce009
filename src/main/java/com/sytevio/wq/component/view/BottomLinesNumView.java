package com.sytevio.wq.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 顶部分栏的一格：标题，选中时标题变色并在标题下显示一条线。
 */
public class BottomLinesNumView extends RelativeLayout {

    private final TextView tvBottomTitle;
    private final View line;

    public BottomLinesNumView(Context context) {
        this(context, null);
    }

    public BottomLinesNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tvBottomTitle = new TextView(context);
        tvBottomTitle.setId(generateViewId());
        tvBottomTitle.setGravity(Gravity.CENTER);
        tvBottomTitle.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        addView(tvBottomTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#2F8FE8"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density));
        lp.addRule(BELOW, tvBottomTitle.getId());
        addView(line, lp);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tvBottomTitle.setTextColor(selected ? Color.parseColor("#2F8FE8") : Color.parseColor("#666666"));
        line.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public TextView getTvBottomTitle() {
        return tvBottomTitle;
    }
}

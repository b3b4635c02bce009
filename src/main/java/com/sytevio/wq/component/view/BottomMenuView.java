package com.sytevio.wq.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 底部菜单的一项：图标（选中状态由图标的 selector 表现）、标题、未读数。
 */
public class BottomMenuView extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvCount;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setPadding(0, (int) (4 * density), 0, (int) (4 * density));
        RelativeLayout rl = new RelativeLayout(context);
        ivIcon = new ImageView(context);
        ivIcon.setDuplicateParentStateEnabled(true);
        rl.addView(ivIcon, new RelativeLayout.LayoutParams((int) (28 * density), (int) (28 * density)));
        tvCount = new TextView(context);
        tvCount.setTextSize(10);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setBackgroundColor(0xFFFF3B30);
        tvCount.setVisibility(GONE);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl.addView(tvCount, cp);
        addView(rl);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(11);
        tvTitle.setDuplicateParentStateEnabled(true);
        addView(tvTitle);
    }

    public void setData(String title, int imgRes) {
        tvTitle.setText(title);
        ivIcon.setImageResource(imgRes);
    }

    /**
     * 0 不显示，超过 99 显示 "99+"
     */
    public void setCount(int count) {
        tvCount.setVisibility(count > 0 ? VISIBLE : GONE);
        tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}

package com.sytevio.wq.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;

/**
 * 头像右上角带未读数的视图。数为空或 "0" 时不显示角标，超过 99 显示 "99+"。
 */
public class PushCountView extends RelativeLayout {

    private RelativeLayout mLayout;
    private CommonImageView ivIcon;
    private TextView tvCount;

    public PushCountView(Context context) {
        this(context, null);
    }

    public PushCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLayout = new RelativeLayout(context);
        ivIcon = new CommonImageView(context);
        ivIcon.setScaleType(CommonImageView.ScaleType.CENTER_CROP);
        ivIcon.setImageResource(R.drawable.people);
        int size = (int) (iconSize() * density);
        mLayout.addView(ivIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams lp = new LayoutParams(size, size);
        lp.topMargin = (int) (4 * density);
        lp.rightMargin = (int) (4 * density);
        addView(mLayout, lp);

        tvCount = new TextView(context);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setTextSize(10);
        tvCount.setGravity(Gravity.CENTER);
        tvCount.setMinWidth((int) (16 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(8 * density);
        tvCount.setBackground(bg);
        LayoutParams cp = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density));
        cp.addRule(ALIGN_PARENT_RIGHT);
        cp.addRule(ALIGN_PARENT_TOP);
        addView(tvCount, cp);
        tvCount.setVisibility(GONE);
    }

    /** 头像边长（dp） */
    protected int iconSize() {
        return 44;
    }

    public void setCount(String count) {
        if (StrUtil.isEmptyOrNull(count) || "0".equals(count)) {
            tvCount.setVisibility(GONE);
            return;
        }
        tvCount.setText(count.matches("\\d{3,}") ? "99+" : count);
        tvCount.setVisibility(VISIBLE);
    }

    public void setIcon(int res) {
        ivIcon.setImageResource(res);
    }

    /**
     * mid 为空时头像不响应点击
     */
    public void iconCanClick(String mid) {
        if (StrUtil.isEmptyOrNull(mid)) {
            ivIcon.setOnClickListener(null);
            ivIcon.setClickable(false);
        }
    }

    public CommonImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public RelativeLayout getmLayout() {
        return mLayout;
    }
}

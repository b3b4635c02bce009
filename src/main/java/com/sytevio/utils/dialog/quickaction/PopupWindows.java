package com.sytevio.utils.dialog.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：持有 PopupWindow，点外部或返回键关闭
 */
public abstract class PopupWindows {

    protected Context mContext;
    protected PopupWindow mWindow;

    public PopupWindows(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
    }

    protected void setContentView(View root) {
        mWindow.setContentView(root);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}

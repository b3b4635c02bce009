package com.sytevio.wq.modules.work.inspect.view.choose;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 在筛选栏下方弹出的窗口: Android 7.0 起 showAsDropDown 对全屏高度的窗口忽略 y 偏移而盖住筛选栏,
 * 这里把高度限制在锚点以下
 */
public class FixYoffPopupWindow extends PopupWindow {

    public FixYoffPopupWindow() {
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom - yoff);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}

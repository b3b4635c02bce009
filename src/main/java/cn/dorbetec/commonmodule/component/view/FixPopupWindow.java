package cn.dorbetec.commonmodule.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 在控件下方弹出的窗口：Android 7.0 起全屏高度的窗口会盖住控件，这里把高度限制在控件以下
 */
public class FixPopupWindow extends PopupWindow {

    public FixPopupWindow() {
    }

    public FixPopupWindow(Context context) {
        super(context);
    }

    public FixPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

}

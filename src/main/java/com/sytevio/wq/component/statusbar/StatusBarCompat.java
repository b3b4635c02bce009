package com.sytevio.wq.component.statusbar;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity ctx, int color) {
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ctx.getWindow().setStatusBarColor(color);
    }
}

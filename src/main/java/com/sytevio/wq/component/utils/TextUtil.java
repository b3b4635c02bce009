package com.sytevio.wq.component.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 字体大小
 */
public class TextUtil {

    /**
     * 按用户设置的比例缩放本界面的文字，须在 setContentView 之前调用
     */
    public static void scaleTextSize(Activity ctx, float proSize) {
        Resources res = ctx.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.fontScale = proSize;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}

/*
 * Shows a TextView with the given text when the string is non-empty and hides it otherwise, either
 * removing it from the layout or keeping its space; a null TextView is ignored.
 */
package com.sytevio.wq.component.utils;

import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;

/**
 * Textview 却别是否是仅仅当为null的时候隐藏
 */
public class VUtils {

    /**
     * 如果字符串为空，隐藏文本输入框
     */
	public static void setTextIfNullSetGone(TextView textView, String value) {
        if (null != textView) {
            if (StrUtil.notEmptyOrNull(value)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(value);
            } else {
                // GONE frees the view's layout space; the old text is left in place, not cleared.
                textView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 如果字符串为空，使文本输入框为不可见
     */
    public static void setTextIfNullSetInvisible(TextView textView, String value) {
        if (null != textView) {
            if (StrUtil.notEmptyOrNull(value)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(value);
            } else {
                // INVISIBLE hides the view but keeps its space, so surrounding views do not shift.
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

}

package com.sytevio.wq.component.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sytevio.utils.StrUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 文本里的链接、逗号分隔的路径、圆角图片选项。
 */
public class BaseUtils {

    /** 不带下划线的链接 */
    private static class URLSpanNoUnderline extends URLSpan {
        URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    private static Spannable noUnderline(CharSequence text) {
        Spannable s = new SpannableString(text);
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        return s;
    }

    /**
     * 去掉文本中链接的下划线
     */
    public static void stripUnderlines(TextView tv) {
        tv.setText(noUnderline(tv.getText()));
    }

    public static void stripUnderlinesEditText(EditText et) {
        et.setText(noUnderline(et.getText()));
    }

    /**
     * 文本里的第一个网址，没有时 null
     */
    public static String getFirstUrl(String content) {
        Matcher m = Patterns.WEB_URL.matcher(content);
        return m.find() ? m.group() : null;
    }

    /**
     * 逗号分隔的路径
     */
    public static List<String> getFileList(String files) {
        if (StrUtil.isEmptyOrNull(files)) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(files.split(",")));
    }

    /**
     * 圆角 round dp 的图片显示选项
     */
    public static DisplayImageOptions getMyOptions(int round) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(CommonXUtil.dip2px(round))).build();
    }
}

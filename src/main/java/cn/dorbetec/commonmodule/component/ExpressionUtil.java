package cn.dorbetec.commonmodule.component;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

import com.sytevio.wq.service.AtClickListen;

/**
 * 显示文字内容：网址显示为可点的链接，搜索词高亮
 */
public class ExpressionUtil {

    public static SpannableString getExpressionString(Context ctx, String content) {
        return getExpressionString(ctx, content, true, false, Color.BLUE);
    }

    public static SpannableString getExpressionString(Context ctx, String content, AtClickListen atClickListen) {
        return getExpressionString(ctx, content);
    }

    /**
     * @param bLink     网址可以点击
     * @param bAt       保留参数
     * @param linkColor 网址的颜色
     */
    public static SpannableString getExpressionString(Context ctx, String content, boolean bLink, boolean bAt,
            int linkColor) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            if (bLink) {
                spannable.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new ForegroundColorSpan(linkColor), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** 同 getExpressionString，并把 highStr 的每一处标为高亮色 */
    public static SpannableString getExpressionAndSerachString(Context ctx, String content, boolean bLink,
            boolean bAt, float textSize, boolean bHigh, String highStr, AtClickListen atClickListen) {
        SpannableString spannable = getExpressionString(ctx, content, bLink, bAt, Color.BLUE);
        if (bHigh && highStr != null && highStr.length() > 0) {
            String text = spannable.toString();
            for (int i = text.indexOf(highStr); i != -1; i = text.indexOf(highStr, i + highStr.length())) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), i, i + highStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

}

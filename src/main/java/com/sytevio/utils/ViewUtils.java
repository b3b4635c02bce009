package com.sytevio.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图的显示隐藏、点击绑定与文字设置
 */
public class ViewUtils {

    // ---- 点击 ----

    public static void bindClickListenerOnViews(OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null) v.setOnClickListener(listener);
        }
    }

    public static void bindClickListenerOnViews(Activity ctx, OnClickListener listener, int... ids) {
        for (int id : ids) {
            bindClickListenerOnViews(listener, ctx.findViewById(id));
        }
    }

    public static void bindClickListenerOnViews(View parent, OnClickListener listener, int... ids) {
        for (int id : ids) {
            bindClickListenerOnViews(listener, parent.findViewById(id));
        }
    }

    // ---- 显示/隐藏 ----

    public static void showView(View v) {
        if (v != null) v.setVisibility(View.VISIBLE);
    }

    public static void hideView(View v) {
        if (v != null) v.setVisibility(View.GONE);
    }

    public static void showViews(View... views) {
        for (View v : views) showView(v);
    }

    public static void hideViews(View... views) {
        for (View v : views) hideView(v);
    }

    public static void showViews(Activity ctx, int... ids) {
        for (int id : ids) showView(ctx.findViewById(id));
    }

    public static void hideViews(Activity ctx, int... ids) {
        for (int id : ids) hideView(ctx.findViewById(id));
    }

    public static void showViews(View parent, int... ids) {
        for (int id : ids) showView(parent.findViewById(id));
    }

    public static void hideViews(View parent, int... ids) {
        for (int id : ids) hideView(parent.findViewById(id));
    }

    // ---- 可用/不可用 ----

    public static void disableId(View v) {
        if (v != null) v.setEnabled(false);
    }

    public static void disableIds(View... views) {
        for (View v : views) disableId(v);
    }

    public static void disableIds(Activity ctx, int... ids) {
        for (int id : ids) disableId(ctx.findViewById(id));
    }

    public static void disableIds(View parent, int... ids) {
        for (int id : ids) disableId(parent.findViewById(id));
    }

    public static void enableIds(Activity ctx, int... ids) {
        for (int id : ids) {
            View v = ctx.findViewById(id);
            if (v != null) v.setEnabled(true);
        }
    }

    public static void enableIds(View parent, int... ids) {
        for (int id : ids) {
            View v = parent.findViewById(id);
            if (v != null) v.setEnabled(true);
        }
    }

    // ---- 文字与图片 ----

    /** null 显示为空串 */
    public static void setTextView(TextView tv, String text) {
        if (tv != null) tv.setText(text == null ? "" : text);
    }

    public static void setTextView(Activity ctx, int id, String text) {
        setTextView((TextView) ctx.findViewById(id), text);
    }

    public static void setTextView(View parent, int id, String text) {
        setTextView((TextView) parent.findViewById(id), text);
    }

    public static void setTextViewFromHtml(Activity ctx, int id, String html) {
        TextView tv = (TextView) ctx.findViewById(id);
        if (tv != null) tv.setText(html == null ? "" : Html.fromHtml(html));
    }

    /** 文字内容，已去首尾空格 */
    public static String getTextView(Activity ctx, int id) {
        TextView tv = (TextView) ctx.findViewById(id);
        return tv == null ? null : tv.getText().toString().trim();
    }

    public static void setImageRes(ImageView iv, int resId) {
        if (iv != null) iv.setImageResource(resId);
    }

    /** 给定字号下一行文字的高度（像素） */
    public static int getFontHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /** 给定字号下文字的宽度（像素） */
    public static float getTextLength(float textSize, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text == null ? "" : text);
    }
}

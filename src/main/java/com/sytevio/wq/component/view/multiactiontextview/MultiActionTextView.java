package com.sytevio.wq.component.view.multiactiontextview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 一段文本里多处可点的文字（如回复里的人名），点击时回调对应 InputObject 的监听。
 */
public class MultiActionTextView {

    /** 点击时才取 InputObject 的监听，所以监听可在加入之后再设 */
    private static class ActionSpan extends ClickableSpan {
        private final InputObject inputObject;
        private int color;

        ActionSpan(InputObject inputObject) {
            this.inputObject = inputObject;
        }

        @Override
        public void onClick(View widget) {
            if (inputObject.getMultiActionTextviewClickListener() != null) {
                inputObject.getMultiActionTextviewClickListener().onTextClick(inputObject);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    public static void addActionOnTextViewWithoutLink(InputObject inputObject) {
        inputObject.getStringBuilder().setSpan(new ActionSpan(inputObject), inputObject.getStartSpan(),
                inputObject.getEndSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 显示文本，可点的文字用 color
     */
    public static void setSpannableText(TextView tv, SpannableStringBuilder sb, int color, Context ctx) {
        for (ActionSpan span : sb.getSpans(0, sb.length(), ActionSpan.class)) {
            span.color = color;
        }
        tv.setText(sb);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

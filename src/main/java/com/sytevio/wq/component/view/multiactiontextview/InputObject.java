package com.sytevio.wq.component.view.multiactiontextview;

import android.text.SpannableStringBuilder;

/**
 * 文本中一段可点击的文字：范围、所在文本、操作类型和点击回调
 */
public class InputObject {

    private int startSpan;
    private int endSpan;
    private SpannableStringBuilder stringBuilder;
    private int operationType;
    private MultiActionTextviewClickListener multiActionTextviewClickListener;

    public int getStartSpan() {
        return startSpan;
    }

    public void setStartSpan(int startSpan) {
        this.startSpan = startSpan;
    }

    public int getEndSpan() {
        return endSpan;
    }

    public void setEndSpan(int endSpan) {
        this.endSpan = endSpan;
    }

    public SpannableStringBuilder getStringBuilder() {
        return stringBuilder;
    }

    public void setStringBuilder(SpannableStringBuilder stringBuilder) {
        this.stringBuilder = stringBuilder;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public MultiActionTextviewClickListener getMultiActionTextviewClickListener() {
        return multiActionTextviewClickListener;
    }

    public void setMultiActionTextviewClickListener(MultiActionTextviewClickListener listener) {
        this.multiActionTextviewClickListener = listener;
    }
}

package com.sytevio.wq.modules.work.consultingproject.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多行输入框 (提示取自布局的 android:hint), 右下角显示已输入字数/上限
 */
public class EditTextShowNum extends LinearLayout {

    private static final int MAX_NUM = 200;

    private EditText etContent;
    private TextView tvNum;

    public EditTextShowNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        etContent = new EditText(context);
        etContent.setGravity(Gravity.TOP);
        etContent.setMinLines(3);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        etContent.setHint(a.getText(0));
        a.recycle();
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NUM)});
        addView(etContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvNum = new TextView(context);
        tvNum.setGravity(Gravity.END);
        tvNum.setText("0/" + MAX_NUM);
        addView(tvNum, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNum.setText(s.length() + "/" + MAX_NUM);
            }
        });
    }

    public String getContent() {
        return etContent.getText().toString();
    }
}

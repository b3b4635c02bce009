package com.sytevio.wq.modules.work.approval.assist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入: 小数点后最多保留两位, 以 "." 开头时补 0
 */
public class MoneyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
        }
    }
}

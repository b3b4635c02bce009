package com.sytevio.wq.modules;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;

/**
 * 修改单项文字："name" 原内容，"length" 最长字数（默认 50），"inputType" 2 金额、3 电话；
 * 保存后 "name" 带回新内容
 */
public class ModifySingleActivity extends SharedModifySettingActivity {

    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_single);
        etName = (EditText) findViewById(R.id.etModifySingle);
        int length = getIntent().getIntExtra("length", 50);
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        int inputType = getIntent().getIntExtra("inputType", 0);
        if (inputType == 2) {
            etName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (inputType == 3) {
            etName.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        String name = getIntent().getStringExtra("name");
        if (StrUtil.notEmptyOrNull(name)) {
            etName.setText(name);
            StrUtil.etSelectionLast(etName);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            String name = etName.getText().toString().trim();
            if (StrUtil.isEmptyOrNull(name)) {
                L.toastShort("内容不能为空");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("name", name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

package com.sytevio.wq.modules.setting.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.modules.SharedModifySettingActivity;

/**
 * 修改企业简称与全称："name"、"fullname" 原值，保存后同名 extra 带回
 */
public class ModifyEnterpriseUserNameActivity extends SharedModifySettingActivity {

    private EditText etName, etFullName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_single);
        etName = (EditText) findViewById(R.id.etModifySingle);
        etFullName = (EditText) findViewById(R.id.etModifySecond);
        etName.setHint("企业简称");
        etFullName.setHint("企业全称");
        etFullName.setVisibility(View.VISIBLE);
        etName.setText(getIntent().getStringExtra("name"));
        etFullName.setText(getIntent().getStringExtra("fullname"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            String name = etName.getText().toString().trim();
            if (StrUtil.isEmptyOrNull(name)) {
                L.toastShort("企业简称不能为空");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("fullname", etFullName.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

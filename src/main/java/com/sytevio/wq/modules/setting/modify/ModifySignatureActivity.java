package com.sytevio.wq.modules.setting.modify;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.sytevio.wq.R;
import com.sytevio.wq.modules.SharedModifySettingActivity;

/**
 * 修改个性签名："signature" 原签名，保存后带回（可为空）
 */
public class ModifySignatureActivity extends SharedModifySettingActivity {

    private EditText etSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_single);
        etSignature = (EditText) findViewById(R.id.etModifySingle);
        etSignature.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        etSignature.setText(getIntent().getStringExtra("signature"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            Intent intent = new Intent();
            intent.putExtra("signature", etSignature.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 批量导入客户、打印审批等只能在电脑端完成的操作: 按传入的标题提示到网页版进行
 */
public class BatImportActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTip = new TextView(this);
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setPadding(40, 80, 40, 80);
        tvTip.setText("请在电脑上登录网页版进行" + (key == null ? "" : key));
        setContentView(tvTip);
    }
}

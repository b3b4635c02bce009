/*
 * Shows the "errorMsg" intent extra in an error page titled "提示"; when the extra is empty, the
 * layout's own text stays.
 */
package cn.dorbetec.commonmodule.component;

import android.os.Bundle;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class PageErrorActivity extends SharedDetailTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_page_error);
        TextView errorMsg = (TextView) findViewById(R.id.errorMsg);
        String error = getIntent().getStringExtra("errorMsg");
        if (StrUtil.notEmptyOrNull(error))
            errorMsg.setText(error);
        sharedTitleView.initTopBanner("提示");

    }
}

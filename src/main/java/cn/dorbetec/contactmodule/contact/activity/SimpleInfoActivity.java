package cn.dorbetec.contactmodule.contact.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 显示一段说明：标题为 extra "title"，内容为 extra "remark"
 */
public class SimpleInfoActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        TextView tvRemark = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tvRemark.setPadding(pad, pad, pad, pad);
        tvRemark.setText(getIntent().getStringExtra("remark"));
        scrollView.addView(tvRemark);
        setContentView(scrollView);
    }

}

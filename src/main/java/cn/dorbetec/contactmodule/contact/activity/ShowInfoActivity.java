package cn.dorbetec.contactmodule.contact.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 全屏显示一段文字（extra "show"），文字可选择复制
 */
public class ShowInfoActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        TextView tvShow = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tvShow.setPadding(pad, pad, pad, pad);
        tvShow.setTextIsSelectable(true);
        tvShow.setText(getIntent().getStringExtra("show"));
        scrollView.addView(tvShow);
        setContentView(scrollView);
    }

}

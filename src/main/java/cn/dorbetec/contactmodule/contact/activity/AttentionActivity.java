package cn.dorbetec.contactmodule.contact.activity;

import android.os.Bundle;

import cn.dorbetec.contactmodule.contact.ft.AttentionFragement;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 我关注的人：放 AttentionFragement
 */
public class AttentionActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("我的关注");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new AttentionFragement()).commit();
        }
    }

}

/*
 * Shows the "more projects" screen by placing a MoreProjectFt in the container layout under a
 * banner with the same title.
 */
package cn.dorbetec.contactmodule.project;

import android.os.Bundle;

import cn.dorbetec.contactmodule.R;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 更多项目
 *
 */
public class MoreProjectActivity extends SharedDetailTitleActivity {
    private MoreProjectFt ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        ft = new MoreProjectFt();
        sharedTitleView.initTopBanner("更多项目");
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, ft).commit();
        }
    }
}

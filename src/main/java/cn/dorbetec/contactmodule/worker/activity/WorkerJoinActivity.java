package cn.dorbetec.contactmodule.worker.activity;

import android.os.Bundle;

import cn.dorbetec.contactmodule.worker.ft.WorkerJoinFt;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 工人加入申请：放 WorkerJoinFt
 */
public class WorkerJoinActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("新的工人");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new WorkerJoinFt()).commit();
        }
    }

}

/*
 * Shows a consulting project's detail in a CsProDetailFt inside the single container. The data
 * comes from getDataParam and is passed as the fragment's arguments with a flag for start-report
 * mode. The right text button hands the same data to CsProjectHandle.startReportProject, the left
 * button closes the screen, and activity results are forwarded to the fragment.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.consultingproject.assist.CsProjectHandle;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailFt;

/**
 * 开始报建项目入口
 *
 */
public class CsStratReportProjectActivity extends SharedDetailTitleActivity {
    private CsFtChaXunData detailData;
    private CsStratReportProjectActivity ctx;
    private CsProDetailFt proDetailFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        sharedTitleView.initTopBanner("启动项目", "启动");
        ctx = this;
        // Cast to CsFtChaXunData; this one object goes to the fragment's arguments and later to
        // startReportProject.
        detailData = (CsFtChaXunData)getDataParam();
        proDetailFt = new CsProDetailFt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CsFtChaXunData", detailData);
        bundle.putBoolean("isStartReportedProject", true);
        proDetailFt.setArguments(bundle);
        if (savedInstanceState != null) {
            // On recreation the fragment manager already holds the restored fragment, so the
            // reference switches to it and the instance built above is dropped; forwarded results
            // then reach the fragment on screen.
            proDetailFt = (CsProDetailFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, proDetailFt).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(proDetailFt != null){
            proDetailFt.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onClickDo(View v) {
        if(v == sharedTitleView.getButtonStringRight()){
            CsProjectHandle.startReportProject(ctx, detailData);
        }else if(v == sharedTitleView.getButtonLeft()){
            ctx.finish();
        }

    }
}

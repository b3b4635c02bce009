/*
 * Hosts the license list fragment and its filter panel. The title bar's add button opens
 * LockPreLicensingNewActivity. Confirming the filter makes the fragment reload from its first
 * page.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.ft.LockPreLicensingFt;
import com.sytevio.wq.modules.work.crm.view.PreLiShaiXuanView;

/**
 * 预授权文件列表
 */
public class LockPreLicensingActivity extends SharedDetailTitleActivity {

    private LockPreLicensingFt lockPreLicensingFt;
    private SharedDetailTitleActivity ctx;
    public PreLiShaiXuanView mShaiXuanView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("授权信息", R.drawable.title_btn_add);
        // After a restore, the FragmentManager has already re-added the fragment, so it is looked
        // up here; adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            lockPreLicensingFt = new LockPreLicensingFt();
            getSupportFragmentManager().beginTransaction().add(R.id.container, lockPreLicensingFt).commit();
        } else {
            lockPreLicensingFt = (LockPreLicensingFt) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        ctx = this;
        // Confirm sets pageIndex back to 1 before getData, so filtered results start from the
        // first page rather than extending the current one.
        mShaiXuanView = new PreLiShaiXuanView(this) {
            @Override
            public void SureButtonClickListener() {
                lockPreLicensingFt.pageIndex = 1;
                lockPreLicensingFt.getData();
            }
        };
    }

    @Override
    public void onClickDo(View v) {
        super.onClickDo(v);
        // The right banner button is the add icon set in onCreate.
        if (v.getId() == R.id.topbanner_button_right) {
            Intent newIntent = new Intent(this, LockPreLicensingNewActivity.class);
            startActivity(newIntent);
        }
    }

}

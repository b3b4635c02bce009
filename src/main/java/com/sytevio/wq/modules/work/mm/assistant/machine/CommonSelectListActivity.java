/*
 * Hosts CommonSelectListFt for a list described by a CommonData extra and routes the banner's
 * right button to an add screen. onCreate reads commonData and a tClass extra, and falls back to
 * ProductModeData when tClass is absent. It then attaches the fragment on first creation only. The
 * itype of commonData decides which add screen opens.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.LaborCompanyNewActivity;
import com.sytevio.wq.modules.work.ls.LaborGroupNewActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;
import com.sytevio.wq.modules.work.mm.assistant.machine.ft.CommonSelectListFt;

public class CommonSelectListActivity extends SharedDetailTitleActivity {

    /**
     * Public, and set in onCreate before the fragment is added. It stays null when the extra is
     * absent.
     */
    public CommonData commonData;

    public Class<?> tClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        if (getIntent() != null && getIntent().getExtras() != null) {
            commonData = (CommonData) getIntent().getExtras().getSerializable("commonData");
            // A Class object passed as a Serializable extra. A null value is replaced by
            // ProductModeData just below.
            tClass = (Class) getIntent().getExtras().getSerializable("tClass");

            // A missing commonData returns before the fragment is added, so the container stays
            // empty.
            if (commonData == null) {
                CommonXUtil.debug("数据错误~");
                return;
            }
            if (tClass == null) {
                tClass = ProductModeData.class;
            }
        }

        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new CommonSelectListFt()).commit();
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);

        // The null check keeps a screen opened without commonData from reaching getItype.
        if (v.getId() == R.id.topbanner_button_right && commonData != null) {

            // The labor-list and worker-group itypes open their own creation screens without
            // extras. Every other itype opens CommonAddActivity with the same commonData under the
            // key that activity reads back.
            if (commonData.getItype() == ConstructionRequestType.LABOR_LIST_LS.order()) {
                /**劳务选择 用了 这个界面**/
                Intent intent = new Intent(this, LaborCompanyNewActivity.class);
                startActivity(intent);
            } else if (commonData.getItype() == ContactRequestType.WORKER_GROUP_SYNC.order()) {
                /**班组管理**/
                Intent intent = new Intent(this, LaborGroupNewActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, CommonAddActivity.class);
                intent.putExtra("commonData", commonData);
                startActivity(intent);
            }
        }
    }
}

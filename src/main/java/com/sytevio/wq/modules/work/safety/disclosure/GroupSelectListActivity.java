/*
 * Hosts GroupSelectListFt for choosing work groups. Its input is the CommonData and "canSelect"
 * flag from the intent. The right title button returns the fragment's chosen groups as
 * "productModeData" and any collected members as "selDataList". Member lists returned under
 * request 200 are merged into selDataList, and members already in it are skipped.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.safety.data.CommonData;
import com.sytevio.wq.modules.work.safety.disclosure.ft.GroupSelectListFt;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择班组
 */
public class GroupSelectListActivity extends SharedDetailTitleActivity {

    /**
     * Read from the "commonData" extra. When extras exist but this is missing, onCreate returns
     * before attaching the fragment.
     */
    public CommonData commonData;

    public GroupSelectListFt ft;

    /**
     * Taken from the "canSelect" extra, and false when that extra is absent.
     */
    public boolean isCanChoose;

    /**
     * Accumulates members across every request 200 result while this screen stays alive.
     */
    public List<WorkerData> selDataList = new ArrayList<WorkerData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        // A new fragment is made up front. It is replaced by the restored one when the activity is
        // recreated.
        ft = new GroupSelectListFt();
        if (getIntent() != null && getIntent().getExtras() != null) {
            commonData = (CommonData) getIntent().getExtras().getSerializable("commonData");
            isCanChoose = getIntent().getExtras().getBoolean("canSelect");
            if (commonData == null) {
                CommonXUtil.debug("数据错误~");
                return;
            }
        }

        // After recreation the FragmentManager restores the fragment itself, so adding again would
        // stack a second copy.
        if (savedInstanceState != null) {
            ft = (GroupSelectListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, ft).commit();
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            Intent back_intent = new Intent();
            // Each extra is added only for a non-empty list. A missing key makes
            // ApplySafeDisclosureActivity apply nothing.
            if (StrUtil.listNotNull(ft.groupChooseDataList)) {
                back_intent.putExtra("productModeData", ft.groupChooseDataList.toString());
            }
            if (StrUtil.listNotNull(selDataList)) {
                back_intent.putExtra("selDataList", selDataList.toString());
            }
            setResult(RESULT_OK, back_intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 200 are merged.
        if (resultCode == RESULT_OK && requestCode == 200 && data != null && data.getExtras() != null) {
            List<WorkerData> dataList = new ArrayList<WorkerData>();
            String manListStr = data.getExtras().getString("manList");
            if (StrUtil.notEmptyOrNull(manListStr)) {
                dataList = JSON.parseArray(manListStr, WorkerData.class);
            }

            if (StrUtil.listNotNull(dataList)) {
                for (WorkerData selData : dataList) {
                    // Null entries are skipped. Duplicate detection relies on WorkerData equality
                    // through contains.
                    if (selData != null && !selDataList.contains(selData)) {
                        selDataList.add(selData);
                    }
                }
            }
        }
    }

}

/*
 * Starts a new safety disclosure. The screen builds a presenter over this window's view and a
 * disclosure repository. The "next" button opens GroupSelectListActivity with request code 100.
 * The result comes back as a JSON list of GroupChooseData, and its group ids are joined with
 * commas and passed to presenter.applyData.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.safety.data.CommonData;
import com.sytevio.wq.modules.work.safety.data.GroupChooseData;
import com.sytevio.wq.modules.work.safety.disclosure.applyaction.ApplyDisclosureContract;
import com.sytevio.wq.modules.work.safety.disclosure.applyaction.ApplyDisclosurePresenter;
import com.sytevio.wq.modules.work.safety.disclosure.applyaction.ApplyDisclosureView;
import com.sytevio.wq.modules.work.safety.disclosure.disclosureaction.DisclosureModelRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplySafeDisclosureActivity extends
        SharedDetailTitleActivity {

    /**
     * Keeps the activity for use inside the anonymous click listeners, where `this` means the
     * listener.
     */
    private ApplySafeDisclosureActivity ctx;

    private ApplyDisclosureContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_disclosure_act);
        ctx = this;
        sharedTitleView.initTopBanner("发起交底");

        // The view wraps the window's decor view, so it is built after setContentView has put the
        // layout into that window.
        presenter = new ApplyDisclosurePresenter(new ApplyDisclosureView(ctx, getWindow().getDecorView()), new DisclosureModelRepository());
        presenter.init();

        ViewUtils.showView(sharedTitleView.getButtonLeft());
        ViewUtils.showView(sharedTitleView.getButtonStringRight());

        sharedTitleView.getButtonStringRight().setText("下一步");

        sharedTitleView.getButtonLeft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sharedTitleView.getButtonStringRight()
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The request parameters carry only the current worker project id, under
                        // the key pjId.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("pjId", ContactApplicationLogic.gWorkerPjId());
                        // CommonData bundles the title, the request type order and the parameters.
                        // GroupSelectListActivity reads it back from the "commonData" extra.
                        CommonData commonData = new CommonData("选择班组", ContactRequestType.WORKER_GROUP_SYNC.order(), map);
                        Intent intent = new Intent(ctx, GroupSelectListActivity.class);
                        intent.putExtra("commonData", commonData);
                        // The code 100 must match the check in onActivityResult, or the chosen
                        // groups are never applied.
                        startActivityForResult(intent, 100);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 is handled here, and resultCode is not examined. Any return with a
        // non-empty productModeData extra is applied.
        if (requestCode == 100) {
            if (data != null && data.getExtras() != null) {
                String modeDataList = data.getExtras().getString("productModeData");
                if (StrUtil.notEmptyOrNull(modeDataList)) {
                    // productModeData is parsed as a JSON array of GroupChooseData, as sent back
                    // by GroupSelectListActivity.
                    List<GroupChooseData> datas = JSON.parseArray(modeDataList, GroupChooseData.class);
                    // Entries that are null or have an empty gId are skipped, and a comma goes
                    // only between kept ids. For example, gIds "3", empty and "7" give "3,7".
                    String groups = "";
                    if (StrUtil.listNotNull(datas)) {
                        for (GroupChooseData groupChooseData : datas) {
                            if (groupChooseData != null &&
                                    StrUtil.notEmptyOrNull(groupChooseData.getgId())) {
                                if (StrUtil.isEmptyOrNull(groups)) {
                                    groups = groupChooseData.getgId();
                                } else {
                                    groups = groups + "," + groupChooseData.getgId();
                                }
                            }
                        }
                    }

                    // applyData is called even when groups ends up empty, for example when every
                    // entry was skipped.
                    presenter.applyData(ctx, groups);
                }
            }
        }
    }

}

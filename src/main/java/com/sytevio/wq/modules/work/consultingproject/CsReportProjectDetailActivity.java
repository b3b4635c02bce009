/*
 * Shows the detail page of a declared consulting project by hosting CsProDetailFt and marks the
 * project's unread local messages as read on creation. The project from getDataParam goes to the
 * fragment as the "CsFtChaXunData" argument, together with isProjectReported set to true. Activity
 * results that come back OK are passed on to that fragment, so proDetailFt has to point at the
 * fragment actually on screen.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailFt;

import java.util.ArrayList;
import java.util.List;

public class CsReportProjectDetailActivity extends SharedDetailTitleActivity {

    private CsReportProjectDetailActivity ctx;
    private CsFtChaXunData detailData;
    private CsProDetailFt proDetailFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        ctx = this;
        sharedTitleView.initTopBanner("项目详情");
        detailData = (CsFtChaXunData) getDataParam();
        proDetailFt = new CsProDetailFt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CsFtChaXunData", detailData);
        bundle.putBoolean("isProjectReported", true);
        proDetailFt.setArguments(bundle);
        // After recreation the fragment built above is dropped. proDetailFt is switched to the
        // instance the FragmentManager restored into the container. Otherwise results would be
        // forwarded to a fragment that is never shown.
        if (savedInstanceState != null) {
            proDetailFt = (CsProDetailFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, proDetailFt).commit();
        }
        // 将本项目相关的消息标记为已读
        readCsProjectCenterDo("23");
    }

    // 查询本地消息中心中本项目的消息，并标记为已读
    public void readCsProjectCenterDo(String mTypes) {
        // Selects rows whose business_type is in mTypes, whose cId equals the project's pjId and
        // whose readed is 1. detailData must be set first, so this call has to come after
        // getDataParam.
        String itypes = "business_type in (" + mTypes + ") and cId = '" + detailData.getPjId() + "' AND readed = 1";
        List<MsgCenterData> tempMsgs = ctx.getDbUtil().findAllByKeyWhereNoCoOrderBy(MsgCenterData.class, itypes.toString(), 0, 15, "gmtCreate");
        if (StrUtil.listNotNull(tempMsgs)) {
            StringBuffer readIds = new StringBuffer();
            ArrayList<String> list = new ArrayList<String>();
            if (StrUtil.listNotNull(tempMsgs)) {
                int size = tempMsgs.size();
                for (int i = 0; i < tempMsgs.size(); i++) {
                    list.add(tempMsgs.get(i).getId());

                    // Send numbers are joined with commas and no trailing one, so 4 and 5 become
                    // "4,5".
                    if (i == size - 1) {
                        readIds.append(tempMsgs.get(i).getSendNo());
                    } else {
                        readIds.append(tempMsgs.get(i).getSendNo()).append(",");
                    }
                }
                // netRead gets the joined send numbers and mcRead gets the message ids.
                TalkListUtil.getInstance().netRead(readIds.toString());
                TalkListUtil.getInstance().mcRead(null, list);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results reach the fragment; cancelled results stop here.
        if (resultCode == RESULT_OK && proDetailFt != null) {
            proDetailFt.onActivityResult(requestCode, resultCode, data);
        }
    }

}

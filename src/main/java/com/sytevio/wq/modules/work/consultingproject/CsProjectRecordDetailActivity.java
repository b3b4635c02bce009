/*
 * Shows the received-materials record list of one consulting project inside a fragment and marks
 * that project's unread local messages as read when it is created. The project comes from
 * getDataParam. readCsProjectCenterDo needs it to query the local message table. The messages it
 * finds are then reported through TalkListUtil both by send number and by message id.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailRecordFt;

import java.util.ArrayList;
import java.util.List;

public class CsProjectRecordDetailActivity extends SharedDetailTitleActivity {

    private CsProjectRecordDetailActivity ctx;
    private CsProDetailRecordFt mListFt;
    private CsFtChaXunData mChaXunData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        ctx = this;
        sharedTitleView.initTopBanner("接受资料");
        mChaXunData = (CsFtChaXunData) getDataParam();
        mListFt = new CsProDetailRecordFt();
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the one already in the container, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, mListFt).commit();
        }
        // 将本项目相关的消息标记为已读
        readCsProjectCenterDo("25");
    }

    // 查询本地消息中心中本项目的消息，并标记为已读
    public void readCsProjectCenterDo(String mTypes) {
        // mTypes is pasted into an SQL IN list, so it must be a comma-separated list of numeric
        // business types such as "25". Rows must also match this project's pjId and have readed =
        // 1. mChaXunData must already be set.
        String itypes = "business_type in (" + mTypes + ") and cId = '" + mChaXunData.getPjId() + "' AND readed = 1";
        // Matching rows are fetched ordered by gmtCreate, with the bounds 0 and 15 passed to the
        // query.
        List<MsgCenterData> tempMsgs = ctx.getDbUtil().findAllByKeyWhereNoCoOrderBy(MsgCenterData.class, itypes.toString(), 0, 15, "gmtCreate");
        if (StrUtil.listNotNull(tempMsgs)) {
            StringBuffer readIds = new StringBuffer();
            ArrayList<String> list = new ArrayList<String>();
            if (StrUtil.listNotNull(tempMsgs)) {
                int size = tempMsgs.size();
                for (int i = 0; i < tempMsgs.size(); i++) {
                    list.add(tempMsgs.get(i).getId());

                    // The last send number gets no trailing comma, so send numbers 7, 8 and 9
                    // build "7,8,9".
                    if (i == size - 1) {
                        readIds.append(tempMsgs.get(i).getSendNo());
                    } else {
                        readIds.append(tempMsgs.get(i).getSendNo()).append(",");
                    }
                }
                // netRead takes the joined send numbers, while mcRead takes the message ids
                // collected in list.
                TalkListUtil.getInstance().netRead(readIds.toString());
                TalkListUtil.getInstance().mcRead(null, list);
            }
        }
    }

    public CsFtChaXunData getChaXunData() {
        return mChaXunData;
    }

}

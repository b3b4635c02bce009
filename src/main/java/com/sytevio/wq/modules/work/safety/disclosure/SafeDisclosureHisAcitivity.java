/*
 * History view of a disclosure conversation, built on SafeDisclosureTalkActivity. It marks itself
 * as history, hides the talk input bar, always loads from the network and supplies no send helper.
 * The right title button opens SafeDisclosureSearchActivity. A message picked there clears the
 * list and reloads from the reply after it.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.content.Intent;
import android.view.View;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.data.enums.ModuleSearchEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;

public class SafeDisclosureHisAcitivity extends SafeDisclosureTalkActivity {

    @Override
    protected void initTitle() {
        sharedTitleView.initTopBanner("交底历史", R.drawable.topbanner_search);
        // isHis is set here, inside the title setup the base class calls.
        isHis = true;
    }

    @Override
    protected void initDataOth() {
        super.initDataOth();
        getTalkBanner().setBarVisual(View.GONE);
    }

    @Override
    protected void getData(String prevId, String nexId) {
        getDataFromNet(prevId, nexId);
    }

    @Override
    public BaseSendUtil<SafeDisclosureMsgData> getSendUtil() {
        // Returns null, so no send helper is supplied for this screen.
        return null;
    }

    @Override
    protected void rightClickDo() {
        Intent intent = new Intent(this, SafeDisclosureSearchActivity.class);
        intent.putExtra("search_type", ModuleSearchEnum.S_NET_DISCLOSURE.value());
        intent.putExtra("search_mid", getSafeDisclosureData().getDisclosureId());

        startActivityForResult(intent, 102);
    }

    @Override
    protected void modOthData(SafeDisclosureMsgData data) {
        data.setVoiceRead(MsgVoiceReadEnum.READED.value());
        // Every loaded message is marked read. Those whose mid matches getMid(), ignoring case,
        // get SUCCEED status, and all others get NONE.
        if (StrUtil.notEmptyOrNull(data.getMid()) && data.getMid().equalsIgnoreCase(getMid())) {
            data.setSendStatus(MsgSendStatusEnum.SUCCEED.value());
        } else {
            data.setSendStatus(MsgSendStatusEnum.NONE.value());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 102 with RESULT_OK is handled, and it expects a SafeDisclosureMsgData under
        // "sel_progress".
        if (resultCode == RESULT_OK && requestCode == 102) {
            if (data != null) {
                SafeDisclosureMsgData selMsgData = (SafeDisclosureMsgData) data.getSerializableExtra("sel_progress");
                if (selMsgData != null) {
                    search = true;
                    clearData();
                    //通知adapter清空集合
                    adapter.notifyDataSetChanged();
                    // The list is cleared and the adapter notified before loading, so the old
                    // messages do not stay shown. Loading starts from replyId + 1: reply "41"
                    // requests from "42". A non-numeric replyId makes parseInt throw.
                    getDataFromNet(
                            "" + (Integer.parseInt(selMsgData.getReplyId()) + 1), null);
                    plTalk.setmListLoadMore(true);
                }
            }
        }
    }

}

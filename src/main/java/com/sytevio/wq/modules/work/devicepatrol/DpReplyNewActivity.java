/*
 * Screen for writing a reply to a patrol note, built around a SendMediaView. The DpReplyData extra
 * supplies the note id, the project id and, when the reply answers an earlier reply, that reply's
 * id. initParam copies these into DpReplyParams for the add-reply request. The right title button
 * calls sendDo on the view, which calls back through sendMediaProtocol. Leaving by the title's
 * back button or the system back button runs backDo, which hides the keyboard and clears shared
 * selection state.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.dorbetec.commonmodule.component.SendMediaView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyParams;

import java.io.Serializable;
import java.util.Random;

/**
 * 巡检条目回复
 */

public class DpReplyNewActivity extends SharedDetailSecondTitleActivity {

    private SendMediaView sendView;
    /**
     * The reply target from the extra; initView reads its note id and project id when building the
     * send view.
     */
    private DpReplyData reply;
    private DpReplyParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_progress_add);

        Serializable serializableExtra = getIntent().getSerializableExtra("DpReplyData");
        if (serializableExtra != null) {
            reply = (DpReplyData) serializableExtra;
        }
        initView();
    }

    private void initView() {
        sharedTitleView.initTopBanner("回复", "发送");
        sharedTitleView.getButtonStringRight().setTextColor(Color.WHITE);
        String hintStr = "回复内容";
        // Must run before the SendMediaView is constructed, because params is passed into its
        // constructor.
        initParam();
        sendView = new SendMediaView(this, reply.getNoteId(), params,
                reply.getPjId(), sendMediaProtocol);
        getSendView().getEtContent().setHint(hintStr);
    }

    private void initParam() {
        params = new DpReplyParams(
                Integer.valueOf(ConstructionRequestType.DEVICEPATROL_ADD_REPLY_PATROL_NOTE.order()));
        if (reply != null) {
            if (StrUtil.notEmptyOrNull(reply.getNoteId())) {
                params.setNoteId(reply.getNoteId());
            }
            // The parent reply id is set only when the extra carries one; otherwise the params
            // hold just the note id.
            if (StrUtil.notEmptyOrNull(reply.getReplyId())) {
                params.setUpReplyId(reply.getReplyId());
            }
        }
    }

    public SendMediaView getSendView() {
        return sendView;
    }

    @Override
    public void onClick(View v) {
        // The left button runs backDo before finish, so shared selection state is cleared before
        // the screen closes.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
            finish();
        }
        if (v == sharedTitleView.getButtonStringRight()) {
            sendProgress(SytevioApplication.getgMCoId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the send view, so media picked in other screens reaches it.
        getSendView().onActivityResult(requestCode, resultCode, data);
    }

    private void sendProgress(String ccoId) {
        sendView.sendDo(ccoId);
    }

    SendMediaView.SendMediaProtocol sendMediaProtocol = new SendMediaView.SendMediaProtocol() {

        @Override
        public void saveSendMediaDataAndSend(SendMediaView sendMediaView) {
            // The temporary save id is any random int, which may be negative; it is passed
            // straight to sendToService.
            int tmpSaveId = (new Random()).nextInt();
            sendMediaView.sendToService(tmpSaveId);
        }

        @Override
        public ServiceParams getParam() {
            return null;
        }

        @Override
        public Boolean wantVoice() {
            return null;
        }

        @Override
        public Boolean notWantArt() {
            return true;
        }

        @Override
        public Boolean notWantMore() {
            return true;
        }

        @Override
        public String artPepleCoId() {
            return SytevioApplication.getgMCoId();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent's onPause here and onResume below are paired, so the analytics library
        // records time spent on this page.
        MobclickAgent.onPause(this);
        getSendView().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and backDo still runs afterwards to hide the keyboard and
        // clear the shared state.
        super.onBackPressed();
        backDo();
    }

    /**
     * The keyboard is hidden only when some view has focus, since the window token comes from that
     * view. The SelectArrUtil singleton and the contact module's at-data outlive this screen, so
     * they are cleared here so that the next compose screen starts empty.
     */
    private void backDo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
        ContactApplicationLogic.getInstance().setmAtData(null);
    }
}

/*
 * Compose screen for sending an inspection opinion or a reply to one, built around a
 * SendMediaView. onCreate reads the OpinionReply passed as an Intent extra, initParam turns it
 * into OpinionReplyParams, and the send view is built from those params. Pressing the title's
 * right button calls sendDo, and the protocol sends straight to the service. Leaving through back
 * or the left button hides the keyboard and clears the shared image and mention state.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.opinion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.dorbetec.commonmodule.component.SendMediaView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.OpinionReply;
import com.sytevio.wq.modules.work.inspect.data.OpinionReplyParams;

import java.io.Serializable;
import java.util.Random;

public class OpinionReplyNewActivity extends SharedDetailTitleActivity {

	private SendMediaView sendView;
	private OpinionReply reply;
	private OpinionReplyParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_progress_add);
		// reply must arrive in this extra, because initParam and initView read its fields without
		// a null check.
		Serializable data = getIntent().getSerializableExtra("OpinionReply");
		if (data != null) {
			reply = (OpinionReply) data;
		}
		initView();

	}

	private void initView() {
		sharedTitleView.initTopBanner("回复", "发送");
		String contactInfo = "回复内容";
		
		initParam();
		sendView = new SendMediaView(this, reply.getViewId(), params, reply.getPjId(), sendMediaProtocol);
		getSendView().getEtContent().setHint(contactInfo);
	}

	/**
	 * Callbacks SendMediaView asks for its options; returning true from notWantMore and notWantArt
	 * turns those choices off.
	 */
	SendMediaView.SendMediaProtocol sendMediaProtocol = new SendMediaView.SendMediaProtocol() {

		@Override
		public Boolean wantVoice() {
			return null;
		}

		@Override
		public ServiceParams getParam() {
			return null;
		}

		@Override
		public Boolean notWantMore() {
			return true;
		}

		@Override
		public Boolean notWantArt() {
			return true;
		}

		@Override
		public String artPepleCoId() {
			return null;
		}

		@Override
		public void saveSendMediaDataAndSend(SendMediaView sendMediaView) {
			// The random int only tags this one send; it can be negative and is not stored by this
			// class.
			int tmpSaveId = new Random().nextInt();
			sendMediaView.sendToService(tmpSaveId); // 不保存直接发送
		}
	};

	private void initParam() {
		// Defaults to adding a new opinion. A non-empty viewId or replyId switches to the
		// reply-add request, so a reply carrying only a replyId still becomes a reply, with upId
		// set to it.
		params = new OpinionReplyParams(ConstructionRequestType.OPINION_ADD.order());
		if (StrUtil.notEmptyOrNull(reply.getViewId()) || StrUtil.notEmptyOrNull(reply.getReplyId())) {
			params = new OpinionReplyParams(ConstructionRequestType.OPINION_REPLY_ADD.order());
		}
		params.setHasCoId(false);
		params.setMachineId(reply.getMachineId());
		params.setSourceId(reply.getSourceId());
		if (reply.getType() != null) {
			params.setType(String.valueOf(reply.getType()));
		}
		params.setmCoId(SytevioApplication.getgMCoId());

		// viewId and upId are set only when the reply has non-empty values, so empty ones are left
		// unset.
		if (reply != null) {
			if (StrUtil.notEmptyOrNull(reply.getViewId())) {
				params.setViewId(reply.getViewId());
			}
			if (StrUtil.notEmptyOrNull(reply.getReplyId())) {
				params.setUpId(reply.getReplyId());
			}
		}
		params.setFileIType(ComponentRequestType.WEBO_UP_FILE.order());
	}

	public SendMediaView getSendView() {
		return sendView;
	}

	@Override
	public void onClick(View v) {
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
			finish();
		}
		if (v == sharedTitleView.getButtonStringRight()) {
			String ccoId = SytevioApplication.getgMCoId();
			sendProgress(ccoId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded so the send view receives the results of requests it started.
		getSendView().onActivityResult(requestCode, resultCode, data);

	}

	private void sendProgress(String ccoId) {
		sendView.sendDo(ccoId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking: each onPause call pairs with the onResume call below.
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
		super.onBackPressed();
		backDo();
	}

	private void backDo() {

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null && getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		
		// These singletons outlive the activity, so the picked images and mention data are cleared
		// here to keep them from carrying into the next compose screen.
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
		ContactApplicationLogic.getInstance().setmAtData(null);
	}
}

/*
 * Compose screen for a read notice in a discussion. The user edits a title and content in a
 * SendMediaView. The title draft is kept in WPf under a key made from the discussion id, the
 * application coId and the user mid. The draft is restored in initView, saved by the title-bar
 * left button and removed on send. Sending goes from onClick to sendWeBo and then
 * SendMediaView.sendDo. The protocol's saveSendMediaDataAndSend writes a local DiscussProgress
 * row, updates the conversation list, queues a WaitSendData with any pictures or voice, starts
 * AttachService and finishes with RESULT_OK.
 */
package com.sytevio.wq.modules.conversation.discuss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.component.SendMediaView;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.discuss.params.DiscussReadParams;
import com.sytevio.wq.data.param.MediaParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;

//通知/公告
public class DiscussReadActivity extends SharedDetailTitleActivity {

	private SendMediaView sendMediaView;
	String dId;
	private DiscussReadParams params;
	/**
	 * Set in onCreate. The protocol methods use it, so they depend on onCreate having run.
	 */
	DiscussReadActivity ctx;
	/**
	 * Only saveSendMediaDataAndSend and its helper do any work. The other hooks return null.
	 */
	SendMediaView.SendMediaProtocol sendMediaProtocol = new SendMediaView.SendMediaProtocol() {

		@Override
		public ServiceParams getParam() {
			return null;
		}

		@Override
		public Boolean wantVoice() {
			return null;
		}

		@Override
		public String artPepleCoId() {
			return null;
		}

		@Override
		public void saveSendMediaDataAndSend(SendMediaView showView) {
			// tmpSaveId is the next globalId computed by saveDiscussRead, before the queue row is
			// written.
			int tmpSaveId = saveDiscussRead(ctx, showView.getMediaParams());

			WaitSendData waitSendData = new WaitSendData(showView.getMediaParams().getItype(),
					showView.getMediaParams().getContent(), TimeUtils.getLongTime(), showView
							.getMediaParams().toString(), SytevioApplication.getgMCoId());
			waitSendData.setRealContent(showView.getMediaParams().getRealContent());

			if (tmpSaveId != 0) {
				waitSendData.setSaveId(tmpSaveId);
			}
			// The row is saved and then read back with findTop. The attachment rows and the
			// service all use the row read back, not the one just built.
			ctx.getDbUtil().save(waitSendData, false);
			WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
			// Pictures are saved only when paths were added and a row was read back.
			if (StrUtil.listNotNull(showView.getPictrueView().getAddedPaths())
					&& top != null) {
				SelectMediaUtils.saveSendFile(top, showView.getPictrueView(), ctx);
			}

			if (StrUtil.notEmptyOrNull(showView.getTaskVoiceView().getOutPutPath())
					&& top != null) {
				// The voice file is linked to the queued row through its gId and stores the
				// recorded seconds.
				WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), showView
						.getTaskVoiceView().getOutPutPath(), AttachType.VOICE.value());
				waitUpFileData.setPlayTime(showView.getTaskVoiceView().getVoiceSec());
				ctx.getDbUtil().save(waitUpFileData, false);
			}
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			ctx.startService(intent);

			// Clears the shared at-data, the input fields, the keyboard and the selected images,
			// so the next compose starts empty.
			ContactApplicationLogic.getInstance().setmAtData(null);
			StrUtil.etClear(showView.getEtKey(), showView.getEtContent());
			showView.getImm().hideSoftInputFromWindow(showView.getEtContent().getWindowToken(), 0);
			SelectArrUtil.getInstance().clearImage();
			
			// 返回新建的通知，供调用方刷新
			DiscussReadParams tmpParams = (DiscussReadParams) showView.getMediaParams();
			// The returned item uses tmpSaveId as both its numeric and string id. The locally
			// saved row used a timestamp string instead.
			DiscussProgress discussProgress = new DiscussProgress(tmpSaveId,String.valueOf(tmpSaveId),tmpParams.getTitle(),
					tmpParams.getdId(),tmpParams.getMid(), null);
			Intent newIntent = new Intent();
			newIntent.putExtra("discussReadProgress", discussProgress);
			ctx.setResult(RESULT_OK, newIntent);
			ctx.finish();
		}

		@Override
		public Boolean notWantArt() {
			return null;
		}

		@Override
		public Boolean notWantMore() {
			return null;
		}

		private int saveDiscussRead(SharedTitleActivity ctx, MediaParams params) {
			DiscussReadParams tmpParams = (DiscussReadParams) params;
			// ifnull gives 1 on an empty table, so msgId becomes 2. If the max globalId is 10,
			// msgId becomes 11.
			int msgId = ctx.getDbUtil().findDbModelBySQL("select ifnull(max(globalId),1) as globalId from discuss_progress").getInt("globalId");
			msgId += 1;

			// Adding +0 makes SQLite compare rpId as a number. For example, max 57 gives the new
			// rpId "58", and an empty table gives "2".
			int rpId = ctx.getDbUtil().findDbModelBySQL("select  ifnull(max(rpId+0),1) as max_id from discuss_progress").getInt("max_id");
			DiscussProgress discussProgress = new DiscussProgress(0,System.currentTimeMillis() + "", tmpParams.getTitle(),
					tmpParams.getdId(),tmpParams.getMid(), null);
			discussProgress.setRpId(String.valueOf(rpId + 1));
			discussProgress.setPxRpId(ModuleUtil.getMaxpxRpId());
			ctx.getDbUtil().save(discussProgress, false);

			// The conversation list changes only when the content is non-empty. An existing entry
			// for this discussion gets the new content. Otherwise a new entry is built from the
			// stored DiscussData, and nothing is written if that DiscussData is not stored.
			if (StrUtil.notEmptyOrNull(discussProgress.getContent())) {
				TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(discussProgress.getdId(), ModuleMsgBusinessType.DISCUSS.value());
				if (tmp != null) {
					tmp.setContent(discussProgress.getContent());
					ctx.getDbUtil().update(tmp);
				} else {
					DiscussData discussData = ctx.getDbUtil().findById(discussProgress.getdId(), DiscussData.class);
					if (discussData != null) {
						TalkListData talkListData = new TalkListData();
						talkListData.setType(RequestType.REPLY_DISCUSS.order());
						talkListData.setBusiness_id(discussData.getdId());
						talkListData.setTime(System.currentTimeMillis() + "");
						talkListData.setTitle(DiscussShowHandle.getDiscussTitle(discussData));
						talkListData.setContent(discussProgress.getContent());
						talkListData.setCoId(discussData.getgCoId());
						// The avatar uses manIds when present and falls back to prinId.
						if (StrUtil.notEmptyOrNull(discussData.getManIds())) {
							talkListData.setAvatar(discussData.getManIds());
						} else {
							talkListData.setAvatar(discussData.getPrinId());

						}
						talkListData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());
						ctx.getDbUtil().save(talkListData);
					}
				}
			}
			// Returns the value derived from the globalId query, not an id read from the saved
			// row.
			return msgId;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webo_add);
		// Assigned before initView so the protocol and the view setup both see it.
		ctx = this;
		sharedTitleView.initTopBanner("通告", "发送");

		initView();
	}
	
	@SuppressLint("SetTextI18n")
	private void initView() {
		// params must exist before SendMediaView is built, because params is passed to its
		// constructor.
		initParams();
		sendMediaView = new SendMediaView(this, null, params, SytevioApplication.getgMCoId(),
				sendMediaProtocol);

		String name = "";
		// The sender name uses the page coId, while the draft key uses the application coId.
		// Without a contact the name stays empty and the default title is only the fixed suffix.
		SelData selData = ContactUtil.getCMByMid(getLoginUser().getMid(), getCoIdParam());
		if (selData != null && StrUtil.notEmptyOrNull(selData.getmName())) {
			name = selData.getmName();
		}
		dId = getIntent().getStringExtra("dId");
		// Key format: with dId "12", coId "3" and mid "7", the key is "DiscussId:12coId:3Mid:7".
		String title = WPf.getInstance().get(
				"DiscussId:" + dId + "coId:" + SytevioApplication.getgMCoId() + "Mid:"
						+ getLoginUser().getMid(), String.class);

		if (StrUtil.notEmptyOrNull(title)) {
			getSendMediaView().getEtRead().setText(title);
		} else {
			getSendMediaView().getEtRead().setText(name + "发了一条通告，请你读一下！");
		}

		getSendMediaView().getEtRead().setHint("输入标题");
		getSendMediaView().getEtContent().setHint("输入内容");
		getSendMediaView().getEtContent().requestFocus();
		// The toolbar hides while the title field has focus and returns on blur. LlHide is hidden
		// on focus and is not shown again here.
		getSendMediaView().getEtRead().setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					getSendMediaView().getLlToolBar().setVisibility(View.GONE);
					getSendMediaView().getLlHide().setVisibility(View.GONE);
				} else {
					getSendMediaView().getLlToolBar().setVisibility(View.VISIBLE);
				}
			}
		});
		// Topic, at and more are hidden, while the title row and the file button are shown. Only
		// the file button gets this click binding.
		ViewUtils.hideViews(ctx, R.id.iv_add_topic, R.id.iv_add_at, R.id.iv_add_more,
				R.id.ll_media_more_content);
		ViewUtils.showViews(ctx, R.id.llRead, R.id.iv_add_file);
		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.iv_add_file);
	}
	
	@Override
	public void onClick(View v) {
		// The left button clears shared state with backDo, saves the current title as the draft,
		// then finishes. System back goes through onBackPressed and does not save the draft.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
			WPf.getInstance().put(
					"DiscussId:" + dId + "coId:" + SytevioApplication.getgMCoId() + "Mid:"
							+ getLoginUser().getMid(),
					getSendMediaView().getEtRead().getText().toString());
			finish();
		}
		if (v.getId() == R.id.iv_add_file) {
			getSendMediaView().initSendFile();
		}
		// A blank title shows a toast and stops. Otherwise the draft is removed and the title is
		// set, but sending happens only when dId is non-empty.
		if (v.getId() == R.id.topbanner_button_string_right) {
			String title = getSendMediaView().getEtRead().getText().toString().trim();
			if (StrUtil.isEmptyOrNull(title)) {
				L.toastShort("请输入标题~");
				return;
			} else {
				WPf.getInstance().remove(
						"DiscussId:" + dId + "coId:" + SytevioApplication.getgMCoId() + "Mid:"
								+ getLoginUser().getMid());
				params.setTitle(title);
				if (StrUtil.notEmptyOrNull(dId)) {
					params.setdId(dId);
					sendWeBo();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getSendMediaView().onActivityResult(requestCode, resultCode, data);
	}

	private void sendWeBo() {
		getSendMediaView().sendDo(SytevioApplication.getgMCoId());
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first. backDo still runs afterwards to clear the shared
		// selections.
		super.onBackPressed();
		backDo();
	}

	private void backDo() {

		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();

		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// The media view is paused before super.onPause runs.
		getSendMediaView().onPause();
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A landscape configuration is rewritten as portrait before it is passed to super.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
			newConfig.setTo(newConfig);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
		super.onConfigurationChanged(newConfig);
	}

	// 初始化参数
	private void initParams() {
		// Built once per screen. The title and dId are filled in only when send is pressed.
		params = new DiscussReadParams(RequestType.DISCUSS_READ_ADD.order());
	}

	public SendMediaView getSendMediaView() {
		return sendMediaView;
	}

}

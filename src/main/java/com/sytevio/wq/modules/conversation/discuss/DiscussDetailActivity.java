/*
 * Shows one meeting's details and lets the user change its settings, membership and administrator,
 * or leave or delete it. onCreate takes the DiscussData handed in through dataParam, draws it with
 * initDiscussView, then fetches a fresh copy with getDiscussDetail. Row and button taps arrive at
 * onClick, which either starts another screen or sends a server request. Most request callbacks
 * check their requester id, drop the cached detail entry under RcUtil.getDiscussDetailKey, and on
 * success update discussData, the local database and the views. Title, content, member and
 * administrator picks come back through onActivityResult, which dispatches on the request code.
 */
package com.sytevio.wq.modules.conversation.discuss;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.CoQRActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.activity.SimpleInfoActivity;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;
import cn.dorbetec.contactmodule.data.QrShowData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.RcUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.SilenceData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.VoiceTypeEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.modules.ModifySingleActivity;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussHandle;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.setting.SettingTalkBgActivity;

import java.util.HashMap;
import java.util.Map;

public class DiscussDetailActivity extends SharedDetailTitleActivity {

	/**
	 * Checked states mirror the server's remind and addMan values as set in initDiscussView;
	 * tapping a row only asks the server, and the box changes after a successful reply.
	 */
	private CheckBox cbInitiator, cbNotice;
	/**
	 * Built in initDiscussView with adding disabled; the admin row passes it to partInClick with
	 * code 20, which is the code onActivityResult treats as an administrator transfer.
	 */
	private PartInParam adminParam;
	private Button btnExit;
	private Button btnOp;

	/**
	 * Always this activity, set in onCreate, so anonymous callbacks can reach it as a Context.
	 */
	private DiscussDetailActivity ctx;
	/**
	 * Filled by the member list's add callback and read by onActivityResult for code 3; it stays
	 * null until that callback has run.
	 */
	private String paramMid;
	private PartInParam param;
	/**
	 * Starts as the object passed in through dataParam and is replaced by server results. initData
	 * skips all work when it is null, but most click handlers dereference it directly.
	 */
	private DiscussData discussData;
	/**
	 * Lets other screens reach the live detail screen; it holds the most recently created
	 * instance.
	 */
	private static DiscussDetailActivity instance;

	/**
	 * Returns null before the first onCreate and after that instance is destroyed.
	 */
	public static DiscussDetailActivity getInstance() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_discuss_detail);
		
		ctx = this;
		// ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Must be set before initData, which reads it to draw the view and to pick the dId to
		// fetch.
		discussData = (DiscussData) dataParam;
		initView();
		initData();
		sharedTitleView.initTopBanner("会议信息");
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static reference, so it is cleared only
		// when it still points at this activity.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void initView() {

		cbNotice = (CheckBox) findViewById(R.id.cb_discuss_notice);
		cbInitiator = (CheckBox) findViewById(R.id.cb_discuss_initiator);
		this.btnExit = (Button) this.findViewById(R.id.btnExit);
		btnOp = (Button) findViewById(R.id.btnOp);
		ViewUtils.bindClickListenerOnViews(this, btnOp, btnExit);

		// The title, detail and initiator rows are not bound here; initDiscussView binds them once
		// it knows the user's role.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_discuss_notice, R.id.tr_discuss_files, R.id.tr_discuss_read, R.id.tr_discuss_history, R.id.tr_talk_bg, R.id.tr_discussadmin,
				R.id.tr_discussqrcode, R.id.tr_discuss_clearmsg);

	}
	
	/**
	 * bDelete true deletes the whole meeting and false only leaves it. The dialog text is chosen
	 * to match, and only the positive button sends a request.
	 */
	private void deleteConfirm(final boolean bDelete) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					if(bDelete) {
						deleteDiscuss();
					} else {
						exitDiscuss();
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
				dialog.dismiss();
			}
		}, bDelete ? "你确定删除此会议吗？" : "删除并退出后，将不再接收此会议信息");
		mDialog.show();
	}
	
	/**
	 * 清空会议聊天记录
	 */
	private void clearMsgConfirm() {
		// The positive button runs dataInit; the negative one only closes the dialog.
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					dataInit();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
				dialog.dismiss();
			}
		}, "确定删除会议的聊天记录吗？");
		mDialog.show();
	}
	
	/**
	 * Deletes only the local DiscussProgress rows whose dId matches, with no server call. For dId
	 * "abc" the where clause is dId='abc'.
	 */
	private void dataInit() {
		// 清空表中数据
		DiscussProgress progress = getDbUtil().findByWhere(DiscussProgress.class, "dId='" + discussData.getdId() + "'");
		getDbUtil().deleteByWhere(DiscussProgress.class, "dId='" + discussData.getdId() + "'");

		L.toastShort("清空会议聊天记录成功!");
		// Any open progress screen is finished so it stops showing the messages just removed.
		if (null != DiscussProgressActivity.getInstance()) {
			DiscussProgressActivity.getInstance().finish();
		}
	}

	private void deleteDiscuss() {
		// Without a dId there is nothing to delete, so no request is sent.
		if (discussData == null || discussData.getdId() == null) {
			return;
		}
		ServiceParams params = new ServiceParams(RequestType.DEL_DISCUSS.order());

		params.put("dId", discussData.getdId());

		// A final copy is needed so the anonymous requester can read the parameters.
		final ServiceParams fParams = params;
		
		UserService.getDataFromServer(true, params, new ServiceRequester(
				ctx, "" + fParams.getItype()) {

			@Override
			public void onResult(ResultEx resultEx) {
				// The requester was created with the request type number as its id, and the reply
				// is acted on only when that id matches.
				if (getId().equalsIgnoreCase("" + fParams.getItype())) {
					if (resultEx.isSuccess()) {
						// Removing the cached detail entry makes the next detail fetch go to the
						// server instead of the cache.
						ServiceRequester.getReqCache().remove(
								RcUtil.getDiscussDetailKey(discussData.getdId()));
						L.toastShort("会议删除成功!");
						exitDo();
					}
				}
			}

		});
	}

	private void exitDiscuss() {

		ServiceParams params = new ServiceParams(RequestType.DISCUSS_EXIT.order());
		params.put("dId", discussData.getdId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx,
				discussData.getdId() + "tmp") {

			public void onResult(ResultEx resultEx) {
				if (!getId().equals(discussData.getdId() + "tmp"))
					return;

				if (resultEx.isSuccess()) {
					ServiceRequester.getReqCache().remove(
							RcUtil.getDiscussDetailKey(discussData.getdId()));

					L.toastShort("会议退出成功!");
					exitDo();
				}
			}

			public void onError(Integer errCode) {

			}

		});
	}

	/**
	 * Shared by delete and exit. It removes the meeting from the talk list, flags the DISCUSS
	 * module for refresh, and closes both the progress screen and this one.
	 */
	private void exitDo() {
		if (discussData != null) {
			TalkListUtil.getInstance().deleteTalkList(discussData.getdId());
		}
		ContactApplicationLogic.addRf(ModuleRefreshKey.DISCUSS);
		if (DiscussProgressActivity.getInstance() != null) {
			DiscussProgressActivity.getInstance().finish();
		}
		finish();
	}

	private void initData() {
		if (discussData != null) {
			initDiscussView(discussData);
			// bInit is true here, so the fetched data is drawn and saved but not passed to
			// DiscussHandle.updateDiscuss.
			getDiscussDetail(discussData.getdId(), true);
		}
	}

	/**
	 * bInit false adds a DiscussHandle.updateDiscuss call on success; changeSingle uses that after
	 * an edit. Nothing happens for a null dId.
	 */
	public void getDiscussDetail(String dId, final boolean bInit) {
		if (dId == null)
			return;
		ServiceParams params = DiscussHandle.getDiscussDetailParam(dId);
		final String keyId = RcUtil.getDiscussDetailKey(dId);
		UserService.getDataFromServer(false, params, new ServiceRequester(this, keyId) {
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					if (getId().equalsIgnoreCase(keyId)) {
						DiscussData tmpData = resultEx.getDataObject(DiscussData.class);
						if (tmpData != null) {
							discussData = tmpData;
							initDiscussView(tmpData);
							if (!bInit) {
								DiscussHandle.updateDiscuss(ctx, tmpData);
							}
							// The fresh copy is written to the local database so later screens
							// read the updated record.
							getDbUtil().save(tmpData);
						}
					}
				}
			}
			public void onErrorMsg(Integer errCode, String errorMsg) {
				// Only these two server codes mark the talk as read and open the error page; any
				// other error is ignored here.
				if(errCode==-651 || errCode==-657){
					TalkListUtil.getInstance().mcRead(discussData.getdId());
					CommonXUtil.toPageError(ctx, errorMsg);
				}
			};
		});

	}

	public void onClick(View v) {
		super.onClick(v);
		// The title bar's left button takes the same path as the back key.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		} else if (v.getId() == R.id.tr_discuss_title) {
			modifyTitle();
		} else if (v.getId() == R.id.tr_discuss_detail) {
			modifyDetail();
		} else if (v.getId() == R.id.tr_discuss_notice) {

			// Asks for the opposite of the current box state; the box itself changes only after
			// the server succeeds.
			changeNotice(!cbNotice.isChecked());

		} else if (v.getId() == R.id.tr_discuss_initiator) {

			changeInitiator(!cbInitiator.isChecked());

		} else if (v.getId() == R.id.tr_discuss_history) {
			clickToHis();

		} else if (v.getId() == R.id.tr_discuss_files) {
			Intent newIntent = new Intent(this, DiscussAttachActivity.class);
			newIntent.putExtra("dId", discussData.getdId());
			startActivity(newIntent);
		} else if (v.getId() == R.id.tr_discuss_read) {
			Intent newIntent = new Intent(this,
					DiscussReadHistoryActivity.class);
			newIntent.putExtra("dId", discussData.getdId());
			startActivity(newIntent);
		} else if (v.getId() == R.id.tr_talk_bg) {
			Intent intent = new Intent(this.ctx, SettingTalkBgActivity.class);
			intent.putExtra("friend_id", discussData.getdId());
			startActivity(intent);
		} else if (v.getId() == R.id.tr_discussadmin) {
			ContactViewUtil.partInClick(this.ctx, adminParam, 20);
		} else if (v.getId() == R.id.tr_discussqrcode) {
			String title = "微会议二维码";
			// The QR icon and caption are derived from the meeting, and the server call that
			// builds the QR URL gets the dId in reqMap.
			String icon = DiscussShowHandle.getShowKey(discussData.getdId());
			String ttitle = DiscussShowHandle.getDiscussTitle(discussData);

			Map<String, String> reqMap = new HashMap<String, String>();
			reqMap.put("dId", discussData.getdId());

			QrShowData showData = new QrShowData(icon, ttitle, null, RequestType.QR_URL_DISCUSS.order(), reqMap);
			showData.setTip("<font color='#00b589'>注：</font>该二维码7天有效，重新进入将更新");
			startToActivity(CoQRActivity.class, title, showData);
		} else if (v.getId() == R.id.tr_discuss_clearmsg) {
			clearMsgConfirm();
		} else if (v == btnExit) {
			deleteClick();
		} else if (v == btnOp) {
			// The same button ends a normal meeting or restarts a completed one; any other status
			// does nothing.
			int sValue = discussData.getStatus();
			if (sValue == EnumData.DiscussStatusEnum.DS_STATE_NORMAL.value()) {
				DiscussHandle.completeDiscuss(ctx, discussData);
			} else if (sValue == EnumData.DiscussStatusEnum.DS_STATE_COMPLETE.value()) {
				DiscussHandle.restartDiscuss(ctx, discussData);
			}
		}

	}

	/**
	 * Users who may edit members delete the meeting; everyone else can only leave it.
	 */
	private void deleteClick() {
		if (DiscussHandle.canEditMem(this.discussData.getPrinId())) {
			deleteConfirm(true);
		} else {
			deleteConfirm(false);
		}

	}

	private void clickToHis() {
		Intent newIntent = new Intent(this, DiscussProgressHisActivity.class);
		// The full DiscussData record is passed so the history screen needs no fetch of its own.
		newIntent.putExtra("basedata", this.discussData);
		startActivity(newIntent);
	}

	private void modifyDetail() {
		// Editors get an editor screen with result code 2; others only get a read-only view of the
		// text.
		if (DiscussHandle.canEditMem(discussData.getPrinId())) {
			Map<String, String> detailMap = new HashMap<String, String>();
			detailMap.put("title", getString(R.string.discuss_content));
			detailMap.put("name", discussData.getContent());
			startToActivityForResult(ModifySingleActivity.class, detailMap, 2);
		} else {
			Intent newIntent = new Intent(ctx, SimpleInfoActivity.class);
			newIntent.putExtra("remark", this.discussData.getContent());
			newIntent.putExtra("title", getString(R.string.discuss_content));
			ctx.startActivity(newIntent);
		}
	}

	private void modifyTitle() {
		// Same split as modifyDetail, but for the title and with result code 1.
		if (DiscussHandle.canEditMem(discussData.getPrinId())) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", getString(R.string.discuss_title));
			map.put("name", discussData.getTitle());
			startToActivityForResult(ModifySingleActivity.class, map, 1);
		} else {
			Intent newIntent = new Intent(ctx, SimpleInfoActivity.class);
			newIntent.putExtra("remark", discussData.getTitle());
			newIntent.putExtra("title", getString(R.string.discuss_title));
			ctx.startActivity(newIntent);
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		backDo();
	}

	private void backDo() {
		// Clears the shared mAtData before the screen closes.
		ContactApplicationLogic.getInstance().setmAtData(null);
		finish();
	}

	// 消息免打扰、关闭通知
	private void changeNotice(final boolean notice) {
		ServiceParams params = new ServiceParams(
				RequestType.DISCUSS_NOTICE.order());
		// notice true sends the SILENCE value as remind, and false sends VOICE.
		params.put("remind", notice ? VoiceTypeEnum.SILENCE.value() + "" : VoiceTypeEnum.VOICE.value() + "");
		params.put("dId", discussData.getdId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx,
				discussData.getdId() + "tmp") {

			@Override
			public void onResult(ResultEx resultEx) {
				if (!getId().equals(discussData.getdId() + "tmp"))
					return;
				ServiceRequester.getReqCache().remove(
						RcUtil.getDiscussDetailKey(discussData.getdId()));

				if (resultEx.isSuccess()) {
					// On success the local SilenceData record is stored or deleted to match, and
					// the box is ticked to the requested state.
					silence(notice);
					cbNotice.setChecked(notice);
				}
				discussData.setRemind(notice ? VoiceTypeEnum.SILENCE.value() : VoiceTypeEnum.VOICE.value());
				getDbUtil().save(discussData);
			}

			public void onError(Integer errCode) {

			}
		});
	}

	/**
	 * The record id joins the DISCUSS business type value and the dId with a dash, so with type
	 * value T and dId "abc" it is "T-abc". Silencing saves a record and un-silencing deletes it if
	 * one exists.
	 */
	private void silence(boolean bSilence) {
		if (bSilence) {
			SilenceData silenceData = new SilenceData(ModuleMsgBusinessType.DISCUSS.value()+"-" + discussData.getdId(), VoiceTypeEnum.SILENCE.value());
			getDbUtil().save(silenceData);
		} else {
			SilenceData silenceData = getDbUtil().findById(ModuleMsgBusinessType.DISCUSS.value() + "-" + discussData.getdId(), SilenceData.class);
			if (null != silenceData) {
				getDbUtil().delete(silenceData);
			}
		}
	}

	// 允许委员拉人进入会议
	private void changeInitiator(final boolean initiator) {
		ServiceParams params = new ServiceParams(
				RequestType.DISCUSS_MODIFY_SINGLE.order());
		// edName tells the server which single field is being changed; addMan is sent as "1" to
		// allow and "2" to forbid.
		params.put("edName", "addMan");

		params.put("addMan", initiator ? "1" : "2");
		params.put("dId", discussData.getdId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx,
				discussData.getdId() + "tmp1") {

			@Override
			public void onResult(ResultEx resultEx) {
				if (!getId().equals(discussData.getdId() + "tmp1"))
					return;
				ServiceRequester.getReqCache().remove(
						RcUtil.getDiscussDetailKey(discussData.getdId()));
				if (resultEx.isSuccess()) {
					cbInitiator.setChecked(initiator);
				}
			}

			public void onError(Integer errCode) {

			}
		});
	}

	/**
	 * midStr is the member id string from ContactUtil.chooseManReslut. On success the returned
	 * meeting replaces discussData and is drawn, propagated through DiscussHandle and saved.
	 */
	protected void addDiscussMan(String midStr) {
		ServiceParams params = new ServiceParams(
				RequestType.DISCUSS_ADD_MEM.order());
		params.put("tmans", midStr);
		params.put("dId", discussData.getdId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx,
				RequestType.DISCUSS_ADD_MEM.strName()) {

			public void onResult(ResultEx resultEx) {
				if (!getId().equals(RequestType.DISCUSS_ADD_MEM.strName()))
					return;
				if (resultEx.isSuccess()) {
					ServiceRequester.getReqCache().remove(
							RcUtil.getDiscussDetailKey(discussData.getdId()));

					DiscussData tmpData = resultEx
							.getDataObject(DiscussData.class);
					if (tmpData != null) {
						discussData = tmpData;
						initDiscussView(tmpData);

						DiscussHandle.updateDiscuss(ctx, tmpData);

						getDbUtil().save(tmpData);
					}
				}
			}
		});
	}

	/**
	 * Redraws every field from disData. Users who may edit members get the title, detail and admin
	 * rows enabled and the end/restart button; others get read-only rows and no button.
	 */
	public void initDiscussView(DiscussData disData) {
		if (disData != null) {
			CommonXUtil.debug("initDiscussView::" + disData);
			if (DiscussHandle.canEditMem(disData.getPrinId())) {
				ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_discuss_detail, R.id.tr_discuss_title);
				ViewUtils.enableIds(ctx, R.id.tr_discuss_title, R.id.tr_discuss_detail, R.id.tr_discussadmin);
				ViewUtils.showView(btnOp);
				if (discussData.getStatus() != null) {
					if (disData.getStatus() == EnumData.DiscussStatusEnum.DS_STATE_NORMAL.value()) {
						btnOp.setText("结束会议");
					} else if (disData.getStatus() == EnumData.DiscussStatusEnum.DS_STATE_COMPLETE.value()) {
						btnOp.setText("重启会议");

					}
				} else {
					// With no status known, the end/restart button is hidden even for editors.
					ViewUtils.hideView(btnOp);
				}
			} else {
				ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_discuss_detail, R.id.tr_discuss_title);
				ViewUtils.disableIds(ctx, R.id.tr_discussadmin);
				ViewUtils.hideView(btnOp);
				ViewUtils.hideViews(ctx, R.id.ivArrow_detail);
			}

			if (disData.getTitle() != null) {
				ViewUtils.setTextView(this, R.id.tv_task_title,disData.getTitle());
			} else {
				ViewUtils.setTextView(this, R.id.tv_task_title, "");
			}
			if (disData.getContent() != null) {
				ViewUtils.showViews(ctx, R.id.tv_task_detail);
				ViewUtils.setTextView(this, R.id.tv_task_detail, disData.getContent());
			} else {
				ViewUtils.setTextView(this, R.id.tv_task_detail, "");
			}
			if (disData.getRemind() != null) {
				// Every redraw syncs the local silence record. A remind of 2 ticks the box and 1
				// clears it; any other value leaves the box unchanged.
				silence((disData.getRemind().intValue() == 2));
				if (disData.getRemind().intValue() == 1) {
					cbNotice.setChecked(false);
				} else if (disData.getRemind().intValue() == 2) {
					cbNotice.setChecked(true);
				}
			}
			if (disData.getAddMan() != null) {
				// When both the creator and the principal ids are set and neither is the current
				// user, the box gets the disabled drawable.
				if (StrUtil.notEmptyOrNull(disData.getcId()) && !disData.getcId().equals(getMid()) && 
						StrUtil.notEmptyOrNull(disData.getPrinId()) && !disData.getPrinId().equals(getMid())) {
					cbInitiator.setButtonDrawable(getResources().getDrawable(R.drawable.message_enabled_false));
				} else {
					cbInitiator.setButtonDrawable(getResources().getDrawable(R.drawable.sel_checkbox));
				}
				if (disData.getAddMan().intValue() == EnumData.AddManType.ALLOW.value().intValue()) {
					cbInitiator.setChecked(true);
				} else if (disData.getAddMan().intValue() == EnumData.AddManType.FORBID.value().intValue()) {
					cbInitiator.setChecked(false);
				}
			}

			// Reads the box state set just above; when addMan is null the box keeps whatever state
			// it had before.
			if (cbInitiator.isChecked()) {
				ViewUtils.showViews(ctx, R.id.tr_discussqrcode);
				ViewUtils.bindClickListenerOnViews(ctx, this, R.id.tr_discussqrcode);
			} else {
				ViewUtils.hideViews(ctx, R.id.tr_discussqrcode);
			}
			
			// Only the meeting principal gets a click listener on the initiator row.
			if (StrUtil.notEmptyOrNull(disData.getPrinId()) && StrUtil.notEmptyOrNull(getMid()) && disData.getPrinId().equals(getMid())) {
				ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_discuss_initiator);
			}
			
			String coFrom = "";
			// The company line is shown only when a company name exists, with the co_pre string
			// before it.
			if (StrUtil.notEmptyOrNull(disData.getCoName()))
				coFrom = getResources().getString(R.string.co_pre)
						+ disData.getCoName();
			
			if (StrUtil.notEmptyOrNull(coFrom)) {
				ViewUtils.showViews(this, R.id.tv_newui_create_co);
				ViewUtils.setTextView(ctx, R.id.tv_newui_create_co, coFrom);
			} else {
				ViewUtils.hideViews(this, R.id.tv_newui_create_co);
			}

			// The member list allows adding when canAdd is true; its add callback stores the id
			// string in paramMid for onActivityResult code 3.
			param = new PartInParam("会议成员",
					DiscussHandle.getArtList(disData, true), canAdd(),
					disData.getgCoId(),
					new PartInParam.PartInAddInterface() {
						public void partInAddClick(String paramStr) {
							paramMid = paramStr;
						}
					});
			param.setEntityData(discussData);
			param.setAtTitle("添加会议成员");
			ContactViewUtil.setPartInView(ctx, param);

			adminParam = new PartInParam("转交会议管理员", DiscussHandle.getArtList(
					disData, true), false, disData.getgCoId(), null);
			adminParam.setEntityData(discussData);
			adminParam.setAtTitle("转交会议管理员给");
			adminParam.setWantOthItemClick(true);
			TextView tvPrin = (TextView) this.findViewById(R.id.tvPrinName);
			// The principal's name is filled in only when the view exists, cDate is set and a
			// principal id is present, and only if a contact with that id is found in the group
			// company.
			if (tvPrin != null && disData.getcDate() != null
					&& StrUtil.notEmptyOrNull(disData.getPrinId())) {
				SelData contact = ContactUtil.getCMByMid(discussData.getPrinId(), discussData.getgCoId());
				if (contact != null) {
					tvPrin.setText(contact.getmName());
				}
			}
		}

	}

	/**
	 * Adding is allowed when addMan is ALLOW or when the user may edit members.
	 */
	private boolean canAdd() {
		return discussData.getAddMan() == EnumData.AddManType.ALLOW.value() || DiscussHandle.canEditMem(discussData.getPrinId());
	}

	// 修改会议标题或内容
	protected void changeSingle(boolean bTitle, final String name) {
		ServiceParams params = new ServiceParams(RequestType.DISCUSS_MODIFY_SINGLE.order());
		params.put("dId", discussData.getdId());
		if (bTitle) {
			params.put("title", name);
			params.put("edName", "title");
		} else {
			params.put("content", name);
			params.put("edName", "content");
		}

		UserService.getDataFromServer(false, params, new ServiceRequester(ctx, discussData.getdId() + "tmp4") {

			public void onResult(ResultEx resultEx) {
				if (!getId().equals(discussData.getdId() + "tmp4"))
					return;

				if (resultEx.isSuccess()) {
					ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(discussData.getdId()));

					getDiscussDetail(discussData.getdId(), false);
					L.toastShort("保存成功");
				}
			}

			public void onError(Integer errCode) {

			}

		});
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-runs initData only when the DISCUSS_DETAIL refresh flag is set.
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.DISCUSS_DETAIL, true)) {
			initData();
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 转交会议管理员
	 * 
	 * @param principalMid
	 */
	protected void transferDiscussPrincipalMan(String principalMid) {
		ServiceParams params = new ServiceParams(
				RequestType.DISCUSS_TRANS_ADMIN.order());

		params.put("prin", principalMid);
		params.put("dId", discussData.getdId());
		// The request is sent with the meeting's group company id instead of the default company
		// id.
		params.setHasCoId(false);
		params.setmCoId(discussData.getgCoId());

		UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
			public void onResult(ResultEx resultEx) {

				// The cached detail is dropped even when the transfer fails.
				ServiceRequester.getReqCache().remove(
						RcUtil.getDiscussDetailKey(discussData.getdId()));
				if (resultEx.isSuccess()) {

					DiscussData tmp = resultEx.getDataObject(DiscussData.class);
					// The server's returned record replaces discussData, then it is propagated,
					// saved and redrawn.
					discussData = tmp;
					DiscussHandle.updateDiscuss(ctx, discussData);
					ctx.getDbUtil().save(discussData);
					initDiscussView(discussData);
				}
			}

			public void onError(Integer errCode) {
			}

		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is the title edit, 2 the content edit, 3 adding members, 20
		// transferring the admin.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3) {
				// Turns the stored add-callback string into member ids. Nothing is sent when the
				// result is empty; otherwise the progress screen's isBack flag and the MSG_NEW
				// refresh are set first.
				String addMid = ContactUtil.chooseManReslut(paramMid);

				if (StrUtil.notEmptyOrNull(addMid)) {
					DiscussProgressActivity.isBack = true;
					ContactApplicationLogic.addRf(ModuleRefreshKey.MSG_NEW);
					addDiscussMan(addMid);

				}
			} else if (requestCode == 1 || requestCode == 2) {

				// The edited text comes back in the "name" extra from ModifySingleActivity.
				String name = data.getStringExtra("name");
				if (requestCode == 1) {
					changeSingle(true, name);
				} else {
					changeSingle(false, name);
				}

			} else if (requestCode == 20) {
				String prinMid = ContactUtil.chooseOneReslut();
				if (StrUtil.notEmptyOrNull(prinMid))
					transferDiscussPrincipalMan(prinMid);
			}
			// Any successful result, whatever its code, flags the DISCUSS module for refresh.
			ContactApplicationLogic.addRf(ModuleRefreshKey.DISCUSS);
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

}

/*
 * Form for recording a new violation: time, violating workers, violation content, punishment,
 * people to notify and pictures. The two contact pickers share state through the selection slot in
 * ContactApplicationLogic. getSelectData fills that slot before launching a picker with request
 * code 3 (workers) or 4 (notify list). onActivityResult reads the result from the slot, fills the
 * fields and labels, and clears the slot. Submitting checks the fields in order, saves a
 * WaitSendData record locally, stores any picture files against it, hands it to AttachService and
 * closes the screen.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.ContactReturnData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.workermodule.adapter.ApprovalMemGridadapter;
import com.sytevio.wq.modules.work.workermodule.data.BreakData;
import com.sytevio.wq.modules.work.workermodule.data.BreakDataParam;

import java.util.ArrayList;
import java.util.List;

public class WorkerBreakNewActivity extends SharedDetailTitleActivity {
	private LinearLayout llBreakTime;
	private LinearLayout llBreakMans;
	private TextView tvBreakTime;
	private TextView tvBreakMans;
	/**
	 * Chosen violation time in milliseconds; null until a date is picked, and submit requires it.
	 */
	private Long breakTime;
	private String strBreakTime;
	/**
	 * Comma-separated worker ids sent as wkIds, parsed from chatMans.
	 */
	private String breakMans;
	private EditText editBreakContent;
	private String breakContent = "";
	private EditText editBreakPunish;
	private String breakPunish = "";
	private WorkerBreakNewActivity ctx;
	private BreakDataParam breakDataParam;
	private LinearLayout llNotifyMans;
	private TextView tvNotifyMans;
	/**
	 * Raw worker string from the last worker picker result; it is also passed back as the
	 * preselection when the picker reopens.
	 */
	private String chatMans;
	/**
	 * Id string of the chosen notify contacts, sent as mIds and used as the notify picker's
	 * preselection.
	 */
	private String notifyMans;

	private BreakData breakData;

	/**
	 * Cap on selections, shared by the grid adapter and both pickers.
	 */
	private static int maxMan = 9;

	private List<SelData> contacts;

	private PictureGridView pictrueView;
	private LinearLayout llPicture;

	protected ApprovalMemGridadapter gvAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worker_work_break_new);
		sharedTitleView.initTopBanner("新增违规记录", "提交");
		ctx = this;
		initView();
	}

	public void initView() {
		this.contacts = new ArrayList<SelData>();
		// May be null; addHideMan then hides nobody.
		breakData = (BreakData) this.getDataParam();
		gvAdapter = new ApprovalMemGridadapter(ctx);
		gvAdapter.setMaxMan(maxMan);

		llBreakTime = (LinearLayout) findViewById(R.id.ll_break_time);

		llBreakTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
						System.currentTimeMillis(), "选择时间",
						new SharedDateDialog.onDateChangedListener() {

							@Override
							public void dateChanged(Long date) {
								// A date later than now is rejected with a toast, and the earlier
								// breakTime and label are kept.
								if (date > System.currentTimeMillis()) {
									L.toastShort("违规时间不能大于当前时间~");
									return;
								} else {
									breakTime = date;
									strBreakTime = TimeUtils
											.getDateYMDChineseFromLong(date);
									tvBreakTime.setText(strBreakTime);
									return;
								}
							}

						});
				eDateDialog.show();
			}
		});
		tvBreakTime = (TextView) findViewById(R.id.tv_worker_break_time);

		llBreakMans = (LinearLayout) findViewById(R.id.ll_break_mans);
		llBreakMans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseBreakMan();
			}
		});
		tvBreakMans = (TextView) findViewById(R.id.tv_worker_break_mans);

		editBreakContent = (EditText) findViewById(R.id.edit_worker_break_content);

		editBreakPunish = (EditText) findViewById(R.id.edit_worker_break_punish);

		llNotifyMans = (LinearLayout) findViewById(R.id.ll_notify_mans);
		llNotifyMans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseChatMan();
			}
		});
		tvNotifyMans = (TextView) findViewById(R.id.tv_break_notify_mans);
		initPicView();
	}

	public void initPicView() {
		llPicture = (LinearLayout) findViewById(R.id.ll_picture);
		// The grid is created here and added to the picture container; initData and
		// onActivityResult both rely on it existing.
		ctx.setPictrueView(new PictureGridView(ctx));
		ctx.getPictrueView().setSingleAdd(false);
		llPicture.addView(ctx.getPictrueView());
	}

	public void initData() {
		// The checks run in a fixed order (content, punishment, time, workers, notify list); the
		// first failure shows a toast and returns before anything is saved.
		this.breakDataParam = new BreakDataParam(
				RequestType.WORKER_BREAK_NEW.order());
		this.breakContent = editBreakContent.getText().toString();
		if (StrUtil.notEmptyOrNull(breakContent)) {
			this.breakDataParam.setVioComment(breakContent);
		} else {
			L.toastShort("请输入违规内容~");
			return;
		}

		this.breakPunish = editBreakPunish.getText().toString();
		if (StrUtil.notEmptyOrNull(breakPunish)) {
			this.breakDataParam.setVioPunish(breakPunish);
		} else {
			L.toastShort("请输入处罚内容~");
			return;
		}

		// The project id comes from the contact module's current worker project.
		this.breakDataParam.setPjId(ContactApplicationLogic.gWorkerPjId());

		if (breakTime != null) {
			this.breakDataParam.setVioTime(breakTime);
		} else {
			L.toastShort("请选择违规时间~");
			return;
		}

		if (StrUtil.notEmptyOrNull(breakMans)) {
			this.breakDataParam.setWkIds(breakMans);
		} else {
			L.toastShort("请选择违规人员~");
			return;
		}

		List<String> paths = new ArrayList<String>();
		// Only non-empty path lists lead to files being saved with the queued record further down.
		paths = ctx.getPictrueView().getAddedPaths();

		if (StrUtil.notEmptyOrNull(notifyMans)) {
			this.breakDataParam.setmIds(notifyMans);
		} else {
			L.toastShort("请选择知会人~");
			return;
		}

		WaitSendData waitSendData = new WaitSendData(RequestType.WORKER_BREAK_NEW.order(),
				breakDataParam.getVioComment(), TimeUtils.getLongTime(),
				breakDataParam.toString(), SytevioApplication.getgMCoId());

		// The record read back by findTop is the one the picture files and AttachService use.
		ctx.getDbUtil().save(waitSendData, false);
		WaitSendData tmpData = ctx.getDbUtil().findTop(WaitSendData.class);
		if (StrUtil.listNotNull(paths) && tmpData != null) {
			SelectMediaUtils.saveSendFile(tmpData, pictrueView, ctx);
		}

		// The service receives the record under "key_attach_op".
		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", tmpData);
		ctx.startService(intent);

		backDo();
	}

	private void backDo() {
		// Clears the static image selections so the next form starts without leftover pictures.
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
		finish();
	}

	private void chooseBreakMan() {
		ContactIntentData selData = ctx.getSelectData();
		selData.setAtTitle("添加违规人员");
		selData.setCanDelete(true);
		selData.setContact(chatMans);
		selData.setSelCoId(ctx.getCoIdParam());
		selData.setMaxMan(maxMan);
		selData.setCanSelDep(false);
		// Hides a preset contact when breakData is present.
		this.addHideMan(selData);
		selData.setPassType("breakMan");
		// Request code 3 leads to chooseBreakManReslut in onActivityResult.
		ContactUtil.chooseWokers(ctx, selData, 3, true);
	}

	private void chooseChatMan() {
		ContactIntentData selData = ctx.getSelectData();
		selData.setAtTitle("添加知会人");
		selData.setCanDelete(true);
		selData.setContact(notifyMans);
		selData.setSelCoId(ctx.getCoIdParam());
		selData.setMaxMan(maxMan);
		selData.setCanSelDep(false);
		this.addHideMan(selData);
		selData.setPassType("tag");
		// Request code 4 leads to chooseChatManResult.
		ContactUtil.chooseOthers(ctx, selData, 4, true);
	}

	private void chooseBreakManReslut() {
		ContactReturnData mAtResult = ContactApplicationLogic.getInstance().getmAtData();
		// The result is a comma-separated list of key=value items, and only the part after '=' is
		// kept as the worker id.
		chatMans = mAtResult.getParamWorkerIdStrs();
		String chatManStrs = chatMans;
		if (StrUtil.isEmptyOrNull(chatManStrs)) {
			breakMans = "";
			tvBreakMans.setText("");
		} else {
			List<String> sortList = new ArrayList<String>();
			breakMans = "";
			try {
				// A comma is appended so every item, the last included, ends in one. For example
				// "a=11,b=22" becomes "a=11,b=22,": the first pass takes "a=11" and leaves
				// "b=22,", and the second takes "b=22" and leaves "", so breakMans ends as
				// "11,22". An item without '=' is kept whole.
				chatManStrs += ",";
				do {
					String str = chatManStrs.substring(0, chatManStrs.indexOf(","));
					chatManStrs = chatManStrs.substring(chatManStrs.indexOf(",") + 1);
					if (!StrUtil.isEmptyOrNull(str)) {
						if (StrUtil.isEmptyOrNull(breakMans)) {
							breakMans = str.substring(str.indexOf("=") + 1);
						} else {
							breakMans = breakMans + ","
									+ str.substring(str.indexOf("=") + 1);
						}
						sortList.add(str.substring(str.indexOf("=") + 1));
					}
				} while (chatManStrs.length() > 1);
			}catch (Exception e){

			}
			StringBuffer nameBuffer = new StringBuffer();
			for (String wkId : sortList) {
				// Ids with no matching worker add no name, but they stay in breakMans.
				if (wkId == null || ContactUtil.getWorkerByWkId(wkId)==null) {
					continue;
				}
				if (nameBuffer.length() == 0) {
					nameBuffer.append(ContactUtil.getWorkerByWkId(wkId).getName());
				} else {
					nameBuffer.append(" " + ContactUtil.getWorkerByWkId(wkId).getName());
				}
			}
			tvBreakMans.setText(nameBuffer.toString());
		}
		// The slot is emptied so the next picker starts from a fresh selection object.
		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	public PictureGridView getPictrueView() {
		return pictrueView;
	}

	public void setPictrueView(PictureGridView pictrueView) {
		this.pictrueView = pictrueView;
	}

	protected void chooseChatManResult() {
		ContactReturnData mAtResult = ContactApplicationLogic.getInstance().getmAtData();
		List<EnterpriseContact> list = mAtResult.getParamContacts(null,SytevioApplication.getgMCoId());
		// notifyMans holds the contacts' id string, while the label is built from the contact
		// list.
		notifyMans = mAtResult.getParamMidStr("", false);

		if (StrUtil.listIsNull(list)) {
			tvNotifyMans.setText("");
		} else {
			StringBuffer nameBuffer = new StringBuffer();
			for (EnterpriseContact ent : list) {
				if (ent == null) {
					continue;
				}
				if (nameBuffer.length() == 0) {
					nameBuffer.append(ent.getmName());
				} else {
					nameBuffer.append(" " + ent.getmName());
				}
			}
			tvNotifyMans.setText(nameBuffer.toString());
		}
		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful worker-picker result is handled alone. Every other result goes to the media
		// handler, and a successful notify result is also read before that.
		if (resultCode == RESULT_OK && requestCode == 3) {
			chooseBreakManReslut();
		} else {
			if (resultCode == RESULT_OK && requestCode == 4) {
				chooseChatManResult();
			}

			SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode,
					resultCode, data);
		}
	}

	private void addHideMan(ContactIntentData selData) {
		if (breakData != null) {
			ArrayList<String> hideStrs = new ArrayList<String>();
			// Hides this user's own mid when the record's gCoId matches it, ignoring case, and
			// otherwise hides gCoId.
			if (breakData.getgCoId().equalsIgnoreCase(ctx.getMid()))
				hideStrs.add(ctx.getMid());
			else
				hideStrs.add(breakData.getgCoId());
			selData.setHiddenMids(hideStrs);
		}
	}

	public ContactIntentData getSelectData() {
		// Creates a new selection object only when the slot is empty, so an existing one is
		// reused.
		if (ContactApplicationLogic.getInstance().getmAtData() == null) {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.topbanner_button_left:
			// Cancel through the top banner clears the shared selection, then backDo drops the
			// chosen images and finishes.
			ContactApplicationLogic.getInstance().setmAtData(null);
			WorkerBreakNewActivity.this.backDo();
			break;
		case R.id.topbanner_button_string_right:
			// The right text button submits through initData.
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The shared selection is cleared after the default back handling.
		ContactApplicationLogic.getInstance().setmAtData(null);
		ctx.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}

/*
 * Screen for posting a new progress update, or a reply to one, on a project, a consulting project
 * or a contract, chosen by the object from getDataParam() and two boolean intent extras. initView
 * takes the id and company id from that object and sets the title and hint, initParams then builds
 * the request parameters, and only after that is the SendMediaView created with them. When
 * sending, SendMediaView calls back into sendMediaProtocol, which saves a local record through one
 * of three save methods and passes its id to sendToService. Each save method also flags module
 * refresh keys and, when opened from a project or contract object, updates the chat list entry.
 */
package com.sytevio.wq.modules.work.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.dorbetec.commonmodule.component.SendMediaView;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.PlayerManager;
import com.sytevio.wq.R;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.PartInData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.data.net.work.project.param.ProjectProgressParams;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;

import java.util.ArrayList;
import java.util.List;

public class ProjectProgressNewActivity extends SharedDetailTitleActivity {

	/**
	 * initView sets at most one of these source objects, depending on the runtime type of
	 * getDataParam() and the two flags; the save methods and initParams test them for null to tell
	 * a reply from a new post.
	 */
	protected ProjectData pjData;
	protected ProjectProgressParams params;
	/**
	 * Holds a project id or a contract id, depending on which branch of initView ran; initParams
	 * and saveCsContractProgress read it.
	 */
	protected String pjId;
	protected ProjectProgress pProgress;
	protected CsProjectProgress csProgress;
    protected CsFtChaXunData csPjData;
    protected CsContractData contractData;
    protected CsContractProgressData csContractProgress;

    /**
     * Company id copied from the source object; it is stamped on every locally saved record and
     * passed to sendDo when the send button is pressed.
     */
    protected String ccoId;
	private SendMediaView sendView;
	/**
	 * Self reference handed to the save methods from inside the anonymous sendMediaProtocol; it is
	 * assigned in onCreate before initView builds the SendMediaView.
	 */
	private ProjectProgressNewActivity ctx;

	/**
	 * Read from the intent in initView; wherever both flags are tested, the consulting project
	 * flag is checked first, so it wins if both are true.
	 */
	private boolean bCsProjectProgress = false;
	private boolean bCsContractProgess = false;

	/**
	 * Raw mention extra: either "-1" or a JSON array of PartInData, parsed in initView.
	 */
	private String atMans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_progress_add);

		// Must be set before initView, which registers sendMediaProtocol, the object that later
		// reads this field.
		ctx = this;
		initView();
	}

	private void initView() {
		// Extras are read before the type branches because the ProjectProgress branch depends on
		// both flags.
		this.atMans = getIntent().getStringExtra("atMans");

		bCsProjectProgress = getIntent().getBooleanExtra("IS_CSPRIJECT_ADD_PROGRESS", false);
		bCsContractProgess = getIntent().getBooleanExtra("bCsContractProgess", false);

		String hintStr = "";
		// The first three branches start a new post on a project, consulting project or contract;
		// the last branch is a reply to an existing progress entry and gets the reply banner and
		// hint instead.
		if (getDataParam() instanceof ProjectData) {
			pjData = (ProjectData) getDataParam();
			sharedTitleView.initTopBanner("发动态", "发送");
			pjId = pjData.getProjectId();
			hintStr = getString(R.string.hint_project_progress_add);
			ccoId = pjData.getgCoId();
		} else if (getDataParam() instanceof CsFtChaXunData) {
            csPjData = (CsFtChaXunData) getDataParam();
			sharedTitleView.initTopBanner("发动态", "发送");
            pjId = csPjData.getPjId();
			hintStr = getString(R.string.hint_project_progress_add);
            ccoId = csPjData.getgCoId();
        } else if (getDataParam() instanceof CsContractData) {
            contractData = (CsContractData) getDataParam();
			sharedTitleView.initTopBanner("发动态", "发送");
            pjId = contractData.getContractId();
			hintStr = getString(R.string.hint_contract_progress_add);
            ccoId = contractData.getgCoId();
        } else if (getDataParam() instanceof ProjectProgress) {
			// Only the flags decide which class the source object is cast to; with neither flag
			// set it is treated as a plain ProjectProgress.
			if(bCsProjectProgress){
				csProgress = (CsProjectProgress)getDataParam();
				pjId = csProgress.getPjId();
                ccoId = csProgress.getgCoId();
            } else if(bCsContractProgess) {
                csContractProgress = (CsContractProgressData) getDataParam();
                pjId = csContractProgress.getContractId();
                ccoId = csContractProgress.getgCoId();
            }  else{
				pProgress = (ProjectProgress) getDataParam();
				pjId = pProgress.getPjId();
				ccoId = pProgress.getgCoId();
			}
			sharedTitleView.initTopBanner("回复动态", "发送");
			hintStr = getString(R.string.hint_project_progress_reply);
		}

		// Has to run after the branches above, because it reads the flags and the source fields
		// they set, and before the SendMediaView is built, which takes params.
		initParams();

		sendView = new SendMediaView(this, pjId, params, ccoId, sendMediaProtocol);

		getSendView().getEtContent().setHint(hintStr);

		// @人
		try {
			// Example: "-1" mentions only the current user's mid; a JSON array of two PartInData
			// entries mentions their two mids; an empty or unparsable array falls back to the
			// current user. Any parse exception is swallowed, leaving sendView.atMans as it was.
			if (StrUtil.notEmptyOrNull(atMans)) {
				ArrayList<String> all = new ArrayList<String>();
				if (atMans.equals("-1")) {
					all.add(getMid());
				} else {
					ArrayList<PartInData> tMans = (ArrayList<PartInData>)JSON.parseArray(atMans, PartInData.class) ;
					if (StrUtil.listNotNull(tMans)) {
						for (PartInData man : tMans) {
							all.add(man.getMid());
						}
					} else {
						all.add(getMid());
					}
				}

				sendView.atMans = all;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Chooses the request type from the flags. For a reply, upId is always the replied entry's
	 * dynamicId; prId is its parentId if it has one, otherwise its own dynamicId, so every reply
	 * points at the top-level entry. Example: replying to entry 7 whose parent is 3 gives upId 7,
	 * prId 3 and upMid set to entry 7's author.
	 */
	protected void initParams() {

		if(bCsProjectProgress){
			params = new ProjectProgressParams(RequestType.CS_PROJECT_REPLY.order());
			if (csProgress != null) {
				if (StrUtil.notEmptyOrNull(csProgress.getParentId())) { // 如果不为空，当前对数据的回复
					params.setUpId(csProgress.getDynamicId());
					params.setUpMid(csProgress.getMid());
					params.setPrId(csProgress.getParentId());
				} else {
					params.setUpId(csProgress.getDynamicId());
					params.setPrId(csProgress.getDynamicId());
				}
			} else if(csPjData!=null){
				params.setmCoId(csPjData.getgCoId());
			}
		} else if(bCsContractProgess){
            params = new ProjectProgressParams(RequestType.CS_CONTRACT_DYNAMIC.order());
            if (csContractProgress != null) {
                L.e(csContractProgress.toString());
                if (StrUtil.notEmptyOrNull(csContractProgress.getParentId())) { // 如果不为空，当前对数据的回复
                    params.setUpId(csContractProgress.getDynamicId());
                    params.setUpMid(csContractProgress.getMid());
                    params.setPrId(csContractProgress.getParentId());
                } else {
                    params.setUpId(csContractProgress.getDynamicId());
                    params.setPrId(csContractProgress.getDynamicId());
                }
            } else if(contractData!=null){
                params.setmCoId(contractData.getgCoId());
            }
        } else {
			params = new ProjectProgressParams(RequestType.PROJECT_REPLY.order());
			if (pProgress != null) {
                L.e(pProgress.toString());
				if (StrUtil.notEmptyOrNull(pProgress.getParentId())) { // 如果不为空，当前对数据的回复
					params.setUpId(pProgress.getDynamicId());
					params.setUpMid(pProgress.getMid());
					params.setPrId(pProgress.getParentId());
				} else {
					params.setUpId(pProgress.getDynamicId());
					params.setPrId(pProgress.getDynamicId());
				}
			} else if(pjData!=null){
				params.setmCoId(pjData.getgCoId());
			}
		}
		// Settings shared by all three request types follow.
		params.setHasCoId(false);
        // Contracts send their id under the "contractId" key; the others use setProjectId.
        if (bCsContractProgess) {
			params.put("contractId", pjId);
        } else {
			params.setProjectId(pjId);
        }
		// The file upload type is the project one for all three kinds of post.
		params.setFileIType(RequestType.PROJECT_UP_FILE.order());
        L.e(params.toString());
	}

	/**
	 * Protected hook that always returns true here.
	 */
	protected boolean getCanCoop() {
		return true;
	}

	public SendMediaView getSendView() {
		return sendView;
	}

	/**
	 * Callback used by SendMediaView. Only saveSendMediaDataAndSend does work; wantVoice returns
	 * true and the rest return null instead of a value.
	 */
	SendMediaView.SendMediaProtocol sendMediaProtocol = new SendMediaView.SendMediaProtocol() {

		@Override
		public void saveSendMediaDataAndSend(SendMediaView sendMediaView) {

			int tmpSaveId;
			// Same flag priority as initParams, so the local record goes to the table matching the
			// request type.
			if(bCsProjectProgress){
				tmpSaveId = saveCsPjProgress(ctx, sendMediaView);
			} else if(bCsContractProgess) {
                tmpSaveId = saveCsContractProgress(ctx, sendMediaView);
            } else{
				tmpSaveId = savePjProgress(ctx, sendMediaView);
			}
			// The local id is handed to the send call, tying the request to the record just saved
			// with status SENDIND.
			sendMediaView.sendToService(tmpSaveId);
		}

		@Override
		public Boolean wantVoice() {
			return true;
		}

		@Override
		public Boolean notWantMore() {
			return null;
		}

		@Override
		public Boolean notWantArt() {
			return null;
		}

		@Override
		public String artPepleCoId() {
			return null;
		}

		@Override
		public ServiceParams getParam() {
			return null;
		}
	};

	@Override
	public void onClick(View v) {
		// The left and right buttons are tested with two separate ifs rather than else-if.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
			finish();
		}
		if (v == sharedTitleView.getButtonStringRight()) {

			// Sending is delegated to the send view with the company id; the chat list update
			// below applies only when the screen was opened from a ProjectData, and only when the
			// typed text is not empty.
			this.sendProgress(this.ccoId);

			if(pjData!=null){
				TalkListData mData = new TalkListData();
				mData.setType(ProjectPushEnum.PROJECT_REPLY.order());
				mData.setBusiness_id(pjData.getProjectId());
				mData.setAvatar(pjData.getPrinId());
				mData.setTitle(pjData.getProjectTitle());
				mData.setMid(getMid());
				mData.setAvatar(getMid());
				mData.setContent(getSendView().getEtContent().getText().toString());
				mData.setTime(TimeUtils.getLongTime());
				mData.setCoId(pjData.getgCoId());
				mData.setBusiness_type(ModuleMsgBusinessType.PROJECT.value());
				mData.setLevel(MsgListLevelType.TWO.value());
				if(StrUtil.notEmptyOrNull(getSendView().getEtContent().getText().toString())){
					TalkListUtil.getInstance().upadteTalkList(mData);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results, such as picked pictures or media, to the send view, which started
		// those requests.
		getSendView().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Runs after the default back handling, so the keyboard and shared selections are cleared
		// on every back press.
		backDo();
	}

	/**
	 * Hides the keyboard if something has focus, then clears the picture selections held by
	 * SelectArrUtil and the mention data held by ContactApplicationLogic, so they are empty the
	 * next time this or another screen opens.
	 */
	private void backDo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	/**
	 * Protected so a subclass can change how sending starts; here it just calls sendDo with the
	 * given company id.
	 */
	protected void sendProgress(String coId) {
		getSendView().sendDo(coId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also pauses the send view and stops any playing voice through PlayerManager when the
		// screen goes to the background.
		MobclickAgent.onPause(this);
		getSendView().onPause();
		PlayerManager.getManager(this).stop();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the MobclickAgent.onPause call in onPause.
		MobclickAgent.onResume(this);
	}

	/**
	 * Builds a local ProjectProgress from what the send view holds, stores it, and returns its id.
	 * A reply is appended to the parent's stored reply list instead of being saved as its own row.
	 */
	private int savePjProgress(SharedTitleActivity ctx, SendMediaView sendMediaView) {
		// dynamicId+0 makes SQLite compare ids as numbers. Example: an empty table gives
		// ifnull(...,1) = 1, so msgId = 1000001; a largest id of 42 gives 1000042.
		int msgId = ctx.getDbUtil().findDbModelBySQL("select  ifnull(max(dynamicId+0),1) as max_id from project_progress_data").getInt("max_id") + 1000000;

		ProjectProgress sendProgress = new ProjectProgress();
		sendProgress.setSendStatus(DataStatusEnum.SENDIND.value());
		sendProgress.setDynamicId("" + msgId);
		// The parameters are read back from the send view rather than the params field; the reply
		// ids set in initParams come from here.
		ProjectProgressParams tmpParams = (ProjectProgressParams) sendMediaView.getMediaParams();
		sendProgress.setPjId(tmpParams.getProjectId());

		// Pictures come first and the voice clip, if one was recorded, is appended last, so index
		// 0 below is a picture whenever any picture is present.
		ArrayList<AttachmentData> attachmentDatas = SelectMediaUtils.picpathToAttach(sendMediaView.getPictrueView(), ctx);

		if (StrUtil.notEmptyOrNull(sendMediaView.getTaskVoiceView().getOutPutPath())) {
			AttachmentData voice = new AttachmentData();
			voice.setType(AttachType.VOICE.value());
			voice.setName(sendMediaView.getTaskVoiceView().getFileName());
			voice.setLoaclUrl(sendMediaView.getTaskVoiceView().getOutPutPath());
			voice.setPlayTime(sendMediaView.getTaskVoiceView().getVoiceSec());
			attachmentDatas.add(voice);
		}

		// Attachments are kept as the list's string form in a single field.
		sendProgress.setFiles(attachmentDatas.toString());

		sendProgress.setMid(tmpParams.getMid());
		sendProgress.setContent(tmpParams.getRealContent());
		sendProgress.setLocData(tmpParams.getPointx(), tmpParams.getPointy(), tmpParams.getAddr(), tmpParams.getAdName());

		sendProgress.setgCoId(ccoId);
		sendProgress.setTime("" + System.currentTimeMillis());

		sendProgress.setUpMid(tmpParams.getUpMid());
		sendProgress.setUpId(tmpParams.getUpId());
		sendProgress.setParentId(tmpParams.getPrId());

		// Flags both project dynamic lists for refresh before the record is written.
		ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_DYNAMIC);
		ContactApplicationLogic.addRf(ModuleRefreshKey.CC_PROJECT_DYNAMIC);

		// If the replied entry has a parentId, the field is replaced by the top-level parent
		// loaded by that id, so the reply joins the parent's list. If that lookup returns null,
		// only an error is logged and nothing is stored, yet msgId is still returned.
		if (pProgress != null) { // UI：手机端回复
			if (StrUtil.notEmptyOrNull(pProgress.getParentId())) {
				pProgress = ctx.getDbUtil().findById(pProgress.getParentId(), ProjectProgress.class);
			}
			if (pProgress != null) {
				String childReply = pProgress.getReplyList();
				// No stored replies yet: start a one-element list; otherwise parse the stored JSON
				// and append.
				if (StrUtil.isEmptyOrNull(childReply)) {
					List<ProjectProgress> childList = new ArrayList<ProjectProgress>();
					childList.add(sendProgress);
					pProgress.setReplyList(childList.toString());
					ctx.getDbUtil().update(pProgress);
				} else {
					List<ProjectProgress> childList = JSONArray.parseArray(childReply, ProjectProgress.class);
					// If the stored reply text does not parse to a list, the parent is left
					// unchanged.
					if (childList != null) {
						childList.add(sendProgress);
						pProgress.setReplyList(childList.toString());
						ctx.getDbUtil().update(pProgress);
					}
				}
			} else {
				L.e("程序错误");
			}
		} else { // UI：手机端发送
			ctx.getDbUtil().save(sendProgress);
		}

		// Preview text for the chat list: typed content wins; with no text, the first attachment's
		// type picks the placeholder, and an unrecognised type falls back to the file placeholder.
		// With neither text nor attachments it stays "".
		String _content = "";
		if (StrUtil.listNotNull(attachmentDatas) && StrUtil.isEmptyOrNull(tmpParams.getRealContent())) {
			int type = attachmentDatas.get(0).getType();
			if (type == AttachType.VOICE.value()) {
				_content = "[语音]";
			} else if (type == AttachType.PICTURE.value()) {
				_content = "[图片]";
			} else if (type == AttachType.VIDEO.value()) {
				_content = "[视频]";
			} else if (type == AttachType.FILE.value()) {
				_content = "[文件]";
			} else {
				_content = "[文件]";
			}
		} else if (StrUtil.notEmptyOrNull(tmpParams.getRealContent())) {
			_content = tmpParams.getRealContent();
		}

		// 更新聊天列表
		if(ctx instanceof ProjectProgressNewActivity){
			ProjectData pjData = ((ProjectProgressNewActivity)ctx).getPjData();
			if(pjData!=null){
				TalkListData mData = new TalkListData();
				mData.setType(ProjectPushEnum.PROJECT_REPLY.order());
				mData.setBusiness_id(pjData.getProjectId());
				mData.setAvatar(pjData.getPrinId());
				mData.setTitle(pjData.getProjectTitle());
				mData.setMid(ctx.getMid());
				mData.setAvatar(ctx.getMid());
				mData.setContent(_content);
				mData.setTime(TimeUtils.getLongTime());
				mData.setCoId(pjData.getgCoId());
				mData.setBusiness_type(ModuleMsgBusinessType.PROJECT.value());
				mData.setLevel(MsgListLevelType.TWO.value());
				TalkListUtil.getInstance().upadteTalkList(mData);
			}

		}

		// This is the id passed to sendToService.
		return msgId;
	}

	/**
	 * Same steps as savePjProgress against the consulting project table and types. The new-post
	 * save passes a second argument of true, and only the consulting project refresh key is
	 * flagged.
	 */
	private int saveCsPjProgress(SharedTitleActivity ctx, SendMediaView sendMediaView) {
		// Same id scheme as savePjProgress, computed over this table only, so ids in different
		// tables can be equal.
		int msgId = ctx.getDbUtil().findDbModelBySQL("select  ifnull(max(dynamicId+0),1) as max_id from cs_project_progress_data").getInt("max_id") + 1000000;

		CsProjectProgress sendProgress = new CsProjectProgress();
		sendProgress.setSendStatus(DataStatusEnum.SENDIND.value());
		sendProgress.setDynamicId("" + msgId);
		ProjectProgressParams tmpParams = (ProjectProgressParams) sendMediaView.getMediaParams();
		sendProgress.setPjId(tmpParams.getProjectId());

		ArrayList<AttachmentData> attachmentDatas = SelectMediaUtils.picpathToAttach(sendMediaView.getPictrueView(), ctx);

		if (StrUtil.notEmptyOrNull(sendMediaView.getTaskVoiceView().getOutPutPath())) {
			AttachmentData voice = new AttachmentData();
			voice.setType(AttachType.VOICE.value());
			voice.setName(sendMediaView.getTaskVoiceView().getFileName());
			voice.setLoaclUrl(sendMediaView.getTaskVoiceView().getOutPutPath());
			voice.setPlayTime(sendMediaView.getTaskVoiceView().getVoiceSec());
			attachmentDatas.add(voice);
		}

		sendProgress.setFiles(attachmentDatas.toString());

		sendProgress.setMid(tmpParams.getMid());
		sendProgress.setContent(tmpParams.getRealContent());
		sendProgress.setLocData(tmpParams.getPointx(), tmpParams.getPointy(), tmpParams.getAddr(), tmpParams.getAdName());

		sendProgress.setgCoId(ccoId);
		sendProgress.setTime("" + System.currentTimeMillis());

		sendProgress.setUpMid(tmpParams.getUpMid());
		sendProgress.setUpId(tmpParams.getUpId());
		sendProgress.setParentId(tmpParams.getPrId());

		ContactApplicationLogic.addRf(ModuleRefreshKey.CS_PROJECT_DYNAMIC);

		if (csProgress != null) { // UI：手机端回复
			if (StrUtil.notEmptyOrNull(csProgress.getParentId())) {
				// Swaps the field for the stored top-level parent; a null result means the reply
				// is not stored locally.
				csProgress = ctx.getDbUtil().findById(csProgress.getParentId(), CsProjectProgress.class);
			}
			if (csProgress != null) {
				String childReply = csProgress.getReplyList();
				if (StrUtil.isEmptyOrNull(childReply)) {
					List<CsProjectProgress> childList = new ArrayList<CsProjectProgress>();
					childList.add(sendProgress);
					csProgress.setReplyList(childList.toString());
					ctx.getDbUtil().update(csProgress);
				} else {
					List<CsProjectProgress> childList = JSONArray.parseArray(childReply, CsProjectProgress.class);
					if (childList != null) {
						childList.add(sendProgress);
						csProgress.setReplyList(childList.toString());
						ctx.getDbUtil().update(csProgress);
					}
				}
			} else {
				L.e("程序错误");
			}
		} else { // UI：手机端发送
			ctx.getDbUtil().save(sendProgress,true);
		}

		// Same preview rule as in savePjProgress.
		String _content = "";
		if (StrUtil.listNotNull(attachmentDatas) && StrUtil.isEmptyOrNull(tmpParams.getRealContent())) {
			int type = attachmentDatas.get(0).getType();
			if (type == AttachType.VOICE.value()) {
				_content = "[语音]";
			} else if (type == AttachType.PICTURE.value()) {
				_content = "[图片]";
			} else if (type == AttachType.VIDEO.value()) {
				_content = "[视频]";
			} else if (type == AttachType.FILE.value()) {
				_content = "[文件]";
			} else {
				_content = "[文件]";
			}
		} else if (StrUtil.notEmptyOrNull(tmpParams.getRealContent())) {
			_content = tmpParams.getRealContent();
		}

		// 更新聊天列表
		if(ctx instanceof ProjectProgressNewActivity){
			// Uses the consulting project object, so only posts started from a CsFtChaXunData
			// reach the chat list, under the consulting project business type.
			CsFtChaXunData pjData = ((ProjectProgressNewActivity)ctx).getCsPjData();
			if(pjData!=null){
				TalkListData mData = new TalkListData();
				mData.setType(ProjectPushEnum.CS_PROJECT_COMMUNICAT_REPLY.order());
                mData.setBusiness_id(pjData.getPjId());
				mData.setAvatar(pjData.getPrinId());
				mData.setTitle(pjData.getTitle());
				mData.setMid(ctx.getMid());
				mData.setAvatar(ctx.getMid());
				mData.setContent(_content);
				mData.setTime(TimeUtils.getLongTime());
                mData.setCoId(pjData.getgCoId());
				mData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT.value());
				mData.setLevel(MsgListLevelType.TWO.value());
				TalkListUtil.getInstance().upadteTalkList(mData);
			}
		}

		return msgId;
	}

    /**
     * Same steps as savePjProgress, for contract progress. The id resolved in initView is stored as
     * the contract id.
     */
    private int saveCsContractProgress(SharedTitleActivity ctx, SendMediaView sendMediaView) {
        // Same id scheme over the contract progress table.
        int msgId = ctx.getDbUtil().findDbModelBySQL("select  ifnull(max(dynamicId+0),1) as max_id from cs_contract_progress_data").getInt("max_id") + 1000000;

        CsContractProgressData sendProgress = new CsContractProgressData();
        sendProgress.setSendStatus(DataStatusEnum.SENDIND.value());
        sendProgress.setDynamicId("" + msgId);
        ProjectProgressParams tmpParams = (ProjectProgressParams) sendMediaView.getMediaParams();
        // initParams stored the contract id with put("contractId") rather than setProjectId, so it
        // is taken from the field here instead of tmpParams.getProjectId().
        sendProgress.setContractId(pjId);

        ArrayList<AttachmentData> attachmentDatas = SelectMediaUtils.picpathToAttach(sendMediaView.getPictrueView(), ctx);

        if (StrUtil.notEmptyOrNull(sendMediaView.getTaskVoiceView().getOutPutPath())) {
            AttachmentData voice = new AttachmentData();
            voice.setType(AttachType.VOICE.value());
            voice.setName(sendMediaView.getTaskVoiceView().getFileName());
            voice.setLoaclUrl(sendMediaView.getTaskVoiceView().getOutPutPath());
            voice.setPlayTime(sendMediaView.getTaskVoiceView().getVoiceSec());
            attachmentDatas.add(voice);
        }

        sendProgress.setFiles(attachmentDatas.toString());

        sendProgress.setMid(tmpParams.getMid());
        sendProgress.setContent(tmpParams.getRealContent());
        sendProgress.setLocData(tmpParams.getPointx(), tmpParams.getPointy(), tmpParams.getAddr(), tmpParams.getAdName());

        sendProgress.setgCoId(ccoId);
        sendProgress.setTime("" + System.currentTimeMillis());

        sendProgress.setUpMid(tmpParams.getUpMid());
        sendProgress.setUpId(tmpParams.getUpId());
        sendProgress.setParentId(tmpParams.getPrId());

        // Only the contract dynamic refresh key is flagged.
        ContactApplicationLogic.addRf(ModuleRefreshKey.CS_CONTRACT_DYNAMIC);

        if (csContractProgress != null) { // UI：手机端回复
            // The parent id is read into a local before the field is swapped for the parent
            // record.
            String parentId = csContractProgress.getParentId();
            if (StrUtil.notEmptyOrNull(parentId)) {
                csContractProgress = ctx.getDbUtil().findById(parentId, CsContractProgressData.class);
            }
            if (csContractProgress != null) {
                String childReply = csContractProgress.getReplyList();
                if (StrUtil.isEmptyOrNull(childReply)) {
                    List<CsContractProgressData> childList = new ArrayList<CsContractProgressData>();
                    childList.add(sendProgress);
                    csContractProgress.setReplyList(childList.toString());
                    ctx.getDbUtil().update(csContractProgress);
                } else {
                    List<CsContractProgressData> childList = JSONArray.parseArray(childReply, CsContractProgressData.class);
                    if (childList != null) {
                        childList.add(sendProgress);
                        csContractProgress.setReplyList(childList.toString());
                        ctx.getDbUtil().update(csContractProgress);
                    }
                }
            } else {
                L.e("程序错误");
            }
        } else { // UI：手机端发送
            ctx.getDbUtil().save(sendProgress,true);
        }

        // Same preview rule as the other two save methods.
        String _content = "";
        if (StrUtil.listNotNull(attachmentDatas) && StrUtil.isEmptyOrNull(tmpParams.getRealContent())) {
            int type = attachmentDatas.get(0).getType();
            if (type == AttachType.VOICE.value()) {
                _content = "[语音]";
            } else if (type == AttachType.PICTURE.value()) {
                _content = "[图片]";
            } else if (type == AttachType.VIDEO.value()) {
                _content = "[视频]";
            } else if (type == AttachType.FILE.value()) {
                _content = "[文件]";
            } else {
                _content = "[文件]";
            }
        } else if (StrUtil.notEmptyOrNull(tmpParams.getRealContent())) {
            _content = tmpParams.getRealContent();
        }

        // 更新聊天列表
        if(ctx instanceof ProjectProgressNewActivity){
            // Contract chat entries use the contract id, name and the contract business type; only
            // a screen opened from a CsContractData gets here.
            CsContractData pjData = ((ProjectProgressNewActivity)ctx).getContractData();
            if(pjData!=null){
                TalkListData mData = new TalkListData();
                mData.setType(ProjectPushEnum.CS_CONTRACT_COMMUNICAT_REPLY.order());
                mData.setBusiness_id(pjData.getContractId());
                mData.setAvatar(pjData.getMemberId());
                mData.setTitle(pjData.getContractName());
                mData.setMid(ctx.getMid());
                mData.setAvatar(ctx.getMid());
                mData.setContent(_content);
                mData.setTime(TimeUtils.getLongTime());
                mData.setCoId(pjData.getgCoId());
                mData.setBusiness_type(ModuleMsgBusinessType.CS_CONTRACT.value());
                mData.setLevel(MsgListLevelType.TWO.value());
                TalkListUtil.getInstance().upadteTalkList(mData);
            }
        }

        return msgId;
    }

	/**
	 * Read by the save methods through a cast of their ctx argument to pick the chat list entry.
	 */
	public ProjectData getPjData() {
		return pjData;
	}

	/**
	 * Replacing this after initView changes which chat list entry the project save updates, but
	 * not the request parameters already built.
	 */
	public void setPjData(ProjectData pjData) {
		this.pjData = pjData;
	}

	public CsFtChaXunData getCsPjData() {
		return csPjData;
	}

	public void setCsPjData(CsFtChaXunData csPjData) {
		this.csPjData = csPjData;
	}

	public CsContractData getContractData() {
		return contractData;
	}

	public void setContractData(CsContractData contractData) {
		this.contractData = contractData;
	}

}

/*
 * Android screen that composes one new inspection: type, checked item, project, the member who
 * must fix the issue, deadline in days, danger level, visibility, description, position, photos
 * and a voice clip. Defaults come from WPf preferences, a draft passed in as the data param
 * overrides them, and the MM source type clears the project and item. Picker screens started with
 * request codes 100 to 105 report back through onActivityResult. Both sending and saving a draft
 * first rebuild inspectAdd with initAddInfo. Sending queues local database rows for AttachService,
 * and saving a draft writes a DraftData row.
 */
package com.sytevio.wq.modules.work.inspect;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.MemListActivity;
import cn.dorbetec.contactmodule.construction.data.OpData;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.MachineManData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.TaskVoiceView;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionHks;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.data.InspectAdd;
import com.sytevio.wq.modules.work.inspect.data.InspectData;
import com.sytevio.wq.modules.work.inspect.data.InspectDeadline;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBase;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBaseEx;
import com.sytevio.wq.modules.work.inspect.data.InspectProject;
import com.sytevio.wq.modules.work.inspect.data.InspectType;
import com.sytevio.wq.modules.work.inspect.view.picker.InspectItemPicker;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InspectNewActivity extends SharedDetailTitleActivity {
	/**
	 * Self reference, used inside the anonymous listeners and callbacks below.
	 */
	private InspectNewActivity 	ctx;

	private LinearLayout llProject, llType, llItem, llMan,llLimint,llLevel,llCanSee,llMediaContent;
	private TextView tvType, tvProject, tvItem, tvMan, tvLimint,tvDraft,tvLevel,tvCanSee;
	private EditText etContent,etPosition;  // 描述、部位
	private PictureGridView pictrueView;  //照片
	
	/**
	 * Selected project. Its mid is used as the default fixing member, and while it is null the
	 * member row only shows a toast.
	 */
	private InspectProject workerProject;
	/**
	 * inspectAdd is rebuilt from the current screen state by every initAddInfo call.
	 * inspectAddDraft is non-null only when a draft opened this screen.
	 */
	private InspectAdd inspectAdd,inspectAddDraft;
	/**
	 * Member id of the person who must fix the issue. It is set from the project mid in
	 * initProjectInfo, initPjInfo and initData, and from the results of request codes 103 and 105.
	 */
	private String adminMid = "";
	
	/**
	 * Chosen check item. addNewInspect refuses to send unless it carries a non-empty itemId.
	 */
	private InspectItemBaseEx inspectItemBaseEx;
	private int inspectType = InspectType.typeInfo.DAYINSPECT.value();
	private int inspectDeadline = InspectDeadline.typeInfo.ONE.value();
	
	/**
	 * isSending becomes true once the send is queued, so a later tap on send returns before
	 * queueing a second copy.
	 */
	private boolean isDraft = false, isSending = false;
	private int sourceType = InspectMMActivity.enumSourceType.INSPECT.value();
	private boolean isMm = false;
	/**
	 * Both values hold the tapped dialog row position plus one, and are read back through valueOf
	 * for display.
	 */
	private int canSeeType = InspectData.enumSeeType.SEE_PROJECT.value();
	private int dangerType = InspectData.enumDangerType.THREE.value();
	public LinearLayout llVoice;
	private ImageView ivVoice;
	public TaskVoiceView taskVoiceView;
	private Button cancel, ok;
	/**
	 * True once a recording was confirmed with OK. Cancel deletes the clip only while this is
	 * false.
	 */
	private Boolean save = false;
	private PopupWindow popupWindow;
	private Dialog dangerDialog,canSeeDialog;
	/**
	 * Member list most recently fetched by getManDetails. Its text form is passed on to
	 * MemListActivity.
	 */
	private List<MachineManData> items = new ArrayList<MachineManData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspect_new);

		ctx = this;
		// Restores the last used type, item, project, deadline, visibility and danger level, which
		// initAddInfo wrote on the previous send or draft save.
		inspectType = WPf.getInstance().get(ConstructionHks.inspectType, Integer.class,
				InspectType.typeInfo.DAYINSPECT.value());
		inspectItemBaseEx = WPf.getInstance().get(ConstructionHks.inspectItemJSON, InspectItemBaseEx.class);
		workerProject = WPf.getInstance().get(ConstructionHks.inspectProjectJSON, InspectProject.class);
		
		inspectDeadline = WPf.getInstance().get(ConstructionHks.inspectDeadline, Integer.class,
				InspectDeadline.typeInfo.ONE.value());
		
		canSeeType = WPf.getInstance().get(ConstructionHks.inspectCanSeeType, Integer.class,
				InspectData.enumSeeType.SEE_PROJECT.value());
		dangerType = WPf.getInstance().get(ConstructionHks.inspectDangerType, Integer.class,
				InspectData.enumDangerType.THREE.value());

		sharedTitleView.initTopBanner("新增检查","发送");

		// A draft is recognised only when the data param is an InspectAdd.
		if (getDataParam() != null && (getDataParam() instanceof InspectAdd)) {
			inspectAddDraft = (InspectAdd) getDataParam();
			if (inspectAddDraft != null) {
				isDraft = true;
			}
		}
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Bundle.getInt yields 0 when the key is missing. So any extras without "sourceType"
			// replace the INSPECT default with 0.
			sourceType =  getIntent().getExtras().getInt("sourceType");
			if(sourceType == InspectMMActivity.enumSourceType.MM.value()) {
				isMm = true;
			} 
		}
		// In project mode the project is fetched from the server, and the callback replaces
		// workerProject and adminMid through initPjInfo.
		if(ContactApplicationLogic.isProjectMode()){
			getDetailsWorkProject();
		}
		// MM mode starts with no item and no project, whatever the preferences held.
		if(isMm)  {
			inspectItemBaseEx = null;
			workerProject = null;
		}
		llProject = (LinearLayout)findViewById(R.id.llProject);
		llType = (LinearLayout)findViewById(R.id.llType);
		tvType = (TextView)findViewById(R.id.tvType);
		tvProject = (TextView)findViewById(R.id.tvProject);
		llItem = (LinearLayout)findViewById(R.id.llItem);
		tvItem = (TextView)findViewById(R.id.tvItem);
		llMan = (LinearLayout)findViewById(R.id.llMan);
		llLevel = (LinearLayout)findViewById(R.id.llPosition);
		llCanSee = (LinearLayout)findViewById(R.id.llCanSee);
		tvMan = (TextView)findViewById(R.id.tvMan);
		llLimint = (LinearLayout)findViewById(R.id.llLimint);
		tvLimint = (TextView)findViewById(R.id.tvLimint);
		etContent = (EditText)findViewById(R.id.etContent);
		etPosition = (EditText)findViewById(R.id.etPosition);
		tvDraft = (TextView)findViewById(R.id.tvDraft);
		tvLevel = (TextView)findViewById(R.id.tvLevel);
		tvCanSee = (TextView)findViewById(R.id.tvCanSee);
		
		ivVoice = (ImageView) findViewById(R.id.ivVoice);
		
		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llProject,
					R.id.llType, R.id.llItem,
					R.id.llMan, R.id.llLimint,
					R.id.tvDraft,R.id.llPosition, 
					R.id.ivVoice,R.id.llLevel,R.id.llCanSee);
		
		llMediaContent = (LinearLayout) ctx.findViewById(R.id.ll_media_content);
		
		// Photo grid set up for single add and media only. The paths it collects feed both the
		// draft and the send queue.
		pictrueView = new PictureGridView(ctx);
		pictrueView.setSingleAdd(true);
		pictrueView.setOnlyMedia(true);
		llMediaContent.addView(pictrueView);

		// One voice view for the activity's whole life. Each popup adds it to a fresh container,
		// and the dismiss listener removes it again.
		taskVoiceView = new TaskVoiceView(ctx);

		// The type and deadline text is set here from the preference values, then rewritten in
		// initData after a draft may have changed them.
		if (!isMm) {
			
			tvType.setText(InspectType.typeInfo.valueOf(inspectType).strName());
			tvLimint.setText(inspectDeadline + "天");

			if (isDraft) {
				// Integer.parseInt throws NumberFormatException if the draft's type or day is null
				// or not numeric, and onCreate does not catch it.
				inspectType = Integer.parseInt(inspectAddDraft.getInspectType());
				inspectItemBaseEx = new InspectItemBaseEx();
				inspectItemBaseEx.setItemNameFirst(inspectAddDraft.getItemNameFirst());
				inspectItemBaseEx.setItemNameSecond(inspectAddDraft.getItemNameSecond());
				inspectItemBaseEx.setItemId(inspectAddDraft.getItemId());
				String positonInfo  = inspectAddDraft.getPosition();
				workerProject = inspectAddDraft.getInspectProject();
				inspectDeadline = Integer.parseInt(inspectAddDraft.getDay());
				if(StrUtil.notEmptyOrNull(inspectAddDraft.getInspectComment())){
					etContent.setText(inspectAddDraft.getInspectComment());
				}
				if(StrUtil.notEmptyOrNull(positonInfo)){
					etPosition.setText(positonInfo);
				}
			}

		} else  {
			// In MM mode the draft action is hidden, so drafts are only saved outside it.
			tvDraft.setVisibility(View.GONE);
		}
		// Shows the item chosen so far. initData calls this again after the draft values are
		// applied.
		initItemInfo();
		if(!isMm){
		}
		initData();
	}
	
	
	@Override
	public void onBackPressed() {
		backDo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// There is no else after this branch. The id chain below runs as well but matches none of
		// its ids for the left button.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		}
		if(v.getId() == R.id.topbanner_button_string_right) {
			addNewInspect();
		} else if (v.getId() == R.id.llType) {
			Intent intent = new Intent(ctx, InspectTypeListActivity.class);
			intent.putExtra("inspectType", inspectType);
			startActivityForResult(intent, 100);
		} else if (v.getId() == R.id.llProject) {
			// In project mode the project comes only from getDetailsWorkProject and cannot be
			// changed by hand.
			if(ContactApplicationLogic.isProjectMode()){
				L.toastShort("检查项目固定为当前项目！");
			} else {
				Intent intent = new Intent(ctx, InspectProjectManActivity.class);
				intent.putExtra("isChooseProject", true);
				startActivityForResult(intent, 104);
			}
		}  else if (v.getId() == R.id.llItem) {
			itemsDialog();
		}  else if (v.getId() == R.id.llMan) {
			if (workerProject == null) {
				L.toastShort("请先选择项目~");
			}  else {
				// Two ways to pick the member. MM mode outside an MM company fetches a member list
				// first and opens MemListActivity (code 105). Every other case opens
				// InspectManSelActivity (code 103) with the project and current admin.
				if(isMm && !ConstructionConfig.isMMCompany){
					getManDetails(workerProject.getPjId());
				} else {
					Intent intent = new Intent(ctx, InspectManSelActivity.class);
					// 项目
					intent.putExtra("inspectProject", workerProject);
					if (ConstructionConfig.isMMCompany) {
						intent.putExtra("isInProject", false);
					} else {
						intent.putExtra("isInProject", ContactApplicationLogic.isProjectMode());
					}
					intent.putExtra("isChooseAdmin", true);
					intent.putExtra("admin",adminMid);
					intent.putExtra("sourceType", sourceType);
					startActivityForResult(intent, 103);
				}
			}
		} else if (v.getId() == R.id.llLimint) {
				Intent intent = new Intent(ctx, InspectDeadlineListActivity.class);
				intent.putExtra("inspectDeadline", inspectDeadline);
				startActivityForResult(intent, 102);
		} else if (v.getId() == R.id.tvDraft) {
			// Both draft branches rebuild inspectAdd, attach photo and voice paths and store
			// inspectAdd.toString() as the draft body. They differ only in the final database
			// write.
			if (isDraft) {
				initAddInfo();
				if (StrUtil.listNotNull(pictrueView.getAddedPaths())) {
					inspectAdd.setPicPaths(pictrueView.getAddedPaths());
				}
				if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath())) {
					inspectAdd.setVoicePath(taskVoiceView.getOutPutPath());
					inspectAdd.setVoiceSec(taskVoiceView.getVoiceSec());
				}
				String pjTitle = "";
				if (workerProject != null) {
					if (StrUtil.notEmptyOrNull(workerProject.getTitle())) {
						pjTitle = workerProject.getTitle();
					}
				}
				// Draft row values: draft kind, the type's display name as the title, the project
				// title (or empty) and the serialized inspection.
				DraftData draftData = new DraftData(DraftData.DraftType.INSPECT.value(),
						InspectType.typeInfo.valueOf(inspectType).strName(),
						pjTitle, null, inspectAdd.toString());
				// An existing draft row is updated where gId equals its draft id. If that id is
				// null nothing is written, but the saved toast, refresh event and close still
				// happen.
				if (inspectAddDraft.getDraftId() != null) {
					ctx.getDbUtil().update(draftData, " gId = " + inspectAddDraft.getDraftId());
				}
				L.toastShort("草稿已保存~");
				EventBus.getDefault().post(new RefreshEvent(54));
				backDo();
			} else {
				initAddInfo();
				if (StrUtil.listNotNull(pictrueView.getAddedPaths())) {
					inspectAdd.setPicPaths(pictrueView.getAddedPaths());
				}
				if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath())) {
					inspectAdd.setVoicePath(taskVoiceView.getOutPutPath());
					inspectAdd.setVoiceSec(taskVoiceView.getVoiceSec());
				}
				String pjTitle = "";
				if (workerProject != null) {
					if (StrUtil.notEmptyOrNull(workerProject.getTitle())) {
						pjTitle = workerProject.getTitle();
					}
				}
				DraftData draftData = new DraftData(DraftData.DraftType.INSPECT.value(),
						InspectType.typeInfo.valueOf(inspectType).strName(),
						pjTitle, null, inspectAdd.toString());
				// A draft that did not come from an existing one is inserted as a new row.
				ctx.getDbUtil().save(draftData);
				L.toastShort("草稿已保存~");
				EventBus.getDefault().post(new RefreshEvent(54));
				backDo();
			}
		} else if (v.getId() == R.id.llCanSee) {
			try {
				// Row order fixes the stored value. Tapping the first row (SEE_PRIVATE) stores 1,
				// and the third (SEE_PUBLIC) stores 3.
				final String[] items = {InspectData.enumSeeType.SEE_PRIVATE.strName(),
						InspectData.enumSeeType.SEE_PROJECT.strName(),
						InspectData.enumSeeType.SEE_PUBLIC.strName()};
				canSeeDialog = DialogUtil.initLongClickDialog(ctx, "谁可以看", items, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
						canSeeDialog.dismiss();
						int chooseItem = (Integer) textView.getTag();
						canSeeType = chooseItem + 1;
						tvCanSee.setText(items[chooseItem]);
					}
				});
				canSeeDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.llLevel) {
			try {
				// As with visibility, tapping the third row (THREE) stores dangerType 3, and the
				// first row stores 1.
				final String[] items = {InspectData.enumDangerType.ONE.strName(),
						InspectData.enumDangerType.TWO.strName(),
						InspectData.enumDangerType.THREE.strName()};
				dangerDialog = DialogUtil.initLongClickDialog(ctx, "危险等级", items, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
						dangerDialog.dismiss();
						int chooseItem = (Integer) textView.getTag();
						dangerType = chooseItem + 1;
						tvLevel.setText(items[chooseItem]);
					}
				});
				dangerDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.ivVoice) {
			// A new popup and new buttons are built on every tap, so the listeners are attached
			// again each time.
			popupWindow();
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel stops a running recording first, so that delVoice has a finished file
					// to discard. A clip confirmed earlier is kept.
					if (taskVoiceView.voiceStatus == TaskVoiceView.VoiceStatus.isRecording) {
						taskVoiceView.recordFinish();
					}
					if (!save) {
						taskVoiceView.delVoice();
					}
					popupWindow.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// OK marks the clip as kept only when the voice view actually has an output
					// path.
					if (taskVoiceView.voiceStatus == TaskVoiceView.VoiceStatus.isRecording) {
						taskVoiceView.recordFinish();
					}
					if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath())) {
						save = true;
					}
					popupWindow.dismiss();
				}
			});
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

					// When no clip exists, save is cleared so that a later Cancel deletes the next
					// recording.
					if (StrUtil.isEmptyOrNull(taskVoiceView.getOutPutPath())) {
						save = false;
					}

					// Detaches the shared voice view. An Android View can have only one parent,
					// and the next popup adds it to a new container.
					llVoice.removeAllViews();
					if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath())) {
						ivVoice.setImageResource(R.drawable.icon_fayuyin_sel);
					} else {
						ivVoice.setImageResource(R.drawable.icon_fayuyin);
					}
				}
			});
		}
	}

	/**
	 * Builds the full-screen voice popup around the shared taskVoiceView. The timer shows 00:00
	 * while no clip exists, and the cancel and ok fields are set here for onClick to wire.
	 */
	public void popupWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentview = inflater.inflate(R.layout.inspect_new_voice, null);
		llVoice = (LinearLayout) contentview.findViewById(R.id.llVoice);
		llVoice.addView(taskVoiceView);
		if (StrUtil.isEmptyOrNull(taskVoiceView.getOutPutPath())) {
			taskVoiceView.tvTime.setText("00:00");
		}
		cancel = (Button) contentview.findViewById(R.id.inspect_voice_cancel);
		ok = (Button) contentview.findViewById(R.id.inspect_voice_ok);
		popupWindow = new PopupWindow(contentview, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Fully transparent background (colour value 0) for the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0

		));
		// 设置PopupWindow外部区域是否可触摸
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
	}

	private void inputPositionDialog() {
	}

	/**
	 * Checks run in this order: a member, then an item id, then a non-empty position, then the
	 * isSending guard. Only after that comes the rule that a description, a photo or a voice clip
	 * is present.
	 */
	private void addNewInspect() {
		boolean flag = false;
		initAddInfo();
		if (StrUtil.isEmptyOrNull(inspectAdd.getMemberId())) {
			L.toastShort("请选择整改人~");
			return;
		} else if(StrUtil.isEmptyOrNull(inspectAdd.getItemId())){
			L.toastShort("请选择检查项目~");
			return;
		}
		if(StrUtil.notEmptyOrNull(inspectAdd.getInspectComment())){
			flag = true;
		}
		// The position is read from the field directly here, while initAddInfo copies it into
		// inspectAdd only when non-empty.
		String positonInfo  = etPosition.getText().toString(); 
		if(StrUtil.isEmptyOrNull(positonInfo)){
			L.toastShort("请输入部位位置~");
			return;
		}
		if (isSending) {
			return;
		}
		ArrayList<String> paths = pictrueView.getAddedPaths();
		if (!flag && !StrUtil.listNotNull(paths)
				&& StrUtil.isEmptyOrNull(taskVoiceView.getOutPutPath())) {
			L.toastShort("请填写描述或者上传图片~");
			return;
		}

		// Queue row with the request type, the position text, the current time, the serialized
		// InspectAdd and the company id param.
		WaitSendData waitSendData = new WaitSendData(Integer.valueOf(ConstructionRequestType.INSPECT_ADD.order()),
				inspectAdd.getPosition(), TimeUtils.getLongTime(), inspectAdd.toString(), getCoIdParam());
		ctx.getDbUtil().save(waitSendData, false);

		// The photo and voice rows below are linked to this top row through its gId, and the same
		// row is handed to AttachService.
		WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
		if (StrUtil.listNotNull(paths)) {
			if (top != null) {
				SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
			}
		}
		if (StrUtil.notEmptyOrNull(taskVoiceView.getOutPutPath())) {
			if (top != null) {
				WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(),
						taskVoiceView.getOutPutPath(),
						Integer.valueOf(AttachType.VOICE.value()));
				if (waitUpFileData != null) {
					waitUpFileData.setPlayTime(taskVoiceView.getVoiceSec());
					ctx.getDbUtil().save(waitUpFileData, false);
				}
			}
		}
		// The voice path is cleared after its upload row is queued. isSending then blocks any
		// repeat before the screen closes.
		taskVoiceView.setOutPutPath("");
		isSending = true;
		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", top);
		ctx.startService(intent);
		backDo();
	}
	
	/**
	 * Builds a fresh InspectAdd from the current fields. Empty comment, position, item id, member
	 * or project id stay unset, so callers check those getters for emptiness.
	 */
	private void initAddInfo() {
		inspectAdd = new InspectAdd(Integer.valueOf(ConstructionRequestType.INSPECT_ADD.order()));
		inspectAdd.setDangerClasses(String.valueOf(dangerType));
		inspectAdd.setCanSee(String.valueOf(canSeeType));
		inspectAdd.setInspectType(""+inspectType);        // InspectType
		// The source type is written only for MM. Other sources keep whatever InspectAdd sets by
		// default.
		if(sourceType == InspectMMActivity.enumSourceType.MM.value()) {
			inspectAdd.setmSourceType(InspectMMActivity.enumSourceType.MM.value());
		} 
		if (isDraft) {
			inspectAdd.setDraftId(inspectAddDraft.getDraftId());
		}
		if (inspectItemBaseEx != null) {
			if (StrUtil.notEmptyOrNull(inspectItemBaseEx.getItemId())) {
				inspectAdd.setItemId(inspectItemBaseEx.getItemId());
				inspectAdd.setItemNameFirst(inspectItemBaseEx.getItemNameFirst());
				inspectAdd.setItemNameSecond(inspectItemBaseEx.getItemNameSecond());
			}
		}
		inspectAdd.setDay(""+inspectDeadline);      // InspectDeadline
		
		String comment = etContent.getText().toString();
		if (StrUtil.notEmptyOrNull(comment)) {
			inspectAdd.setInspectComment(comment);
		}
		
		String positonStr = etPosition.getText().toString();
		if (StrUtil.notEmptyOrNull(positonStr)) {
			inspectAdd.setPosition(positonStr);
		}
		if(workerProject != null){
			if(StrUtil.notEmptyOrNull(adminMid)) {
				inspectAdd.setMemberId(adminMid);
			}
			if (StrUtil.notEmptyOrNull(workerProject.getPjId())) {
				inspectAdd.setPjId(workerProject.getPjId());
			}
			inspectAdd.setInspectProject(workerProject);
		}
		// Saves the current choices as defaults for the next onCreate. Drafts and sends both pass
		// through here, so saving a draft also changes the defaults.
		WPf.getInstance().put(ConstructionHks.inspectType, inspectType);  // 检查类型
		WPf.getInstance().put(ConstructionHks.inspectItemJSON, inspectItemBaseEx); // 检查项目
		WPf.getInstance().put(ConstructionHks.inspectProjectJSON, workerProject); // 项目
		WPf.getInstance().put(ConstructionHks.inspectDeadline, inspectDeadline);
		
		WPf.getInstance().put(ConstructionHks.inspectCanSeeType, canSeeType); 
		WPf.getInstance().put(ConstructionHks.inspectDangerType, dangerType);
		
	}

	/**
	 * Clears the SelectArrUtil image selections before finishing, so the next screen that uses
	 * that singleton starts empty.
	 */
	private void backDo() {
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
		finish();
	}

	/**
	 * Fills the views from the final state, after any draft overrides. In a draft the member comes
	 * from the project's mid.
	 */
	private void initData() {
		
		tvType.setText(InspectType.typeInfo.valueOf(inspectType).strName());
		
		initItemInfo();
		initProjectInfo();
		tvLimint.setText(inspectDeadline + "天");
		if (isDraft) {
			if (workerProject != null) {
				adminMid = workerProject.getMid();
				String pjName = workerProject.getTitle();
				if(StrUtil.notEmptyOrNull(pjName)){
					tvProject.setText(pjName);
				}
				initDoMan();
			}
			
			// Draft photos are appended to the grid's own path list and then redrawn. Draft voice
			// is restored into the shared voice view and marked with the selected icon.
			if (StrUtil.listNotNull(inspectAddDraft.getPicPaths())) {
				pictrueView.getAddedPaths().addAll(
						inspectAddDraft.getPicPaths());
				pictrueView.refresh();
			}
			if (StrUtil.notEmptyOrNull(inspectAddDraft.getVoicePath())) {
				taskVoiceView.setOutPutPath(inspectAddDraft.getVoicePath());
				taskVoiceView.setVoiceSec(inspectAddDraft.getVoiceSec());
				taskVoiceView.initHasVoice();
				ivVoice.setImageResource(R.drawable.icon_fayuyin_sel);
			}
			// A non-numeric danger level or visibility in the draft is caught here, leaving the
			// preference values in place.
			try {
				if(StrUtil.notEmptyOrNull(inspectAddDraft.getDangerClasses())){
					dangerType = Integer.parseInt(inspectAddDraft.getDangerClasses());
				}
				if(StrUtil.notEmptyOrNull(inspectAddDraft.getCanSee())){
					canSeeType = Integer.parseInt(inspectAddDraft.getCanSee());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		tvLevel.setText(InspectData.enumDangerType.valueOf(dangerType).strName());
		tvCanSee.setText(InspectData.enumSeeType.valueOf(canSeeType).strName());
	}

	/**
	 * Uses the project mid as the member even when it is empty. initPjInfo instead turns an empty
	 * mid into "".
	 */
	private void initProjectInfo() {
		if (workerProject != null) {
			adminMid = workerProject.getMid();
			initDoMan();
			if(StrUtil.notEmptyOrNull(workerProject.getTitle())){
				tvProject.setText(workerProject.getTitle());
			}
		}
	}

	/**
	 * Joins the two item levels with a slash. First "A" and second "B" give "A/B", only a second
	 * name gives "/B", and no item gives an empty label.
	 */
	private void initItemInfo() {
		StringBuilder inspectItemName = new StringBuilder();
		if (inspectItemBaseEx != null) {
			if (StrUtil.notEmptyOrNull(inspectItemBaseEx.getItemNameFirst())) {
				inspectItemName.append(inspectItemBaseEx
						.getItemNameFirst());
			}
			if (StrUtil.notEmptyOrNull(
					inspectItemBaseEx.getItemNameSecond())) {
				inspectItemName.append("/");
				inspectItemName.append(inspectItemBaseEx
						.getItemNameSecond());
			}
		}
		tvItem.setText(inspectItemName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With null data only the media handler at the end runs.
		if (data != null) {
			if (requestCode  == 100) {
				if (data.getExtras() != null) {
					inspectType = data.getExtras().getInt("inspectType");
					tvType.setText(InspectType.typeInfo.valueOf(inspectType).strName());
				}
			} else if (requestCode == 101) {
				// nothing to do for 101
            } else if (requestCode ==  102) {
				if (data.getExtras() != null) {
					int deadline = data.getExtras().getInt("inspectDeadline");
					// The deadline must be a positive number of days. For example, 0 shows a toast
					// and returns, which also skips the media handler below.
					if (deadline <= 0) {
						L.toastShort("整改日期只能选择今天之后的~");
						return;
					} else{
						inspectDeadline = deadline;
						tvLimint.setText(inspectDeadline + "天");
					}
				}
            } else if (requestCode ==  103) {
				if (data.getExtras() != null) {
					adminMid = data.getExtras().getString("adminMid");
					// Writes the chosen member into the project as well. initAddInfo saves that
					// project, and initData and initProjectInfo read the member back from its mid.
					workerProject.setMid(adminMid);
					initDoMan();
				}
			} else if (requestCode ==  104) {
				if (data.getExtras() != null) {
					// Replacing the project resets the member to the new project's mid, or to
					// empty when it has none.
					workerProject = (InspectProject) data.getExtras().getSerializable("inspectProject");
					initPjInfo();
				}
			}
			// Code 105 comes from MemListActivity after getManDetails. Unlike code 103, it changes
			// adminMid without touching the project's mid.
			if (requestCode == 105) {
				if (data.getExtras() != null) {
					SelData selData = (SelData) data.getExtras().getSerializable("SelData");
					if (selData != null) {
						adminMid = selData.getsId();
						if(StrUtil.notEmptyOrNull(selData.getmName())){
							tvMan.setText(selData.getmName());
						}
					}
				}
			}
		}
		// Every result, whatever its code or data, is passed on to the photo grid's media
		// handling.
		SelectMediaUtils.onMediaResult(this,pictrueView,requestCode, resultCode, data);
	}

	private void initPjInfo() {
		if (workerProject != null) {
			String pjName = workerProject.getTitle();
			if(StrUtil.notEmptyOrNull(pjName)){
				tvProject.setText(pjName);
			}
			if(StrUtil.notEmptyOrNull(workerProject.getMid())){
				adminMid = workerProject.getMid();
			} else {
				adminMid = "";
			}
			initDoMan();
		}
	}

	/**
	 * Resolves adminMid to a contact in the current company. A missing contact or an empty name
	 * leaves the member label blank.
	 */
	private void initDoMan() {
		SelData selData = ContactUtil.getCMByMid(adminMid,
				SytevioApplication.getgMCoId());
		if (selData != null) {
			if (StrUtil.notEmptyOrNull(selData.getmName())) {
				String name  = selData.getmName();
				tvMan.setText(name);
			} else {
				tvMan.setText("");
			}
		} else {
			tvMan.setText("");
		}
	}

	public void getIsPjMember() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.IS_PROJECT_MEMBER.order());
					UserService.getDataFromServer(params, new ServiceRequester() {
						@Override
                        public void onResult(ResultEx result) {
							if (result.isSuccess()) {
								OpData opData = result.getDataObject(OpData.class);
							}
						}
					});
	}
	
	/**
	 * An empty pjId falls back to the worker's current project id. Only a successful result opens
	 * MemListActivity, whose choice returns as code 105.
	 */
	public void getManDetails(String pjId) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_LIST.order());
        params.put("pjId", StrUtil.isEmptyOrNull(pjId) ? ContactApplicationLogic.gWorkerPjId() : pjId);
        params.put("noRepeat", "1");  
		UserService.getDataFromServer(params, new ServiceRequester() {
			
			@Override
            public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					items = new ArrayList<MachineManData>();
					List<MachineManData> manDataList = result
							.getDataArray(MachineManData.class);
					if (StrUtil.listNotNull(manDataList)) {
						items.addAll(manDataList);
					}
					Intent intent = new Intent(ctx, MemListActivity.class);
					// The list goes over as its toString text under "mids", not as a serializable
					// list.
					intent.putExtra("mids", items.toString());
					startActivityForResult(intent, 105);
				}
			}
		});
		
	}
	
	
	/**
	 * Item picker dialog seeded with the source type and the current selection. Cancel keeps the
	 * old item.
	 */
	public void itemsDialog() {
		
		
		final SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = mInflater.inflate(R.layout.inspect_item_picker_view, null);
		
		final InspectItemPicker inspectItemPicker = (InspectItemPicker) view.findViewById(R.id.mInspectItemPicker);
		
		inspectItemPicker.initData(sourceType,inspectItemBaseEx);
		builder.setTitle("选择检查项目");
		builder.showBar(false);

		builder.setTitleAttr(true, null);
		
		builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						InspectItemBase mFirstItem = inspectItemPicker.mFirstItem;
						InspectItemBase mSecondItem = inspectItemPicker.mSecondItem;
							// The item id comes only from the second level. Picking just a
							// first-level item gives no id, so addNewInspect then refuses to send.
							inspectItemBaseEx = new InspectItemBaseEx();
							if (mSecondItem != null) {
								if (StrUtil.notEmptyOrNull(mSecondItem.getItemId())) {
									inspectItemBaseEx.setItemId(mSecondItem.getItemId());
								}
								if (StrUtil.notEmptyOrNull(mSecondItem.getName())) {
									inspectItemBaseEx.setItemNameSecond(mSecondItem.getName());
								}
							} 
							
							if (mFirstItem != null) {
								if (StrUtil.notEmptyOrNull(mFirstItem.getName())) {
									inspectItemBaseEx.setItemNameFirst(mFirstItem.getName());
								}
							}
							
							initItemInfo();
							
							dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setContentView(view);
		builder.create().show();
	
	}
	/**
	 * Project mode only. The pjId param is sent only when a worker project id exists, and a
	 * successful reply replaces any restored or draft project and its member.
	 */
	public void getDetailsWorkProject() {
		ServiceParams params = new ServiceParams(ContactRequestType.INSPECT_DETAILS_PJMANAGER.order());
		if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId())) {
			params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
            public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					WorkerProject tmp = result.getDataObject(WorkerProject.class);
					if (tmp != null) {
						// Copies only the title, project id and mid from the reply into a new
						// InspectProject.
						workerProject = new InspectProject();
						workerProject.setTitle(tmp.getTitle());
						workerProject.setPjId(tmp.getPjId());
						workerProject.setMid(tmp.getMid());
						initPjInfo();
					}
				}
			}
		});
	}
}

/*
 * Records a patrol log for one patrol point. The point comes from the launching intent, and the
 * point's requirement checklist is loaded from the server into a request view. The user writes a
 * note, takes photos, and can open a rectification section with a responsible person, issue
 * category, danger level, deadline and visibility. On submit the input is checked, turned into a
 * parameter object and saved as a pending-send record in the local database; the photos are
 * attached to the newest record and AttachService is started. Selected photos live in the shared
 * SelectArrUtil singleton, which is cleared after submitting.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionHks;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.devicepatrol.data.DPatrolLogAddParams;
import com.sytevio.wq.modules.work.devicepatrol.data.DPatrolPointRequest;
import com.sytevio.wq.modules.work.devicepatrol.data.DPatrolPointRequestParams;
import com.sytevio.wq.modules.work.devicepatrol.view.DpPatrolPointRequestView;
import com.sytevio.wq.modules.work.inspect.InspectDeadlineListActivity;
import com.sytevio.wq.modules.work.inspect.InspectManSelActivity;
import com.sytevio.wq.modules.work.inspect.data.InspectData;
import com.sytevio.wq.modules.work.inspect.data.InspectDeadline;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBase;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBaseEx;
import com.sytevio.wq.modules.work.inspect.data.InspectProject;
import com.sytevio.wq.modules.work.inspect.view.picker.InspectItemPicker;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;
import com.sytevio.wq.modules.work.patrol.data.PatrolData;
import com.sytevio.wq.modules.work.patrol.data.PatrolPointRequest;
import com.sytevio.wq.modules.work.patrol.data.PatrolPointRequestParams;

import java.util.ArrayList;
import java.util.List;

public class AddPatrolLogActivity extends SharedDetailSecondTitleActivity {

	/**
	 * Holds this activity under its base type for the helper and dialog calls that take a context.
	 */
	private SharedDetailTitleActivity ctx;
	/**
	 * Only set in project mode; it is passed to the person picker and receives the chosen person's
	 * mid.
	 */
	private InspectProject workerProject = null;

	private DPData dpData;

	private LinearLayout llDpAddPicture, llDpAddOpen, llDpAddReqView;
	private TextView tvDpAddPoint,tvDpAddQuestionType, tvDpAddDangerClass, tvDpAddPerple, tvDpAddTimeLimit, tvDpAddLook;
	private EditText editDpAdddec;
	/**
	 * The meaning is inverted: true means the rectification section is hidden. The first tap on
	 * llDpAddInform shows the section and flips this to false, and postData demands the
	 * rectification fields only while it is false.
	 */
	private boolean isOpen = true;
	/**
	 * Issue category chosen in the item dialog. It is read from WPf on create and written back
	 * only when a log is submitted with the rectification section open.
	 */
	private InspectItemBaseEx inspectItemBaseEx = null;
	private CheckBox cbDpAddOpen;
	
	/**
	 * adminMid is the id of the chosen rectification person, set by results 103 or 105. pointId is
	 * copied from the incoming DPData and stays empty when none was given.
	 */
	private String adminMid = "", pointId = "";
	
	/**
	 * After a dialog choice, canSeeType and dangerType hold the tapped row's position plus one.
	 * inspectDeadline is a count of days.
	 */
	private int sourceType = InspectMMActivity.enumSourceType.MM.value(), canSeeType = InspectData.enumSeeType.SEE_PROJECT.value(),
			dangerType = InspectData.enumDangerType.THREE.value(),
			inspectDeadline = InspectDeadline.typeInfo.ONE.value();
	
	private Dialog canSeeDialog, dangerDialog;
	private DpPatrolPointRequestView requestView;
	private PictureGridView pictrueView;
	
	/**
	 * Recomputed from the checklist on each submit; when the checklist is empty it keeps its last
	 * value.
	 */
	private Integer noteStatus = PatrolData.noteStatusType.NORMAL.value();
	private String pointName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dp_add_patrollog_activoty);
		ctx = this;

		// pointId must be read here, before getPatrolPointInfo, so that the server request can
		// name the point.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			dpData = (DPData) bundle.getSerializable("DPData");
			if(dpData != null && StrUtil.notEmptyOrNull(dpData.getPointId())){
				pointId = dpData.getPointId();
			} 
		}
		
		initTopTiTle();
		// Loaded before initItemInfo so that the last submitted category is shown again. initView
		// must run before getPatrolPointInfo because setData creates the requestView that the
		// response fills.
		inspectItemBaseEx = WPf.getInstance().get(ConstructionHks.inspectItemJSON, InspectItemBaseEx.class);
		initView();
		
		getPatrolPointInfo();
		initItemInfo();
	}

	/**
	 * In project mode, builds the project from cached project info. If nothing is cached for the
	 * current project id, it falls back to a project built from the id alone.
	 */
	private void initTopTiTle() {
		sharedTitleView.initTopBanner("添加巡检日志", "提交");

		if (ContactApplicationLogic.isProjectMode()) {
			WorkerProject tmpProject = ContactUtil.getProjectInfoByPjId(ContactApplicationLogic.gWorkerPjId());
			if (tmpProject != null) {
				workerProject = new InspectProject(tmpProject);
			} else {
				workerProject = new InspectProject(ContactApplicationLogic.gWorkerPjId());
			}
		}
	}

	private void initView() {
		
		llDpAddReqView = (LinearLayout) findViewById(R.id.llDpAddReqView);
		editDpAdddec = (EditText) findViewById(R.id.editDpAdddec);
		llDpAddPicture = (LinearLayout) findViewById(R.id.llDpAddPicture);
		tvDpAddPoint = (TextView) findViewById(R.id.tvDpAddPoint);
		cbDpAddOpen = (CheckBox) findViewById(R.id.cbDpAddOpen);
		tvDpAddQuestionType = (TextView) findViewById(R.id.tvDpAddQuestionType);
		tvDpAddDangerClass = (TextView) findViewById(R.id.tvDpAddDangerClass);
		tvDpAddPerple = (TextView) findViewById(R.id.tvDpAddPerple);
		tvDpAddTimeLimit = (TextView) findViewById(R.id.tvDpAddTimeLimit);
		tvDpAddLook = (TextView) findViewById(R.id.tvDpAddLook);
		llDpAddOpen = (LinearLayout) findViewById(R.id.llDpAddOpen);

		// Routes taps on these rows to onClick below. llDpAddInform is the row that toggles the
		// rectification section.
		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llDpAddPicture, R.id.llDpAddInform,
				R.id.llDpAddQuestionType, R.id.llDpAddDangerClass, R.id.llDpAddPeople, R.id.llDpAddTimeLimit,
				R.id.llDpAddLook, R.id.llDpAddPoint);
		setData();
	}

	@SuppressLint("SetTextI18n")
	private void setData() {
		requestView = new DpPatrolPointRequestView(ctx, false, true);
		llDpAddReqView.addView(requestView);
		
		// Adding a picture launches the camera. Deleting one also removes its path from
		// SelectArrUtil, so that the shared selection still matches the grid when request 102
		// rebuilds it.
		pictrueView = new PictureGridView(ctx) {
			@Override
			public void addPicture() {
				SelectMediaUtils.takePicture(ctx);
			}
			
			@Override
			public void deletePic(String imgPath) {
				super.deletePic(imgPath);
				SelectArrUtil.getInstance().deleteImage(imgPath);
			}
			
		};
		llDpAddPicture.addView(pictrueView);
		tvDpAddTimeLimit.setText(inspectDeadline + "天");
		
		// The point name is display-only; the request and the submit both use pointId.
		if(dpData != null && StrUtil.notEmptyOrNull(dpData.getPointName())){
			pointName = dpData.getPointName();
			tvDpAddPoint.setText(pointName);
		} else {
			tvDpAddPoint.setText("");
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The right title button submits the log.
		if (v == sharedTitleView.getButtonStringRight()) {
			postData();
		} else if (v.getId() == R.id.llDpAddInform) {
			if (isOpen) {
				cbDpAddOpen.setChecked(true);
				llDpAddOpen.setVisibility(View.VISIBLE);
			} else {
				cbDpAddOpen.setChecked(false);
				llDpAddOpen.setVisibility(View.GONE);
			}
			isOpen = !isOpen;
		} else if (v.getId() == R.id.llDpAddQuestionType) {
			itemsDialog();
		} else if (v.getId() == R.id.llDpAddDangerClass) {
			try {
				final String[] items = { InspectData.enumDangerType.ONE.strName(),
						InspectData.enumDangerType.TWO.strName(),
						InspectData.enumDangerType.THREE.strName() };
				dangerDialog = DialogUtil.initLongClickDialog(ctx, "危险等级",
						items, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								TextView tvTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
								dangerDialog.dismiss();
								// The tapped row's tag holds its position in items. For example,
								// tapping the second entry (position 1) stores dangerType 2 and
								// shows items[1].
								int chooseItem = (Integer) tvTitle.getTag();
								dangerType = chooseItem+1;
								tvDpAddDangerClass.setText(items[chooseItem]);
							}
						});
				dangerDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.llDpAddPeople) {
			Intent intent = new Intent(ctx, InspectManSelActivity.class);
			intent.putExtra("inspectProject", workerProject);
			intent.putExtra("isInProject", false);
			intent.putExtra("isChooseAdmin", true);
			intent.putExtra("admin", adminMid);
			intent.putExtra("sourceType", sourceType);
			// The picked person comes back in onActivityResult under request 103.
			startActivityForResult(intent, 103);

		} else if (v.getId() == R.id.llDpAddTimeLimit) {
			Intent intent = new Intent(ctx, InspectDeadlineListActivity.class);
			intent.putExtra("inspectDeadline", inspectDeadline);
			startActivityForResult(intent, 102);
		} else if (v.getId() == R.id.llDpAddLook) {
			try {
				final String[] items = { InspectData.enumSeeType.SEE_PRIVATE.strName(),
						InspectData.enumSeeType.SEE_PROJECT.strName(),
						InspectData.enumSeeType.SEE_PUBLIC.strName() };
				canSeeDialog = DialogUtil.initLongClickDialog(ctx, "谁可以看",
						items, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								TextView tvTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
								canSeeDialog.dismiss();
								int chooseItem = (Integer) tvTitle.getTag();
								canSeeType = chooseItem+1;
								tvDpAddLook.setText(items[chooseItem]);
							}
						});
				canSeeDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.llDpAddPoint) {
			// Opens the point details only when a point id is known, passing a fresh DPData that
			// carries just that id.
			if(!StrUtil.isEmptyOrNull(pointId)){
				DPData data = new DPData();
				data.setPointId(pointId);
				
				Intent intent = new Intent(ctx, PatrolPointDetailsActivity.class);
				intent.putExtra("DPData", data);
				ctx.startActivity(intent);
			}
		}
	}
	
	@SuppressLint("SetTextI18n")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == android.app.Activity.RESULT_OK) {
			// A camera result is handed to SelectMediaUtils, and the method returns without
			// reading data.
			if (requestCode == 10001) {
				SelectMediaUtils.takePictureResult(ctx, false, false);
				return;
			}
			// Request code 102 is also used by the deadline picker. A successful deadline result
			// therefore also rebuilds the grid's paths from SelectArrUtil before its days are read
			// below.
			if (requestCode == 102) {
				if (pictrueView != null) {
					pictrueView.getAddedPaths().clear();
					for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
						pictrueView.getAddedPaths().add(SelectArrUtil.getInstance().getSelImg(i));
					}
					pictrueView.refresh();
				}
			}
		}

		// This point is also reached for cancelled results. Only the missing intent stops
		// processing here.
		if (null == data) {
			return;
		}

		if (requestCode == 102) {
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				int days = bundle.getInt("inspectDeadline");
				// A value of zero or less keeps the previous deadline and shows a toast, so the
				// label never shows a non-positive count.
				if (days <= 0) {
					L.toastShort("整改日期只能选择今天之后的~");
					return;
				}
				inspectDeadline = days;
				tvDpAddTimeLimit.setText(inspectDeadline + "天");
			}
		} else if (requestCode == 103) {
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				SelData adminData = (SelData) bundle.getSerializable("selData");
				// The chosen id becomes the rectification person and is also written into
				// workerProject as its mid.
				adminMid = adminData.getsId();

				/** 设置管理员mid */
				if (workerProject != null) {
					workerProject.setMid(adminMid);
				}
				initDoMan(adminData);
			}
		}
		
		// Unlike 103, this result uses the key "SelData", and it only replaces the label when the
		// name is non-empty.
		if (requestCode == 105) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				SelData selectData = (SelData) extras.getSerializable("SelData");
				if (selectData != null) {
					adminMid = selectData.getsId();
					if(StrUtil.notEmptyOrNull(selectData.getmName())){
						tvDpAddPerple.setText(selectData.getmName());
					}
				}
			}
		}
	}

	/**
	 * When no name is given, the label is cleared, and postData then rejects the submit while the
	 * rectification section is open.
	 */
	private void initDoMan(SelData adminData) {

		if (null != adminData && StrUtil.notEmptyOrNull(adminData.getmName())) {
			String name = adminData.getmName();
			tvDpAddPerple.setText(name);
		} else {
			tvDpAddPerple.setText("");
		}
	}

	/**
	 * Asks the server for the point's requirement list; without a pointId the request is sent
	 * without that key. The response is handed to requestView as the list's string form rather
	 * than as the objects.
	 */
	private void getPatrolPointInfo(){
		PjIdBaseParam param = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_DEMAND.order());
		if(StrUtil.notEmptyOrNull(pointId)){
			param.put("pointId", pointId);
		}
		UserService.getDataFromServer(param, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				List<PatrolPointRequest> pointRequestList = result.getDataArray(PatrolPointRequest.class);
				if(StrUtil.listNotNull(pointRequestList) && StrUtil.notEmptyOrNull(pointRequestList.toString())){
					requestView.initRequests(pointRequestList.toString());
				}
			}
		});
	}
	
	/**
	 * Joins the category names as "first/second". For example, "A" and "B" give "A/B", only a
	 * second name gives "/B", and neither gives an empty label, which postData treats as no
	 * category chosen.
	 */
	private void initItemInfo(){
		StringBuilder strShowType = new StringBuilder();
		if (null != inspectItemBaseEx) {
			if (StrUtil.notEmptyOrNull(inspectItemBaseEx.getItemNameFirst())) {
				strShowType.append(inspectItemBaseEx.getItemNameFirst());
			}
			if (StrUtil.notEmptyOrNull(inspectItemBaseEx.getItemNameSecond())) {
				strShowType.append("/").append(inspectItemBaseEx.getItemNameSecond());
			}
		}
		tvDpAddQuestionType.setText(strShowType);
	}
	
	/**
	 * The picker is preset with sourceType and the current category. Confirming replaces
	 * inspectItemBaseEx with a new object.
	 */
	public void itemsDialog(){
		final SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = mInflater.inflate(R.layout.inspect_item_picker_view, null);
		final InspectItemPicker inspectItemPicker = (InspectItemPicker) view.findViewById(R.id.mInspectItemPicker);
		inspectItemPicker.initData(sourceType, inspectItemBaseEx);

		builder.setTitle("选择检查项目");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				InspectItemBase itemFirst = inspectItemPicker.mFirstItem;
				InspectItemBase itemSecond = inspectItemPicker.mSecondItem;

				// The item id comes only from the second-level choice. A first-level-only choice
				// leaves the id empty, so postData sets no item.
				inspectItemBaseEx = new InspectItemBaseEx();
				if (itemSecond != null) {
					if (StrUtil.notEmptyOrNull(itemSecond.getItemId())) {
						inspectItemBaseEx.setItemId(itemSecond.getItemId());
					}
					if (StrUtil.notEmptyOrNull(itemSecond.getName())) {
						inspectItemBaseEx.setItemNameSecond(itemSecond.getName());
					}
				}
				if (itemFirst != null && StrUtil.notEmptyOrNull(itemFirst.getName())) {
					inspectItemBaseEx.setItemNameFirst(itemFirst.getName());
				}

				initItemInfo();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setContentView(view);
		builder.create().show();
	}

	private void postData() {

		// This local variable shadows the dpData field; it holds the request that is saved for
		// sending.
		DPatrolLogAddParams dpData = new DPatrolLogAddParams(ConstructionRequestType.DEVICEPATROL_ADD_PATROL_NOTE.order());
		if (StrUtil.listNotNull(requestView.getRequests())) {
			List<DPatrolPointRequestParams> list = new ArrayList<DPatrolPointRequestParams>();
			// Each requirement becomes a (demandId, YES or NO) pair, and one unchecked requirement
			// marks the whole note ABNORMAL. For example, three requirements with one unchecked
			// give status ABNORMAL.
			noteStatus = PatrolData.noteStatusType.NORMAL.value();
			for (DPatrolPointRequest data : requestView.getRequests()) {
				list.add(new DPatrolPointRequestParams(data.getDemandId(), data.isCanChecked() ? PatrolPointRequestParams.enumType.YES.value() : PatrolPointRequestParams.enumType.NO.value()));
				if(!data.isCanChecked()){
					noteStatus = PatrolData.noteStatusType.ABNORMAL.value();
				}
			}

			dpData.setPointStatus(list.toString());
		}
		String desStr = editDpAdddec.getText().toString();
		if (StrUtil.notEmptyOrNull(desStr)) {
			dpData.setNote(desStr);
		}
		if (StrUtil.notEmptyOrNull(pointId)) {
			dpData.setPointId(pointId);
		}
		if(noteStatus != null){
			dpData.setNoteStatus(String.valueOf(noteStatus));
		}
		// Checks run in order: note first, then at least one photo, then, with the section open,
		// the person and category labels. The first failure shows a toast and nothing is saved.
		if(StrUtil.isEmptyOrNull(desStr)){
			L.toastShort("请填写巡更日志！");
		} else if(!StrUtil.listNotNull(pictrueView.getAddedPaths())){
			 L.toastShort("请拍照上传！"); 
		}  else {
			if (!isOpen) {
				if (StrUtil.isEmptyOrNull(tvDpAddPerple.getText().toString())) {
					L.toastShort("请选择整改人~");
					return;
				}
				if (StrUtil.isEmptyOrNull(tvDpAddQuestionType.getText().toString())) {
					L.toastShort("请选择问题归类~");
					return;
				}
				if (null != inspectItemBaseEx && StrUtil.notEmptyOrNull(inspectItemBaseEx.getItemId())) {
					dpData.setItem(Integer.parseInt(inspectItemBaseEx.getItemId()));
				}
				// Visibility, danger level, deadline and person are sent only when the
				// rectification section is open.
				dpData.setCanSee(String.valueOf(canSeeType));
				dpData.setDangerClasses(String.valueOf(dangerType));
				dpData.setDay("" + inspectDeadline);
				if (StrUtil.notEmptyOrNull(adminMid)) {
					dpData.setRectificationPerson(adminMid);
				}
				// The category is remembered only here, so the next log starts with it.
				WPf.getInstance().put(ConstructionHks.inspectItemJSON, inspectItemBaseEx);
			}
			
			// The serialized request is stored locally with its type, note, current time and
			// company id; AttachService does the sending later.
			WaitSendData wsd = new WaitSendData(dpData.getItype(), dpData.getNote(), TimeUtils.getLongTime(), dpData.toString(), SytevioApplication.getgMCoId());
			getDbUtil().save(wsd, false);
		 
			// The newest stored record is taken to be the one just saved, and the photos are
			// attached to it.
			WaitSendData latestWSD = getDbUtil().findTop(WaitSendData.class);
			if(StrUtil.listNotNull(pictrueView.getAddedPaths()) && latestWSD != null){
				SelectMediaUtils.saveSendFile(latestWSD, pictrueView, ctx);
			}
			 
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", latestWSD);
			ctx.startService(intent);
			
			// Clears the shared photo selection so the next screen starts empty.
			SelectArrUtil.getInstance().clearImage();
			finish();
		}
	}
}

/*
 * Shows one labor worker's photo, company, group, profession, position and passport number, taken
 * from the WorkerData passed in the launching Intent, and lets the user change them when the
 * Intent allows editing. Each picker row opens CommonSelectListActivity, or a dialog for position,
 * and the chosen id is stored in the matching TextView's tag. Those tags are the shared state that
 * sendData reads when the submit button is pressed. Submitting saves a WaitSendData record to the
 * local database, attaches any cropped avatar file to the top record, hands that record to
 * AttachService and closes the screen.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.imageselect.assist.CropTypeEunm;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerData;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerParams;
import com.sytevio.wq.modules.work.mm.assistant.machine.CommonSelectListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaborWorkerInfoActivity extends SharedDetailTitleActivity {

	/**
	 * Kept as a field so the dialog's own click listener can dismiss it after a role is picked.
	 */
	private Dialog roleDialog;
	/**
	 * Read from the "canEdit" extra and false when there are no extras; it hides the submit button
	 * and decides whether the picker rows get click listeners at all.
	 */
	private boolean canEdit;
	private LaborWorkerInfoActivity ctx;
	private WorkerData workerData;
	private ProductModeData laborModeData;
	private ProductModeData groupModeData;
	private ProductModeData professionModeData;

	private TableRow trAvatar, trCompany, trGroup, trProfession, trPosition, trPassport;
	private CommonImageView ivAvatar, ivHead, ivCompany, ivGroup, ivProfession, ivPosition;
	private TextView tvCompany, tvGroup, tvProfession, tvPosition, tvPassport;
	/**
	 * Holds at most one local path, the cropped avatar, filled by refreshHeadPic; an empty list
	 * means no new photo gets attached when submitting.
	 */
	private List<String> avaStr = new ArrayList<String>();

	/**
	 * The extras are read before initView and initData run, because both depend on canEdit and
	 * workerData being set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ls_worker_info);

		ctx = this;

		if (getIntent() != null && getIntent().getExtras() != null) {
			canEdit = getIntent().getBooleanExtra("canEdit", false);
			workerData = (WorkerData) getIntent().getExtras().getSerializable("WorkerData");
		}

		sharedTitleView.initTopBanner("工人信息", "提交");

		// Read-only mode only hides submit; the rows also stay unclickable because initView binds
		// listeners only when canEdit is true.
		if (!canEdit) {
			sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
		}

		initView();
		initData();

	}

	private void initView() {
		trAvatar = (TableRow) findViewById(R.id.tr_avatar);
		ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
		ivHead = (CommonImageView) findViewById(R.id.iv_head);
		trCompany = (TableRow) findViewById(R.id.tr_company);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		ivCompany = (CommonImageView) findViewById(R.id.iv_company);
		trGroup = (TableRow) findViewById(R.id.tr_group);
		tvGroup = (TextView) findViewById(R.id.tv_group);
		ivGroup = (CommonImageView) findViewById(R.id.iv_group);
		trProfession = (TableRow) findViewById(R.id.tr_profession);
		tvProfession = (TextView) findViewById(R.id.tv_profession);
		ivProfession = (CommonImageView) findViewById(R.id.iv_profession);
		trPosition = (TableRow) findViewById(R.id.tr_position);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		ivPosition = (CommonImageView) findViewById(R.id.iv_position);
		trPassport = (TableRow) findViewById(R.id.tr_passport);
		tvPassport = (TextView) findViewById(R.id.tv_passport);

		// The passport row is never bound, so the passport number can be shown but not edited
		// here.
		if (canEdit) {
			ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_avatar, R.id.tr_company, R.id.tr_group,
					R.id.tr_profession, R.id.tr_position);
		}
	}

	private void initData() {
		if (workerData != null) {
			String avatar = workerData.getWorkerPhoto();
			if (ivAvatar != null) {
				// With no photo URL the avatar shows the generic people resource that GlobalUtil
				// returns, not an empty view.
				if (StrUtil.notEmptyOrNull(avatar)) {
					getBitmapUtil().load(ivAvatar, avatar, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				} else {
					ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
				}
			}
			// Each id is copied into its TextView's tag only when non-empty, so a missing value
			// leaves a null tag and sendData later skips that field.
			if (StrUtil.notEmptyOrNull(workerData.getCpId())) {
				tvCompany.setTag(workerData.getCpId());
				ViewUtils.setTextView(tvCompany, workerData.getCooperatorName());
			}
			if (StrUtil.notEmptyOrNull(workerData.getgId())) {
				tvGroup.setTag(workerData.getgId());
				ViewUtils.setTextView(tvGroup, workerData.getGroupName());
			}
			if (StrUtil.notEmptyOrNull(workerData.getProId())) {
				tvProfession.setTag(workerData.getProId());
				ViewUtils.setTextView(tvProfession, workerData.getPfName());
			}
			// A role id of 0 or null is treated as no role; the value is stored as an Integer tag,
			// which sendData casts back to Integer.
			if (workerData.getRoleId() != null && workerData.getRoleId() != 0) {
				tvPosition.setTag(workerData.getRoleId());
				ViewUtils.setTextView(tvPosition, LaborWorkerData.TeamRole.valueOf(workerData.getRoleId()).strName());
			}
			ViewUtils.setTextView(tvPassport, workerData.getmNo());
		}
	}

	private void sendData() {
		// Builds the edit request; the cId, gId and profession id come from the view tags, so they
		// reflect picker choices made since the screen opened.
		LaborWorkerParams params = new LaborWorkerParams(ConstructionRequestType.LABOR_WORKER_EDIT.order());

		params.put("type", LaborWorkerData.EditType.WORKER_INFO_EDIT.value());
		if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
			params.put("wkId", workerData.getWkId());
		}

		// For example, after picking a new company in onActivityResult the tag holds that
		// company's cId rather than the original cpId.
		String cId = (String) tvCompany.getTag();
		if (StrUtil.notEmptyOrNull(cId)) {
			params.setcId(cId);
		}

		String gId = (String) tvGroup.getTag();
		if (StrUtil.notEmptyOrNull(gId)) {
			params.setgId(gId);
		}

		String professionId = (String) tvProfession.getTag();
		if (StrUtil.notEmptyOrNull(professionId)) {
			params.setProfessionId(professionId);
		}

		// A null or 0 tag leaves roleId out of the request entirely.
		Integer teamRole = (Integer) tvPosition.getTag();
		if (teamRole != null && teamRole != 0) {
			params.put("roleId", teamRole.intValue());
		}
		

		// The request is queued as a pending-send record labelled with the current time and the
		// application's gMCoId rather than being sent directly.
		WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.LABOR_WORKER_EDIT.order(), "修改工人信息",
				TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());

		ctx.getDbUtil().save(waitSendData, false);
		// The top WaitSendData row is read back from the database and is the record both the
		// avatar files and AttachService use.
		WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
		
		// Avatar files are saved only when a crop was made and the top record was found.
		if (StrUtil.listNotNull(avaStr)&&top!=null) {
			SelectMediaUtils.saveSendFile(top, avaStr, ctx);
		}
		
		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", top);
		startService(intent);
		
		// The screen closes right away; the actual send happens later in AttachService.
		finish();
	}

	// 默认的点击事件
	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);

		// The top banner's right text button is the submit button set up in onCreate.
		if (v.getId() == R.id.topbanner_button_string_right) {
			sendData();
		} else if (v.getId() == R.id.tr_avatar) {
			// The crop result comes back through onActivityResult and refreshHeadPic.
			SelectMediaUtils.addPicWithCrop(ctx, CropTypeEunm.USER_AVATAR.value());
		} else if (v.getId() == R.id.tr_company) {
			Map<String, String> map = new HashMap<String, String>();
			// The company list is limited to the worker's project id; request code 100 is matched
			// in onActivityResult.
			map.put("pjId", ContactApplicationLogic.gWorkerPjId());
			CommonData commonData = new CommonData("劳务公司", ConstructionRequestType.LABOR_LIST_LS.order(), map);
			commonData.setShowAdd(false);
			Intent intent = new Intent(ctx, CommonSelectListActivity.class);
			intent.putExtra("commonData", commonData);
			startActivityForResult(intent, 100);
		} else if (v.getId() == R.id.tr_group) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("pjId", ContactApplicationLogic.gWorkerPjId());
			// The group list needs a company id, so picking a group before a company only shows a
			// toast and opens nothing.
			String cId=(String)tvCompany.getTag();
			if(StrUtil.notEmptyOrNull(cId)){
				map.put("cId", cId);
				map.put("status", "1");
				CommonData commonData = new CommonData("班组", ContactRequestType.WORKER_GROUP_SYNC.order(), map);
				commonData.setShowAdd(false);
				Intent intent = new Intent(ctx, CommonSelectListActivity.class);
				intent.putExtra("commonData", commonData);
				startActivityForResult(intent, 101);
			}else{
				L.toastShort("请先选择劳务公司~");
			}
		} else if (v.getId() == R.id.tr_profession) {
			Map<String, String> map = new HashMap<String, String>();
			// Profession choices come from a dictionary lookup by key and type; request code 102
			// is matched in onActivityResult.
			map.put("distKey", "worker_type");
			map.put("distType", "6002");
			CommonData commonData = new CommonData("工种", ConstructionRequestType.WORKER_PROFESSION.order(), map);
			commonData.setShowAdd(false);
			Intent intent = new Intent(ctx, CommonSelectListActivity.class);
			intent.putExtra("commonData", commonData);
			startActivityForResult(intent, 102);
		} else if (v.getId() == R.id.tr_position) {
			try {
				final String[] items = new String[] { LaborWorkerData.TeamRole.WORKER.strName(),
						LaborWorkerData.TeamRole.TEAMLEADER.strName(),
						LaborWorkerData.TeamRole.PROJECTMANAGER.strName() };
				// Any exception while building or showing the dialog is only printed, so the tap
				// does nothing visible.
				roleDialog = DialogUtil.initLongClickDialog(ctx, "职位", items, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView tvDlgTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
						roleDialog.dismiss();
						// The tapped item's index is kept in the title view's tag; storing index
						// plus one means the first item is saved as 1, never 0, which matches the
						// non-zero check in initData and sendData.
						int pos = (Integer) tvDlgTitle.getTag();
						tvPosition.setTag(pos + 1);
						tvPosition.setText(items[pos]);
					}
				});
				roleDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Every successful result is also passed to refreshHeadPic, which ignores request codes it
	 * does not own.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				if (data.getExtras() != null) {
					laborModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
					if (laborModeData != null && StrUtil.notEmptyOrNull(laborModeData.getName())) {
						tvCompany.setText(laborModeData.getName());
						// A new company clears the group text and tag, because the group list
						// depends on the company id and the old group may not belong to it.
						tvCompany.setTag(laborModeData.getcId());
						tvGroup.setText("");
						tvGroup.setTag(null);
					}
				}
			} else if (requestCode == 101) {
				if (data.getExtras() != null) {
					groupModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
					if (groupModeData != null && StrUtil.notEmptyOrNull(groupModeData.getName())) {
						tvGroup.setText(groupModeData.getName());
						tvGroup.setTag(groupModeData.getgId());
					}
				}
			} else if (requestCode == 102) {
				if (data.getExtras() != null) {
					professionModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
					if (professionModeData != null && StrUtil.notEmptyOrNull(professionModeData.getName())) {
						tvProfession.setText(professionModeData.getName());
						// The profession tag takes getId, while company and group use getcId and
						// getgId.
						tvProfession.setTag(professionModeData.getId());
					}
				}
			}
			refreshHeadPic(requestCode);
		}
	}

	/**
	 * Only request code 311 or PictureUtil.SHOW_AND_CHANGE_HEAD_PIC updates the avatar; any other
	 * code returns without changes.
	 */
	public void refreshHeadPic(int requestCode) {
		if (requestCode == 311
				|| (requestCode == PictureUtil.SHOW_AND_CHANGE_HEAD_PIC)) {
			// The list is cleared first so it never holds more than the latest crop path.
			avaStr.clear();
			// The crop path is looked up only by the crop type, so repeated crops go to the same
			// path.
			avaStr.add(SelectMediaUtils.getCropPath(CropTypeEunm.USER_AVATAR.value()));
			if (StrUtil.listNotNull(avaStr)) {
				String realStr = ImageDownloader.Scheme.FILE.wrap(avaStr.get(0));
				// Because the path does not change between crops, the cached image for that URI is
				// cleared first; otherwise the previous crop could be shown again.
				SytevioApplication.getInstance().getBitmapUtil().clearCache(realStr);
				SytevioApplication.getInstance().getBitmapUtil().load(ivAvatar, realStr, null);
			}
		}
	}
}

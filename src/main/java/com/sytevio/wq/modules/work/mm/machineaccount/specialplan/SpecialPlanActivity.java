/*
 * Android screen for the special plan of a machine node, where the user picks a plan type, a plan
 * date and pictures, then submits. onCreate reads nodeData and machineType from the intent extras.
 * A non-empty sourceId puts the screen in detail mode, which loads the saved plan through initData
 * and later sends an edit request instead of a new one. The confirm button calls getData, which
 * stores the request as a WaitSendData row in the local database, attaches the pictures to the top
 * stored row, hands that row to AttachService and closes the screen. The type and planTime fields
 * are shared by the pickers, the server load and the submission.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.specialplan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.specialplan.data.SpecialPlan;
import com.sytevio.wq.modules.work.mm.machineaccount.specialplan.data.SpecialPlanParams;

import java.util.ArrayList;

public class SpecialPlanActivity extends OpinionBaseActivity {
	/**
	 * Keeps this activity so the anonymous listeners can use it as their Context.
	 */
	private SpecialPlanActivity ctx;

	private LinearLayout llPlanType, llPicture, llPlanTime;
	private CommonImageView ivPlanType, ivPlanTime; // 需要进行操作的图标
    private TextView tvPlanType, tvPlanTime;

	private Long planTime; // 计划时间
	/**
	 * Starts as the BASIC value and is replaced by picker choices (list position + 1) or by a
	 * non-zero type from the server.
	 */
	private int type = SpecialPlanParams.QZJPlanType.BASIC.value();
	private Dialog dialog;
	/**
	 * Set to true only when nodeData has a non-empty sourceId. It selects the edit request in
	 * getData and the server load in onCreate.
	 */
	private Boolean isDetail = false;
	private SpecialPlanParams params;
	private String sourceId;
    private PictureGridView pictureView;
    private NodeData nodeData;
    private int machineType = MachineClassData.typeEnum.QZJ.value();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_node_plan_new);
		ctx = this;

		if (getIntent() != null && getIntent().getExtras() != null) {
			nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            // Bundle.getInt returns 0 when the key is missing, so extras without machineType set
            // this to 0 and disable the type picker.
            machineType = getIntent().getExtras().getInt("machineType");
			if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
				isDetail = true;
				sourceId = nodeData.getSourceId();
                // Runs before initView, so at this point no views of this screen have been looked
                // up yet.
                onCreateAfter(nodeData);
			}
		}

		sharedTitleView.initTopBanner("节点-专项方案", "确定");
		initView();

		// Defaults to the start of today. In detail mode the server response can overwrite it
		// later, because the load is asynchronous.
		planTime = TimeUtils.getDayStart();
		initTime();

		// Runs after initView, because its callback writes to tvPlanType, tvPlanTime and
		// pictureView.
		if (isDetail) {
			initData();
		}
	}

	private void initView() {
		llPlanType = (LinearLayout) findViewById(R.id.ll_plan_type);
		llPlanType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    // machineType 为 0 时不弹出选择
                    if (machineType != 0) {
                        if (machineType == MachineClassData.typeEnum.QZJ.value()) {
                            // Crane list with six entries. Tapping the third entry (pos 2) sets
                            // type to 3 and shows the ANTICOLLISION name.
                            final String[] items = {SpecialPlanParams.QZJPlanType.BASIC.strName(),
                                    SpecialPlanParams.QZJPlanType.INSTALL.strName(),
                                    SpecialPlanParams.QZJPlanType.ANTICOLLISION.strName(),
                                    SpecialPlanParams.QZJPlanType.DISASSEMBLY.strName(),
                                    SpecialPlanParams.QZJPlanType.INSANDDIS.strName(),
                                    SpecialPlanParams.QZJPlanType.SAFETY.strName()};
                            dialog = DialogUtil.initLongClickDialog(ctx, "选择方案类型", items,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TextView tvTag = (TextView)view.findViewById(R.id.tv_dlg_title);
                                            dialog.dismiss();
                                            // The tapped row's title view carries its list index
                                            // as an Integer tag, and the code turns that index
                                            // into type.
                                            int pos = (Integer)tvTag.getTag();
                                            type = pos+1;
                                            tvPlanType.setText(items[pos]);
                                        }
                                    });
                            dialog.show();
                        } else if (machineType == MachineClassData.typeEnum.SJJ.value()) {
                            // Lift list with five entries and no anti-collision item, so the same
                            // pos 2 here gives type 3 with the DISASSEMBLY name.
                            final String[] items = {SpecialPlanParams.SJJPlanType.BASIC.strName(),
                                    SpecialPlanParams.SJJPlanType.INSTALL.strName(),
                                    SpecialPlanParams.SJJPlanType.DISASSEMBLY.strName(),
                                    SpecialPlanParams.SJJPlanType.INSANDDIS.strName(),
                                    SpecialPlanParams.SJJPlanType.SAFETY.strName()};
                            dialog = DialogUtil.initLongClickDialog(ctx, "选择方案类型", items,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TextView tvTag = (TextView)view.findViewById(R.id.tv_dlg_title);
                                            dialog.dismiss();
                                            int pos = (Integer)tvTag.getTag();
                                            type = pos+1;
                                            tvPlanType.setText(items[pos]);
                                        }
                                    });
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    // Only errors raised while building or showing a dialog are caught here. The
                    // item listener runs later, outside this try.
                    e.printStackTrace();
                }
			}
		});
        tvPlanType = (TextView) findViewById(R.id.tv_plan_type);
        // Shows the label for the default type. For any other machineType, including 0, the label
        // keeps the layout's text.
        if (machineType == MachineClassData.typeEnum.QZJ.value()) {
            tvPlanType.setText(SpecialPlanParams.QZJPlanType.valueOf(type).strName());
        } else if (machineType == MachineClassData.typeEnum.SJJ.value()) {
            tvPlanType.setText(SpecialPlanParams.SJJPlanType.valueOf(type).strName());
        }
        ivPlanType = (CommonImageView) findViewById(R.id.iv_plan_type);

		llPicture = (LinearLayout) findViewById(R.id.ll_picture);
        // The picture grid receives the admin flag that is also used to lock the screen further
        // down.
        pictureView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
        llPicture.addView(pictureView);

		llPlanTime = (LinearLayout) findViewById(R.id.ll_plan_time);
		llPlanTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens at the current time, not at planTime. A chosen date replaces
				// planTime and refreshes the label.
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间",
						new SharedDateDialog.onDateChangedListener() {
							@Override
							public void dateChanged(Long selectTime) {
								planTime = selectTime;
								initTime();
							}
						});

				eDateDialog.show();
			}
		});

		tvPlanTime = (TextView) findViewById(R.id.tv_plan_time);
		ivPlanTime = (CommonImageView) findViewById(R.id.iv_plan_time);

		// For non-admin users the confirm button is hidden and both pickers are disabled, so the
		// screen can only be viewed.
		if (!ConstructionConfig.isMMAdmin) {
			ViewUtils.hideView(sharedTitleView.getButtonStringRight());
			ViewUtils.disableIds(ctx, R.id.ll_plan_type, R.id.ll_plan_time);
		}
	}

	/** 初始化时间 **/
	private void initTime() {
		// Formats planTime with the Chinese year-month-day helper and is called both at start-up
		// and after each date pick.
		String strPlanTime = TimeUtils.getDateYMDChineseFromLong(planTime);
		tvPlanTime.setText(strPlanTime);
	}

	/** 初始化数据 **/
	private void initData() {
		// Requests the plan detail and adds sourceId only when it is non-empty.
		ServiceParams params = new ServiceParams(ConstructionRequestType.SPECIAL_PLAN_DETAIL.order());
		if (StrUtil.notEmptyOrNull(sourceId)) {
			params.put("sourceId", sourceId);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// On a failed request or a null data object the defaults set in onCreate stay, and
				// nothing is shown to the user.
				if (result.isSuccess()) {
					SpecialPlan data = result.getDataObject(SpecialPlan.class);
					if (data != null) {

						// A type of 0 from the server counts as unset, so the current type and its
						// label are kept.
						if (data.getType() != 0) {
							type = data.getType();
                            if (machineType == MachineClassData.typeEnum.QZJ.value()) {
                                ViewUtils.setTextView(tvPlanType,SpecialPlanParams.QZJPlanType.valueOf(type).strName());
                            } else if (machineType == MachineClassData.typeEnum.SJJ.value()) {
                                ViewUtils.setTextView(tvPlanType,SpecialPlanParams.SJJPlanType.valueOf(type).strName());
                            }
						}

						if (data.getTime() != null) {
							planTime = data.getTime();
							ViewUtils.setTextView(tvPlanTime, TimeUtils.getDateYMDFromLong(planTime));
						}

						if (StrUtil.notEmptyOrNull(data.getFiles())) {
                            // The file string from the server is handed to GlobalUtil.setFileView,
                            // which fills the picture grid with it.
                            GlobalUtil.setFileView(data.getFiles(), pictureView);
						}

					}
				}
			}
		});

	}

	/**
	 * Builds and queues the submission. The two branches differ only in the request order (edit or
	 * new) and in whether sourceId is sent.
	 */
	public void getData() {

		if (isDetail) {
			params = new SpecialPlanParams(ConstructionRequestType.SPECIAL_PLAN_EDIT.order());
			params.setMid(getMid());
			params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
			params.setType(type);
			params.setSourceId(sourceId);

			// planTime is set in onCreate and only replaced by non-null values afterwards, so the
			// node date is normally always sent.
			if (planTime != null)
				params.setNodeDate(planTime);

			ArrayList<String> strFiles = new ArrayList<String>();
			final ArrayList<String> paths = pictureView.getAddedPaths();
			// 显示等待上传数据
			WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.SPECIAL_PLAN_EDIT.order(), "专项方案",
					TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
			// The request is serialized through params.toString() into a WaitSendData row before
			// any network work happens.
			ctx.getDbUtil().save(waitSendData, false);

			// 系统中保存的最后一条未发送的数据
			final WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);

			// Picture files are saved only when the grid has added paths and a top row was found.
			if (StrUtil.listNotNull(paths)) {
				if (top != null) {
                    SelectMediaUtils.saveSendFile(top, pictureView, ctx);
				}
			}
			// The service starts even when top is null, and in that case it receives a null extra.
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			startService(intent);
			// The screen closes at once. The actual sending is left to AttachService.
			backDo();
		} else {
			// New-plan branch: same steps as the edit branch, but with the NEW order and without a
			// sourceId.
			params = new SpecialPlanParams(ConstructionRequestType.SPECIAL_PLAN_NEW.order());
			params.setMid(getMid());
			params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
			params.setType(type);

			if (planTime != null)
				params.setNodeDate(planTime);

			ArrayList<String> strFiles = new ArrayList<String>();
			final ArrayList<String> paths = pictureView.getAddedPaths();
			// 显示等待上传数据
			WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.SPECIAL_PLAN_NEW.order(), "专项方案",
					TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
			ctx.getDbUtil().save(waitSendData, false);

			// 系统中保存的最后一条未发送的数据
			final WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);

			if (StrUtil.listNotNull(paths)) {
				if (top != null) {
                    SelectMediaUtils.saveSendFile(top, pictureView, ctx);
				}
			}
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			startService(intent);
			backDo();
		}
	}

	/**
	 * Shared exit path for the back key, the left title button and a finished submission. It
	 * clears the picked images first, then finishes the activity.
	 */
	private void backDo() {
		clearPic();
		finish();
	}

	private void clearPic() {
		// The image selection lives in the SelectArrUtil singleton and outlives this activity, so
		// all three collections are emptied here.
		SelectArrUtil.getInstance().getSelectedImgs().clear();
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
	}

	@Override
	public void onBackPressed() {
		backDo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Two separate checks rather than else-if. Only one of them can match a given view.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		}
		if (v == sharedTitleView.getButtonStringRight()) {
			getData();
		}
	}
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the picker or camera result so that SelectMediaUtils can add the chosen media
        // to pictureView.
        SelectMediaUtils.onMediaResult(this, pictureView, requestCode, resultCode, data);
    }
}

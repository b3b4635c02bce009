/*
 * Shows a form for adding or editing one monitored device, either a lift or a tower crane, chosen
 * by the type extra. initView binds the views and sends every tap to one shared listener. initData
 * then loads the project's stages and sections into a two-level picker and, when a device id is
 * given, fetches the device detail to fill the form and set the buttons by online or offline
 * status. Field values live in the TextViews: ids go in view tags and names in the text. save()
 * reads them back, validates them, queues the request in the local database and starts
 * AttachService to send it. Leave, re-enter and delete actions each go through a confirm dialog,
 * and on success they post a refresh event.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ProjectSectionData;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.mm.assistant.machine.CommonSelectListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;
import com.sytevio.wq.modules.work.monitor.data.DeviceData;
import com.sytevio.wq.modules.work.monitor.data.DeviceParams;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceLineEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceSelfEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceSetEnum;
import com.sytevio.wq.modules.work.monitor.ui.towercrane.TCRecordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备查询（塔吊/升降机）
 */

public class DeviceQueryActivity extends SharedDetailSecondTitleActivity {

	/**
	 * Request code for the monitor-binding picker; onActivityResult uses it to fill tvBind's text
	 * and tag and to set mSourceDid.
	 */
	public static final int REQUEST_DEVICE_FACTORY = 1001;// 设备
	/**
	 * Used by both the factory picker and the model picker; onActivityResult tells the two apart
	 * only by which fields of the returned ProductModeData are non-empty.
	 */
	public static final int REQUEST_PRODUCT_FACTORY = 1000;// 生产厂家
	/**
	 * Holds the latest status-confirm or number-picker dialog so onDestroy can dismiss it; each
	 * new dialog replaces the reference.
	 */
	Dialog dialog;
	protected LinearLayout llPicture;
	protected TextView tvDelete;
	protected TextView tvDate;
	protected TextView tvQuery;
	protected TextView tvCode;
	protected TextView tvBind;
	protected TextView tvBindName;
	protected TextView tvFactory;
	protected TextView tvHeight;
	protected TextView tvIDCard;
	protected TextView tvInitCode;
	protected TextView tvModel;
	protected TextView tvNumber;
	protected TextView tvProductCode;
	protected TextView tvSection;
	protected CheckBox cbMachineHave;
	protected RelativeLayout rlCode;

	/**
	 * Built only after the stage list response arrives, so it stays null until then; every use
	 * checks for that.
	 */
	private OptionsPickerView pvOptions;
	/**
	 * Kept parallel to options2Items: entry i of options2Items holds the sections of sList entry
	 * i, so one picker index addresses both lists.
	 */
	private ArrayList<ProjectSectionData> sList = new ArrayList<>();
	private ArrayList<ArrayList<ProjectSectionData.SectionListBean>> options2Items = new ArrayList<>();

	PictureGridView pictureView;
	int picIndex = -1;
	Map<Integer, ArrayList<String>> picMap = new HashMap<>();

	String mDeviceID;// 设备ID
	DeviceEnum mDeviceType;
	/**
	 * Stage and section ids come either from the picker or from setOption matching the loaded
	 * detail; save() sends both.
	 */
	String mStageId;// 标段ID
	String mSectionId;
	/**
	 * Set only by the binding picker's result and sent as sourceDid by save().
	 */
	String mSourceDid;


	/**
	 * Starts as an empty DeviceData, so the reference checks in the click handler and in save()
	 * have an object to read before any detail loads; the server detail replaces it.
	 */
	DeviceData data;

	/**
	 * Stays ADD unless a detail response sets it. It decides the tvQuery label, which status
	 * tvQuery requests, and what showAuth reveals.
	 */
	DeviceLineEnum mDeviceState = DeviceLineEnum.ADD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.monitor_tc_query);

		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();

	}

	private void initView() {
		tvSection = (TextView) findViewById(R.id.tvSection);
		tvNumber = (TextView) findViewById(R.id.tvNumber);
		tvIDCard = (TextView) findViewById(R.id.tvIDCard);
		cbMachineHave = (CheckBox) findViewById(R.id.cbMachineHave);
		tvCode = (TextView) findViewById(R.id.tvCode);
		tvBind = (TextView) findViewById(R.id.tvBind);
		tvBindName = (TextView) findViewById(R.id.tvBindName);
		rlCode = (RelativeLayout) findViewById(R.id.rlCode);
		tvFactory = (TextView) findViewById(R.id.tvFactory);
		tvModel = (TextView) findViewById(R.id.tvModel);
		tvProductCode = (TextView) findViewById(R.id.tvProductCode);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvInitCode = (TextView) findViewById(R.id.tvInitCode);
		tvHeight = (TextView) findViewById(R.id.tvHeight);
		llPicture = (LinearLayout) findViewById(R.id.llPicture);
		tvDelete = (TextView) findViewById(R.id.tvDelete);
		tvQuery = (TextView) findViewById(R.id.tvQuery);
		// The stage, field and title-bar rows and the two bottom buttons all share
		// onClickListener, which dispatches by view id.
		ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.rlStage, R.id.rlNumber, R.id.rlIDCard, R.id.rlBind,
				R.id.rlMachineHave, R.id.rlCode, R.id.rlFactory, R.id.rlModel, R.id.rlProductCode, R.id.rlDate, R.id
						.rlInitCode, R.id.rlHeight, R.id.topbanner_button_string_right,R.id.tvDelete,R.id.tvQuery);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mDeviceID = bundle.getString("CONSTANT_ID");
			mDeviceType = DeviceEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE"));
		}
		sList = new ArrayList<>();
		// New devices start as self-owned, so save() requires a company code unless the user
		// unchecks the box.
		cbMachineHave.setChecked(true);

		// The grid is added into llPicture; save() later reads its newly added paths, and
		// setFileView fills it for a loaded device.
		pictureView = new PictureGridView(this);
		pictureView.refresh();
		llPicture.addView(pictureView);
		data = new DeviceData();

		// This stage request runs asynchronously alongside the detail request. Both callbacks call
		// setOption, so the picker is preselected whichever response arrives last.
		ServiceParams pj = new ServiceParams(ContactRequestType.BGY_WORKER_PROJECT_STAGE_LIST.order());
		pj.put("pjId",ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(pj, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				List<ProjectSectionData> list = result.getDataArray(ProjectSectionData.class);
				if(!StrUtil.listIsNull(list)){
					sList.addAll(list);
					// Builds options2Items in the same order as sList, so options1 from the picker
					// indexes both lists.
					for (ProjectSectionData p : sList) {
						ArrayList<ProjectSectionData.SectionListBean> arr = new ArrayList<>();
						arr.addAll(p.getProjectSectionList());
						options2Items.add(arr);
					}

					pvOptions = new OptionsPickerBuilder(DeviceQueryActivity.this, new OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int options2, int options3, View v) {
							// options2 indexes the chosen stage's section list. An empty list or a
							// nameless section only shows a toast and keeps the previous
							// selection.
							ArrayList<ProjectSectionData.SectionListBean> sectionListBeans = options2Items.get(options1);
							if (sectionListBeans != null && sectionListBeans.size() > 0) {
								ProjectSectionData.SectionListBean section = sectionListBeans.get(options2);
								if (section != null) {
									if (TextUtils.isEmpty(section.getSectionName())) {
										L.toastShort("标段不能为空~");
									} else {
										tvSection.setText(section.getSectionName());
										mSectionId = section.getSectionId();
										// The stage id is taken from sList at the same index as
										// the chosen section's list.
										mStageId = sList.get(options1).getStageId();
									}
								} else {
									L.toastShort("标段不能为空~");
								}
							} else {
								L.toastShort("标段不能为空~");
							}
						}
					}).setTitleText("选择标段").build();

					pvOptions.setPicker(sList, options2Items);
					setOption();
				}
			}
		});


		// An empty id means add mode: the delete and status buttons are hidden and the title's
		// right button becomes the submit action.
		if (mDeviceID.equals("")) {
			tvDelete.setVisibility(View.GONE);
			tvQuery.setVisibility(View.GONE);
			sharedTitleView.initTopBanner(String.format("新增%s",mDeviceType.strName()),"提交");
		} else {

			PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_DEVICE_DETAIL.order());
			params.put("deviceId",mDeviceID);
			params.put("deviceType",mDeviceType.value());

			UserService.getDataFromServer(true, params, new ServiceRequester(this) {

				@Override
				public void onResult(ResultEx result) {
					DeviceData detail = result.getDataObject(DeviceData.class);

					if (detail != null) {
						data = detail;
						// The isSelf code decides both the checkbox and whether the company-code
						// row is shown.
						boolean isSelf = DeviceSelfEnum.getVauleOf(data.getIsSelf())==DeviceSelfEnum.YES;
						tvNumber.setText(data.getCode());
						tvIDCard.setText(data.getDeviceName());
						// The tag keeps the loaded name; the binding row passes it as
						// CONSTANT_DATA to the record screens.
						tvIDCard.setTag(data.getDeviceName());
						cbMachineHave.setChecked(isSelf);
						tvCode.setText(data.getCompanyCode());
						rlCode.setVisibility(isSelf?View.VISIBLE :View.GONE);
						tvFactory.setText(data.getProducerName());
						// Ids go into tags and names into text; save() reads the factory and model
						// ids back from these tags.
						tvFactory.setTag(data.getProducerId());
						tvModel.setText(data.getModelName());
						tvModel.setTag(data.getModelId());
						tvProductCode.setText(data.getOutNumber());
						// The date is shown only when positive; otherwise the tag stays null and
						// save() sends a null outDate unless the user picks a date.
						if(data.getOutDate()>0){
							tvDate.setText(TimeUtils.getDateYMDChineseFromLong(data.getOutDate()));
							tvDate.setTag(data.getOutDate());
						}

						tvInitCode.setText(data.getInitialNumber());
						tvHeight.setText(String.valueOf(data.getMaxHigh()));
						if(!StringUtil.isEmpty(data.getFileList())){
							// The file list arrives as a JSON string of attachments; any failure
							// while filling the grid is caught so the rest of the form still
							// loads.
							List<AttachmentData> attachmentDataList = JSON.parseArray(data.getFileList(), AttachmentData.class);
							try {
								GlobalUtil.setFileView(attachmentDataList, pictureView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// 根据设备状态设置按钮和标题
						mDeviceState = DeviceLineEnum.getVauleOf(data.getStatus());
						// ONLINE shows the leave button with a save title. OFFLINE shows the
						// re-enter button and a title with no right button. Any other status
						// leaves tvQuery as laid out.
						if (mDeviceState == DeviceLineEnum.ONLINE) {
							tvQuery.setText("设备离场");
							tvQuery.setBackground(getResources().getDrawable(R.drawable.btn_square_orange_gray));
							String title = String.format("设备详情%s", "");
							sharedTitleView.initTopBanner(title, "保存");

						} else if (mDeviceState == DeviceLineEnum.OFFLINE) {
							tvQuery.setText("重新进场");
							tvQuery.setBackground(getResources().getDrawable(R.drawable.btn_square_green_gray));
							String title = String.format("设备详情%s", "(离场)");
							sharedTitleView.initTopBanner(title);
						}

						// 设置绑定监控
						if (mDeviceType == DeviceEnum.LIFT) {
							// A lift has two monitor references, and either one being set shows
							// the view label. A crane has one, stored in tvBind's tag for save().
							if (StringUtil.isNotEmpty(data.getReferId()) || StringUtil.isNotEmpty(data.getReferId1())) {
								// 如果有一个已绑定都显示查看
								tvBind.setText("查看");
							} else {
								tvBindName.setText("绑定监控");
							}
						} else {
							tvBind.setTag(data.getReferId());
							if (StringUtil.isNotEmpty(data.getReferId())) {
								tvBind.setText("查看");
							} else
								tvBindName.setText("绑定监控");
						}

						// 设置权限
						if (mDeviceType == DeviceEnum.LIFT) {
							// Permission-annotated wrappers are called only in project mode;
							// otherwise the buttons keep the visibility set by the layout and
							// below.
							if (ContactApplicationLogic.isProjectMode())
								showLIftMenuAuth();
						} else {
							if (ContactApplicationLogic.isProjectMode())
								showTCMenuAuth();
						}

						// Runs again now that data holds the detail's stage and section ids.
						setOption();

					}
				}

			});
			// Runs as soon as the request is sent, before any response, hiding the save button
			// until showAuth shows it again for an online device.
			sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
		}
	}




    /**
     * The two wrappers differ only in the function code on their permission annotation; both run
     * showAuth.
     */
    @Permission(funType = 2, functionCode = "p_LiftMonitor_maintain")
    public void showLIftMenuAuth() {
        showAuth();
    }

    @Permission(funType = 2, functionCode = "p_tcMonitor_maintain")
    public void showTCMenuAuth() {
        showAuth();
    }

    /**
     * ONLINE reveals the status button and save. OFFLINE reveals the status button and delete. ADD
     * reveals nothing.
     */
    private void showAuth() {
        if (mDeviceState == DeviceLineEnum.ONLINE) {
            tvQuery.setVisibility(View.VISIBLE);
            sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
        } else if(mDeviceState == DeviceLineEnum.OFFLINE){
            tvQuery.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * state is a DeviceSetEnum value and title is the confirm text. On confirm, the device id,
     * type and status are sent. On success the screen toasts, finishes, and posts a RefreshEvent
     * of type 10077 for listeners to reload.
     */
    private void setDeviceState(final int state,String title){
        dialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE: // 确定

                       PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_DEVICE_SETTING.order());
                        params.put("deviceId",mDeviceID);
                        params.put("deviceType",mDeviceType.value());
                        params.put("status",state);

                        UserService.getDataFromServer(params, new ServiceRequester(DeviceQueryActivity.this) {
                            @Override
                            public void onResult(ResultEx result) {
                                L.toastShort("操作成功");
                                finish();
                                RefreshEvent event = new RefreshEvent();
                                event.type = 10077;
                                EventBus.getDefault().post(event);
                            }
                        });
                    // The positive case has no break and continues into default, so every button
                    // reaches the single dismiss below.
                    default:
                        break;
                }
                dialog.dismiss();
            }
        }, title);
        dialog.show();
    }


    /**
     * Checks run in order: self number, device name, then company code only when self-owned; the
     * first failure shows a toast and stops.
     */
    private void save() {
        DeviceParams params = new DeviceParams(ConstructionRequestType.MONITOR_DEVICE_EDIT.order());
		String number = tvNumber.getText().toString();
		String idCard = tvIDCard.getText().toString();
		if (StringUtil.isEmpty(number)) {
			L.toastShort("请选择自编号");
			return;
		}
		if (StringUtil.isEmpty(idCard)) {
			L.toastShort("请填写设备标识");
			return;
		}
		if (cbMachineHave.isChecked()&& StringUtil.isEmpty(tvCode.getText().toString().trim())) {
			L.toastShort("请填写企业统一设备编码");
			return;
		}

		String section = tvSection.getText().toString().trim();
		String companyCode = tvCode.getText().toString().trim();
		String producerId = tvFactory.getTag() == null ? null : String.valueOf(tvFactory.getTag());
		String producerName = tvFactory.getText().toString().trim();
		String modelId = tvModel.getTag() == null ? null : String.valueOf(tvModel.getTag());
		String modelName = tvModel.getText().toString().trim();
		String outNumber = tvProductCode.getText().toString().trim();
		String outDate = tvDate.getTag() == null ? null : String.valueOf(tvDate.getTag());

		String initialNumber = tvInitCode.getText().toString().trim();
		String maxHigh = tvHeight.getText().toString().trim();
		// The tag comes from the loaded crane reference or from the binding picker.
		String refID = tvBind.getTag() == null ? null : String.valueOf(tvBind.getTag());
		// With empty section text, only sectionName is set and the method returns without queueing
		// anything or closing the screen.
		if (StringUtil.isEmpty(section)) {
			params.setSectionName("");
		}else{
			params.setSectionName(section);
			params.setDeviceId(mDeviceID);
			params.setDeviceType(mDeviceType.value());
			params.setStageId(mStageId);
			params.setSectionId(mSectionId);
			params.setCode(number);
			params.setDeviceName(idCard);
			params.setIsSelf(cbMachineHave.isChecked()?DeviceSelfEnum.YES.value():DeviceSelfEnum.NO.value());
			params.setCompanyCode(companyCode);
			params.setProducerId(producerId);
			params.setProducerName(producerName);
			params.setModelId(modelId);
			params.setModelName(modelName);
			params.setOutNumber(outNumber);
			params.setOutDate(outDate);
			params.setInitialNumber(initialNumber);
			params.setMaxHigh(maxHigh);
			params.setReferId(refID);
            params.setSourceDid(mSourceDid);
			params.setProjectId(ContactApplicationLogic.gWorkerPjId());
			params.setCompanyId(SytevioApplication.getgMCoId());
			LoginUserData loginUser = SytevioApplication.getInstance().getLoginUser();
			if (loginUser != null){
				params.setInsertUser(loginUser.getMid());
			}

            // When the loaded detail already has a reference, both referId and referId1 come from
            // data and replace the tag value set above. Example: a lift loaded with only referId1
            // sends data's referId and referId1, not the picked tag.
            if (mDeviceType == DeviceEnum.LIFT) {
                if (StringUtil.isNotEmpty(data.getReferId()) || StringUtil.isNotEmpty(data.getReferId1())) {
                    params.setReferId(data.getReferId());
                    params.setReferId1(data.getReferId1());
                }
            } else{
                if (StringUtil.isNotEmpty(data.getReferId())) {
                    params.setReferId(data.getReferId());
                    params.setReferId1(data.getReferId1());
                }
            }
			params.setItype(ConstructionRequestType.MONITOR_DEVICE_EDIT.order());
			params.setSetupCapability("");

			ArrayList<String> paths = pictureView.getAddedPaths();
			// The queued record holds the request type, self number, current time, serialized
			// params and company id. The row returned by findTop gets the picked files and is
			// handed to AttachService under key_attach_op.
			WaitSendData waitSendData = new WaitSendData(params.getItype(), params.getCode(), TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
			getDbUtil().save(waitSendData, false);
			WaitSendData top = getDbUtil().findTop(WaitSendData.class);
			if (StrUtil.listNotNull(paths) && top != null) {
				SelectMediaUtils.saveSendFile(top, pictureView, this);
			}
			Intent intent = new Intent(getApplicationContext(), AttachService.class);
			intent.putExtra("key_attach_op", top);
			startService(intent);
			// Clears the shared image selection so the next screen starts empty.
			SelectArrUtil.getInstance().clearImage();

			finish();
		}
	}


	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rlStage) {
				// Taps do nothing until the stage list has loaded.
				if (StrUtil.listIsNull(sList)) {
					return;
				}
				// 点击弹出选项选择器
				if (pvOptions != null) {
					pvOptions.show();
				}
			} else if (v.getId() == R.id.rlNumber) {
				// Self numbers run 1# to 100#; index 0 becomes "1#".
				String[] items = new String[100];
				for (int index = 0; index < 100; index++) {
					items[index] = (index + 1) + "#";
				}
				longClickDialog("自编号", items, tvNumber);
			} else if (v.getId() == R.id.rlIDCard) {
				DialogUtil.inputCommonDialog(DeviceQueryActivity.this, "设备标识", tvIDCard, null);
			} else if (v.getId() == R.id.rlBind) {
				// For a lift, the binding picker opens when either reference is empty, while
				// initData shows the view label when either is set. A crane checks only referId.
				if ((mDeviceType == DeviceEnum.LIFT && StringUtil.isEmpty(data.getReferId()))
						|| (mDeviceType == DeviceEnum.LIFT && StringUtil.isEmpty(data.getReferId1()))
						|| (mDeviceType == DeviceEnum.TOWERCRANE && StringUtil.isEmpty(data.getReferId()))) {
					Bundle bundle = new Bundle();

					bundle.putInt("CONSTANT_TYPE", mDeviceType.value());
					// The current stage id is passed so the picker can scope its choices to that
					// stage.
					bundle.putString("CONSTANT_ID", mStageId);
					startToActivity(DeviceSelectActivity.class, bundle, REQUEST_DEVICE_FACTORY);
				} else {
					Bundle bundle = new Bundle();
					// String.valueOf turns a missing tag into the text "null".
					String deviceName = String.valueOf(tvIDCard.getTag());
					if (mDeviceType == DeviceEnum.LIFT) {
						// The lift record screen gets this device's id, while the crane record
						// screen gets the crane's referId.
						bundle.putString("CONSTANT_ID", mDeviceID);
						bundle.putInt("CONSTANT_TYPE", 1);
						bundle.putString("CONSTANT_DATA", deviceName);
						startToActivity(LiftRecordActivity.class, bundle);
					} else if (mDeviceType == DeviceEnum.TOWERCRANE) {
						bundle.putString("CONSTANT_ID", data.getReferId());
						bundle.putInt("CONSTANT_TYPE", 1);
						bundle.putString("CONSTANT_DATA", deviceName);
						startToActivity(TCRecordActivity.class, bundle);
					}
				}
			} else if (v.getId() == R.id.rlMachineHave) {
				if (cbMachineHave.isChecked()) {
					cbMachineHave.setChecked(false);
				} else {
					cbMachineHave.setChecked(true);
				}
				// The company-code row follows the checkbox, matching the check in save().
				rlCode.setVisibility(cbMachineHave.isChecked()?View.VISIBLE:View.GONE);
			} else if (v.getId() == R.id.rlCode) {
				DialogUtil.inputCommonDialog(DeviceQueryActivity.this, "企业统一设备编码", tvCode, null);
			} else if (v.getId() == R.id.rlFactory) {
				CommonData commonData = new CommonData("生产厂家", ConstructionRequestType.MACHINE_FACTORY_LIST.order());
				// The factory list lets the user add an entry, sent with the producerName key; the
				// model list below uses the sn key.
				commonData.setAddItype(ConstructionRequestType.MACHINE_FACTORY_ADD.order());
				commonData.setAddBusinessKey("producerName");
				Intent intent = new Intent(DeviceQueryActivity.this, CommonSelectListActivity.class);
				intent.putExtra("commonData", commonData);
				startActivityForResult(intent, REQUEST_PRODUCT_FACTORY);
			} else if (v.getId() == R.id.rlModel) {
				CommonData commonData = new CommonData("设备规格型号", ConstructionRequestType.MACHINE_MODE_LIST.order());
				commonData.setAddItype(ConstructionRequestType.MACHINE_MODE_ADD.order());
				commonData.setAddBusinessKey("sn");
				Intent intent = new Intent(DeviceQueryActivity.this, CommonSelectListActivity.class);
				intent.putExtra("commonData", commonData);
				startActivityForResult(intent, REQUEST_PRODUCT_FACTORY);
			} else if (v.getId() == R.id.rlProductCode) {
				DialogUtil.inputCommonDialog(DeviceQueryActivity.this, "出厂编号", tvProductCode, null);
			} else if (v.getId() == R.id.rlDate) {
				SharedDateDialog eDateDialog = new SharedDateDialog(DeviceQueryActivity.this, false, System.currentTimeMillis(), "出厂日期", new SharedDateDialog.onDateChangedListener() {
					@Override
					public void dateChanged(Long date) {
						// A future date only shows a toast and keeps the earlier value and tag.
						if (date > System.currentTimeMillis()) {
							L.toastShort("出厂日期不能大于当前时间~");
						} else {
							String outDateStr = TimeUtils.getDateYMDChineseFromLong(date);
							tvDate.setTag(date);
							tvDate.setText(outDateStr);
						}
					}
				});
				eDateDialog.show();
			} else if (v.getId() == R.id.rlInitCode) {
				DialogUtil.inputCommonDialog(DeviceQueryActivity.this, "初始登记号", tvInitCode, null);
			} else if (v.getId() == R.id.rlHeight) {
				initEditHeightDlg(tvHeight);
			} else if (v.getId() == R.id.tvQuery) {
				// Any status other than ONLINE, offline included, asks for ONWORK; in add mode
				// this button is hidden.
				if(mDeviceState == DeviceLineEnum.ONLINE){
					setDeviceState(DeviceSetEnum.UNWORK.value(),"是否将该设备进行退场?");
				}else{
					setDeviceState(DeviceSetEnum.ONWORK.value(),"是否重新启用该设备?");
				}
			} else if (v.getId() == R.id.tvDelete) {
				setDeviceState(DeviceSetEnum.DELETE.value(),"是否删除该设备?");
			}
			else if (v.getId() == R.id.topbanner_button_string_right) {
				save();
			}
		}

	};
    /**
     * Finds the index of data's stage in sList and of its section within that stage, then fills
     * mStageId, mSectionId and the section text. It defaults to (0, 0). Example: data's stage
     * matching sList[2] and section matching that stage's third entry gives (2, 2). A null stage
     * id becomes "" before comparing. Once a matching stage with a non-empty section list is
     * found, the loop stops even if no section matched, leaving y at 0.
     */
    private void setOption() {
		int x = 0;
		int y = 0;
		if (data != null) {
			if (StringUtil.isEmpty(data.getStageId()))
				data.setStageId("");
			for (int i = 0; i < sList.size(); i++) {
				ProjectSectionData item = sList.get(i);
				if (item.getStageId().equals(data.getStageId())) {
					x = i;
					if (!StrUtil.listIsNull(item.getProjectSectionList())) {
						for (int j = 0; j < item.getProjectSectionList().size(); j++) {
							ProjectSectionData.SectionListBean p = item.getProjectSectionList().get(j);
							if (p.getSectionId().equals(data.getSectionId())) {
								y = j;
								mStageId = item.getStageId();
								mSectionId = p.getSectionId();
								tvSection.setText(p.getSectionName());
								break;
							}
						}
						break;
					}
				}
			}
			if (pvOptions != null)
				pvOptions.setSelectOptions(x, y);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results fill fields. SelectMediaUtils receives every result, including canceled
		// ones, so it can handle picture picks.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PRODUCT_FACTORY) {
				if (data.getExtras() == null) {
					return;
				}
				ProductModeData productModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
				if (productModeData == null)
					return;
				// Model and factory are updated independently, so a result carrying only one of
				// them leaves the other field unchanged.
				if (StrUtil.notEmptyOrNull(productModeData.getModel())) {
					tvModel.setText(productModeData.getModel());
					tvModel.setTag(productModeData.getModelId());
				}
				if (StrUtil.notEmptyOrNull(productModeData.getName())) {
					tvFactory.setText(productModeData.getName());
					tvFactory.setTag(productModeData.getProducerId());
				}
			} else if (requestCode == REQUEST_DEVICE_FACTORY) {// 设备选择
				if (data.getExtras() == null)
					return;
				// The binding picker returns the display text under CONSTANT_TYPE, the reference
				// id under CONSTANT_ID and the source id under CONSTANT_DATA.
				tvBind.setText(data.getStringExtra("CONSTANT_TYPE"));
				tvBind.setTag(data.getStringExtra("CONSTANT_ID"));
				mSourceDid = data.getStringExtra("CONSTANT_DATA");
			}
		}
		SelectMediaUtils.onMediaResult(this, pictureView, requestCode, resultCode, data);
	}

	private void longClickDialog(String title, final String[] items, final TextView tv) {
		try {
			dialog = DialogUtil.initLongClickDialog(this, title, items, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Each item view's tag is its index into items.
					int index = (Integer) v.getTag();
					tv.setText(items[index]);
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Accepts a decimal from 5 to 300 inclusive; "12" is stored as "12.0" because the text comes
	 * from a Double. Out of range shows a toast and returns, leaving the dialog open. Empty input
	 * or a parse error falls through to dismiss without changing the text. The local dialog hides
	 * the field, so onDestroy never sees this one.
	 */
	public void initEditHeightDlg(final TextView tv) {
		View viewTmp = getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
		final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
		etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etInput.setHint("请输入最大安装高度");
		etInput.setText(tv.getText());
		Dialog dialog = DialogUtil.initOpenFileDialog(DeviceQueryActivity.this, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE: // 確定
						try {
							String height = etInput.getText().toString();
							if (StrUtil.notEmptyOrNull(height)) {
								Double num = Double.parseDouble(height);
								if(num >= 5 && num <= 300) {
									tv.setText(num + "");
								} else {
									L.toastShort("最大安装高度需在区间[5,300]之间~");
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					case DialogInterface.BUTTON_NEGATIVE: // 取消
						dialog.dismiss();
						break;
				}
				dialog.dismiss();
			}
		}, "请输入最大安装高度", viewTmp);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses only the dialog held in the field, so a finishing screen does not leave it
		// showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}



}

/*
 * Screen for uploading a document record to a consulting project: the user enters a name and
 * content, picks a project, a two-level category, approvers and notify people, and attaches one
 * file. On start it loads the category tree, begins a one-shot location fix and fetches default
 * approvers and notify people from the server. Submission validates the inputs and fills a single
 * lazily built NewCsProjectFileParam. It then queues a WaitSendData row in the local database,
 * ties the attachment to that row and hands it to AttachService instead of posting directly.
 * Picker results come back through onActivityResult and a shared ContactApplicationLogic slot, and
 * the remembered category choices live in WPf until onDestroy removes them.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.ContactReturnData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PartInData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.data.net.work.task.AllMansData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.consultingproject.assist.FileChildPicker;
import com.sytevio.wq.modules.work.consultingproject.assist.FilePicker;
import com.sytevio.wq.modules.work.consultingproject.assist.WheelUtil;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;
import com.sytevio.wq.modules.work.consultingproject.param.NewCsProjectFileParam;
import com.sytevio.wq.modules.work.workermodule.adapter.ApprovalMemGridadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传资料
 */
public class NewCsProjectFile extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	// 标题，内容，类目，审批人，抄送人
	private LinearLayout llContent;
	private LinearLayout llFileContentType;
	private ScrollerGridView scApprovalMan; // 审批人
	private TableRow trApprovalChat; // 抄送人
	private TextView tvApprovalChat;
	private TextView tvApprovalMemTitle;
	private TextView tvApprovalModTip;
	private EditText etCommonTitleName;
	private EditText etCommonContent;
	protected ApprovalMemGridadapter gvAdapter;
	private PictureGridView pictrueView;

	private LinearLayout llPapersCategory;// 资料类目
	private TextView tvCsFileName;// 资料类目
	private TextView tvContentType;// 内容类型
	private LinearLayout llCsProject;// 选择项目
	private TextView tvCsProjectName;// 项目名称
	private LinearLayout llPic;// 附件
	private TableRow trContent;
	/**
	 * Current approvers, shared with the grid adapter; paramMid holds their mids as a
	 * comma-separated string and the two must be updated together.
	 */
	private List<SelData> contacts = new ArrayList<SelData>();
	private List<FileTypeData> mRootList = new ArrayList<FileTypeData>();

	private String name;
	/**
	 * Cap on approvers and notify people passed to the grid and the contact pickers; once the
	 * approver grid holds this many, the add cell toggles delete mode instead.
	 */
	private static int maxMan = 9;

	private String contect;
	private String proId;
	private String lNMans;
	private String paramMid;
	/**
	 * Classify id sent on submit; set by the category dialog and overwritten by the content-type
	 * dialog, and null until a category is confirmed, which blocks submission.
	 */
	private Integer busnisssType;// 业务类型
	private NewCsProjectFile ctx;
	private CsFtChaXunData currentData;
	private GetMyLocation myLocation;
	private NewCsProjectFileParam mParam;
	private CsFtChaXunData mData;
	private FileTypeData mTypeData;
	private WheelUtil mWheelUtil;

	/**
	 * Stays null until the first location callback delivers data; while null, no location fields
	 * are added to the request.
	 */
	private MyLocData transferData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zz_cs_project_file);
		mWheelUtil = new WheelUtil();
		// Uses the cached category tree; when it is empty, a fetch through ModuleUtil is triggered
		// and its result is not awaited here.
		mRootList = mWheelUtil.getFileRootData(false);
		if (StrUtil.listIsNull(mRootList)) {
			// 获取类别
			ModuleUtil.getCsFileCliassifyList();
		}
		// initView must run first because it assigns ctx, which initMapData passes to the locator.
		initView();
		initMapData();
		getDefaultApprovalMen();
	}

	private void initMapData() {
		myLocation = new GetMyLocation();
		myLocation.initLocate(ctx, new GetMyLocation.MyLocationCallBack() {

			public void MyLocationCallBackDo(MyLocationData mBDLocation, MyLocData myLocation) {
				// An empty address is replaced by the "[位置]" placeholder so the request still
				// carries an address string.
				if (myLocation != null) {
					if (StrUtil.isEmptyOrNull(myLocation.getAddrStr())) {
						myLocation.setAddrStr("[位置]");
					}
					transferData = myLocation;
					L.e("报告详情定位数据：" + transferData.toString());
				}
				// The client is stopped after the first callback whether or not data arrived, so
				// at most one fix is taken.
				NewCsProjectFile.this.myLocation.locationClientStop();
			}
		}, null);
		myLocation.getMyAddr();
	}

	private void setLocationParams(ServiceParams params) {
		if (transferData != null) {
			params.put("addr", transferData.getAddrStr());
			params.put("adName", transferData.getAddrName());
			params.put("prov", transferData.getProvinc());
			params.put("city", transferData.getCity());
			params.put("dist", transferData.getDistrict());
			params.put("street", transferData.getStreet());
			params.put("stNum", transferData.getStrNum());
			// The latitude goes in pointx and the longitude in pointy.
			params.put("pointx", transferData.getLatitude().doubleValue());
			params.put("pointy", transferData.getLongitude().doubleValue());
		}
	}

	private void initView() {
		ctx = this;
		// A non-null data param means the screen was opened from a single project, so the project
		// is fixed and its row gets no click listener; otherwise tapping it opens the project
		// list.
		currentData = (CsFtChaXunData) ctx.getDataParam();
		sharedTitleView.initTopBanner(getResources().getString(R.string.cs_project_file_toptitle), getResources()
				.getString(R.string.cs_project_submit));

		etCommonTitleName = (EditText) findViewById(R.id.et_common_title_name);
		etCommonTitleName.setHint("资料名称(必填)");
		trContent = (TableRow) findViewById(R.id.trContent);
		etCommonContent = (EditText) findViewById(R.id.et_common_content);
		llPic = (LinearLayout) findViewById(R.id.llPic);// 添加附件
		llCsProject = (LinearLayout) findViewById(R.id.ll_cs_project);
		tvCsProjectName = (TextView) findViewById(R.id.tv_cs_project_name);
		llPapersCategory = (LinearLayout) findViewById(R.id.ll_papers_category);
		tvCsFileName = (TextView) findViewById(R.id.tv_cs_file_name);
		llFileContentType = (LinearLayout) findViewById(R.id.ll_file_content_type);
		tvContentType = (TextView) findViewById(R.id.tv_content_type);
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		tvApprovalMemTitle = (TextView) findViewById(R.id.tv_approval_mem_title);
		scApprovalMan = (ScrollerGridView) findViewById(R.id.sc_approval_man);
		tvApprovalModTip = (TextView) findViewById(R.id.tv_approval_mod_tip);
		trApprovalChat = (TableRow) findViewById(R.id.tr_approval_chat);
		tvApprovalChat = (TextView) findViewById(R.id.tv_approval_chat);

		if (currentData != null) {// 判断是否单个项目的上传资料；
			tvCsProjectName.setText(currentData.getTitle());
			proId = currentData.getPjId();
		} else {
			llCsProject.setOnClickListener(ctx);
		}

		ViewUtils.bindClickListenerOnViews(ctx, trContent, llPic, llPapersCategory, llFileContentType, tvContentType,
				llContent, trApprovalChat, tvApprovalChat);

		initAddView();
	}

	/**
	 * 初始化审批人列表和附件按钮
	 */
	private void initAddView() {

		// 添加审批人
		gvAdapter = new ApprovalMemGridadapter(ctx);
		gvAdapter.setMaxMan(maxMan);
		scApprovalMan.setAdapter(gvAdapter);
		scApprovalMan.setOnItemClickListener(ctx);

		// 初始化附件按钮
		pictrueView = new PictureGridView(ctx);
		// 单选
		pictrueView.setSingleAdd(true);
		llPic.addView(pictrueView);
	}

	public void onClick(View v) {
		super.onClickDo(v);
		if (v == sharedTitleView.getButtonLeft()) {// 返回
			// The left button leaves without setting a result, so the caller does not see
			// RESULT_OK.
			backDo();
			finish();
		} else if (sharedTitleView.getButtonStringRight() == v) {// 右键提交资料
			pushFileToNet();
		} else if (v == llCsProject) {// 项目列表（关联项目）
			Intent intent = new Intent(this, LinkedCsProjectActivity.class);
			// Request code 507 is matched in onActivityResult to read the chosen CsFtChaXunData.
			ctx.startActivityForResult(intent, 507);

		} else if (v == llPapersCategory) {// 选择资料类别
			fileTypeDialog();
		} else if (v == llFileContentType || v == tvContentType) {// 选择二级类目
			// A content type can only be chosen after a category, because the second-level list
			// comes from mTypeData set by the category dialog.
			if (StrUtil.isEmptyOrNull(tvCsFileName.getText().toString().trim())) {
				L.toastShort("请先选择资料类目！");
				return;
			}
			fileTwoLevelDialog();
		} else if (v == trApprovalChat || v == tvApprovalChat) {// 知会人选择
			chooseChatMan();
		}
	}

	private void pushFileToNet() {
		this.name = this.etCommonTitleName.getText().toString();
		contect = this.etCommonContent.getText().toString();
		// Validation runs on the freshly read name, so text typed after the last submit attempt is
		// checked.
		if (this.warnRemind()) {
			return;
		}
		// Submit is disabled before queuing so that a second tap during the 500 ms before
		// finishing cannot queue a duplicate record.
		sharedTitleView.getButtonStringRight().setClickable(false);
		getProjectFileParams().setConsultingProjectId(proId);
		getProjectFileParams().setResultDocumentName(this.name);
		getProjectFileParams().setComment(this.contect);
		// Reviewer mids are written again here because removeDo changes paramMid without touching
		// the params object.
		getProjectFileParams().setResultReviewer(paramMid);
		// busnisssType is known to be non-null here since warnRemind rejects null, so the string
		// is never "null".
		getProjectFileParams().setResultClassifyId(this.busnisssType + "");
		setLocationParams(getProjectFileParams());
		// 插入资料发送队列
		WaitSendData waitSendData = new WaitSendData(RequestType.ADD_CS_PROJECT_RECORD.order(), this.name.trim(),
				TimeUtils.getLongTime(), getProjectFileParams().toString(), SytevioApplication.getgMCoId());
		ctx.getDbUtil().save(waitSendData, false);
		// The attachment and the service both get the row returned by findTop; if it is null, no
		// attachment is saved and the service receives a null extra.
		WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
		// 保存附件到待发送附件列表
		if (top != null) {
			SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
		}
		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", top);
		ctx.startService(intent);
		backDo();
		// Finishing is delayed 500 ms and reports RESULT_OK so the caller can refresh.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				ctx.setResult(Activity.RESULT_OK);
				ctx.finish();
			}

		}, 500);

	}

	/**
	 * Returns true, after showing a toast, on the first failing check in this order: name,
	 * project, category, attachment; only the first problem is reported.
	 */
	public boolean warnRemind() {
		boolean bl = false;
		if (StrUtil.isEmptyOrNull(name)) {
			L.toastShort("请输入资料名称");
			bl = true;
		} else if (StrUtil.isEmptyOrNull(proId)) {
			L.toastShort("请选择项目！");
			bl = true;
		} else if (busnisssType == null) {
			L.toastShort("请选择资料类别");
			bl = true;
		} else if (StrUtil.listIsNull(pictrueView.getAddedPaths())) {
			L.toastShort("必须上传附件才能提交资料");
			bl = true;
		}
		return bl;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Grid positions 0 to size-1 are approvers, position size is the add cell and size+1 the
		// delete toggle; with maxMan 9 and 9 approvers, tapping position 9 toggles delete mode
		// instead of opening the picker.
		if (position == contacts.size()) {
			if (gvAdapter.getMaxMan() == null || (gvAdapter.getMaxMan() != null && gvAdapter.getMaxMan() != contacts.size())) {
				chooseApprovalMan();
			} else {
				gvAdapter.setShowDelete(!gvAdapter.isShowDelete());
			}
		} else if (position == contacts.size() + 1) {
			gvAdapter.setShowDelete(!gvAdapter.isShowDelete());
		} else {
			SelData contact = contacts.get(position);
			if (contact != null) {
				// Outside delete mode a tap opens the contact detail; inside it the tap removes
				// the approver.
				if (!gvAdapter.isShowDelete()) {

					Intent newIntent = new Intent(ctx, ContactDetailActivity.class);
					newIntent.putExtra("contact", contact);
					newIntent.putExtra("contact_no_talk", false);
					newIntent.putExtra("param_coid", ctx.getCoIdParam());
					ctx.startActivity(newIntent);

				} else {

					// The last remaining approver cannot be removed, so at least one reviewer is
					// always kept.
					if (contacts.size() == 1) {
						L.toastLong("至少需要一位审批人");
						return;
					} else {
						removeDo(contact);
					}
				}
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 3) {
				// Approver results return early, so the media handler only runs for other request
				// codes or non-OK results.
				chooseApprovalManReslut();
				return;
			} else if (requestCode == 4) {
				chooseChatManResult();
			} else if (requestCode == 507) {
				mData = (CsFtChaXunData) data.getSerializableExtra("CsFtChaXunData");
				// A null extra leaves the previous project and skips the media handler.
				if (mData == null) {
					L.e("选择项目出错：：：：：：");
					return;
				}
				tvCsProjectName.setText(mData.getTitle());
				proId = mData.getPjId();
			}
		}

		// Runs for every code except an OK approver result, so attachment picker results are
		// handled here too.
		SelectMediaUtils.onMediaResult(this, pictrueView, requestCode, resultCode, data);
	}

	/**
	 * 资料类目选择
	 */
	private void fileTypeDialog() {
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.cs_file_type_wheel, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_picker);
		// Previously confirmed root and leaf positions are read back, defaulting to 0, so the
		// wheel reopens on the last choice.
		Integer memoryRootId = WPf.getInstance().get(Hks.file_typle_root_memoryId, Integer.class, 0);
		Integer memoryLeafId = WPf.getInstance().get(Hks.file_typle_leaf_memoryId, Integer.class, 0);
		final FilePicker filePicker = new FilePicker(ctx, memoryRootId, memoryLeafId);
		layout.removeAllViews();
		layout.addView(filePicker, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		builder.setTitle("选择类别");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Confirming a category re-enables the notify row clicks.
				trApprovalChat.setClickable(true);
				tvApprovalChat.setClickable(true);

				Integer mAreaIndex = filePicker.mLeafIndex;
				String mLeafName = filePicker.mLeafName;
				String mRootName = filePicker.mRootName;
				mTypeData = null;
				mTypeData = filePicker.mTypeData;
				WPf.getInstance().put(Hks.file_typle_root_memoryId, filePicker.memoryRootId);
				WPf.getInstance().put(Hks.file_typle_leaf_memoryId, filePicker.memoryLeafId);
				// A type whose child list is not the literal "[]" clears the content-type text so
				// a second level can be picked; otherwise the field reads "无内容类型".
				if (mTypeData != null && !mTypeData.getChild().equalsIgnoreCase("[]")) {
					tvContentType.setText("");
				} else {
					tvContentType.setText("无内容类型");
				}
				// The leaf value becomes the classify id; if a content type is chosen later it
				// replaces this value.
				busnisssType = mAreaIndex;
				if (StrUtil.notEmptyOrNull(mRootName)) {
					tvCsFileName.setVisibility(View.VISIBLE);
					tvCsFileName.setText(mRootName + "/" + mLeafName);
				} else {
					tvCsFileName.setVisibility(View.INVISIBLE);
				}
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.setContentView(layout);
		builder.create().show();
	}

	private void fileTwoLevelDialog() {
		// The second-level dialog opens only when the chosen type has a non-empty child string;
		// otherwise the field just shows "无内容类型".
		if (mTypeData != null && StrUtil.notEmptyOrNull(mTypeData.getChild())) {
			SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(this);
			LayoutInflater mInflater = LayoutInflater.from(this);
			View view = mInflater.inflate(R.layout.cs_file_type_wheel, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_picker);
			Integer memoryRootId = WPf.getInstance().get(Hks.file_typle_content_leaf_memoryId, Integer.class, 0);
			final FileChildPicker filePicker = new FileChildPicker(ctx, mTypeData, memoryRootId);
			layout.removeAllViews();
			layout.addView(filePicker, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			builder.setTitle("选择类别");
			builder.showBar(false);
			builder.setTitleAttr(true, null);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Integer mRootIndex = filePicker.mRootIndex;
					String mRootName = filePicker.mRootName;
					// This replaces the category's value, so with both levels chosen the submitted
					// classify id is the content type's.
					busnisssType = mRootIndex;
					WPf.getInstance().put(Hks.file_typle_content_leaf_memoryId, filePicker.memoryRootId);
					if (StrUtil.notEmptyOrNull(mRootName)) {
						tvContentType.setVisibility(View.VISIBLE);
						tvContentType.setText(mRootName);
					} else {
						tvContentType.setVisibility(View.INVISIBLE);
					}

					dialog.dismiss();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builder.setContentView(layout);
			builder.create().show();
		} else {
			tvContentType.setText("无内容类型");
		}

	}

	private void chooseChatMan() {
		// Uses the shared selection object, so the default notify mids added by
		// getDefaultApprovalMen come preselected; the result arrives under request code 4.
		ContactIntentData intentData = ctx.getSelectData();
		intentData.setAtTitle("添加知会人");
		intentData.setCanDelete(true);
		intentData.setSelCoId(SytevioApplication.getgMCoId());
		intentData.setMaxMan(maxMan);
		intentData.setCanSelDep(false);
		intentData.setPassType("tag");
		ContactUtil.chooseOthers(ctx, intentData, 4, true);
	}

	private void chooseApprovalMan() {
		// A fresh ContactIntentData carries the current approver list into the picker; the result
		// arrives under request code 3.
		ContactIntentData intentData = new ContactIntentData();
		intentData.setAtTitle("添加审批人");
		intentData.setCanDelete(true);
		intentData.setContacts(contacts);
		intentData.setSelCoId(SytevioApplication.getgMCoId());
		intentData.setMaxMan(maxMan);
		intentData.setCanSelDep(false);
		intentData.setPassType("tag");
		ContactUtil.chooseOthers(ctx, intentData, 3, true);
	}

	// 选择知会人后结果
	protected void chooseChatManResult() {
		ContactReturnData returnData = ContactApplicationLogic.getInstance().getmAtData();
		List<EnterpriseContact> chatMans = returnData.getParamContacts(null, SytevioApplication.getgMCoId());
		// The notify mids string is written straight into the params, and the displayed names are
		// rebuilt from the returned contacts.
		lNMans = returnData.getParamMidStr("", false);
		getProjectFileParams().setResultNotify(lNMans);
		if (StrUtil.listIsNull(chatMans)) {
			// An empty selection clears the displayed names.
			tvApprovalChat.setText("");// 清空状态
		} else {
			StringBuffer nameBuffer = new StringBuffer();
			for (EnterpriseContact enterpriseContact : chatMans) {
				if (enterpriseContact != null) {
					if (nameBuffer.length() == 0) {
						nameBuffer.append(enterpriseContact.getmName());
					} else {
						nameBuffer.append("," + enterpriseContact.getmName());
					}
				}
			}
			tvApprovalChat.setText(nameBuffer.toString());
		}

		// The shared slot is cleared so the next picker or getSelectData call starts from a new
		// object.
		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	// 添加审批人结果
	private void chooseApprovalManReslut() {
		ContactReturnData returnData = ContactApplicationLogic.getInstance().getmAtData();
		if (returnData != null) {
			// The returned selection replaces both the list and paramMid wholesale rather than
			// merging with the defaults.
			contacts = returnData.getParamSelDatas(null, SytevioApplication.getgMCoId());
			gvAdapter.setContacts(contacts);
			paramMid = returnData.getParamMidStr("", false);
			getProjectFileParams().setResultReviewer(paramMid);
		}
		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	public void getDefaultApprovalMen() {
		// Requests the default approvers and notify people, aType "1".
		ServiceParams params = new ServiceParams(RequestType.APPROVAL_DEFAULT_MEM_ALL.order());
		params.put("aType", "1");
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				AllMansData allMansDatas = result.getDataObject(AllMansData.class);
				List<PartInData> partInDatas = JSON.parseArray(allMansDatas.getApprovalMans(),
						PartInData.class);
				List<PartInData> lnMans = JSON.parseArray(allMansDatas.getApprovalNotifyMans(), PartInData.class);

				if (StrUtil.listNotNull(partInDatas)) {// 设置审批人
					for (PartInData partInData : partInDatas) {
						EnterpriseContact enterpriseContact = ContactUtil
								.getContactByMid(partInData.getMid(), SytevioApplication.getgMCoId());
						if (enterpriseContact != null) {
							contacts.add(enterpriseContact);
							// paramMid collects the mids of every approver that resolved; mids
							// that do not resolve in the current company are skipped and only
							// logged.
							paramMid = StrUtil.isEmptyOrNull(paramMid) ? enterpriseContact.getMid()
									: paramMid + "," + enterpriseContact.getMid();
							// Resolved mids skip the error log below, which is reached only when a
							// mid has no contact.
							continue;
						}
						L.e("错误啦，需要修改");
					}
					// The grid is refreshed on every path, including the error path, so the add
					// cell shows even without defaults.
					gvAdapter.setContacts(contacts);
				} else {
					gvAdapter.setContacts(contacts);
				}
				// 设置审批知会人
				ctx.getSelectData().getSelMids().clear();
				if (StrUtil.listNotNull(lnMans)) {
					StringBuffer buffer = new StringBuffer();
					for (PartInData partInData : lnMans) {
						ctx.getSelectData().getSelMids().add(partInData.getMid());
						SelData chatSelData = ContactUtil.getCMByMid(partInData.getMid(),
								SytevioApplication.getgMCoId(), false, true);
						if (chatSelData != null) {
							if (buffer.length() == 0) {
								buffer.append(chatSelData.getmName());
							} else {
								buffer.append("，" + chatSelData.getmName());
							}
							continue;
						}
						L.e("还是错误啦，需要修改");
					}
					// The notify row is shown only when defaults exist; these mids reach the
					// request params only after the user confirms the notify picker.
					ViewUtils.showViews(ctx, R.id.tr_approval_chat);
					tvApprovalChat.setText(buffer.toString());
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				gvAdapter.setContacts(contacts);
			}
		});
	}

	private void removeDo(SelData contact) {
		contacts.remove(contact);
		gvAdapter.setContacts(contacts);
		// The mid is removed by the contact's sId, keeping paramMid in step with the grid list.
		paramMid = StrUtil.removeId(paramMid, contact.getsId());
	}

	private void backDo() {
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = ctx.getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// Clears the shared image selections so the next screen using SelectArrUtil starts empty;
		// called both on back and after queuing.
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
	}

	public ContactIntentData getSelectData() {
		// Lazily creates the shared object so callers never get null from it.
		if (null == ContactApplicationLogic.getInstance().getmAtData()) {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	public NewCsProjectFileParam getProjectFileParams() {
		// One instance is kept for the screen's life, so values set at different times, such as
		// notify mids and reviewers, accumulate in the same params.
		if (mParam == null) {
			mParam = new NewCsProjectFileParam(RequestType.ADD_CS_PROJECT_RECORD.order());
		}
		return mParam;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.e("清除类型记忆！");
		// Removing the remembered positions limits the category memory to this screen's lifetime.
		WPf.getInstance().remove(Hks.file_typle_root_memoryId);
		WPf.getInstance().remove(Hks.file_typle_leaf_memoryId);
		WPf.getInstance().remove(Hks.file_typle_content_leaf_memoryId);
		if (myLocation != null) {
			// Stops the locator in case the first callback never arrived.
			myLocation.locationClientStop();
		}
	}

}

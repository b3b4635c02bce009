/*
 * Screen for submitting a consulting-project record: a comment, required attachments, the task's
 * result reviewers and, when available, the device location. onCreate starts a one-shot location
 * request, then initView reads the task from the "basedata" extra and builds the views and
 * adapters. initData then fills the reviewer grid, which needs the adapter that initView created.
 * pushRecord does not call the server itself: it saves the parameters as a WaitSendData row,
 * attaches the picked files, hands that row to AttachService, and closes the screen after a short
 * delay. backDo resets shared selection singletons on both exit paths.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.consultingproject.data.needto.NeedToListData;
import com.sytevio.wq.modules.work.consultingproject.data.needto.ResultReviewerData;
import com.sytevio.wq.modules.work.consultingproject.data.progress.DetailChildData;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordData;
import com.sytevio.wq.modules.work.consultingproject.param.NewCsProjectFileParam;
import com.sytevio.wq.modules.work.workermodule.adapter.ApprovalMemGridadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:新增项目记录页面
 */
public class AddProjectRecord extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener
{

	private AddProjectRecord ctx;
	private LinearLayout llContent;
	
	private ScrollerGridView scApprovalMan;
	protected ApprovalMemGridadapter gvAdapter;
	/**
	 * Upper limit passed to the reviewer grid adapter.
	 */
	private static int maxMan = 9;
	private PictureGridView pictrueView;

	private String consultingProjectId;

	/**
	 * These defaults are shown unchanged when the extra is neither NeedToListData nor
	 * DetailChildData.
	 */
	private String taskName = "任务名称";
	private String projectName = "项目名称";

	private String planId;

	private NeedToListData mData;
	private BaseData mBaseData;
	private DetailChildData mChildData;
	private RecordData mRecorfData;
	private List<SelData> contacts = new ArrayList<SelData>();
	private List<ResultReviewerData> contactList = new ArrayList<ResultReviewerData>();

	private TextView tvRecordTaskName;
	private TextView tvRecordProName;
	private TextView tvApprovalMemTitle;
	private EditText etCommonContent;

	private TableRow trApprovalChat;
	private TableRow trRecordContent;

	private TextView tvApprovalModTip;

	private String contect;
	private LinearLayout llPic;
	private boolean bRequst = true;
	private NewCsProjectFileParam mParam;

	private String businessId;

	/**
	 * Last location fix; stays null if none arrives before submit, in which case setLocationParams
	 * adds no location keys.
	 */
	private MyLocData transferData = null;
	private GetMyLocation myLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_record_pro);
		initMapData();
		initView();
		initData();
	}

	private void initMapData()
	{
		myLocation = new GetMyLocation();
		// The first callback stores the address, substituting [位置] when it is blank, and stops the
		// client, so only one fix is taken.
		myLocation.initLocate(this, new GetMyLocation.MyLocationCallBack() {
			
			@Override
			public void MyLocationCallBackDo(MyLocationData locationData,MyLocData locationInfo) {
				if (locationInfo != null) {
					if (StrUtil.isEmptyOrNull(locationInfo.getAddrStr())) {
						locationInfo.setAddrStr("[位置]");
					}
					transferData = locationInfo;
				}
				
				myLocation.locationClientStop();
			}
		}, null);
		myLocation.getMyAddr();
	}

	private void initData()
	{
		// contactList is set in initView; a null or empty list hides the reviewer title and grid
		// instead of filling them.
		if (StrUtil.listNotNull(contactList))
		{
			for (ResultReviewerData data : contactList)
			{
				// Reviewers unknown to the local contacts are skipped, so contacts can be shorter
				// than contactList.
				SelData da = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());
				if (da != null)
				{
					contacts.add(da);
				}

			}
			gvAdapter.setContacts(contacts);
		}
		else
		{
			ViewUtils.hideView(tvApprovalMemTitle);
			ViewUtils.hideView(scApprovalMan);
		}
	}

	private void initView()
	{
		ctx = this;
		mBaseData = (BaseData) getIntent().getSerializableExtra("basedata");
		mRecorfData = (RecordData) getIntent().getSerializableExtra("RECONMIT_RECORD_FILE");
		// Both task types expose the same fields, so either one fills the same state below.
		if (mBaseData instanceof NeedToListData)
		{
			mData = (NeedToListData) mBaseData;
		}
		else if (mBaseData instanceof DetailChildData)
		{
			mChildData = (DetailChildData) mBaseData;
		}

		if (mData != null)
		{
			taskName = mData.getName();
			projectName = mData.getpTitle();
			bRequst = false;
			planId = mData.getPlanId();
			contactList = mData.getResultReviewer();
			consultingProjectId = mData.getConsultingProjectId();
			businessId=mData.getBusinessId();
		}
		else if (mChildData != null)
		{
			taskName = mChildData.getName();
			projectName = mChildData.getpTitle();
			bRequst = false;
			planId = mChildData.getPlanId();
			contactList = mChildData.getResultReviewer();
			consultingProjectId = mChildData.getConsultingProjectId();
			businessId=mChildData.getBusinessId();
		}
		sharedTitleView.initTopBanner(getResources().getString(R.string.conmit_record_title),
				getResources().getString(R.string.cs_project_submit));

		tvRecordTaskName = (TextView) findViewById(R.id.tv_record_task_name);
		tvRecordProName = (TextView) findViewById(R.id.tv_record_pro_name);
		trRecordContent = (TableRow) findViewById(R.id.tr_record_Content);
		etCommonContent = (EditText) findViewById(R.id.et_common_content);

		llPic = (LinearLayout) findViewById(R.id.llPic);
		llContent = (LinearLayout) findViewById(R.id.ll_content);

		tvApprovalMemTitle = (TextView) findViewById(R.id.tv_approval_mem_title);
		scApprovalMan = (ScrollerGridView) findViewById(R.id.sc_approval_man);
		tvApprovalModTip = (TextView) findViewById(R.id.tv_approval_mod_tip);
		trApprovalChat = (TableRow) findViewById(R.id.tr_approval_chat);
		ViewUtils.hideView(trApprovalChat);

		tvRecordTaskName.setText(taskName);
		tvRecordProName.setText(projectName);

		initAddView();

	}

	private void initAddView()
	{
		// gvAdapter must exist before initData runs, which is why initView calls this before
		// onCreate calls initData.
		gvAdapter = new ApprovalMemGridadapter(ctx, "ss");
		gvAdapter.setMaxMan(maxMan);
		scApprovalMan.setAdapter(gvAdapter);
		scApprovalMan.setOnItemClickListener(ctx);

		pictrueView = new PictureGridView(ctx);
		pictrueView.setSingleAdd(true);
		llPic.addView(pictrueView);
		// When resubmitting a record, its existing files are loaded into the picture grid.
		if (mRecorfData != null)
		{

			GlobalUtil.setFileView(mRecorfData.getFiles(), pictrueView);
		}
	}

	@Override
	protected void onClickDo(View v)
	{
		super.onClickDo(v);
		if (v == sharedTitleView.getButtonStringRight())
		{ // 提交资料
			pushRecord();
		}
		else if (v == sharedTitleView.getButtonLeft())
		{ // 返回操作
			backDo();
			ctx.finish();
		}

	}
	
	/**
	 * Latitude is sent as pointx and longitude as pointy.
	 */
	private void setLocationParams(ServiceParams params) {
		if (transferData != null) {
			params.put("addr",transferData.getAddrStr());
			params.put("adName", transferData.getAddrName());
			params.put("prov", transferData.getProvinc());
			params.put("city", transferData.getCity());
			params.put("dist", transferData.getDistrict());
			params.put("street",transferData.getStreet());
			params.put("stNum",transferData.getStrNum());
			params.put("pointx",transferData.getLatitude().doubleValue());
			params.put("pointy",transferData.getLongitude().doubleValue());
		}
	}

	private void pushRecord()
	{
		contect = etCommonContent.getText().toString();
		if (warnRemind()) // 提醒
		{
			return;
		}
		// Disabled only after validation, so a failed check leaves the button usable; it stays
		// disabled because the screen then closes.
		sharedTitleView.getButtonStringRight().setClickable(false);

		getProjectFileParams().setComment(contect);

		getProjectFileParams().setPlanId(planId);
		getProjectFileParams().setConsultingProjectId(consultingProjectId);
		getProjectFileParams().put("businessId", businessId);
		setLocationParams(getProjectFileParams());
		L.e("getProjectFileParams():" + getProjectFileParams());
		WaitSendData waitSendData = new WaitSendData(Integer.valueOf(RequestType.ADD_CS_PROJECT_RECORD.order()),
				projectName, TimeUtils.getLongTime(), getProjectFileParams().toString(),
				SytevioApplication.getgMCoId());
		// The parameters are stored as their string form; findTop then fetches a WaitSendData row,
		// which is given the selected files through saveSendFile and passed to AttachService.
		ctx.getDbUtil().save(waitSendData, false);
		// 取出保存的 文件
		WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
		List<String> paths = pictrueView.getAddedPaths();
		if (top != null)
		{
			SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
		}
		 Intent mIntent = new Intent(ctx, AttachService.class);
	        mIntent.putExtra("key_attach_op", top);
	        ctx.startService(mIntent);
		// The screen closes 1500 ms later, clearing shared selections and returning RESULT_OK;
		// sending is left to the started service.
		Handler hd = new Handler();
		hd.postDelayed(new Runnable() {

			@Override
			public void run()
			{
				backDo();
				ctx.setResult(Activity.RESULT_OK);
				ctx.finish();

			}
		}, 1500);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// All results are passed to SelectMediaUtils together with pictrueView; none reach the
		// superclass.
		SelectMediaUtils.onMediaResult(this, pictrueView,requestCode, resultCode, data);
	}

	/**
	 * Clears state held in process-wide singletons, which would otherwise outlive this screen.
	 */
	public void backDo() {
		ContactApplicationLogic.getInstance().setmAtData(null);
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
	}

	/**
	 * 功能:头像点击
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position is used as an index into contacts, the same list handed to gvAdapter in
		// initData.
		SelData contact = contacts.get(position);
		if (contact != null) {
			Intent newIntent = new Intent(ctx, ContactDetailActivity.class);
			newIntent.putExtra("contact", contact);
			newIntent.putExtra("contact_no_talk", false);
			newIntent.putExtra("param_coid", ctx.getCoIdParam());
			ctx.startActivity(newIntent);
		}

	}

	public NewCsProjectFileParam getProjectFileParams()
	{
		// Created once and reused, so every setter in pushRecord writes into the same object whose
		// string form is stored.
		if (mParam == null)
		{
			mParam = new NewCsProjectFileParam(Integer.valueOf(RequestType.ADD_CS_PROJECT_RECORD.order()));
		}
		return mParam;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops location updates if the screen closes before a fix arrived.
		if (myLocation != null) {
			myLocation.locationClientStop();
		}
	}

	public boolean warnRemind()
	{
		// Returns true to block submission when no attachment has been added.
		if (StrUtil.listIsNull(pictrueView.getAddedPaths()))
		{
			L.toastShort("必须上传附件才能提交资料");
			return true;
		}
		return false;
	}

}

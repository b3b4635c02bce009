/*
 * Hosts a form for creating a consulting project: the name, the entrusting unit, the business
 * category, the completion date, the project admin, the participants, the investment type and any
 * linked contracts are each filled through dialogs or child activities, and the request codes 106,
 * 107, 134 and 501 return their results to onActivityResult. Linking contracts copies values from
 * the last contract into every field that is still empty. The right title button runs
 * pushCsProject, which validates the form, builds NewCsProjectParam and sends it. On success it
 * records a talk-list message and finishes with RESULT_OK. The participant selection lives in the
 * ContactApplicationLogic singleton, which this class shares with the contact picker.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.CustormLineView;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.CustormBidingData;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.HorizontalListView;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectMan;
import com.sytevio.wq.modules.work.consultingproject.assist.BusnissTypePicker;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractHandle;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractShowDetailHandle;
import com.sytevio.wq.modules.work.consultingproject.assist.WheelUtil;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.EntrustCompanyData;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;
import com.sytevio.wq.modules.work.consultingproject.param.NewCsProjectParam;
import com.sytevio.wq.modules.work.consultingproject.view.EditTextShowNum;

import java.util.ArrayList;
import java.util.List;

public class NewConsultProjectActivity extends SharedDetailTitleActivity {
	private NewConsultProjectActivity ctx;
	private EditText mEtCsProjectName;
	private HorizontalListView horizontalListView;
	private LinearLayout mLlProjectBusnissstype , mLlCsProjectWeituo , mLlProjectCompletetime ,mLlProjectAdmin;
	private TextView mTvProjectCompletetime, mTvProjectBusnissstype, mTvProjectWeituo ,mTvProjectAdminr;
	private CsContractShowDetailHandle.onDialogClickItemListener listener;
	private CsContractShowDetailHandle showDetailHandle;
	private CsContractHandle contractHandle;

	private ContactIntentData intentData;
	private String adminMid;
	private EditTextShowNum mEtCsProjectFanwei , mEtCsProjectJiaodai , mEtCsProjectNandian;
	private String consultScope , mClientItems , mDoDif;
	private String mBuffer,units, proTitle;
	private CustormLineView mProjectInvestType ;
	private LinearLayout csProContact, scondPeopleLayout;
	private WheelUtil mUtil;//弹出轮子工具类
	private Integer busnisssType;
	private String investmentType,name;
	private String linkman, phone;
	/**
	 * Company id is read once, when the activity is constructed, and is sent with every submit
	 * request.
	 */
	private String mCoId = SytevioApplication.getgMCoId();
	private Long eDate;
	/**
	 * Rebuilt on each submit to hold exactly one entrusting-unit entry, then serialized to JSON
	 * into units.
	 */
	private ArrayList<EntrustCompanyData> links = new ArrayList<EntrustCompanyData>();
	/**
	 * Both hold the same comma-separated participant member ids; setPartInParams and copeData
	 * always assign them together.
	 */
	private String pathMan,partIn = null;
	private List<ProjectMan> memberDataList = new ArrayList<ProjectMan>();
	/**
	 * linkedContractIds is the comma-separated id string returned by the contract search (request
	 * 134); contractNo comes from the last linked contract.
	 */
	private String linkedContractJson, linkedContractIds, contractNo;
	
	/**
	 * Guard against double submission: it is set when a request starts and cleared again only in
	 * onError.
	 */
	private boolean mIsPush=false;
	/**
	 * Comes from the launching intent; it hides the contract row and is sent to the server as "1"
	 * (true) or "2" (false).
	 */
	private boolean isProjectReported = false;
	
	//分类的数据
	private List<FileRootData> mRootList = new ArrayList<FileRootData>();
	private List<CustormBidingData> investLists = new ArrayList<CustormBidingData>();
	private List<CsContractListData> selCsContractList = new ArrayList<CsContractListData> ();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zz_cc_new_pro);
		mUtil = new WheelUtil();
		// When the category data from WheelUtil is empty,
		// ModuleUtil.getConsultingProjectCliassifyList is called to load it.
		mRootList =  mUtil.getRootData(false);
		if (StrUtil.listIsNull(mRootList)) {
			ModuleUtil.getConsultingProjectCliassifyList();
		}
		initView();

	}

	private void initView() {
		// ctx must be assigned before the handles below, because they receive it in their
		// constructors.
		ctx = this;
		contractHandle = new CsContractHandle(ctx);
		
		// The ids become investmentType through the dialog listener; for example, choosing 非国有投资
		// stores "2".
		investLists.add(new CustormBidingData(1, "国有投资", null, "1"));
		investLists.add(new CustormBidingData(2, "非国有投资", null, "1"));
		
		sharedTitleView.initTopBanner("新增项目" , getResources().getString(R.string.cs_project_submit));
		isProjectReported = getIntent().getBooleanExtra("isProjectReported", false);
		
		csProContact = findViewById(R.id.ll_cs_project_contract);
		showDetailHandle = new CsContractShowDetailHandle(ctx);
		mProjectInvestType = (CustormLineView)findViewById(R.id.project_invest_type);
		
		mEtCsProjectName = (EditText) findViewById(R.id.et_cs_project_name);
		// mLlCsProjectWeituo 委托单位 layout
		mLlCsProjectWeituo = (LinearLayout) findViewById(R.id.ll_cs_project_weituo);
		mTvProjectWeituo=(TextView)findViewById(R.id.tv_project_weituo);
		// mLlProjectBusnissstype 业务类型 layout
		mLlProjectBusnissstype=(LinearLayout)findViewById(R.id.ll_project_busnissstype);
		mTvProjectBusnissstype=(TextView)findViewById(R.id.tv_project_busnissstype);
		// mLlProjectCompletetime 预计完成时间 layout
		mLlProjectCompletetime=(LinearLayout)findViewById(R.id.ll_project_completetime);
		mTvProjectCompletetime=(TextView)findViewById(R.id.tv_project_completetime);
		
		mLlProjectAdmin=(LinearLayout) findViewById(R.id.ll_project_admin);
		mTvProjectAdminr=(TextView) findViewById(R.id.tv_project_adminr);
		
		//需要填写的三个  
		mEtCsProjectFanwei = (EditTextShowNum)findViewById(R.id.et_cs_project_fanwei);
		mEtCsProjectJiaodai = (EditTextShowNum)findViewById(R.id.et_cs_project_jiaodai);
		mEtCsProjectNandian = (EditTextShowNum)findViewById(R.id.et_cs_project_nandian);
		
		scondPeopleLayout = (LinearLayout) findViewById(R.id.ll_part_in_voice);
		horizontalListView = (HorizontalListView) findViewById(R.id.hs_part_in);
		horizontalListView.setOnClickListener(this);
		// For a reported project the contract row is hidden, and the name row gets a 15dp bottom
		// margin so the spacing still works without the row below it.
		if (isProjectReported) {
			ViewUtils.hideView(csProContact);
			LinearLayout nameLayout = findViewById(R.id.ll_cs_project_name);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
			params.bottomMargin = CommonXUtil.dip2px(15);
			nameLayout.setLayoutParams(params);
		}
		// All of these views route their clicks to onClickDo, which tells them apart by reference
		// or by view id.
		ViewUtils.bindClickListenerOnViews(ctx, mLlCsProjectWeituo, 
				mLlProjectBusnissstype, mLlProjectCompletetime ,mLlProjectAdmin, csProContact, mProjectInvestType);
		
		// Only selections tagged "invest_type" are handled; results with any other key are
		// ignored.
		listener = new CsContractShowDetailHandle.onDialogClickItemListener() {
			
			@Override
			public void getOnClickItem(int tagId, String tagValue , String key) {
				if (key.equals("invest_type")) {
					investmentType = tagId + "";
					mProjectInvestType.setTopContentText(tagValue);
				}
			}
		};
	}
	
	/**
	 * Fills only the fields that are still empty, so values the user has already entered win over
	 * the contract's values. contractNo is the exception and is always overwritten.
	 */
	private void copeData(CsContractListData csListData) {
		if (csListData != null) {
			if (StrUtil.isEmptyOrNull(mEtCsProjectName.getText().toString().trim())) {
				proTitle = csListData.getContractName();
				mEtCsProjectName.setText(csListData.getContractName());
			}
			
			if (StrUtil.isEmptyOrNull(name)) {
				name = csListData.getContractUnitName();
				mTvProjectWeituo.setText(name);
			}
			
			if (StrUtil.isEmptyOrNull(linkman)) {
				linkman = csListData.getContractLinkMan();
			}
			
			if (StrUtil.isEmptyOrNull(phone)) {
				phone = csListData.getLinkPhone();
			}
			
			// The date is copied only when none is set yet and the contract actually carries one.
			if (eDate == null && csListData.geteDate() != null) {
				eDate = csListData.geteDate();
				ViewUtils.setTextView(mTvProjectCompletetime, TimeUtils.getDateYMDFromLong(eDate));
			}
			
			if (StrUtil.isEmptyOrNull(investmentType)) {
				investmentType = csListData.getInvestmentType();
				mProjectInvestType.setTopContentText(showDetailHandle.getInvestmentMsg(investmentType));
			}
			
			// setTvAdmin itself ignores an empty id, so a contract without a member id leaves the
			// admin unset.
			if (StrUtil.isEmptyOrNull(adminMid)) {
				String admin = csListData.getMemberId();
				setTvAdmin(admin);
			}
			
			// Parses the contract's mans JSON into ProjectMan entries and joins their member ids
			// with commas; for example, ids a and b give "a,b". Each id is also added to the
			// shared selection's selMids.
			if (StrUtil.isEmptyOrNull(pathMan) && StrUtil.notEmptyOrNull(csListData.getMans())) {
				memberDataList = JSON.parseArray(csListData.getMans() , ProjectMan.class);
				StringBuffer buffer = new StringBuffer();
				for (ProjectMan projectMan : memberDataList) {
					getSelectData().getSelMids().add(projectMan.getMember_id());
					if (buffer.length() == 0) {
						buffer.append(projectMan.getMember_id());
					} else {
						buffer.append(",");
						buffer.append(projectMan.getMember_id());
					}
				}
				
				partIn = buffer.toString();
				pathMan = buffer.toString();
				ContactUtil.setPartIn(ctx , getCoIdParam());
			}
			contractNo = csListData.getContractNo();
		}
	}
	
	/**
	 * Creates the shared ContactIntentData on first use, so callers never receive null; the
	 * instance persists in the singleton after this activity ends.
	 */
	public ContactIntentData getSelectData() {
		if (ContactApplicationLogic.getInstance().getmAtData() == null) {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		
		return ContactApplicationLogic.getInstance().getmAtData();
	}
	
	/**
	 * Configures the shared selection with a title, the current participants, the company and a
	 * 500-person cap, then opens the picker, whose result arrives under request 107.
	 */
	private void startToPartIn(){
		getSelectData().setAtTitle(getString(R.string.title_choose_part_in));
		if(StrUtil.notEmptyOrNull(partIn)) {
			getSelectData().setContact(partIn);
		}
		getSelectData().setSelCoId(SytevioApplication.getgMCoId());
		getSelectData().setClickable(false);
		getSelectData().setMaxMan(500);
		ContactUtil.chooseOthers(this, getSelectData(), 107, true, false);
		}
	
	public void setPartInParams (String mids) {
		pathMan = mids;
		partIn =  mids;
	}
	
	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
	
		if (v == mLlCsProjectWeituo) {
			Intent intent = new Intent(ctx, NewCompanyDetails.class);// 添加委托单位
			intent.putExtra("name", name);
			intent.putExtra("linkman", linkman);
			intent.putExtra("phone", phone);
			startActivityForResult(intent,501);
			
		} else if (v == mLlProjectBusnissstype) {// 类别
			areaDialog();
			
		} else if (v == mLlProjectCompletetime) {
			showTimeDialog();
			
		} else if (v ==mLlProjectAdmin) {
			// The chosen admin comes back under request 106 and is read through
			// ContactUtil.chooseOneReslut.
			ContactUtil.chooseAdmin(ctx, null, 106 , SytevioApplication.getgMCoId());
			
		} else if (v == sharedTitleView.getButtonStringRight()) {
			pushCsProject();
			
		} else if (v.getId() == R.id.ll_part_in_voice || v.getId() == R.id.hs_part_in) {
			startToPartIn();
			
		} else if (v.getId() == R.id.ll_cs_project_contract) {
			Intent intent = new Intent(ctx , CsContractSearchActivity.class);
			intent.putExtra("isShowSelectBox", true);
			// Passing the current ids lets the search screen start from the existing links.
			intent.putExtra("linkedContractIds", linkedContractIds);
			ctx.startActivityForResult(intent, 134);
		} else if (v.getId() == R.id.project_invest_type) {
			showDetailHandle.initDataBidding("invest_type", investLists, listener);
		}
	}

	/*
	 * 校验后提交新建项目
	 */
	public void pushCsProject(){
		// The form is read at submit time; the title is taken untrimmed, so warnRemind rejects
		// only an empty or null title.
		consultScope = mEtCsProjectFanwei.getContent();
		mClientItems = mEtCsProjectJiaodai.getContent();
		mDoDif = mEtCsProjectNandian.getContent();
		proTitle = mEtCsProjectName.getText().toString();
		
		
		// warnRemind returns true when a required field is missing, after showing a toast. mIsPush
		// blocks a second request while one is pending.
		if (!warnRemind() && mIsPush == false) {
			mIsPush=true;
			links.clear();
			// Uses whatever name, linkman and phone are current; phone and linkman may still be
			// null when only a unit name was copied from a contract.
			links.add(new EntrustCompanyData(name, linkman, phone,5));
			if (StrUtil.listNotNull(links)) {
				units = JSON.toJSONString(links);
			}
			NewCsProjectParam params = new NewCsProjectParam(RequestType.PUSH_CS_PROJECT.order()
					, mCoId);
			// The three free-text fields are optional and are set only when non-empty; everything
			// below is sent as it is, even when null.
			if (StrUtil.notEmptyOrNull(consultScope)) {
				params.setConsultScope(consultScope);
			}
			
			if (StrUtil.notEmptyOrNull(mClientItems)) {
				params.setClientItems(mClientItems);
			}
			
			if (StrUtil.notEmptyOrNull(mDoDif)) {
				params.setImplementDifficulty(mDoDif);
			}
			
			params.seteDate(eDate);
			params.setTitle(proTitle);
			params.setMemberId(adminMid);
			params.setUnits(units);
			params.setClassifyId(busnisssType);
			params.setMans(pathMan);
			params.setIsProjectReported(isProjectReported ? "1" : "2");
			params.setInvestmentType(investmentType);
			params.setContractIds(linkedContractIds);
			params.setCono(contractNo);
			L.e("params"+params);

			UserService.getDataFromServer(params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx result) {
					// A result that is not successful leaves the screen open with mIsPush still
					// set.
					if(result.isSuccess()){

						CsFtChaXunData pjData  = result.getDataObject(CsFtChaXunData.class);
						// A missing data object skips the talk-list message but still finishes the
						// activity.
						if (pjData != null ) {
							publishProjectWqListDo(pjData);// 推送消息
						}
						setResult(Activity.RESULT_OK);
						finish();
					}
				}
				
				@Override
				public void onError(Integer errCode) {
					super.onError(errCode);
					// Clears the guard so that the user can submit again after a failed request.
					mIsPush = false;
				}

			});
			
		} else if (mIsPush){
			L.e("不能点击提交！！！");
		}
	}
	/**
	 * 新建项目
	 * @param projectData 
	 */
	protected void publishProjectWqListDo(CsFtChaXunData projectData) {
		
		// Builds a talk-list entry for the new project, using adminMid as both sender and avatar.
		// It is written to the database only when a DbUtil exists and the server returned a
		// project id; the in-memory talk list is updated in every case.
		TalkListData mData = new TalkListData();
		mData.setType(RequestType.PUSH_CS_PROJECT.order());
		mData.setBusiness_id(projectData.getPjId());
		mData.setTitle(proTitle);
		mData.setContent("启动了咨询项目");
		mData.setMid(adminMid);
		mData.setAvatar(adminMid);
		mData.setTime(TimeUtils.getLongTime());
		mData.setgCoId(SytevioApplication.getgMCoId());
		mData.setLevel(MsgListLevelType.TWO.value());
		mData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT.value());
		DbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			if (StrUtil.notEmptyOrNull(mData.getBusiness_id())) {
				dbUtil.save(mData, false);
			}
		}
		TalkListUtil.getInstance().upadteTalkListOne(mData);
	}

	
	protected void editProjectWqListDo(CsFtChaXunData projectData) {
		// Same message shape as publishProjectWqListDo, but with the PROJECT_EDIT type and no
		// database write; it updates through upadteTalkList rather than upadteTalkListOne.
		TalkListData mData = new TalkListData();
		mData.setType(RequestType.PROJECT_EDIT.order());
		mData.setBusiness_id(projectData.getPjId());
		mData.setTitle(proTitle);
		mData.setContent("编辑了项目");
		mData.setMid(adminMid);
		mData.setAvatar(adminMid);
		mData.setTime(TimeUtils.getLongTime());
		mData.setgCoId(SytevioApplication.getgMCoId());
		mData.setLevel(MsgListLevelType.TWO.value());
		mData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT.value());
		TalkListUtil.getInstance().upadteTalkList(mData);
		
	}

	

	/*
	 * 提交信息的时候判断
	 */
	public boolean warnRemind() {
		// The checks run in a fixed order, and only the first missing field is reported. For
		// example, with a title entered but no date, only 请设置项目结束时间 is shown and the method
		// returns true.
		boolean isNull = false;
		if (StrUtil.isEmptyOrNull(proTitle)) {
			L.toastShort("请输入项目名称");
			isNull = true;

		} else if (eDate == null) {
			L.toastShort("请设置项目结束时间");
			isNull = true;
		} else if (StrUtil.isEmptyOrNull(adminMid)) {
			L.toastShort("请设置项目负责人");
			isNull = true;
		} else if (StrUtil.isEmptyOrNull(name)) {
			L.toastShort("请设置委托单位");
			isNull = true;
		} else if (busnisssType == null) {
			L.toastShort("请设置业务类别");
			isNull = true;
		} 
		return isNull;
	}




	/*
	 * 时间插件
	 */
	public void showTimeDialog() {
		// The dialog opens at the current time; each change shows the date as year-month-day and
		// stores the epoch millis in eDate, which warnRemind requires.
		SharedDateDialog bDateDialog = new SharedDateDialog(ctx, false,
				System.currentTimeMillis(), "完成时间",
				new SharedDateDialog.onDateChangedListener() {

					@Override
					public void dateChanged(Long date) {
						ViewUtils.setTextView(mTvProjectCompletetime, TimeUtils.getDateYMDFromLong(date));
						eDate = date;
					}
				});
		bDateDialog.show();

	}


	/**
	 * 选择业务类别，赋值给一个Integer唯一标识。
	 */
	private void areaDialog() {
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(
				this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.cs_busniss_type_wheel, null);
		final BusnissTypePicker filePicker = (BusnissTypePicker) view.findViewById(R.id.filePicker);
		builder.setTitle("选择类别");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The picker's leaf index becomes the classify id even when its name is empty; the
				// label is updated only when a name exists.
				Integer mAreaIndex = filePicker.mLeafIndex;
				String mLeafName =  filePicker.mLeafName;
				busnisssType = mAreaIndex;
				if (StrUtil.notEmptyOrNull(mLeafName)) {
					StringBuffer sbSSQ = new StringBuffer();
					sbSSQ.append(mLeafName);
					if (StrUtil.notEmptyOrNull(sbSSQ.toString())) {
						mTvProjectBusnissstype.setVisibility(View.VISIBLE);
						mTvProjectBusnissstype.setText(sbSSQ.toString());
					} else {
						mTvProjectBusnissstype.setVisibility(View.INVISIBLE);
					}
				}

				dialog.dismiss();
				
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setContentView(view);
		builder.create().show();
	}


	public void setTvAdmin(String mid){
		// An empty id returns early, so adminMid keeps its previous value.
		if(StrUtil.isEmptyOrNull(mid)){
			return;
		}
		adminMid=mid;
		// Looks the member up in getCoIdParam's company when that is non-empty, and in the
		// application company otherwise; when the lookup returns null the label shows 未知.
		SelData selData = ContactUtil.getCMByMid(mid, StrUtil.notEmptyOrNull(this.getCoIdParam()) ? this.getCoIdParam() : SytevioApplication.getgMCoId(), false, true);
		String name ="未知";
		if(selData!=null){
			name=selData.getmName();
		}
		ViewUtils.setTextView(mTvProjectAdminr, name);
	}

		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Cancelled or failed results are ignored for every request code.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case 106:
					String mid = ContactUtil.chooseOneReslut();
					ctx.setTvAdmin(mid);
					break;
				case 107:
					// Reads the picker's result as a comma-separated id string; for example, "a,b"
					// splits into 2 ids.
					ContactUtil.setPartIn(ctx , getCoIdParam());
					pathMan=ContactUtil.chooseManReslut(null);
					
					// A single id contains no comma and skips the count check. With more than 500
					// ids a toast is shown and setPartInParams is skipped.
					if(StrUtil.notEmptyOrNull(pathMan) && pathMan.contains(",")) {
						String [] strs = pathMan.split(",");
						if(strs.length > 500) {
							L.toastShort("最多只能添加500人");
							break;
						}
					}
					setPartInParams(pathMan);
					
					break;
				case 501:
					if (data != null) {
						if(StrUtil.listNotNull(links)){
							links.clear();
						}
						// The unit's details are replaced by the returned extras; links is rebuilt
						// from them on submit.
						name = data.getStringExtra("coName");
						linkman = data.getStringExtra("coMan");
						phone = data.getStringExtra("manPhone");
						mBuffer = name;
						mTvProjectWeituo.setText(mBuffer);
					}

					break;
				case 134:
					if (data != null) {
						linkedContractIds = data.getStringExtra("linkedContractIds");
						if (StrUtil.notEmptyOrNull(linkedContractIds)) {
							// The contracts are loaded from the local database, and only the last
							// one in the list prefills the form.
							selCsContractList = contractHandle.getLinkedContractsFromDb(linkedContractIds);
							copeData(selCsContractList.get(selCsContractList.size() - 1));
							
							// The count comes from the id string; for example, "12,15" shows
							// 已关联2项合同.
							ViewUtils.setTextView(ctx, R.id.tv_project_contract, "已关联" + linkedContractIds.split(",").length + "项合同");
						} else {
							ViewUtils.setTextView(ctx, R.id.tv_project_contract, "无关联合同");
						}
					}
				default:
					break;
				}
			}

		}
		
}

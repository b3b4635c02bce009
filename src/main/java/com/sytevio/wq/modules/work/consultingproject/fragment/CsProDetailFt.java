/*
 * Shows and edits one consulting project's details inside a SharedDetailTitleActivity host.
 * onCreateView binds the views and reads the fragment arguments in initView, then initData fetches
 * a DetailData from the server. On success the callback sets the action buttons, switches between
 * edit mode (isCanEdit) and read-only mode (connotClick), and fills the screen through
 * setContentView. Taps reach onClick, which opens either an editor started for a result code or a
 * read-only viewer. onActivityResult writes the returned value into mDatas and sends one
 * field-change request built from getParams; changeProjectDetail redraws the screen when that
 * request succeeds. Nearly every handler reads mDatas, so they assume the detail request has
 * already succeeded.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.component.view.CustormLineView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.activity.SimpleInfoActivity;
import cn.dorbetec.contactmodule.contact.data.CustormBidingData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectMan;
import com.sytevio.wq.modules.ModifySingleActivity;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.consultingproject.CsProjectAddressActivity;
import com.sytevio.wq.modules.work.consultingproject.CsProjectMaketActivity;
import com.sytevio.wq.modules.work.consultingproject.CsStratReportProjectActivity;
import com.sytevio.wq.modules.work.consultingproject.LinkedContractActivity;
import com.sytevio.wq.modules.work.consultingproject.ModifySingleWithUnitActivity;
import com.sytevio.wq.modules.work.consultingproject.NewCompanyDetails;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractShowDetailHandle;
import com.sytevio.wq.modules.work.consultingproject.assist.CsProjectHandle;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.EntrustCompanyData;
import com.sytevio.wq.modules.work.consultingproject.data.detail.DetailData;
import com.sytevio.wq.modules.work.consultingproject.data.detail.TenderData;
import com.sytevio.wq.modules.work.consultingproject.data.detail.UnitData;
import com.sytevio.wq.modules.work.consultingproject.param.NewCsProjectParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself to setOnClickListener and bindClickListenerOnViews, so onClick below
 * receives taps on every row bound in initView and in isCanEdit.
 */
public class CsProDetailFt extends TitleFragment {
	/**
	 * Line rows for title, linked contracts, investment type, consult scope, client items and
	 * implement difficulty; their right arrow follows edit mode through setShowImgRight.
	 */
	private CustormLineView llCsProTitle;
	private CustormLineView llContrct;
	private CustormLineView llInvesttType;
	private CustormLineView llScope;
	private CustormLineView llWeituo;
	private CustormLineView llCaozuo;

	/** 项目管理员 */
	private TextView tvAdminName;
	/** 委托方 */
	private TextView tvWeituo;
	/** 业务类型 */
	private TextView tvBusnissstype;
	/** 合同编号 */
	private TextView tvContractNum;
	/** 项目编号 */
	private TextView tvProjectNum;
	/** 完成时间 */
	private TextView tvCompletetime;
	// 项目总投资
	private TextView tvAllMoney;
	// 成员
	private TextView tvPath;
	// 项目地址
	private TextView tvAddress;
	/** 项目规模 */
	private TextView tvScale;

	/** 删除项目 */
	private Button proDel;
	/** 完成项目 */
	private Button proOver;
	/** 保存项目 */
	private Button proSave;

	/** 查看完整页 */
	private TextView tvClick;

	// =============招标项目======================

	/** 招标方式 */
	private TextView tvBiddingMethod;
	/** 资质审查 */
	private TextView tvQualificationExamination;
	/** 交易市场 */
	private TextView tvTadingMarket;
	/** 招标范围 */
	private TextView tvBiddingScope;

	// icon
	private CommonImageView ivAdmin;
	/**
	 * isCanEdit shows all of these icons together and connotClick hides them together, so they act
	 * as the edit cue for their rows.
	 */
	private CommonImageView ivPath;
	private CommonImageView ivContract;
	private CommonImageView ivProject;
	private CommonImageView ivTime;
	private CommonImageView iveituooo;
	private CommonImageView ivAddress;
	private CommonImageView ivMorny;
	private CommonImageView ivScale;
	private CommonImageView ivBidding;
	private CommonImageView ivExamination;
	private CommonImageView ivMarket;
	private CommonImageView ivBiddingScope;

	// ====================招标===============

	/** 招标方式布局 */
	private TableRow trBiddingMethod;
	/** 资质预审布局 */
	private TableRow trQualificationExamination;
	/** 交易市场布局 */
	private TableRow trTadingMarket;
	/** 招标范围布局 */
	private TableRow trBiddingScope;

	// ==================招标===================
	private List<CustormBidingData> investLists = new ArrayList<CustormBidingData>();// 投资方式
	/**
	 * Each clickShowDialog call replaces this reference, and the item listener dismisses whichever
	 * dialog is current before handling the pick.
	 */
	private Dialog bidingDialog; // 选择弹框对话框
	/**
	 * Null until initData's request succeeds; nearly every handler and getParams dereference it
	 * without a check.
	 */
	private DetailData mDatas;
	private View mView;
	/**
	 * Set by the member-screen add callback in getPjMemSuccess and later passed to chooseManReslut
	 * when request code 3 returns.
	 */
	private String paramMid;
	private TableRow tbPath;
	private List<ProjectMan> tmpMans = new ArrayList<ProjectMan>();
	/**
	 * Holds the newly chosen admin mid so the async callback in editDetailAdmin can look up its
	 * name.
	 */
	private String midAdmin;
	/**
	 * Starts false, so taps before the detail loads take the read-only branches; only isCanEdit
	 * sets it true and connotClick sets it back.
	 */
	private boolean mIsCanEdit = false;
	/**
	 * Read from the "CsFtChaXunData" argument; initData takes pjId and coId from it, and proOver
	 * reads its status, so the argument must be present.
	 */
	private CsFtChaXunData mChaXunData;
	/**
	 * This list and the two below are filled lazily by initDataBidding; an empty list means the
	 * choices have not been loaded yet.
	 */
	private List<CustormBidingData> modeDatas = new ArrayList<CustormBidingData>(); // 招标方式数据
	private List<CustormBidingData> examinationDatas = new ArrayList<CustormBidingData>(); // 资质审查类型
	private List<CustormBidingData> scopeDatas = new ArrayList<CustormBidingData>(); // 招标范围类型
	// ============================================================================

	private TableRow trProAdmin, trProBusType, trProTime, trProMorney, trProWeituo, trProAddress, trProScale,
			trContactNum, trProjectNum;
	/**
	 * Cast from getActivity in initView, so the host activity must be a SharedDetailTitleActivity.
	 */
	private SharedDetailTitleActivity ctx;
	/**
	 * Turns investment-type ids into display text and shows the investment-type picker that
	 * reports back through listener.
	 */
	private CsContractShowDetailHandle showDetailHandle;
	/**
	 * When true, proOver becomes the start-project button and the contract row and save button are
	 * hidden.
	 */
	private boolean isProjectReported = false; // 是否是已经上报的项目
	/**
	 * The first entry of mDatas units; the 501 result branch edits it or creates it before sending
	 * the whole units list.
	 */
	private EntrustCompanyData mCompanyData;
	/**
	 * When true, the contract row is shown with zero top margin and all three action buttons are
	 * hidden in initView.
	 */
	private boolean isStartReportedProject = false; // 是否是开始上报的项目

	/**
	 * Order matters: initView reads the arguments that initData needs and binds the views its
	 * callback touches, and initImgView binds the icons that isCanEdit and connotClick toggle.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_cs_project_detail, container, false);
		this.initView(mView);
		this.initImgView(mView);
		initData();
		return mView;
	}

	/**
	 * 点击需要弹框
	 * 
	 * @param ctx
	 * @param strings
	 *            数据源数组
	 * @param datas
	 * @param key
	 */
	private void clickShowDialog(SharedDetailTitleActivity ctx, String[] strings,
			final List<CustormBidingData> datas, final String key) {
		// The listener reads each clicked item's tag as an Integer index into datas, so the dialog
		// items must be tagged with their position in strings, which runs parallel to datas.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bidingDialog.dismiss();
				int tagId = datas.get((Integer) v.getTag()).getTagId();
				String tagValue = datas.get((Integer) v.getTag()).getTagValue();
				// The key picks which TenderData field of mDatas changes; a key that matches none
				// of the three still sends the request, with mDatas unchanged.
				if (key.equalsIgnoreCase("bidType")) {
					mDatas.setBidType(new TenderData(tagId, tagValue));
				} else if (key.equalsIgnoreCase("qualifyCheck")) {
					mDatas.setQualifyCheck(new TenderData(tagId, tagValue));
				} else if (key.equalsIgnoreCase("bidScope")) {
					mDatas.setBidScope(new TenderData(tagId, tagValue));
				}
				// 请求参数
				NewCsProjectParam params = getParams();
				// edName tells the server which field changed, and tagId carries the chosen
				// value's id.
				params.put("edName", key);
				params.setHasCoId(false);
				params.put("tagId", tagId);
				changeProjectDetail(params); // 上传数据
			}

		};

		// A new dialog is built on every call, with strings as the visible labels.
		bidingDialog = DialogUtil.initLongClickDialog(ctx, null, strings, onClickListener);
		bidingDialog.show();

	}

	/**
	 * 请求招标数据
	 * 
	 * @param datas
	 */
	private void initDataBidding(final String tagKey, final List<CustormBidingData> datas) {
		// Looks in the local table first and falls back to the server only when no active row
		// exists for this key.
		final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		List<CustormBidingData> resultDatas = null;
		L.e("tagKey:" + tagKey);
		if (dbUtil != null) {
			// Filters on the tag key and on status '1', so only rows whose status is '1' become
			// choices.
			resultDatas = dbUtil.findAllByKeyWhere(CustormBidingData.class, "tagKey = '" + tagKey + "' and "
					+ "status = '1'");
		}
		// onClick calls this only when datas is empty, so appending here does not duplicate
		// entries; a null dbUtil leaves resultDatas null and forces the server path.
		if (StrUtil.listNotNull(resultDatas)) {
			L.e("resultDatas:" + resultDatas);
			datas.addAll(resultDatas);
			showBidingTypeDialog(tagKey, datas);
		} else { // 本地没有需要服务器获取
			// The request carries no tag key, so the reply holds rows for every key; the whole
			// local table is replaced and then filtered again for this key.
			ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_BIDING_DATA.order());
			UserService.getDataFromServer(params, new ServiceRequester() {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						List<CustormBidingData> list = result.getDataArray(CustormBidingData.class);
						List<CustormBidingData> resultDatas = null;
						if (StrUtil.listNotNull(list)) {
							if (dbUtil != null) {
								// Clearing before saveAll makes the table hold exactly the latest
								// server list, with no leftover rows from an older fetch.
								dbUtil.clear(CustormBidingData.class);
								dbUtil.saveAll(list);
								resultDatas = dbUtil.findAllByKeyWhere(CustormBidingData.class, "tagKey = '" + tagKey
										+ "' and status = '1'");
							}
							if (StrUtil.listNotNull(resultDatas)) {
								datas.addAll(resultDatas);
							}
							// Called even when no row matched; showBidingTypeDialog then shows
							// nothing for an empty list. A failed request or an empty reply shows
							// nothing at all.
							showBidingTypeDialog(tagKey, datas);
						}
					}
				}

			});
		}

	}

	/**
	 * 显示招标类型
	 */
	private void showBidingTypeDialog(String tagKey, List<CustormBidingData> datas) {
		// Maps a table key to the field key that clickShowDialog expects; for example
		// "bidding_mode" becomes "bidType", which updates bidType and is sent as edName. A key
		// that matches none passes through unchanged.
		if (tagKey.equalsIgnoreCase("bidding_mode")) {
			tagKey = "bidType";
		} else if (tagKey.equalsIgnoreCase("qualification_examination")) {
			tagKey = "qualifyCheck";
		} else if (tagKey.equalsIgnoreCase("bidding_scope")) {
			tagKey = "bidScope";
		}
		if (StrUtil.listNotNull(datas)) {
			// Label i is taken from datas entry i, so the index in an item's tag resolves back to
			// the right data row.
			String[] tagValues = new String[datas.size()];
			for (int i = 0; i < datas.size(); i++) {
				tagValues[i] = datas.get(i).getTagValue();
			}
			clickShowDialog(ctx, tagValues, datas, tagKey);
		}
	}

	/**
	 * @param mView
	 */
	private void initImgView(View mView) {
		ivAdmin = (CommonImageView) mView.findViewById(R.id.iv_admin);
		ivPath = (CommonImageView) mView.findViewById(R.id.iv_path);
		ivContract = (CommonImageView) mView.findViewById(R.id.iv_contract);
		ivProject = (CommonImageView) mView.findViewById(R.id.iv_project);
		ivTime = (CommonImageView) mView.findViewById(R.id.iv_time);
		iveituooo = (CommonImageView) mView.findViewById(R.id.iv_weituo);
		ivAddress = (CommonImageView) mView.findViewById(R.id.iv_address);
		ivMorny = (CommonImageView) mView.findViewById(R.id.iv_morny);
		ivScale = (CommonImageView) mView.findViewById(R.id.iv_scale);
		ivBidding = (CommonImageView) mView.findViewById(R.id.iv_bidding);
		ivExamination = (CommonImageView) mView.findViewById(R.id.iv_examination);
		ivMarket = (CommonImageView) mView.findViewById(R.id.iv_market);
		ivBiddingScope = (CommonImageView) mView.findViewById(R.id.iv_bidding_scope);

	}

	/**
	 * Runs from onCreateView and again from onResume when the member list needs a reload; each run
	 * replaces mDatas with a fresh server copy.
	 */
	public void initData() {

		// 投资方式数据初始化
		investLists.clear();
		// These two entries, ids 1 and 2, are the only choices passed to showDetailHandle for
		// "invest_type".
		investLists.add(new CustormBidingData(1, "国有投资", null, "1"));
		investLists.add(new CustormBidingData(2, "非国有投资", null, "1"));

		// The project id and company id both come from mChaXunData, so this works before mDatas
		// exists.
		ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_DETAIL_DATA.order());
		params.put("pjId", mChaXunData.getPjId());
		params.setmCoId(mChaXunData.getCoId()); // 企业ID传递
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					mDatas = result.getDataObject(DetailData.class);
					if (mDatas != null) {
						// Button rules: a reported project shows proOver relabelled and hides
						// save; a SAVE-status project hides both; otherwise configSaveVisible
						// decides save, and the proOver label depends on whether the status is
						// FINISH.
						if (isProjectReported) { // 上报的项目，显示启动上报项目
							ViewUtils.showView(proOver);
							ViewUtils.hideView(proSave);
							proOver.setText("启动项目");
						} else {
							if (mDatas.getStatus() == EnumData.CsProjectStatusEnum.SAVE.getValue()) {
								ViewUtils.hideView(proSave);
								ViewUtils.hideView(proOver);
							} else {
								configSaveVisible(); // 判断保存是否可见
								if (mDatas.getStatus() == EnumData.CsProjectStatusEnum.FINISH.getValue()) {
									proOver.setText("重启项目");
								} else {
									proOver.setText("完成项目");
								}

							}
						}
						// Edit mode is applied after the button rules. isCanEdit re-runs
						// configSaveVisible and may hide more buttons, while connotClick hides all
						// three action buttons.
						if (CsProjectHandle.canEdit(ctx, mDatas)) {
							isCanEdit();
						} else {
							connotClick();
						}
						// 分类3－招投标 显示招标信息
						if(StrUtil.notEmptyOrNull(mDatas.getClassifyName())&&mDatas.getClassifyCode().startsWith("3|")){
							ViewUtils.setTextView(mView, R.id.tv_project_scale, "招标规模");
							ViewUtils.showViews(trBiddingMethod, trQualificationExamination,trTadingMarket,trBiddingScope);
						}
						setContentView();
					} else {
						L.e("出错了，查看原因");
					}
				}
			}
		});
	}

	/**
	 * Save is visible only when judgeCanAdmin passes for the project's gCoId and the status is not
	 * SAVE; every other combination hides it.
	 */
	private void configSaveVisible() {
		if (ContactDataUtil.judgeCanAdmin(mDatas.getgCoId())) {
			if (mDatas.getStatus() != EnumData.CsProjectStatusEnum.SAVE.getValue()) {
				ViewUtils.showView(proSave);
			}else {
				ViewUtils.hideView(proSave);
			}
		}else{
			ViewUtils.hideView(proSave);
		}
	}

	/**
	 * Redraws every field from mDatas; it runs after the initial load and after each successful
	 * change request, so edits appear only once the server accepts them.
	 */
	private void setContentView() {
		llCsProTitle.setTopContentText(mDatas.getTitle());
		if (StrUtil.notEmptyOrNull(mDatas.getContractIds())) {
			// The count is the number of comma-separated ids; for example "12,15,20" gives 3.
			llContrct.setTopContentText("已关联" + mDatas.getContractIds().split(",").length + "项合同");
		} else {
			llContrct.setTopContentText("无关联合同");
		}
		if (StrUtil.notEmptyOrNull(mDatas.getInvestmentType())) {
			// The stored investment type is an id string, which showDetailHandle turns into
			// display text.
			llInvesttType.setTopContentText(showDetailHandle.getInvestmentMsg(mDatas.getInvestmentType()));
		}
		if (StrUtil.notEmptyOrNull(mDatas.getProjectInvestment())) {
			// The amount text gets the unit's name appended, looked up from the stored unit index.
			tvAllMoney.setText(mDatas.getProjectInvestment() + getMoneyUnit(mDatas.getInvestmentUnit()));
		}
		if (StrUtil.notEmptyOrNull(mDatas.getFloorage())) {
			tvScale.setText(mDatas.getFloorage() + getDistanceUnit(mDatas.getFloorageUnit()));
		}
		tvAddress.setText(mDatas.getAddress());
		// An empty street address falls back to the city name, so the row still shows a place.
		if (StrUtil.isEmptyOrNull(mDatas.getAddress())) {
			tvAddress.setText(mDatas.getCityName());
		}
		// 合同编号
		tvContractNum.setText(mDatas.getCono());
		tvProjectNum.setText(mDatas.getProjectNo());
		if (StrUtil.listNotNull(mDatas.getUnits())) {
			// mCompanyData keeps its earlier value when units is empty or null.
			mCompanyData = mDatas.getUnits().get(0);
		}
		if (mCompanyData != null) {
			tvWeituo.setText(mCompanyData.getName());
		}
		// The admin's name comes from the local contact table, matched on prinId; the value is
		// escaped with sqlEscapeString before it goes into the where clause.
		EnterpriseContact contact = SytevioApplication.getInstance().dbUtil.findByWhere(EnterpriseContact.class, "mid = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(mDatas.getPrinId())));
		if (contact != null) {
			tvAdminName.setText(contact.getmName());
		}
		// An eDate of 0 means no completion date, and the previous text stays.
		if (mDatas.geteDate() != 0) {
			tvCompletetime.setText(TimeUtils.getDateYMDFromLong(mDatas.geteDate()));
		}
		if (StrUtil.notEmptyOrNull(mDatas.getConsultScope())) {
			llScope.setTopContentText(mDatas.getConsultScope());
		}
		if (StrUtil.notEmptyOrNull(mDatas.getClientItems())) {
			llWeituo.setTopContentText(mDatas.getClientItems());
		}
		if (StrUtil.notEmptyOrNull(mDatas.getImplementDifficulty())) {
			llCaozuo.setTopContentText(mDatas.getImplementDifficulty());
		}
		// Shows the first member's name plus the total count; with 3 members, for example, the
		// count part reads 3.
		if (StrUtil.listNotNull(mDatas.getMans())) {
			SelData selData = ContactUtil.getCMByMid(mDatas.getMans().get(0).getMember_id(),SytevioApplication.getgMCoId());
			tvPath.setText(selData.getmName() + "等" + mDatas.getMans().size() + "人");
		}
		if(StrUtil.notEmptyOrNull(mDatas.getClassifyName())){
			tvBusnissstype.setText(mDatas.getClassifyName());
			CommonModuleUtil.doubleTextPre(ctx, tvBusnissstype, mDatas.getClassifyName());
		}
		// A non-empty client string replaces the company name that was written to tvWeituo above.
		if(StrUtil.notEmptyOrNull(mDatas.getClient())){
			tvWeituo.setText(mDatas.getClient());
		}
		// An explicit market name wins; without one, isMarket equal to 1 picks one label and any
		// other value picks the other.
		if(StrUtil.notEmptyOrNull(mDatas.getClassifyName())&&mDatas.getClassifyCode().startsWith("3|")){
			if(StrUtil.notEmptyOrNull(mDatas.getMarket())){
				tvTadingMarket.setText(mDatas.getMarket());
			}else{
				if(mDatas.getIsMarket()==1){
					tvTadingMarket.setText("进市场");
				}else{
					tvTadingMarket.setText("不进市场");
				}
			}
			if(mDatas.getBidScope()!=null){
				tvBiddingScope.setText(mDatas.getBidScope().getTagValue());
			}
			if(mDatas.getQualifyCheck()!=null){
				tvQualificationExamination.setText(mDatas.getQualifyCheck().getTagValue());
			}
			if(mDatas.getBidType()!=null){
				tvBiddingMethod.setText(mDatas.getBidType().getTagValue());
			}
		}
		// Rebinds the tap handlers so they carry the text just shown.
		clickDoubleTextView();
	}

	/**
	 * Arguments are read before any view is bound, because the flags decide margins and button
	 * visibility further down.
	 */
	private void initView(View mView) {
		ctx = (SharedDetailTitleActivity) getActivity();
		showDetailHandle = new CsContractShowDetailHandle(ctx);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isProjectReported = bundle.getBoolean("isProjectReported", false);
			mChaXunData = (CsFtChaXunData) bundle.getSerializable("CsFtChaXunData");
			isStartReportedProject = bundle.getBoolean("isStartReportedProject", false);
		}

		// title && 详细信息
		llCsProTitle = (CustormLineView) mView.findViewById(R.id.ll_projectTitle);
		llContrct = (CustormLineView) mView.findViewById(R.id.project_contract);
		llInvesttType = (CustormLineView) mView.findViewById(R.id.project_invest_type);
		llScope = (CustormLineView) mView.findViewById(R.id.tab_consult_scope);
		llWeituo = (CustormLineView) mView.findViewById(R.id.tab_weituo_detail);
		llCaozuo = (CustormLineView) mView.findViewById(R.id.tab_caozuo_detail);

		// TextView
		tvAdminName = (TextView) mView.findViewById(R.id.tv_admin_name);
		tvBusnissstype = (TextView) mView.findViewById(R.id.tv_busnissstype);
		tvContractNum = (TextView) mView.findViewById(R.id.tv_contract_num);
		tvProjectNum = (TextView) mView.findViewById(R.id.tv_project_num);
		tvCompletetime = (TextView) mView.findViewById(R.id.tv_completetime);
		tvWeituo = (TextView) mView.findViewById(R.id.tv_weituo);
		tvAllMoney = (TextView) mView.findViewById(R.id.tv_all_money);
		tvPath = (TextView) mView.findViewById(R.id.tv_path);
		tvAddress = (TextView) mView.findViewById(R.id.tv_address);
		tvScale = (TextView) mView.findViewById(R.id.tv_scale);
		proDel = (Button) mView.findViewById(R.id.bt_cspj_delete);
		proOver = (Button) mView.findViewById(R.id.bt_cspj_complete);
		proSave = (Button) mView.findViewById(R.id.bt_cspj_save);

		tvClick = (TextView) mView.findViewById(R.id.tv_click);
		// 招标项目
		tvBiddingMethod = (TextView) mView.findViewById(R.id.tv_bidding_method);
		tvQualificationExamination = (TextView) mView.findViewById(R.id.tv_qualification_examination);
		tvTadingMarket = (TextView) mView.findViewById(R.id.tv_tading_market);
		tvBiddingScope = (TextView) mView.findViewById(R.id.tv_bidding_scope);

		tbPath = (TableRow) mView.findViewById(R.id.tablerow_path);
		// tbPath is also included in the bulk binding below.
		tbPath.setOnClickListener(this);

		trProAdmin = (TableRow) mView.findViewById(R.id.tr_project_admin);
		trProBusType = (TableRow) mView.findViewById(R.id.tb_trable_style);
		trProTime = (TableRow) mView.findViewById(R.id.tr_project_time);
		trProMorney = (TableRow) mView.findViewById(R.id.tr_project_morny);
		trProWeituo = (TableRow) mView.findViewById(R.id.tr_project_weituo);
		trProWeituo.setOnClickListener(this);
		trProAddress = (TableRow) mView.findViewById(R.id.tr_project_address);
		trProScale = (TableRow) mView.findViewById(R.id.tr_project_scale);
		trContactNum = (TableRow) mView.findViewById(R.id.tr_contract_number);
		trProjectNum = (TableRow) mView.findViewById(R.id.tr_project_number);
		trBiddingMethod = (TableRow) mView.findViewById(R.id.tr_bidding_method);
		trQualificationExamination = (TableRow) mView.findViewById(R.id.tr_qualification_examination);
		trTadingMarket = (TableRow) mView.findViewById(R.id.tr_tading_market);
		trBiddingScope = (TableRow) mView.findViewById(R.id.tr_bidding_scope);
		// All three action buttons start visible; the flags below and initData's callback then
		// hide them as needed.
		ViewUtils.showViews(proDel, proOver, proSave);
		// A reported project drops the title row's top margin and hides the contract row and the
		// save button.
		if (isProjectReported) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCsProTitle.getLayoutParams();
			params.topMargin = 0;
			llCsProTitle.setLayoutParams(params);
			ViewUtils.hideViews(llContrct, proSave); // 隐藏合同关联和保存
		}
		// A start-reported project shows the contract row with zero top margin and hides every
		// action button.
		if (isStartReportedProject) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llContrct.getLayoutParams();
			params.topMargin = CommonXUtil.dip2px(0);
			llContrct.setLayoutParams(params);
			ViewUtils.showView(llContrct);
			ViewUtils.hideViews(proDel, proOver, proSave);
		}
		// These rows respond in both modes; rows that work only in edit mode are bound later in
		// isCanEdit.
		ViewUtils.bindClickListenerOnViews(this, llCsProTitle, tbPath, trProMorney, trProWeituo, llScope, llWeituo,
				llCaozuo, tvClick, trProAddress, tvAddress, trContactNum, trProjectNum, trProScale, trBiddingMethod,
				trQualificationExamination, trTadingMarket, trBiddingScope, proSave);
		// 投资类型回调
		listener = new CsContractShowDetailHandle.onDialogClickItemListener() {

			@Override
			public void getOnClickItem(int tagId, String tagValue, String key) {
				if (key.equals("invest_type")) {
					mDatas.setInvestmentType("" + tagId);
					NewCsProjectParam params = getParams();
					params.put("edName", "investmentType");
					params.setInvestmentType("" + tagId);
					params.setHasCoId(false);
					changeProjectDetail(params); // 上传数据
				}

			}
		};

	}

	/**
	 * The title bar's right button is hidden rather than given an action here.
	 */
	@Override
	public void btRightClick() {
		this.showBt();
	}

	protected void showBt() {
		if (ctx != null) {
			ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
		}
	}
	/**
	 * Assigned in initView and handed to showDetailHandle when the investment-type row is tapped.
	 */
	private CsContractShowDetailHandle.onDialogClickItemListener listener;
	/**
	 * Only RESULT_OK results are handled. Each request code matches the one used to start its
	 * editor (for example 515 for the title or 519 for total investment). Each branch updates
	 * mDatas first and then sends one change request, so mDatas holds the new value even if the
	 * server rejects it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 511) { // 转交给
				// The admin pick is read from ContactUtil's stored choice, not from the returned
				// intent.
				String mid = ContactUtil.chooseOneReslut();
				editDetailAdmin(mid);
			} else if (requestCode == 515) { // 项目名称
				mDatas.setTitle(data.getStringExtra("name"));
				NewCsProjectParam params = getParams();
				params.setTitle(mDatas.getTitle());
				params.put("edName", "title");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 516) { // 合同编号
				mDatas.setCono(data.getStringExtra("name"));
				NewCsProjectParam params = getParams();
				params.setCono(mDatas.getCono());
				params.put("edName", "cono");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 517) { // 项目编号
				mDatas.setProjectNo(data.getStringExtra("name"));
				NewCsProjectParam params = getParams();
				params.setProjectNo(mDatas.getProjectNo());
				params.put("edName", "projectNo");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 518) { // 项目地址
				mDatas.setAddress(data.getStringExtra("CONSULTPROJECT_PEOJECT_ADDRESS"));
				mDatas.setCityName(data.getStringExtra("CONSULTPROJECT_PEOJECT_PROVINCE_CITY"));
				// A code of 0 means no city code came back, and the previous cityId is kept.
				int type = data.getIntExtra("CONSULTPROJECT_PEOJECT_ADDRESS_CODE", 0);
				if (type != 0) {
					mDatas.setCityId(type);
				}
				NewCsProjectParam params = getParams();
				params.setAddress(mDatas.getAddress());
				params.setCityName(mDatas.getCityName());
				// cityId is sent only when it is non-null and not 0.
				if (mDatas.getCityId() != null && mDatas.getCityId() != 0) {
					params.setCityId(mDatas.getCityId());
				}
				params.put("edName", "address");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 521) { // 咨询范围
				mDatas.setConsultScope(data.getStringExtra("name"));
				NewCsProjectParam params = getParams();
				params.setConsultScope(mDatas.getConsultScope());
				params.put("edName", "consultScope");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 522) { // 委托详细
				mDatas.setClientItems(data.getStringExtra("name"));
				NewCsProjectParam params = getParams();
				params.setClientItems(mDatas.getClientItems());
				params.put("edName", "clientItems");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 523) { // 操作难度
				mDatas.setImplementDifficulty(data.getStringExtra("name"));
				NewCsProjectParam params = getParams();
				params.setImplementDifficulty(mDatas.getImplementDifficulty());
				params.put("edName", "implementDifficulty");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 501) {
				// This branch checks for a null intent and returns; the other branches read data
				// directly.
				if (data == null) {
					return;
				}
				String name = data.getStringExtra("coName");
				String linkman = data.getStringExtra("coMan");
				String phone = data.getStringExtra("manPhone");
				if (mCompanyData != null) {
					mCompanyData.setLinkman(linkman);
					mCompanyData.setName(name);
					mCompanyData.setPhone(phone);
				} else {
					// A new company entry is created only when no unit was loaded before.
					mCompanyData = new EntrustCompanyData(name, linkman, phone, 5);
				}
				// units is reduced to this single entry and sent as a JSON string.
				mDatas.getUnits().clear();
				mDatas.getUnits().add(mCompanyData);
				NewCsProjectParam params = getParams();
				params.setUnits(JSON.toJSONString(mDatas.getUnits()));
				params.put("edName", "units");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 519) { // 总投资
				mDatas.setProjectInvestment(data.getStringExtra("MONEY_OR_DISTANCE_NUMBER"));
				// If the editor returns no unit index, the unit defaults to 1.
				mDatas.setInvestmentUnit(data.getIntExtra("CONTENT_UNIT_INDEX", 1));
				NewCsProjectParam params = getParams();
				params.setInvestmentUnit("" + mDatas.getInvestmentUnit());
				params.setProjectInvestment(mDatas.getProjectInvestment());
				params.put("edName", "projectInvestment");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 520) { // 总规模
				mDatas.setFloorage(data.getStringExtra("MONEY_OR_DISTANCE_NUMBER"));
				mDatas.setFloorageUnit(data.getIntExtra("CONTENT_UNIT_INDEX", 1));
				NewCsProjectParam params = getParams();
				params.setFloorage(mDatas.getFloorage());
				params.setFloorageUnit("" + mDatas.getFloorageUnit());
				params.put("edName", "floorage");
				params.setHasCoId(false);
				changeProjectDetail(params); // 上传数据
			} else if (requestCode == 3) { // 添加成员回调
				// Member ids come back as a comma-separated string; a single id has no comma and
				// skips the size check, while 501 ids, for example, are rejected with a toast.
				String addMid = ContactUtil.chooseManReslut(paramMid);
				if (StrUtil.notEmptyOrNull(addMid)) {
					if (addMid.contains(",")) {
						String[] strs = addMid.split(",");
						if (strs.length> 500) {
							L.toastShort("添加失败，已超过最大人数！");
							return;
							
						}
					}
					// Setting the member refresh key makes onResume reload the detail, so the
					// member count updates.
					ContactApplicationLogic.addRf(ModuleRefreshKey.CS_PROJECT_MAN);
					CsProjectHandle.addProjectPartInMan(mDatas.getPjId(), addMid);
				}
			} else if (requestCode == 1001) { // 交易市场回调
				// The market index defaults to 1 when the extra is missing.
				mDatas.setMarket(data.getStringExtra("marketName"));
				mDatas.setIsMarket(data.getIntExtra("marketIndex", 1));
				NewCsProjectParam params = getParams();
				params.put("edName", "market");
				params.setIsMarket(mDatas.getIsMarket());
				params.setMarket(mDatas.getMarket());
				params.setHasCoId(false);
				changeProjectDetail(params);
			} else if (requestCode == 231) { // 关联合同回调结果
				// Contract links are only stored in mDatas and shown in the label here; no change
				// request is sent from this branch.
				String contractIds = data.getStringExtra("linkedContractIds");
				mDatas.setContractIds(contractIds);
				if (StrUtil.notEmptyOrNull(contractIds)) {
					llContrct.setTopContentText("已关联" + contractIds.split(",").length + "项合同");
				} else {
					llContrct.setTopContentText("无关联合同");
				}
			} else if (requestCode == 2020) { // 上报项目启动成功，回退到项目列表
				L.e("执行");
				ctx.setResult(Activity.RESULT_OK);
				ctx.finish();
			}
            // Runs after every RESULT_OK result, so the single and double tap handlers pick up the
            // updated values.
            clickDoubleTextView();
		}
	}

	/**
	 * 获取默认参数
	 */
	private NewCsProjectParam getParams() {
		NewCsProjectParam params = new NewCsProjectParam(RequestType.CHANGE_PROJEC_DETAIL.order(),SytevioApplication.getgMCoId());
		params.put("pjId", mDatas.getPjId());
		params.put("mCoId", mDatas.getCoId());
		return params;
	}

	@Override
	public void onResume() {
		super.onResume();
		ContactApplicationLogic.getInstance().setmAtData(null);
		// When the member refresh key is set, for example by the code 3 result branch, the detail
		// reloads after a 200 ms delay.
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.CS_PROJECT_MAN, true)) {
			// 成员有变动，延迟重新加载数据
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					initData();
				}
			}, 200);

		}
	}

	@Override
	public void onClick(View v) {
		if (v == llCsProTitle) { // 项目名称
			if (mIsCanEdit) {
				editDetailContent(ctx, "项目名称", mDatas.getTitle(), 50, 515);
			} else {
				showDetailContent(ctx, "项目名称", mDatas.getTitle());
			}

		} else if (v == trProAdmin) { // 项目管理员
			if (mIsCanEdit) { // 非项目管理人不能进入此模式
				// The picked admin comes back through request code 511, which calls
				// editDetailAdmin.
				ContactUtil.chooseAdmin(ctx, "转交给", 511,SytevioApplication.getgMCoId());
			}

		} else if (v == tbPath) { // 项目成员
			// The member screen opens in both modes; mIsCanEdit decides inside PartInParam whether
			// members can be added.
			getPjMemSuccess(mDatas.getMans());

		} else if (v == trContactNum) { // 合同编号
			if (mIsCanEdit) { // 非项目管理人不能进入此模式
				editDetailContent(ctx, "合同编号", mDatas.getCono(), 50, 516);
			} else {
				showDetailContent(ctx, "合同编号", mDatas.getCono());
			}
		} else if (v == trProjectNum) { // 项目编号
			if (mIsCanEdit) { // 非项目管理人不能进入此模式
				editDetailContent(ctx, "项目编号", mDatas.getProjectNo(), 50, 517);
			} else {
				showDetailContent(ctx, "项目编号", mDatas.getProjectNo());
			}
		} else if (v == trProTime) {
			if (mIsCanEdit) {
				showTimeDialog();
			}
		} else if (v == trProWeituo) { // 委托方详细信息
			editWeituoDetail();
		} else if (v == trProAddress || v == tvClick) { // 项目地址
			// The address screen opens in both modes and is told through IS_CAN_CLICK_EDIT whether
			// editing is allowed.
			editProJectAddress(ctx, 518);
		} else if (v == trProMorney) { // 项目总投资
			if (mIsCanEdit) { // 非项目管理人不能进入此模式
				// The investment editor offers exactly two units, yuan and wanyuan, and returns
				// with code 519.
				ArrayList<UnitData> lists = new ArrayList<UnitData>();
				lists.add(new UnitData(EnumData.MonetaryUnit.MONEY_YUAN.strName(),
						EnumData.MonetaryUnit.MONEY_YUAN.value()));
				lists.add(new UnitData(EnumData.MonetaryUnit.MONEY_WANYUAN.strName(),
						EnumData.MonetaryUnit.MONEY_WANYUAN.value()));
				changeMoneyAndUnit(ctx, "项目总投资", mDatas.getProjectInvestment(), mDatas.getInvestmentUnit(), 519, lists);
			} else {
				// The read-only view shows an empty string when there is no amount; otherwise it
				// shows the amount followed by the unit name.
				showDetailContent(ctx, "项目总投资",
						StrUtil.isEmptyOrNull(mDatas.getProjectInvestment()) ? "" : mDatas.getProjectInvestment()
								+ EnumData.MonetaryUnit.valueOf(mDatas.getInvestmentUnit()).strName());
			}
		} else if (v == trProScale) { // 项目规模
			if (mIsCanEdit) { // 非项目管理人不能进入此模式
				// The scale editor offers four distance units and returns with code 520.
				ArrayList<UnitData> lists = new ArrayList<UnitData>();
				lists.add(new UnitData(EnumData.DistanceUnit.DISTANCE_M.strName(), EnumData.DistanceUnit.DISTANCE_M
						.value()));
				lists.add(new UnitData(EnumData.DistanceUnit.DISTANCE_M2.strName(),
						EnumData.DistanceUnit.DISTANCE_M2.value()));
				lists.add(new UnitData(EnumData.DistanceUnit.DISTANCE_KM.strName(),
						EnumData.DistanceUnit.DISTANCE_KM.value()));
				lists.add(new UnitData(EnumData.DistanceUnit.DISTANCE_ZUO.strName(),
						EnumData.DistanceUnit.DISTANCE_ZUO.value()));
				changeMoneyAndUnit(ctx, "项目规模", mDatas.getFloorage(), mDatas.getFloorageUnit(), 520, lists);
			} else {
				showDetailContent(ctx, "项目规模",
						StrUtil.isEmptyOrNull(mDatas.getFloorage()) ? "" : mDatas.getFloorage()
								+ EnumData.DistanceUnit.valueOf(mDatas.getFloorageUnit()).strName());
			}

		} else if (v == llScope) { // 咨询范围
			if (mIsCanEdit) {
				editDetailContent(ctx, getResources().getString(R.string.consultation_scope),
						mDatas.getConsultScope(), 1000, 521);
			} else {
				showDetailContent(ctx, getResources().getString(R.string.consultation_scope),
						mDatas.getConsultScope());
			}
		} else if (v == llWeituo) { // 委托详细
			if (mIsCanEdit) {
				editDetailContent(ctx, getResources().getString(R.string.weituo_detail), mDatas.getClientItems(), 1000,
						522);
			} else {
				showDetailContent(ctx, getResources().getString(R.string.weituo_detail), mDatas.getClientItems());
			}

		} else if (v == llCaozuo) { // 操作难度
			if (mIsCanEdit) {
				editDetailContent(ctx, getResources().getString(R.string.caozuo_detail),
						mDatas.getImplementDifficulty(), 1000, 523);
			} else {
				showDetailContent(ctx, getResources().getString(R.string.caozuo_detail),
						mDatas.getImplementDifficulty());
			}

		} else if (v == proDel) { // 删除项目
			CsProjectHandle.deleteConfirm(ctx, mChaXunData);
		} else if (v == proOver) { // 完成项目
			if (isProjectReported) { // 上报的项目，点击启动项目
				ctx.startToActivityForResult(CsStratReportProjectActivity.class, mChaXunData, 2020);
			} else {
				if (mChaXunData.getStatus() == EnumData.CsProjectStatusEnum.FINISH.getValue()) {
					CsProjectHandle.restartProject(ctx, mChaXunData);
				} else {
					CsProjectHandle.completeProject(ctx, mChaXunData);
				}
				ctx.finish();
			}
			ContactApplicationLogic.addRf(ModuleRefreshKey.CS_PROJECT);
		} else if (v == proSave) { // 保存项目
			CsProjectHandle.saveProject(ctx, mChaXunData);

		}else if(v==trTadingMarket){ // 交易市场
			ctx.startToActivityForResult(CsProjectMaketActivity.class, mDatas, 1001);
		}else if(v==trBiddingMethod){ // 招标方式
			if(mIsCanEdit){
				// The choices load on the first tap; after that the cached list is shown directly.
				if (StrUtil.listIsNull(modeDatas)) {
					initDataBidding("bidding_mode", modeDatas);
				} else {
					showBidingTypeDialog("bidding_mode", modeDatas);
				}
			}
		}else if(v==trQualificationExamination){ // 资质审查类型
			if(mIsCanEdit){
				if (StrUtil.listIsNull(examinationDatas)) {
					initDataBidding("qualification_examination", examinationDatas);
				} else {
					showBidingTypeDialog("qualification_examination", examinationDatas);
				}
			}
		}else if(v==trBiddingScope){ // 招标范围
			if(mIsCanEdit){
				if (StrUtil.listIsNull(scopeDatas)) {
					initDataBidding("bidding_scope", scopeDatas);
				} else {
					showBidingTypeDialog("bidding_scope", scopeDatas);
				}
			}
		}else if(v==llContrct){ // 合同关联
			// The contract screen gets the current ids and the edit flag; its result returns
			// through 231.
			Bundle bundle = new Bundle();
			bundle.putString("pjId", mDatas.getPjId());
			bundle.putString("linkedContractIds", mDatas.getContractIds());
			bundle.putBoolean("mIsCanEdit", mIsCanEdit);
			ctx.startToActivitySelectDataForResult(LinkedContractActivity.class, 231, bundle);
		}else if(v==llInvesttType){
			if(mIsCanEdit){
				// The investment picker reads investLists, built at the start of initData, and
				// reports through listener.
				showDetailHandle.initDataBidding("invest_type", investLists, listener);
			}
		}
	}

	/**
	 * 单双击传递动作
	 */
	public void clickDoubleTextView(){
		if(mDatas!=null){
			CommonModuleUtil.ViewSingleClickListener viewSingleClickListener = new CommonModuleUtil.ViewSingleClickListener () {

				@Override
				public void singleClick(View v) {
					if (v == tvWeituo) { // 委托方详细信息
						if (CsProjectHandle.canEdit(ctx, mDatas)) {
							editWeituoDetail();
						}
					} else if (v == llCsProTitle.getRealShowCotentTv()) {
						if (CsProjectHandle.canEdit(ctx, mDatas)) {
							// This path allows 60 characters for the title, while the title branch
							// in onClick allows 50.
							editDetailContent(ctx, "项目名称", mDatas.getTitle(), 60, 515);
						} else {
							showDetailContent(ctx, "项目名称", mDatas.getTitle());
						}
					} else if (v == tvAddress) { // 项目地址
						if (CsProjectHandle.canEdit(ctx, mDatas)) {
							editProJectAddress(ctx, 518);
						}
					} else if (v == llScope.getRealShowCotentTv()) {
						if (CsProjectHandle.canEdit(ctx, mDatas)) {
							editDetailContent(ctx, getResources().getString(R.string.consultation_scope),
									mDatas.getConsultScope(), 1000, 521);
						} else {
							showDetailContent(ctx, getResources().getString(R.string.consultation_scope),
									mDatas.getConsultScope());
						}
					} else if (v == llWeituo.getRealShowCotentTv()) {
						if (CsProjectHandle.canEdit(ctx, mDatas)) {
							editDetailContent(ctx, getResources().getString(R.string.weituo_detail),
									mDatas.getClientItems(), 1000, 522);
						} else {
							showDetailContent(ctx, getResources().getString(R.string.weituo_detail),
									mDatas.getClientItems());
						}
					} else if (v == llCaozuo.getRealShowCotentTv()) {
						if (CsProjectHandle.canEdit(ctx, mDatas)) {
							editDetailContent(ctx, getResources().getString(R.string.caozuo_detail),
									mDatas.getImplementDifficulty(), 1000, 523);
						} else {
							showDetailContent(ctx, getResources().getString(R.string.caozuo_detail),
									mDatas.getImplementDifficulty());
						}
					}
				}
			};
			// Each binding gets the text currently shown; tvWeituo gets the company name, or null
			// when no company is loaded.
			CommonModuleUtil.doubleAndSingleClickText(ctx, llCsProTitle.getRealShowCotentTv(), mDatas.getTitle(), viewSingleClickListener);
			CommonModuleUtil.doubleAndSingleClickText(ctx, tvAddress, mDatas.getAddress(), viewSingleClickListener);
			CommonModuleUtil.doubleAndSingleClickText(ctx, tvWeituo, mCompanyData!=null?mCompanyData.getName():null, viewSingleClickListener);
			CommonModuleUtil.doubleAndSingleClickText(ctx, llScope.getRealShowCotentTv(), mDatas.getConsultScope(), viewSingleClickListener);
			CommonModuleUtil.doubleAndSingleClickText(ctx, llWeituo.getRealShowCotentTv(), mDatas.getClientItems(), viewSingleClickListener);
			CommonModuleUtil.doubleAndSingleClickText(ctx, llCaozuo.getRealShowCotentTv(), mDatas.getImplementDifficulty(), viewSingleClickListener);
		}
	}
	
	/**
	 * 修改项目
	 * 
	 * @param params
	 */
	private void changeProjectDetail(NewCsProjectParam params) {
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("修改成功！");
					setContentView();
				}
			}

			@Override
			public void onErrorMsg(Integer errCode, String errorMsg) {
				super.onErrorMsg(errCode, errorMsg);
				if (errCode == -651) { // 提示信息
					L.toastShort(errorMsg);
				}
			}

		});
	}

	/**
	 * 项目管理员转交
	 * 
	 * @param mid
	 */
	private void editDetailAdmin(String mid) {
		ServiceParams params = new ServiceParams(RequestType.CHANGE_PROJECT_ADMIN.order());
		params.put("pjId", mChaXunData.getPjId());
		params.put("prin", mid);
		midAdmin = mid;
		mDatas.setPrinId(midAdmin);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// 管理员名称
					SelData selData = ContactUtil.getContactByMid(midAdmin,SytevioApplication.getgMCoId());
					if (selData != null) {
						tvAdminName.setText(selData.getmName());
					}
					if (CsProjectHandle.canEdit(ctx, mDatas)) {
						isCanEdit();
					} else {
						connotClick();
					}
					L.toastShort("转交成功！");
				}
			}

		});
	}

	/**
	 * Passes the member ids to the shared member screen. The add callback saves the id string in
	 * paramMid for the code 3 result branch; members cannot be deleted, only the company's own
	 * contacts are offered, and the current user is not shown.
	 */
	protected void getPjMemSuccess(List<ProjectMan> tmpMans) {
		ArrayList<String> tmpStrs = new ArrayList<String>();
		if (StrUtil.listNotNull(tmpMans)) {
			for (ProjectMan projectMan : tmpMans) {
				tmpStrs.add(projectMan.getMember_id());
			}
		}
		PartInParam param = new PartInParam("项目成员", tmpStrs, mIsCanEdit, SytevioApplication.getgMCoId(), new PartInParam.PartInAddInterface() {

			@Override
			public void partInAddClick(String paramStr) {
				paramMid = paramStr;
			}
		});
		param.setEntityData(mDatas);
		param.setCanDel(false);
		param.setOnlyCo(true);
		param.setNshowSelf(false);
		ContactViewUtil.partInClick(ctx, param);
	}

	/**
	 * The dialog opens at the current time. A date at or before now is rejected with a toast; a
	 * later date updates the text and sends "eDate".
	 */
	private void showTimeDialog() { // 显示时间对话框
		SharedDateDialog bDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "完成时间",
				new SharedDateDialog.onDateChangedListener() {

					@Override
					public void dateChanged(Long date) {
						if (date <= System.currentTimeMillis()) {
							L.toastShort("完成时间不能小于当前日期！");
						} else {
							ViewUtils.setTextView(tvCompletetime, TimeUtils.getDateYMDFromLong(date));
							mDatas.setEDate(date);
							NewCsProjectParam params = getParams();
							params.seteDate(mDatas.geteDate());
							params.put("edName", "eDate");
							params.setHasCoId(false);
							changeProjectDetail(params); // 上传数据
						}
					}
				});
		bDateDialog.show();
	}

	/**
	 * The company editor always gets the current values; only in edit mode is it started for
	 * result 501, so a read-only view returns nothing.
	 */
	private void editWeituoDetail() { // 编辑委托方详情
		Intent intent = new Intent(ctx, NewCompanyDetails.class);
		if (mCompanyData != null) {
			intent.putExtra("name", mCompanyData.getName());
			intent.putExtra("linkman", mCompanyData.getLinkman());
			intent.putExtra("phone", mCompanyData.getPhone());
		}
		intent.putExtra("mIsCanEdit", mIsCanEdit);
		if (mIsCanEdit) {
			startActivityForResult(intent, 501);
		} else {
			startActivity(intent);
		}
	}

	/**
	 * ModifySingleActivity returns the edited text in the "name" extra, which the matching
	 * onActivityResult branch reads.
	 */
	private void editDetailContent(SharedDetailTitleActivity ctx, String topBarTitle, String projectTitle,
			int maxLength, int requestCode) {
		Intent intent = new Intent(ctx, ModifySingleActivity.class);
		intent.putExtra("title", topBarTitle);
		intent.putExtra("name", projectTitle);
		intent.putExtra("length", maxLength);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Started from the host activity without a result, so nothing comes back to this fragment.
	 */
	private void showDetailContent(SharedDetailTitleActivity ctx, String topBarTitle, String projectTitle) {
		Intent newIntent = new Intent(ctx, SimpleInfoActivity.class);
		newIntent.putExtra("remark", projectTitle);
		newIntent.putExtra("title", topBarTitle);
		ctx.startActivity(newIntent);
	}

	private void editProJectAddress(SharedDetailTitleActivity ctx, int requestCode) {
		Intent intent = new Intent(ctx, CsProjectAddressActivity.class);
		intent.putExtra("CONSULTPROJECT_PEOJECT_ADDRESS", mDatas.getAddress());
		intent.putExtra("CONSULTPROJECT_PEOJECT_PROVINCE_CITY", mDatas.getCityName());
		intent.putExtra("IS_CAN_CLICK_EDIT", mIsCanEdit);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The editor returns MONEY_OR_DISTANCE_NUMBER and CONTENT_UNIT_INDEX, which the 519 and 520
	 * branches read.
	 */
	private void changeMoneyAndUnit(SharedDetailTitleActivity ctx, String topBarTitle, String number, int nuit,
			int requestCode, ArrayList<UnitData> unitData) {
		Intent intent = new Intent(ctx, ModifySingleWithUnitActivity.class);
		intent.putExtra("ACTIVITY_TOP_TITLE", topBarTitle);
		intent.putExtra("MONEY_OR_DISTANCE_NUMBER", number);
		intent.putExtra("CONTENT_UNIT", nuit);
		intent.putParcelableArrayListExtra("UNIT_DATA", unitData);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns null when the index matches no MonetaryUnit; getDistanceUnit below does the same for
	 * DistanceUnit.
	 */
	private String getMoneyUnit(int index) {
		EnumData.MonetaryUnit unit = EnumData.MonetaryUnit.valueOf(index);
		return (unit != null) ? unit.strName() : null;
	}

	private String getDistanceUnit(int index) {
		EnumData.DistanceUnit unit = EnumData.DistanceUnit.valueOf(index);
		return (unit != null) ? unit.strName() : null;
	}

	/**
	 * configSaveVisible runs first and the status and report checks then hide more, so those hides
	 * win. The listeners bound at the end make the edit-only rows respond.
	 */
	private void isCanEdit() { // 可编辑
		mIsCanEdit = true;
		configSaveVisible(); // 判断保存是否可见
		if (mDatas.getStatus() == EnumData.CsProjectStatusEnum.SAVE.getValue()) { // 如果项目是保存的状态，则隐藏完成和保存项目
			ViewUtils.hideViews(proOver, proSave);
		}
		if (isProjectReported || isStartReportedProject) { // 如果是上报项目，隐藏保存项目
			ViewUtils.hideView(proSave);
		}
		ViewUtils.showViews(ivAdmin, ivPath, ivContract, ivProject, ivTime, iveituooo, ivAddress, ivMorny, ivScale,ivBidding,ivExamination,ivMarket,ivBiddingScope);
		llCsProTitle.setShowImgRight(true);
		llCaozuo.setShowImgRight(true);
		llScope.setShowImgRight(true);
		llWeituo.setShowImgRight(true);
		llContrct.setShowImgRight(true); // 合同与项目详情一致可编辑
		llInvesttType.setShowImgRight(true);
		ViewUtils.bindClickListenerOnViews(this, trProAdmin, trProTime, proDel, proOver, proSave,trBiddingMethod,trQualificationExamination,trTadingMarket,trBiddingScope,llContrct,llInvesttType);
	}

	/**
	 * Hides the edit cues and all three action buttons, and makes the edit-only rows unclickable;
	 * onClick also checks mIsCanEdit for most of these rows.
	 */
	private void connotClick() {
		ViewUtils.hideViews(ivAdmin, ivPath, ivContract, ivProject, ivTime, iveituooo, ivAddress, ivMorny, ivScale,ivBidding,ivExamination,ivMarket,ivBiddingScope);
		llCsProTitle.setShowImgRight(false);
		llScope.setShowImgRight(false);
		llCaozuo.setShowImgRight(false);
		llWeituo.setShowImgRight(false);
		llContrct.setShowImgRight(false);
		llInvesttType.setShowImgRight(false);
		ViewUtils.hideView(proDel);
		ViewUtils.hideView(proOver);
		ViewUtils.hideView(proSave);
		mIsCanEdit = false;
		trProAdmin.setClickable(false);
		trProTime.setClickable(false);
		proDel.setClickable(false);
		proOver.setClickable(false);
		proSave.setClickable(false);
		
		trBiddingMethod.setClickable(false);
		trQualificationExamination.setClickable(false);
		trTadingMarket.setClickable(false);
		trBiddingScope.setClickable(false);
		llInvesttType.setClickable(false);
		llContrct.setClickable(false);
	}

	/**
	 * Starts reporting for the project identified by mChaXunData.
	 */
	public void toStartReportActivity() { // 启动上报项目
		CsProjectHandle.startReportProject(ctx, mChaXunData);
	}

	/**
	 * Returns null until initData's request has succeeded.
	 */
	public DetailData getDatas() {
		return mDatas;
	}

	/**
	 * Replacing mDatas does not redraw anything; setContentView must run afterwards for the screen
	 * to change.
	 */
	public void setDatas(DetailData datas) {
		mDatas = datas;
	}
	
}

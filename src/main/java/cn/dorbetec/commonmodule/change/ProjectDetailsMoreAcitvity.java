/*
 * Shows, and optionally edits, the extra details of one construction project, then either queues
 * them for upload or hands them back to the calling screen. onCreate reads a WorkerProject and a
 * serialized CombineProEditParams from the intent, chooses editable or read-only mode, fills the
 * views and fetches the payroll bank list. Each picker dialog stores a zero-based index or raw
 * value in a field and updates its view. buildParam later copies those fields and the views' text
 * into params. Save goes through postData, which stores a WaitSendData row and starts
 * AttachService. Back goes through backDo, which returns params and the licence image path with
 * RESULT_CANCELED.
 */
package cn.dorbetec.commonmodule.change;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.change.assist.CombineProEditParams;
import cn.dorbetec.commonmodule.data.PmBank;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.ImageListActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetailsMoreAcitvity extends SharedDetailTitleActivity {
	
	/** 项目类型选择框 */
	private TextView tvPjType;
	/** 投资类别选择框 */
	private TextView tvPjInvestmentType;
	/** 施工许可证的输入框 */
	private TextView tvPjConstructionLicense;
	/** 施工许可证的图片 */
	private LinearLayout llLicensePic;
	/**
	 * Picture grid for the licence photo, built with a capacity of 1. It exists only when the
	 * "editparams" extra was present, because onCreate creates it inside that branch.
	 */
	private PictureGridView licPicView;
	/** 中标编号的输入框 */
	private TextView tvPjBidNumber;
	/** 合同造价 */
	private TextView tvPjBContractCost;
	/** 合同备案编号 */
	private TextView tvPjBContractNumber;
	/** 发薪银行 */
	private TextView tvPjBank;
	/** 发薪账号 */
	private TextView tvPjAccount;
	/** 发薪日期 */
	private TextView tvPjSalaryDate;
	/** 开工日期 */
	private TextView tvPjStartDate;
	/** 竣工日期 */
	private TextView tvPjEndDate;
	/** 备注 */
	private EditText etRemark;
	
	/**
	 * Null after onCreate means a new project is being created, which forces canEdit to true.
	 */
	public WorkerProject workerProject;
	/**
	 * Deserialized from the "editparams" extra and null when that extra is empty. In that case
	 * backDo only finishes the screen.
	 */
	private CombineProEditParams params;
	
	/**
	 * Zero-based index into enumPjTypeItems. The stored project code is this index plus one, so
	 * code 1 maps to index 0.
	 */
	private Integer pjType;//项目类型
	/**
	 * Array order matters: initDetailsData and buildParam convert between server code i+1 and
	 * position i.
	 */
	final String[] enumPjTypeItems = {
			WorkerProject.enumPjType.HOUSING_PROJECT.strName(),
			WorkerProject.enumPjType.MUNICIPAL_PROJECT.strName(),
			WorkerProject.enumPjType.PROFESSIONAL_ENGINEERING.strName(),
			WorkerProject.enumPjType.OTHER.strName() };
	private Dialog pjTypeDialog;
	
	private String[] enumInvestmentTypeItems = {
			WorkerProject.enumInvestmentType.GOVERNMENT.strName(),
			WorkerProject.enumInvestmentType.NATION_BUSINESS.strName(),
			WorkerProject.enumInvestmentType.NOT_NATION_BUSINESS.strName(),
			WorkerProject.enumInvestmentType.FOREIGN.strName() };
	//投资类别
	private Integer pjInvestmentType;
	private Dialog pjInvestmentTypeDialog;
	
	private String[] enumCostTypeItems = {
			WorkerProject.enumCostType.MILLION5.strName(),
			WorkerProject.enumCostType.MILLION510.strName(),
			WorkerProject.enumCostType.MILLION1020.strName(),
			WorkerProject.enumCostType.MILLION20.strName() };
	/**
	 * Zero-based index into enumCostTypeItems, converted to code pjCostType + 1 in buildParam.
	 */
	private Integer pjCostType;//合同造价
	private Dialog pjCostTypeDialog;
	
	private Dialog pjBank;//银行
	/**
	 * Display labels in the form name(branch), filled only when getBankInfo receives a non-empty
	 * list. Until then the bank dialog gets null items.
	 */
	private String[] banks;
	/**
	 * Maps each label in banks to its bank id. Two banks with the same name and branch share one
	 * key, and the later one wins.
	 */
	private Map<String, String> bankIds;//对应ID
	/**
	 * Day of month from 1 to 31, taken from the project or from the pay-day dialog.
	 */
	private Integer payDate;//发薪日期
	
	/**
	 * Long dates, as given by the project or by SharedDateDialog and formatted with
	 * TimeUtils.getDateYMDChineseFromLong.
	 */
	private Long startDate,endDate;//开工结束时间
	/**
	 * Local file path supplied by the caller, uploaded under the "projectLogo" key in postData.
	 */
	private String projectLogo;
	/**
	 * Local licence picture path chosen by buildParam, or null when the grid holds no added path.
	 */
	private String licenseImg;
	
	
	private SharedDetailTitleActivity ctx;
	public boolean canEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cb_pro_details_more);
		
		ctx = this;
		sharedTitleView.initTopBanner("项目详情");
		sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
		tvPjType = (TextView) findViewById(R.id.tvPjType);
		tvPjInvestmentType = (TextView) findViewById(R.id.tvPjInvestmentType);
		tvPjConstructionLicense = (TextView) findViewById(R.id.tvPjConstructionLicense);
		llLicensePic = (LinearLayout) findViewById(R.id.llLicensePic);
		tvPjBidNumber = (TextView) findViewById(R.id.tvPjBidNumber);
		tvPjBContractCost = (TextView) findViewById(R.id.tvPjBContractCost);
		tvPjBContractNumber = (TextView) findViewById(R.id.tvPjBContractNumber);
		tvPjBank = (TextView) findViewById(R.id.tvPjBank);
		tvPjAccount = (TextView) findViewById(R.id.tvPjAccount);
		tvPjSalaryDate = (TextView) findViewById(R.id.tvPjSalaryDate);
		tvPjStartDate = (TextView) findViewById(R.id.tvPjStartDate);
		tvPjEndDate = (TextView) findViewById(R.id.tvPjEndDate);
		etRemark = (EditText) findViewById(R.id.etRemark);
		
		// With no extras, an empty WorkerProject is created and params stays null, so the screen
		// keeps its default state.
		if(getIntent() != null && getIntent().getExtras() != null){
			
			workerProject = (WorkerProject) getIntent().getExtras().getSerializable("PARAM_PROJECT_DETAIL");
			projectLogo = getIntent().getStringExtra("projectLogo");
			String paramsStr = getIntent().getStringExtra("editparams");
			// Without edit params, no picture grid is added and isCanEdit is not called.
			if(StrUtil.isEmptyOrNull(paramsStr)){
				L.e("子页面没有上页面的数据");
			}else{
				params = CombineProEditParams.fromString(CombineProEditParams.class, paramsStr);
				// A null project means creation, so editing is enabled unconditionally.
				if(workerProject == null){
					//新建
					canEdit = true;
					licPicView = new PictureGridView(ctx, 1, canEdit);
					llLicensePic.addView(licPicView);
				}else{
					canEdit = getIntent().getBooleanExtra("canEdit", false);
					licPicView = new PictureGridView(ctx, 1, canEdit);
					llLicensePic.addView(licPicView);
					
					// Must run after licPicView is created, because it loads the existing licence
					// picture into that grid.
					initDetailsData();
					
					//查询发薪银行
					getBankInfo(workerProject.getPjId());
				}
				// Runs for both new and existing projects and replaces the banner set a few lines
				// above.
				isCanEdit();
			}
		}else{
			workerProject = new WorkerProject();
		}
		
	}
	/**
	 * Requests the payroll banks for pjId and builds banks and bankIds from the result. It also
	 * shows the name of the project's current bank, matched by a case-insensitive comparison of
	 * bank ids. An empty result leaves both fields unchanged.
	 */
	private void getBankInfo(final String pjId){
		ServiceParams params = new ServiceParams(ContactRequestType.PM_BANKS.order());
		params.put("pjId", pjId);
		UserService.getDataFromServer(params, new ServiceRequester(){
			
			@Override
			public void onResult(ResultEx resultEx) {
				List<PmBank> tmpBanks = resultEx.getDataArray(PmBank.class);
				if(StrUtil.listNotNull(tmpBanks)){
					banks = new String[tmpBanks.size()];
					bankIds = new HashMap<String, String>();
					String currentBankName = null;
					// Set only when the project already has a bank id. It is cleared after the
					// first match, so later entries are no longer compared.
					boolean wantCurrent = false;
					if(StrUtil.notEmptyOrNull(workerProject.getBankId())){
						wantCurrent = true;
					}
					for (int i = 0; i <tmpBanks.size(); i++) {
						PmBank tmp = tmpBanks.get(i);
						// For example, name "A" and branch "B" give the label "A(B)", which is
						// used both for display and as the lookup key.
						String str = tmp.getName() + "(" + tmp.getBranchName() + ")";
						banks[i] = str;
						bankIds.put(str, tmp.getBankId());
						if(wantCurrent){
							if(workerProject.getBankId().equalsIgnoreCase(tmp.getBankId())){
								currentBankName = str;
								wantCurrent = false;
							}
						}
					}
					// Receives null when no bank matched the project's id.
					VUtils.setTextIfNullSetGone(tvPjBank, currentBankName);
				}
			}
		});
	}
	
	/**
	 * Editable mode shows a save button in the banner and routes row taps to onClickDo. Read-only
	 * mode disables the same rows instead.
	 */
	private void isCanEdit(){
		if(canEdit){
			sharedTitleView.initTopBanner("详细资料", "保存");
			ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llPjType, 
																									 R.id.llPjInvestmentType, 
																									 R.id.llPjConstructionLicense,
																									 R.id.llLicensePic,
																									 R.id.llPjBidNumber, 
																									 R.id.llPjBContractCost, 
																									 R.id.llPjBank, 
																									 R.id.llPjAccount, 
																									 R.id.llPjSalaryDate,  
																									 R.id.llPjBContractNumber, 
																									 R.id.llPjStartDate, 
																									 R.id.llPjEndDate, 
																									 R.id.etRemark);
		}else{
			sharedTitleView.initTopBanner("详细资料");
			ViewUtils.disableIds(ctx, R.id.llPjType, 
									   R.id.llPjInvestmentType, 
									   R.id.llPjConstructionLicense,
									   R.id.llLicensePic,
									   R.id.llPjBidNumber, 
									   R.id.llPjBContractCost, 
									   R.id.llPjBank, 
									   R.id.llPjAccount, 
									   R.id.llPjSalaryDate,  
									   R.id.llPjBContractNumber, 
									   R.id.llPjStartDate, 
									   R.id.llPjEndDate, 
									   R.id.etRemark);
		}
	}
	
	/**
	 * Copies the project into the views and fields. Stored one-based codes become array indexes: a
	 * projectType of 2 gives pjType 1 and the text enumPjTypeItems[1].
	 */
	private void initDetailsData() {
		//项目类型
		if(workerProject.getProjectType() != null){
			pjType = workerProject.getProjectType() - 1;
			tvPjType.setText(enumPjTypeItems[pjType]);
		}
		//投资类别
		if(workerProject.getInvestorId() != null){
			pjInvestmentType = workerProject.getInvestorId() - 1;
			tvPjInvestmentType.setText(enumInvestmentTypeItems[pjInvestmentType]);
		}
		//中标编号
		VUtils.setTextIfNullSetGone(tvPjBidNumber, workerProject.getWinNumber());
		//施工许可证
		VUtils.setTextIfNullSetGone(tvPjConstructionLicense, workerProject.getLicenseKey());
		//合同造价
		if(workerProject.getCost() != null){
			pjCostType = workerProject.getCost() - 1;
			tvPjBContractCost.setText(enumCostTypeItems[pjCostType]);
		}
		//合同编号
		VUtils.setTextIfNullSetGone(tvPjBContractNumber, workerProject.getContractNum());
		//发薪账号
		VUtils.setTextIfNullSetGone(tvPjAccount, workerProject.getAccountNumber() == null ? null : workerProject.getAccountNumber()+"");
		//发薪日期
		if(workerProject.getPayDay() != null){
			payDate = workerProject.getPayDay();
			// A pay day of 15 is shown as "每月15日".
			String dateStr = "每月" + payDate + "日";
			VUtils.setTextIfNullSetGone(tvPjSalaryDate, dateStr);
		}
		//项目开工时间
		if(workerProject.getbDate() != null){
			startDate = workerProject.getbDate();
			String dateStr = TimeUtils.getDateYMDChineseFromLong(workerProject.getbDate());
			VUtils.setTextIfNullSetGone(tvPjStartDate, dateStr);
		}
		//项目完工时间
		if(workerProject.geteDate() != null){
			endDate = workerProject.geteDate();
			String dateStr = TimeUtils.getDateYMDChineseFromLong(workerProject.geteDate());
			VUtils.setTextIfNullSetGone(tvPjEndDate, dateStr);
		}
		//备注
		if(StrUtil.notEmptyOrNull(workerProject.getRemarks())){
			etRemark.setText(workerProject.getRemarks());
		}
		//施工许可证照片
		if(StrUtil.notEmptyOrNull(workerProject.getLicensekeyPic())){
			// The single stored licence file key is wrapped as a picture attachment in a
			// one-element list for GlobalUtil.setFileView. Any exception is printed and otherwise
			// ignored.
			String fileKey = workerProject.getLicensekeyPic();
			AttachmentData attachmentData = new AttachmentData(fileKey,AttachType.PICTURE.value());
			try {
				List<AttachmentData> attachmentDataList = new ArrayList<AttachmentData>();
				attachmentDataList.add(attachmentData);
				GlobalUtil.setFileView(attachmentDataList, licPicView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/****************提交数据******************/
	private void postData(){
		// Must run first so that params, and licenseImg used below, reflect the current inputs.
		buildParam();//组合全部数据
		// The queued record carries the request type, the licence key, the current time, the
		// params text and the global company id.
		WaitSendData waitSendData = new WaitSendData(params.getItype(), params.getLicenseKey(), TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
		getDbUtil().save(waitSendData,false);
		// The stored record is read back with findTop and passed to saveSendFile and
		// AttachService.
		WaitSendData top = getDbUtil().findTop(WaitSendData.class);
		// Keys are the upload field names. Each key holds a one-element list and is added only
		// when its path is non-empty.
		Map<String, List<String>> filePathMap = new HashMap<String, List<String>>();
		if(StrUtil.notEmptyOrNull(projectLogo)){
			List<String> strs = new ArrayList<String>();
			strs.add(projectLogo);
			filePathMap.put("projectLogo", strs);
		}
		
		if(StrUtil.notEmptyOrNull(licenseImg)){
			List<String> strs = new ArrayList<String>();
			strs.add(licenseImg);
			filePathMap.put("licenseKeyPic", strs);
		}
		if (top != null && filePathMap.size() > 0) {
			SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
		}
		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", top);
		ctx.startService(intent);
		// Clears the shared image selection, then reports RESULT_OK so the caller knows the data
		// was queued.
		SelectArrUtil.getInstance().clearImage();
		setResult(RESULT_OK);
		finish();
	}
	/**
	 * 组装参数
	 */
	private void buildParam(){
		if(StrUtil.notEmptyOrNull(workerProject.getPjId())){
			params.setPjId(workerProject.getPjId());
		}
		//项目类型
		if(pjType != null){
			// Converts the dialog index back to the stored code, so index 0 becomes 1.
			Integer projectType = pjType + 1;
			params.setProjectType(projectType);
		}
		//投资类别
		if(pjInvestmentType != null){
			Integer investmentType = pjInvestmentType + 1;
			params.setInvestmentType(investmentType);
		}
		//施工许可证的输入框
		params.setLicenseKey(tvPjConstructionLicense.getText().toString().trim());
		//中标编号的输入框
		String winNumber = tvPjBidNumber.getText().toString().trim();
		params.setWinNumber(winNumber);
		//合同造价
		if(pjCostType != null){
			Integer costType = pjCostType + 1;
			params.setCost(costType);
		}
		//合同备案编号
		String contractNum = tvPjBContractNumber.getText().toString().trim();
		params.setContractNum(contractNum);
		//银行账号
		String tgAccount =  tvPjAccount.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(tgAccount)){
			params.setAccountNumber(tgAccount);
		}
		params.setContractNum(contractNum);
		//发薪日期
		if(payDate != null){
			params.setPayDay(payDate);
		}
		//开工日期
		if(startDate != null){
			params.setbDate(startDate);
		}
		//竣工日期
		if(endDate != null){
			params.seteDate(endDate);
		}
		// 备注：
		String remark = etRemark.getText().toString().trim();
		params.setRemark(remark);
		
		// 图片处理
		if (StrUtil.listIsNull(licPicView.getAddedPaths()) || (StrUtil.listNotNull(licPicView.getAddedPaths()) 
				&& PathUtil.isPathInDisk(licPicView.getAddedPaths().get(0)))) {
			params.setLicenseKeyPic(null);
			
			if(StrUtil.listIsNull(licPicView.getAddedPaths())){
				licenseImg = null;
			}else{
				licenseImg = licPicView.getAddedPaths().get(0);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// backDo already calls finish before the default back handling runs.
		backDo();
		super.onBackPressed();
	}
	
	/**
	 * Returns the edited params and licence path with RESULT_CANCELED, so the caller can keep the
	 * edits without anything being uploaded. When params is null, the screen only closes.
	 */
	private void backDo(){
		if(params == null){
			finish();
			return;
		}
		buildParam();
		Intent intent = new Intent();
		intent.putExtra("editparams", params.toString());
		intent.putExtra("licenseImg", licenseImg);
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	/**
	 * Dispatches banner and row taps. The rows are wired only in editable mode by isCanEdit.
	 */
	@Override
	public void onClickDo(View v) {
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		}else if (v.getId() == R.id.topbanner_button_string_right) {
			postData();
		}else if (v.getId() == R.id.llPjType) {
			initType();
		}else if (v.getId() == R.id.llPjInvestmentType) {
			initInvestmentType();
		}else if (v.getId() == R.id.llPjConstructionLicense) {
			DialogUtil.inputCommonDialog(ctx, "施工许可证", tvPjConstructionLicense);
		}else if (v.getId() == R.id.llLicensePic) {
			initLicenseDlg();
		}else if (v.getId() == R.id.llPjBidNumber) {
			DialogUtil.inputCommonDialog(ctx, "中标编号", tvPjBidNumber);
		}else if (v.getId() == R.id.llPjBContractCost) {
			initCostType();
		}else if (v.getId() == R.id.llPjBContractNumber) {
			DialogUtil.inputCommonDialog(ctx, "合同备案编号", tvPjBContractNumber);
		}else if (v.getId() == R.id.llPjBank) {
			// Each item's tag is its index in banks. The chosen label is looked up in bankIds and
			// the id is written straight into params, since buildParam does not handle the bank.
			pjBank = DialogUtil.initLongClickDialog(ctx, "发薪银行", banks, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					pjBank.dismiss();
					String str = banks[index];
					VUtils.setTextIfNullSetGone(tvPjBank, str);
					params.setBankId(bankIds.get(str));
				}
			});
			pjBank.show();
		}else if (v.getId() == R.id.llPjAccount) {
			DialogUtil.inputCommonDialog(ctx, "发薪账号", tvPjAccount);
		}else if (v.getId() == R.id.llPjSalaryDate) {
			// Items are "1" through "31", so tag 0 becomes payDate 1 and tag 30 becomes 31.
			String[] items = new String[31];
			for (int i = 0; i < 31; i++) {
				items[i] = "" + (i + 1);
			}
			codeDialog = DialogUtil.initLongClickDialog(ctx, "发薪日期",items, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					payDate = (Integer)v.getTag() + 1;
					tvPjSalaryDate.setText("每月" + payDate + "日");
					codeDialog.dismiss();
				}
			});
			codeDialog.show();
		}else if (v.getId() == R.id.llPjStartDate) {
			// The picker opens at the current time, not at the stored date. The chosen value
			// replaces startDate, which buildParam then copies.
			SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "开工日期",
					new SharedDateDialog.onDateChangedListener() {

						@Override
						public void dateChanged(Long date) {
							startDate = date;
							String dateStr = TimeUtils.getDateYMDChineseFromLong(date);
							tvPjStartDate.setText(dateStr);
						}
					});
			eDateDialog.show();
		}else if (v.getId() == R.id.llPjEndDate) {
			// Same flow as the start date, but it writes endDate and the completion date view.
			SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "竣工日期",
					new SharedDateDialog.onDateChangedListener() {

						@Override
						public void dateChanged(Long date) {
							endDate = date;
							String dateStr = TimeUtils.getDateYMDChineseFromLong(date);
							tvPjEndDate.setText(dateStr);
						}
					});
			eDateDialog.show();
		}
	}
	/********************** 施工许可证照片操作 ***********************/
	/**
	 * 施工许可证照片Dialog
	 */
	protected Dialog mPicDialog;
	/**
	 * Offers the single option of replacing the licence attachment. Tag 0 opens the image
	 * selector, and any other tag does nothing.
	 */
	protected void initLicenseDlg() {
		mPicDialog = DialogUtil.initLongClickDialog(ctx, "",new String[] { "更换许可证附件"},
				
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPicDialog.dismiss();
						int which = (Integer) v.getTag();
						switch (which) {
						case 0:
							configProtectLicensePic();
							break;
						default:
							break;
						}
					}
				});
		mPicDialog.show();
	}
	/**
	 * 选择施工许可证照片
	 */
	private void configProtectLicensePic() {
		// Asks ImageListActivity for exactly one picture. The result comes back with request code
		// 311 to onActivityResult.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("select_size", "1");
		paramMap.put("select_type",
				AttachType.PICTURE.value() + "");
		startToActivityForResult(ImageListActivity.class, paramMap, 311);
	}
	
	
	/**
	 * The tag of the tapped item is its index in enumPjTypeItems. It is stored as pjType and
	 * converted to a code only in buildParam.
	 */
	private void initType() {
		pjTypeDialog = DialogUtil
				.initLongClickDialog(ctx, "项目类型",
						enumPjTypeItems, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pjType = (Integer)v.getTag();
								pjTypeDialog.dismiss();
								tvPjType.setText(enumPjTypeItems[pjType]);
							}
						});
		pjTypeDialog.show();
	}
	/**
	 * Same pattern as initType, storing an index into enumInvestmentTypeItems in pjInvestmentType.
	 */
	private void initInvestmentType() {
		pjInvestmentTypeDialog = DialogUtil
				.initLongClickDialog(ctx, "投资类别",
						enumInvestmentTypeItems, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pjInvestmentType = (Integer)v.getTag();
								pjInvestmentTypeDialog.dismiss();
								tvPjInvestmentType.setText(enumInvestmentTypeItems[pjInvestmentType]);
							}
						});
		pjInvestmentTypeDialog.show();
	}
	
	/******************** 合同造价 ************************/
	private Dialog codeDialog;
	/**
	 * Same pattern as initType, storing an index into enumCostTypeItems in pjCostType.
	 */
	private void initCostType() {
		pjCostTypeDialog = DialogUtil
				.initLongClickDialog(ctx, "合同造价（万元）",
						enumCostTypeItems, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pjCostType = (Integer)v.getTag();
								pjCostTypeDialog.dismiss();
								tvPjBContractCost.setText(enumCostTypeItems[pjCostType]);
							}
						});
		pjCostTypeDialog.show();
	}
	
	/**
	 * 处理选图返回的结果
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to SelectMediaUtils, which puts the chosen image into
        // licPicView. buildParam later reads it through getAddedPaths.
        super.onActivityResult(requestCode, resultCode, data);
        SelectMediaUtils.onMediaResult(ctx, licPicView,
        	requestCode, resultCode, data);
	}
	
	
	
}

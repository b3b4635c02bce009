/*
 * Builds and runs the travel-expense part of the approval form inside ApprovalNewActivity.
 * initView inflates the header, totals and footer layouts into the activity's content area, fills
 * them from saved ApprovalTravelData when there is some, and adds repeatable travel detail rows
 * and logistics rows. Each detail row's count, day and fee fields carry text watchers that rescan
 * every row in llDetails and write the shared running totals into the totals views. The four fee
 * totals also set the grand sum, whose own watcher recomputes the account amount as sum minus
 * discrepancy. The cost category and first-level department pickers load server lists into a
 * shared static list and store the chosen dictionary id as the view's tag. sendInit must run after
 * initView: it validates the form, copies values into the activity's travel params and returns
 * false at the first failure.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApplyApprovalListActivity;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.approval.approvalUtil.FirstLevelDepartmentUtil;
import com.sytevio.wq.modules.work.approval.data.ApprovalExpressCellData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelCellData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelData;
import com.sytevio.wq.modules.work.approval.data.ClassificationData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 差旅审批辅助类
 */
public class TravelApprovalHandler {

	/**
	 * Hosting activity. It supplies the views, the inflater, the request params, the selection
	 * data and the database helper used throughout.
	 */
	private ApprovalNewActivity ctx;
	private LinearLayout llPic;
	/**
	 * Saved approval used to prefill the form. A null value means a fresh form, which initView
	 * starts with one empty detail row.
	 */
	private ApprovalTravelData approvalData;

	// 定义总数据集合
	private ArrayList<LinearLayout> llCells;
	/**
	 * Root layouts of the travel detail rows, in display order. Every total watcher, removeView,
	 * recomputeTotals and sendCellInit walk this list, so a row must sit both here and in
	 * llTravelCell. Logistics rows are kept separately in llCells.
	 */
	private ArrayList<LinearLayout> llDetails;
	/**
	 * Rebuilt from llDetails by sendCellInit on each submit. sendInit requires it to be non-empty.
	 */
	private List<ApprovalTravelCellData> infoList;       //差旅明细列表
	/**
	 * Rebuilt by getLogisticsCellData, with one entry per logistics row even when that row's code
	 * is blank.
	 */
	private List<ApprovalExpressCellData> expressList;   //物流
	
	/**
	 * Kept in a field so the item listener created together with the dialog can dismiss it. A new
	 * dialog replaces it each time the server list arrives.
	 */
	private Dialog payTypeDialog;    //差旅类型
	private Dialog firstDepDialog;   //费用一级部门
	private Dialog infoDialog;
	private LinearLayout llLogistics;  //物流跟踪内容
	private Button btnAddDetails;      //添加物流按钮
	/**
	 * Container for the logistics rows. Rows are added here and to llCells together, and
	 * removeLogisticsView removes them from both.
	 */
	private LinearLayout llCell;       //物流明细cell集合
	private LinearLayout llFile;
	/**
	 * Widget references filled by initView and accountAmount. Every other method reads them, so
	 * those methods must run after initView.
	 */
	private ViewHodler viewHodler = new ViewHodler();

	// 明细合计
	private Integer billCount = 0;      //单据数量
	/**
	 * Running totals shared by all row watchers. Each watcher resets and rescans only its own
	 * total, then builds the grand sum from the current values of the four fee totals. billCount
	 * and days are shown but never enter the money sum.
	 */
	private Double trafficFee = 0.0;    //交通费
	private Double hotelFee = 0.0;      //住宿费
	private Integer days = 0;           //出差天数
	private Double allowance = 0.0;     //出差补助
	private Double otherFee = 0.0;      //其它费

	/**
	 * Only stores the references and creates empty lists. No view is touched until initView runs.
	 */
	public TravelApprovalHandler(ApprovalNewActivity ctx,
			ApprovalTravelData approvalData) {
		this.ctx = ctx;
		this.approvalData = approvalData;
		this.llCells = new ArrayList<LinearLayout>();
		this.llDetails = new ArrayList<LinearLayout>();
		infoList = new ArrayList<ApprovalTravelCellData>();
		expressList = new ArrayList<ApprovalExpressCellData>();
	}

	/**
	 * Must run once before any other method that reads viewHodler. The three layouts are appended
	 * top, middle, then bottom, and the saved data is applied only after every view reference
	 * exists.
	 */
	public void initView() {
		llLogistics = (LinearLayout) ctx.findViewById(R.id.llLogistics);
		// The logistics section is made visible for this form. It starts with no rows, because
		// only the add button below creates them.
		llLogistics.setVisibility(View.VISIBLE);
		
		//点击添加物流明细
		btnAddDetails = (Button) ctx.findViewById(R.id.btnAddDetails);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passing null adds an empty logistics row. initLogisticsView refuses to add more
				// than 20 rows.
				initLogisticsView(null);
			}
		}, btnAddDetails);
		//物流明细cell父布局
		llCell = (LinearLayout) ctx.findViewById(R.id.llDetailsCell);

		// 选择的图片
		llFile = (LinearLayout) ctx.findViewById(R.id.llFile);
		llFile.setVisibility(View.VISIBLE);
		llPic = (LinearLayout) ctx.findViewById(R.id.llPic);
		// The grid receives the inverse of the activity's modify mode. It is registered on the
		// activity before being added, so the activity holds the same instance that is shown here.
		PictureGridView picGridView = new PictureGridView(ctx, !ctx.isModifyMode());
		ctx.setPictrueView(picGridView);
		ctx.getPictrueView().setSingleAdd(true);
		llPic.addView(ctx.getPictrueView());

		//加载差旅头布局
		LinearLayout topView = (LinearLayout) ctx.getInflater().inflate(R.layout.view_reused_travel_approval_top, null);
		ctx.getLlContent().addView(topView);
		//费用类型（出差类型）
		viewHodler.llTravelPayType = (LinearLayout) topView.findViewById(R.id.llTravelPayType);
		// The cost category row stays hidden unless the finance block near the end of this method
		// shows it.
		viewHodler.llTravelPayType.setVisibility(View.GONE);  //默认隐藏
		viewHodler.tvTravelPayType = (TextView) topView.findViewById(R.id.tvTravelPayType);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click requests the category list from the server again before any picker is
				// shown.
				costClassification();
			}
		}, viewHodler.llTravelPayType);
		
		//点击选择费用一级部门
		viewHodler.llTravelFirstLevel = (LinearLayout)topView.findViewById(R.id.llTravelFirstLevel);
		viewHodler.tvFirstTitle = (TextView) topView.findViewById(R.id.tvFirstTitle);
		//部门名称
		viewHodler.tvTravelFirstLevel = (TextView) topView.findViewById(R.id.tvTravelFirstLevel);
		viewHodler.ivTravelFirstLevel = (CommonImageView) topView.findViewById(R.id.ivTravelFirstLevel);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen department is written into this TextView: the display text as its
				// text and the dictionary id as its tag. sendInit requires that tag.
				costList(viewHodler.tvTravelFirstLevel);
			}
		}, viewHodler.llTravelFirstLevel);
		//点击选择承担费用二级部门
		viewHodler.llTravelBear = (LinearLayout)topView.findViewById(R.id.llTravelBear);
		viewHodler.tvBearTitle = (TextView) topView.findViewById(R.id.tvBearTitle);
		viewHodler.tvTravelBear = (TextView) topView.findViewById(R.id.tvTravelBear);
		viewHodler.ivTravelBear = (CommonImageView) topView.findViewById(R.id.ivTravelBear);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the department chooser with request code 1023. onResult later sets this
				// row's tag and name from the activity's selection data.
				CostApprovalHandler.depChoose(ctx, ctx.getSelectData(), ctx.getCoIdParam(), 1023);
				
			}
		}, viewHodler.llTravelBear);
		//陪同人
		viewHodler.llTravelMan = (LinearLayout)topView.findViewById(R.id.llTravelMan);
		viewHodler.tvTravelMan = (TextView) topView.findViewById(R.id.tvTravelMan);
		viewHodler.ivTravelMan = (CommonImageView) topView.findViewById(R.id.ivTravelMan);
		//陪同备用移金额
		viewHodler.llTravelBackUp = (LinearLayout)topView.findViewById(R.id.llTravelBackUp);
		viewHodler.tvTravelBackUp = (TextView) topView.findViewById(R.id.tvTravelBackUp);
		viewHodler.tvTravelBackUp.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Blank text counts as 0.0. The length limit is reapplied after every edit,
				// including setText calls from prefill and from setBackUpMoney.
				Double money = 0.0;
				String price = viewHodler.tvTravelBackUp.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				// 对金额进行长度限制
				XUtil.moneyLenth(viewHodler.tvTravelBackUp, money);
			}
		});
		viewHodler.ivTravelBackUp = (CommonImageView) topView.findViewById(R.id.ivTravelBackUp);
		viewHodler.ivTravelBackUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the application list with request code 111. The activity's datas string
				// is passed along only when it is not empty.
				Intent it = new Intent(ctx, ApplyApprovalListActivity.class);
				if (StrUtil.notEmptyOrNull(ctx.datas))
					it.putExtra("datas", ctx.datas);
				ctx.startActivityForResult(it, 111);
			}
		});
		//事项说明
		viewHodler.llTravelNote = (LinearLayout)topView.findViewById(R.id.llTravelNote);
		viewHodler.tvTravelNote = (TextView) topView.findViewById(R.id.tvTravelNote);
		//特殊备注
		viewHodler.llTravelRemark = (LinearLayout)topView.findViewById(R.id.llTravelRemark);
		viewHodler.tvTravelRemark = (TextView) topView.findViewById(R.id.tvTravelRemark);
		//点击添加差旅明细
		viewHodler.llTravelCell = (LinearLayout)topView.findViewById(R.id.llTravelCell);
		viewHodler.btnAddTravel = (Button) topView.findViewById(R.id.btnAddTravel);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adds one empty travel detail row, up to the 20-row cap.
				initCellView(null);
			}
		}, viewHodler.btnAddTravel);
		
		//加载差旅中间布局
		LinearLayout middleView = (LinearLayout) ctx.getInflater().inflate(R.layout.view_reused_travel_approval_middle, null);
		// The middle layout holds the read-only totals written by the row watchers and by
		// showDetailTotals.
		ctx.getLlContent().addView(middleView);
		//单据数
		viewHodler.llTravelNum = (LinearLayout)middleView.findViewById(R.id.llTravelNum);
		viewHodler.tvNumTitle = (TextView) middleView.findViewById(R.id.tvNumTitle);
		viewHodler.tvTravelNum = (TextView) middleView.findViewById(R.id.tvTravelNum);
		//交通费用
		viewHodler.llTravelTraffic = (LinearLayout)middleView.findViewById(R.id.llTravelTraffic);
		viewHodler.tvTrafficTitle = (TextView) middleView.findViewById(R.id.tvTrafficTitle);
		viewHodler.tvTravelTraffic = (TextView) middleView.findViewById(R.id.tvTravelTraffic);
		//住宿费
		viewHodler.llTravelHotel = (LinearLayout)middleView.findViewById(R.id.llTravelHotel);
		viewHodler.tvTravelHotel = (TextView) middleView.findViewById(R.id.tvTravelHotel);
		//出差天数
		viewHodler.llTravelDays = (LinearLayout)middleView.findViewById(R.id.llTravelDays);
		viewHodler.tvTravelDays = (TextView) middleView.findViewById(R.id.tvTravelDays);
		//出差补助
		viewHodler.llTravelSubsidy = (LinearLayout)middleView.findViewById(R.id.llTravelSubsidy);
		viewHodler.tvTravelSubsidy = (TextView) middleView.findViewById(R.id.tvTravelSubsidy);
		//其他费用
		viewHodler.llTravelOther = (LinearLayout)middleView.findViewById(R.id.llTravelOther);
		viewHodler.tvTravelOther = (TextView) middleView.findViewById(R.id.tvTravelOther);
	
		//加载差旅底部布局
		LinearLayout bottomView = (LinearLayout) ctx.getInflater().inflate(R.layout.view_reused_cost_approval_new_bottom, null);
		ctx.getLlContent().addView(bottomView);
		//差旅总额
		viewHodler.llTravelSum = (LinearLayout)bottomView.findViewById(R.id.llCostSum);
		viewHodler.tvSumTitle = (TextView) bottomView.findViewById(R.id.tvSumTitle);
		viewHodler.tvSumTitle.setTextColor(ctx.getResources().getColor(R.color.gray));
		// The grand total is an EditText. Its text is set by the fee watchers and by
		// recomputeTotals, but the user can also edit it directly.
		viewHodler.tvTravelSum = (EditText) bottomView.findViewById(R.id.tvCostSum);
		viewHodler.tvTravelSum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change to the total, whether typed or set by code, recomputes the account
				// amount.
				accountAmountChanged();
			}
		});
		//单据数
		viewHodler.llCostNum = (LinearLayout)bottomView.findViewById(R.id.llCostNum);
		// R.id.llCostNum is looked up again below as llTravelNumber. Both names refer to the same
		// view, and both hide it.
		viewHodler.llCostNum.setVisibility(View.GONE);
		//已用预付款
		viewHodler.llTravelReduced = (LinearLayout) bottomView.findViewById(R.id.llCostReduced);
		viewHodler.llTravelReduced.setVisibility(View.GONE); // 默认隐藏
		viewHodler.tvTravelReduced = (TextView) bottomView.findViewById(R.id.tvCostReduced);
		viewHodler.ivTravelReduced = (CommonImageView) bottomView.findViewById(R.id.ivCostReduced);
		
		//账单差异
		viewHodler.llAccountDiscrepancy = (LinearLayout) bottomView.findViewById(R.id.llAccountDiscrepancy);
		viewHodler.llAccountDiscrepancy.setVisibility(View.GONE);
		viewHodler.etAccountDiscrepancy = (EditText) bottomView.findViewById(R.id.etAccountDiscrepancy);
		// 帐目金额
		accountAmount(bottomView);
		viewHodler.llTravelNumber = (LinearLayout) bottomView.findViewById(R.id.llCostNum); // 单据数
		viewHodler.llTravelNumber.setVisibility(View.GONE);
		viewHodler.llTravelExplain = (LinearLayout) bottomView.findViewById(R.id.llCostExplain);
		viewHodler.llTravelExplain.setVisibility(View.GONE);
		viewHodler.tvTravelExplain = (TextView) bottomView.findViewById(R.id.tvCostExplain);
		
		// 如果是财务  则重新定义属性
		if(ctx.isFinance()) {
			viewHodler.llTravelPayType.setVisibility(View.VISIBLE);
			viewHodler.llTravelReduced.setVisibility(View.VISIBLE);
			viewHodler.llTravelExplain.setVisibility(View.VISIBLE);
			viewHodler.llAccountDiscrepancy.setVisibility(View.VISIBLE);
			viewHodler.llAccountAmount.setVisibility(View.VISIBLE);
		}
		
		if (approvalData != null) {
			//费用分类
			if (approvalData.getCostTypeDictId() != null && !"".equals(approvalData.getCostTypeDictId())) {
				// The tag keeps the dictionary id for sendInit. The visible text is resolved from
				// that id.
				viewHodler.tvTravelPayType.setTag(approvalData.getCostTypeDictId());
				viewHodler.tvTravelPayType.setText(FirstLevelDepartmentUtil.getDictValueById(approvalData.getCostTypeDictId()));
			}
			//费用一级部门
			if(approvalData.getFirstCostDepName() != null && !"".equals(approvalData.getFirstCostDepName())) {
				// The saved first-level value is handled as a dictionary id. It becomes the tag
				// and is resolved to display text the same way as the cost category.
				viewHodler.tvTravelFirstLevel.setTag(approvalData.getFirstCostDepName());
				viewHodler.tvTravelFirstLevel.setText(FirstLevelDepartmentUtil.getDictValueById(approvalData.getFirstCostDepName()));
			}
			//承担费用二级部门
			if(StrUtil.notEmptyOrNull(approvalData.getBearExpenseDepName())) {
				// The text is the saved name and the tag is the saved id. Only the name is
				// checked, so a saved name with no id leaves a null tag.
				viewHodler.tvTravelBear.setTag(approvalData.getBearExpenseDepId());
				viewHodler.tvTravelBear.setText(approvalData.getBearExpenseDepName());
			}
			//陪同人
			if(StrUtil.notEmptyOrNull(approvalData.getAccompanyingPeople())) {
				viewHodler.tvTravelMan.setText(approvalData.getAccompanyingPeople());
			}
			//陪同备用移金额
			if(StrUtil.notEmptyOrNull(approvalData.getOffsetReserveMoney())) {
				viewHodler.tvTravelBackUp.setText(approvalData.getOffsetReserveMoney());
			}
			//事项说明
			if(StrUtil.notEmptyOrNull(approvalData.getThingsExplain())) {
				viewHodler.tvTravelNote.setText(approvalData.getThingsExplain());
			}
			//已用预付款
			if(StrUtil.notEmptyOrNull(approvalData.getVerifiedImBanlance())) {
				viewHodler.tvTravelReduced.setText(approvalData.getVerifiedImBanlance());
			}
			//账单差异
			if(StrUtil.notEmptyOrNull(approvalData.getEntryDiscrepancy())) {
				viewHodler.etAccountDiscrepancy.setText(approvalData.getEntryDiscrepancy());
			}
			//帐目金额
			if(StrUtil.notEmptyOrNull(approvalData.getEntryPrice())) {
				viewHodler.tvAccountAmount.setText(approvalData.getEntryPrice());
			}
			//费用说明
			if(StrUtil.notEmptyOrNull(approvalData.getVerifiedRemark())) {
				viewHodler.tvTravelExplain.setText(approvalData.getVerifiedRemark());
			}
			//差旅明细
			if(StrUtil.notEmptyOrNull(approvalData.getDetailBills())) {
	            // Parses the saved detail JSON into row objects. Each initCellView call adds a
	            // row, and the row watchers fired by its prefill update the matching totals across
	            // all rows present so far.
	            List<ApprovalTravelCellData> cellDataList = JSON.parseArray(approvalData.getDetailBills(), ApprovalTravelCellData.class);
	            if(StrUtil.listNotNull(cellDataList)) {
	            	for(int i=0; i<cellDataList.size(); i++) {
	            		ApprovalTravelCellData cellData = cellDataList.get(i);
	            		initCellView(cellData);
	            	}
	            	// Redisplays all six shared totals once the last row exists. A total whose
	            	// watcher never fired, because every saved row left that field empty, then
	            	// still shows its current value.
	            	showDetailTotals();
	            }
			}
			//费用合计
			if(StrUtil.notEmptyOrNull(approvalData.getSumDetailMoney())) {
				// Runs after the rows, so a saved sum replaces the sum built by the fee watchers.
				// It also fires the account-amount watcher.
				viewHodler.tvTravelSum.setText(approvalData.getSumDetailMoney());
			}

		} else	{
			// A new form starts with one empty detail row.
			initCellView(null);
		}

	}
	
	/**
	 * Looks up the account amount row inside the given bottom layout, hides it, and ties the
	 * discrepancy field to accountAmountChanged. viewHodler.etAccountDiscrepancy must already be
	 * set before this call.
	 */
	private void accountAmount(LinearLayout view) {
		viewHodler.llAccountAmount = (LinearLayout) view.findViewById(R.id.llAccountAmount);
		viewHodler.llAccountAmount.setVisibility(View.GONE);
		viewHodler.tvAccountAmount = (TextView) view.findViewById(R.id.tvAccountAmount);
		//账单差异
		viewHodler.etAccountDiscrepancy.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				accountAmountChanged();
			}
		});
	}
	
	/**
	 * 计算帐目金额
	 */
	private void accountAmountChanged() {
		// The account amount is the total minus the discrepancy, with blank text read as 0. For
		// example, a total of 500.00 and a discrepancy of 120 give "380.0" through String.valueOf.
		// If the discrepancy is larger, only a toast appears and the previous account amount stays
		// as it was.
		Double money = 0.0;
		Double differenceMoney = 0.0; 
		String price = viewHodler.tvTravelSum.getText().toString().trim();
		String difference = viewHodler.etAccountDiscrepancy.getText().toString().trim();
		if("".equals(price)) {
			price = "0";
		}
		if ("".equals(difference)) {
			difference = "0";
		}
		if (ConvertUtil.toDouble(difference) > ConvertUtil.toDouble(price)) {
			L.toastShort("不能大于费用合计");
		} else {
			if (StrUtil.notEmptyOrNull(price)) {
				money = ConvertUtil.toDouble(price);
			}
			if (StrUtil.notEmptyOrNull(difference)) {
				differenceMoney = ConvertUtil.toDouble(difference);
			}
			viewHodler.tvAccountAmount.setText(String.valueOf(money-differenceMoney));
		}
	}
	
	/**
	 * 差旅类别选择
	 */
	private void costClassification() {
		// 向服务器请求差旅类别
		ServiceParams params = new ServiceParams(RequestType.TRAVEL_CLASSIFICATION_LIST.order());
		// The response replaces the static classificationDataList, which costList also fills.
		// Dialog positions line up with the list exactly as this response stored it.
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// When the request fails, no dialog appears and no message is shown.
				if (result.isSuccess()) {
					FirstLevelDepartmentUtil.classificationDataList.clear();
					FirstLevelDepartmentUtil.classificationDataList = result.getDataArray(ClassificationData.class);
					
					List<String> strings = new ArrayList<String>();
					if(FirstLevelDepartmentUtil.classificationDataList.size() > 0) {
						for (int i=0; i<FirstLevelDepartmentUtil.classificationDataList.size(); i++) {
							strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i).getDictValue());
						}
					}
					
					final String[] items = strings.toArray(new String[strings.size()]);
					payTypeDialog = DialogUtil.initLongClickDialog(ctx, "费用分类", items, new View.OnClickListener() {
						public void onClick(View v) {
							// The clicked item's tag serves as its position. The view's text gets
							// the category name and its tag gets the dictionary id that sendInit
							// sends.
							int pos = (Integer) v.getTag();
							payTypeDialog.dismiss();
							viewHodler.tvTravelPayType.setText(items[pos]);
							viewHodler.tvTravelPayType.setTag(FirstLevelDepartmentUtil.classificationDataList.get(pos).getDictId());
						}
					});
					payTypeDialog.show();
				}
			}
		});
	}

	/**
	 * 费用一级部门选择
	 */
	private void costList(final TextView tvPayFirstDep) {
		// Same flow as costClassification, but with the cost classification request. The caller
		// passes the TextView to fill, and the chosen department's dictionary id ends up in that
		// view's tag.
		ServiceParams params = new ServiceParams(RequestType.COST_CLASSIFICATION_LIST.order());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					FirstLevelDepartmentUtil.classificationDataList.clear();
					FirstLevelDepartmentUtil.classificationDataList = result.getDataArray(ClassificationData.class);
					
					List<String> strings = new ArrayList<String>();
					if(FirstLevelDepartmentUtil.classificationDataList.size() > 0) {
						for (int i=0; i<FirstLevelDepartmentUtil.classificationDataList.size(); i++) {
							strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i).getDictValue());
						}
					}
					
					final String[] items = strings.toArray(new String[strings.size()]);
					firstDepDialog = DialogUtil.initLongClickDialog(ctx, "费用一级部门", items, new View.OnClickListener() {
						public void onClick(View v) {
							int pos = (Integer) v.getTag();
							firstDepDialog.dismiss();
							tvPayFirstDep.setText(items[pos]);
							tvPayFirstDep.setTag(FirstLevelDepartmentUtil.classificationDataList.get(pos).getDictId());
						}
					});
					firstDepDialog.show();
				}
			}
		});
	}
	
	/**
	 * 更新 陪同备用金金额
	 * 
	 * @param backUpMoney
	 */
	public void setBackUpMoney(Double backUpMoney) {
		// A null value leaves the field unchanged. Any other value is formatted by getMoneyFormat
		// and written, which also fires the length-limit watcher.
		if (backUpMoney != null) 
			viewHodler.tvTravelBackUp.setText(CommonXUtil.getMoneyFormat(backUpMoney));
	}
	
	/**
	 * 初始化 详情布局显示
	 */
	private void initCellView(ApprovalTravelCellData cellData) {

		// 获取一个明细View
		View cellView = LayoutInflater.from(ctx).inflate(R.layout.approval_travel_new_cell, null);
		// Only the llBase child is kept and later added to llTravelCell.
		LinearLayout tmp = (LinearLayout) cellView.findViewById(R.id.llBase);
		// 显示详情
		TextView tvInfo = (TextView) tmp.findViewById(R.id.tvInfo);
		// The label number is one more than the current row count at creation, so with 3 rows the
		// new row is labelled 4. At 20 rows the count becomes 21: a toast is shown and the method
		// returns before the row gets listeners or is added. Labels are not renumbered after a
		// delete.
		if (StrUtil.listNotNull(llDetails)) {
			int count = llDetails.size() + 1;
			tvInfo.setText("明细" + count);
			if(count > 20) {
				L.toastShort("明细最多20条~");
				return;
			}
		} else {
			tvInfo.setText("明细1");
		}

		// 展开 收起明细
		final TextView tvShow = (TextView) tmp.findViewById(R.id.tvShow);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only swaps the label between its two texts. Nothing in this listener changes
				// which views the row shows.
				if (tvShow.getText().toString().equals("收起"))
					tvShow.setText("展开");
				else
					tvShow.setText("收起");
			}
		}, tvShow);

		// 删除这条明细
		Button btnDel = (Button) tmp.findViewById(R.id.btnDel);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the clicked button. removeView finds the row by comparing each row's
				// delete button with it by identity.
				removeView(v, false);
			}
		}, btnDel);

		// 出发时间
		TableRow trGoTime = (TableRow) tmp.findViewById(R.id.trGoTime);
		final TextView tvGoTime = (TextView) tmp.findViewById(R.id.tvGoTime);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog always opens at the current time. The chosen millis go into the tag,
				// which sendCellInit reads and requires; the text is only the formatted display.
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, true, System.currentTimeMillis(), "选择时间",
						new SharedDateDialog.onDateChangedListener() {

							@Override
							public void dateChanged(Long date) {
								String strGoTime = CommonXUtil.getDateYMDHM(date);
								tvGoTime.setTag(date);
								tvGoTime.setText(strGoTime);
							}
						});
				eDateDialog.show();
			}
		}, trGoTime);

		// 出发地点
		final TextView tvGoPosition = (TextView) tmp.findViewById(R.id.tvGoPosition);
		
		// 到达时间
		TableRow trArriveTime = (TableRow) tmp.findViewById(R.id.trArriveTime);
		final TextView tvArriveTime = (TextView) tmp.findViewById(R.id.tvArriveTime);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, true, System.currentTimeMillis(), "选择时间",
						new SharedDateDialog.onDateChangedListener() {

							@Override
							public void dateChanged(Long date) {
								String strArriveTime = CommonXUtil.getDateYMDHM(date);
								tvArriveTime.setTag(date);
								tvArriveTime.setText(strArriveTime);
							}
						});
				eDateDialog.show();
			}
		}, trArriveTime);

		// 到达地点
		final TextView tvArrivePosition = (TextView) tmp.findViewById(R.id.tvArrivePosition);
		
		// 交通工具
		final TextView tvTraffic = (TextView) tmp.findViewById(R.id.tvTraffic);
		
		// 单据数量
		final TextView tvNumber = (TextView) tmp.findViewById(R.id.tvNumber);
		// Recomputes billCount across every row, not just this one, so editing any row yields the
		// full total. Each non-blank field must parse as an int. For example, rows holding 2,
		// blank and 3 give 5.
		tvNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				billCount = 0;
				if(StrUtil.listNotNull(llDetails)) {
					for(LinearLayout tmp : llDetails) {
						TextView tvNumber = (TextView) tmp.findViewById(R.id.tvNumber);
						String countStr = tvNumber.getText().toString().trim();
						Integer count = 0;
						if (StrUtil.notEmptyOrNull(countStr)) {
							count = Integer.parseInt(countStr);
							if (count != 0) {
								billCount = billCount + count;
							}
						}
					}
				}
				viewHodler.tvTravelNum.setText(String.valueOf(billCount));
			}
		});
		
		// 交通费用
		final TextView tvTrafficFee = (TextView) tmp.findViewById(R.id.tvTrafficFee);
		tvTrafficFee.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// First applies the amount length limit to this row's field, then resets
				// trafficFee and sums the traffic fee of every row. For example, rows of 100 and
				// 50.5 give 150.5, and the grand sum then adds the current hotelFee, allowance and
				// otherFee.
				Double money = 0.0;
				String price = tvTrafficFee.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				// 对金额进行长度限制
				XUtil.moneyLenth(tvTrafficFee, money);
				
				trafficFee = 0.00;
				if(StrUtil.listNotNull(llDetails)) {
					for(LinearLayout tmp : llDetails) {
						TextView tvTrafficFee = (TextView) tmp.findViewById(R.id.tvTrafficFee);
						String trafficFeeStr = tvTrafficFee.getText().toString().trim();
						Double trafficSingleFee = 0.0;
						if (StrUtil.notEmptyOrNull(trafficFeeStr)) {
							trafficSingleFee = ConvertUtil.toDouble(trafficFeeStr);
							if (trafficSingleFee != 0) {
								trafficFee = trafficFee + trafficSingleFee;
							}
						}
					}
				}
				viewHodler.tvTravelTraffic.setText(CommonXUtil.getMoneyFormat(trafficFee));
				// Setting the grand sum fires its watcher, which recomputes the account amount.
				viewHodler.tvTravelSum.setText(CommonXUtil.getMoneyFormat(trafficFee+hotelFee+allowance+otherFee));
			}
		});
		
		// 住宿费
		final TextView tvHotelFee = (TextView) tmp.findViewById(R.id.tvHotelFee);
		tvHotelFee.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same pattern as the traffic fee watcher, but it rebuilds hotelFee.
				Double money = 0.0;
				String price = tvHotelFee.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				// 对金额进行长度限制
				XUtil.moneyLenth(tvHotelFee, money);
				
				hotelFee = 0.00;
				if(StrUtil.listNotNull(llDetails)) {
					for(LinearLayout tmp : llDetails) {
						TextView tvHotelFee = (TextView) tmp.findViewById(R.id.tvHotelFee);
						String hotelFeeStr = tvHotelFee.getText().toString().trim();
						Double hotelSingleFee = 0.0;
						if (StrUtil.notEmptyOrNull(hotelFeeStr)) {
							hotelSingleFee = ConvertUtil.toDouble(hotelFeeStr);
							if (hotelSingleFee != 0) {
								hotelFee = hotelFee + hotelSingleFee;
							}
						}
					}
				}
				viewHodler.tvTravelHotel.setText(CommonXUtil.getMoneyFormat(hotelFee));
				viewHodler.tvTravelSum.setText(CommonXUtil.getMoneyFormat(trafficFee+hotelFee+allowance+otherFee));
			}
		});
		
		// 出差天数
		final TextView tvTravelDays = (TextView) tmp.findViewById(R.id.tvTravelDays);
		tvTravelDays.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Works like the bill count watcher and also needs integer text. The day total is
				// displayed but takes no part in the money sum.
				days = 0;
				if(StrUtil.listNotNull(llDetails)) {
					for(LinearLayout tmp : llDetails) {
						TextView tvTravelDays = (TextView) tmp.findViewById(R.id.tvTravelDays);
						String daysStr = tvTravelDays.getText().toString().trim();
						Integer singleDays = 0;
						if (StrUtil.notEmptyOrNull(daysStr)) {
							singleDays = Integer.parseInt(daysStr);
							if (singleDays != 0) {
								days = days + singleDays;
							}
						}
					}
				}
				viewHodler.tvTravelDays.setText(String.valueOf(days));
			}
		});
		
		// 出差补助
		final TextView tvSubsidy = (TextView) tmp.findViewById(R.id.tvSubsidy);
		tvSubsidy.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same pattern as the traffic fee watcher, but it rebuilds allowance.
				Double money = 0.0;
				String price = tvSubsidy.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				// 对金额进行长度限制
				XUtil.moneyLenth(tvSubsidy, money);
				
				allowance = 0.00;
				if(StrUtil.listNotNull(llDetails)) {
					for(LinearLayout tmp : llDetails) {
						TextView tvSubsidy = (TextView) tmp.findViewById(R.id.tvSubsidy);
						String subsidyStr = tvSubsidy.getText().toString().trim();
						Double subsidy = 0.0;
						if (StrUtil.notEmptyOrNull(subsidyStr)) {
							subsidy = ConvertUtil.toDouble(subsidyStr);
							if (subsidy != 0) {
								allowance = allowance + subsidy;
							}
						}
					}
				}
				viewHodler.tvTravelSubsidy.setText(CommonXUtil.getMoneyFormat(allowance));
				viewHodler.tvTravelSum.setText(CommonXUtil.getMoneyFormat(trafficFee+hotelFee+allowance+otherFee));
			}
		});
		
		// 其他费用
		final TextView tvOther = (TextView) tmp.findViewById(R.id.tvOther);
		tvOther.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same pattern as the traffic fee watcher, but it rebuilds otherFee.
				Double money = 0.0;
				String price = tvOther.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				// 对金额进行长度限制
				XUtil.moneyLenth(tvOther, money);
				
				otherFee = 0.00;
				if(StrUtil.listNotNull(llDetails)) {
					for(LinearLayout tmp : llDetails) {
						TextView tvOther = (TextView) tmp.findViewById(R.id.tvOther);
						String otherStr = tvOther.getText().toString().trim();
						Double other = 0.0;
						if (StrUtil.notEmptyOrNull(otherStr)) {
							other = ConvertUtil.toDouble(otherStr);
							if (other != 0) {
								otherFee = otherFee + other;
							}
						}
					}
				}
				viewHodler.tvTravelOther.setText(CommonXUtil.getMoneyFormat(otherFee));
				viewHodler.tvTravelSum.setText(CommonXUtil.getMoneyFormat(trafficFee+hotelFee+allowance+otherFee));
			}
		});
		
		// 备注
		final TextView tvRemark = (TextView) tmp.findViewById(R.id.tvRemark);

		// The row joins llDetails before the prefill below, so watchers fired by that prefill
		// scan llDetails with this row.
		llDetails.add(tmp);

		// 编辑默认值
		if (cellData != null) {
			// 出发时间
			if(cellData.getStartTime() != null) {
				// A prefilled start time is stored in the tag just as a picked one is, so
				// sendCellInit accepts the row without reopening the picker.
				tvGoTime.setTag(cellData.getStartTime());
				tvGoTime.setText(CommonXUtil.getDateYMDHM(cellData.getStartTime()));
			}
			// 出发地点
			if (StrUtil.notEmptyOrNull(cellData.getStartAddress())) {
				tvGoPosition.setText(cellData.getStartAddress());
			}
			// 到达时间
			if(cellData.getArriveTime() != null) {
				tvArriveTime.setTag(cellData.getArriveTime());
				tvArriveTime.setText(CommonXUtil.getDateYMDHM(cellData.getArriveTime()));
			}
			// 到达地点
			if (StrUtil.notEmptyOrNull(cellData.getArriveAddress())) {
				tvArrivePosition.setText(cellData.getArriveAddress());
			}
			// 交通工具
			if (cellData.getVehicle() != null) {
				tvTraffic.setText(cellData.getVehicle());
			}
			// 单据数量
			if (cellData.getBillCount() != null) {
				tvNumber.setText(String.valueOf(cellData.getBillCount()));
			}
			// 交通费用
			if (cellData.getTrafficCost() != null) {
				tvTrafficFee.setText(CommonXUtil.getMoneyFormat(cellData.getTrafficCost()));
			}
			// 住宿费
			if (cellData.getHotelCost() != null) {
				tvHotelFee.setText(CommonXUtil.getMoneyFormat(cellData.getHotelCost()));
			}
			// 出差天数
			if (cellData.getEvectionDays() != null) {
				tvTravelDays.setText(String.valueOf(cellData.getEvectionDays()));
			}
			// 出差补助
			if (cellData.getSubsidy() != null) {
				tvSubsidy.setText(CommonXUtil.getMoneyFormat(cellData.getSubsidy()));
			}
			// 其他
			if (cellData.getOther() != null) {
				tvOther.setText(CommonXUtil.getMoneyFormat(cellData.getOther()));
			}
			// 备注
			if (StrUtil.notEmptyOrNull(cellData.getRemark())) {
				tvRemark.setText(cellData.getRemark());
			}
		}
		
		// The row is shown only after it has joined llDetails and been prefilled.
		viewHodler.llTravelCell.addView(tmp);
	}

	/**
	 * 初始化 物流信息布局显示
	 */
	private void initLogisticsView(ApprovalExpressCellData cellData) {

		// 获取一个明细View
		View cellView = LayoutInflater.from(ctx).inflate(R.layout.approval_logistics_new_cell, null);
		// Applies the same 20-row cap and labelling as initCellView, counted on llCells.
		LinearLayout tmp = (LinearLayout) cellView.findViewById(R.id.llBase);
		// 显示详情
		TextView tvInfo = (TextView) tmp.findViewById(R.id.tvInfo);
		if (StrUtil.listNotNull(llCells)) {
			int count = llCells.size() + 1;
			tvInfo.setText("明细" + count);
			if(count > 20) {
				L.toastShort("明细最多20条~");
				return;
			}
		} else {
			tvInfo.setText("明细1");
		}

		// 删除这条明细
		Button btnDel = (Button) tmp.findViewById(R.id.btnDel);
		ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finds and removes this row by matching its delete button.
				removeLogisticsView(v);
			}
		}, btnDel);

		// 物流单号
		TableRow row = (TableRow) tmp.findViewById(R.id.trLogistics);
		TextView tvLogistics = (TextView) tmp.findViewById(R.id.tvLogistics);
		CommonImageView ivSetting = (CommonImageView) tmp.findViewById(R.id.ivLogistics);

		// Only the express code is prefilled. Logistics rows have no watchers; their values are
		// read at submit time by getLogisticsCellData.
		if(cellData != null) {
			//初始化数据
			if (StrUtil.notEmptyOrNull(cellData.getExpressCode())) {
				tvLogistics.setText(cellData.getExpressCode());
			}
		}
		
		// Kept in llCells for submit and delete, and shown in llCell.
		llCells.add(tmp);
		llCell.addView(tmp);
	}
	
	/**
	 * 循环获取差旅明细数据
	 */
	private boolean sendCellInit() {
		// Rebuilds infoList from the rows in order and stops at the first row missing a start
		// time, start place, arrival time, arrival place, vehicle or non-zero bill count. It then
		// toasts which field is missing and returns false, leaving infoList with only the earlier
		// rows. Fees, days and remark are optional and stay unset when zero or blank.
		if (StrUtil.listNotNull(llDetails)) {
			infoList = new ArrayList<ApprovalTravelCellData>();
			
			for(int i=0; i<llDetails.size(); i++) {
				LinearLayout tmp = llDetails.get(i);
				final TextView tvGoTime = (TextView) tmp.findViewById(R.id.tvGoTime);
				final TextView tvGoPosition = (TextView) tmp.findViewById(R.id.tvGoPosition);
				final TextView tvArriveTime = (TextView) tmp.findViewById(R.id.tvArriveTime);
				final TextView tvArrivePosition = (TextView) tmp.findViewById(R.id.tvArrivePosition);
				final TextView tvTraffic = (TextView) tmp.findViewById(R.id.tvTraffic);
				final TextView tvNumber = (TextView) tmp.findViewById(R.id.tvNumber);
				final TextView tvTrafficFee = (TextView) tmp.findViewById(R.id.tvTrafficFee);
				final TextView tvHotelFee = (TextView) tmp.findViewById(R.id.tvHotelFee);
				final TextView tvTravelDays = (TextView) tmp.findViewById(R.id.tvTravelDays);
				final TextView tvSubsidy = (TextView) tmp.findViewById(R.id.tvSubsidy);
				final TextView tvOther = (TextView) tmp.findViewById(R.id.tvOther);
				final TextView tvRemark = (TextView) tmp.findViewById(R.id.tvRemark);
				
				ApprovalTravelCellData cellData = new ApprovalTravelCellData();
				
				//出发时间
				Long goTime = (Long) tvGoTime.getTag();
				// Both times come from the tags set by the date pickers or by prefill, not from
				// the displayed text.
				if(goTime == null) {
					L.toastShort("请选择出发时间~");
					return false;
				}
				cellData.setStartTime(goTime);
				//出发地点
				String goPosition = tvGoPosition.getText().toString().trim();
				if(!StrUtil.notEmptyOrNull(goPosition)) {
					L.toastShort("请输入出发地点~");
					return false;
				}
				cellData.setStartAddress(goPosition);
				//到达时间
				Long arriveTime = (Long) tvArriveTime.getTag();
				if(arriveTime == null) {
					L.toastShort("请选择到达时间~");
					return false;
				}
				cellData.setArriveTime(arriveTime);
				//到达地点
				String arrivePosition = tvArrivePosition.getText().toString().trim();
				if(!StrUtil.notEmptyOrNull(arrivePosition)) {
					L.toastShort("请输入到达地点~");
					return false;
				}
				cellData.setArriveAddress(arrivePosition);
				//交通工具
				String traffic = tvTraffic.getText().toString().trim();
				if(!StrUtil.notEmptyOrNull(traffic)) {
					L.toastShort("请输入交通工具~");
					return false;
				}
				cellData.setVehicle(traffic);
				//单据数
				String numberStr = tvNumber.getText().toString().trim();
				// Blank and 0 both fail this check. Any other text must parse as an int.
				Integer number = 0;
				if(StrUtil.notEmptyOrNull(numberStr)) {
					number = Integer.parseInt(numberStr);
				}
				if(number == 0) {
					L.toastShort("请输入单据数~");
					return false;
				} else {
					cellData.setBillCount(number);
				}
				//交通费
				String trafficFeeStr = tvTrafficFee.getText().toString().trim();
				Double trafficFee = 0.0;
				if (StrUtil.notEmptyOrNull(trafficFeeStr)) {
					trafficFee = ConvertUtil.toDouble(trafficFeeStr);
				}
				// Zero amounts are left unset on the cell data instead of being sent as 0.
				if (trafficFee != 0) {
					cellData.setTrafficCost(trafficFee);
				}
				//住宿费
				String hotelFeeStr = tvHotelFee.getText().toString().trim();
				Double hotelFee = 0.0;
				if (StrUtil.notEmptyOrNull(hotelFeeStr)) {
					hotelFee = ConvertUtil.toDouble(hotelFeeStr);
				}
				if (hotelFee != 0) {
					cellData.setHotelCost(hotelFee);
				}
				//出差天数
				String daysStr = tvTravelDays.getText().toString().trim();
				Integer days = 0;
				if (StrUtil.notEmptyOrNull(daysStr)) {
					days = Integer.parseInt(daysStr);
				}
				if (days != 0) {
					cellData.setEvectionDays(days);
				}
				//出差补助
				String subsidyStr = tvSubsidy.getText().toString().trim();
				Double subsidy = 0.0;
				if (StrUtil.notEmptyOrNull(subsidyStr)) {
					subsidy = ConvertUtil.toDouble(subsidyStr);
				}
				if (subsidy != 0) {
					cellData.setSubsidy(subsidy);
				}
				//其他
				String otherStr = tvOther.getText().toString().trim();
				Double other = 0.0;
				if (StrUtil.notEmptyOrNull(otherStr)) {
					other = ConvertUtil.toDouble(otherStr);
				}
				if (other != 0) {
					cellData.setOther(other);
				}
				//备注
				String remark = tvRemark.getText().toString().trim();
				if(StrUtil.notEmptyOrNull(remark)){
					cellData.setRemark(remark);
				}
				
				infoList.add(cellData);
			}
		}
		return true;
	}
	
	/**
	 * 获取物流跟踪数据
	 */
	private void getLogisticsCellData() {
		// Builds one entry per logistics row, in order. A row with a blank code still adds an
		// empty entry with no code and no source type. When llCells is empty, expressList keeps
		// its previous contents.
		if (StrUtil.listNotNull(llCells)) {
			expressList = new ArrayList<ApprovalExpressCellData>();
			
			for (int i = 0; i < llCells.size(); i++) {
				LinearLayout tmp = llCells.get(i);
				TextView tvLogistics = (TextView) tmp.findViewById(R.id.tvLogistics);

				ApprovalExpressCellData cellData = new ApprovalExpressCellData();

				String expressCode = tvLogistics.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(expressCode)) {
					// The source type is set to the cost approval type value only together with a
					// code.
					cellData.setExpressCode(expressCode);
					//设置单据类型为费用
					cellData.setSourceType(WorkEnum.ApprovalTypeEnum.COST.value());
				}

				expressList.add(cellData);
			}
		}
	}

	/**
	 * 删除一条布局
	 */
	private void removeView(View v, boolean isAll) {
		// Walks llDetails looking for the row whose delete button is the clicked view. On a match
		// it removes that row from the list and the screen, recomputes every total and stops. With
		// isAll true, non-matching rows reached before a match are also removed, without
		// recomputing totals; the only call in this class passes false.
		if (StrUtil.listNotNull(llDetails)) {
			for (int i = 0; i < llDetails.size(); i++) {
				LinearLayout tmp = llDetails.get(i);
				Button btnDel = (Button) tmp.findViewById(R.id.btnDel);
				if (v != null && btnDel != null && btnDel == v) {
					llDetails.remove(i);
					viewHodler.llTravelCell.removeView(tmp);
					recomputeTotals();
					break;
				} else {
					if (isAll && btnDel != null) {
						llDetails.remove(i);
						viewHodler.llTravelCell.removeView(tmp);
					}
				}
			}
		}
	}
	
	/**
	 * 重新计算明细合计
	 */
	private void recomputeTotals() {
		// Resets all six totals and rebuilds them from every remaining row in one pass, then shows
		// them along with the grand sum. Counts and days are read as doubles and truncated by the
		// int cast, so "3" adds 3. For example, deleting a row with traffic fee 50.5 from rows of
		// 100 and 50.5 leaves trafficFee at 100.
		billCount = 0;
		days = 0;
		trafficFee = 0.0;
		hotelFee = 0.0;
		allowance = 0.0;
		otherFee = 0.0;
		for (LinearLayout row : llDetails) {
			billCount += (int) cellValue(row, R.id.tvNumber);
			trafficFee += cellValue(row, R.id.tvTrafficFee);
			hotelFee += cellValue(row, R.id.tvHotelFee);
			days += (int) cellValue(row, R.id.tvTravelDays);
			allowance += cellValue(row, R.id.tvSubsidy);
			otherFee += cellValue(row, R.id.tvOther);
		}
		showDetailTotals();
		// Setting the sum fires its watcher and so recomputes the account amount.
		viewHodler.tvTravelSum.setText(CommonXUtil.getMoneyFormat(trafficFee+hotelFee+allowance+otherFee));
	}

	/**
	 * 显示明细合计
	 */
	private void showDetailTotals() {
		// Writes the six shared totals to the totals views as they stand. It recomputes nothing
		// and does not touch the grand sum.
		viewHodler.tvTravelNum.setText(String.valueOf(billCount));
		viewHodler.tvTravelTraffic.setText(CommonXUtil.getMoneyFormat(trafficFee));
		viewHodler.tvTravelHotel.setText(CommonXUtil.getMoneyFormat(hotelFee));
		viewHodler.tvTravelDays.setText(String.valueOf(days));
		viewHodler.tvTravelSubsidy.setText(CommonXUtil.getMoneyFormat(allowance));
		viewHodler.tvTravelOther.setText(CommonXUtil.getMoneyFormat(otherFee));
	}

	private double cellValue(LinearLayout row, int id) {
		String str = ((TextView) row.findViewById(id)).getText().toString().trim();
		return ConvertUtil.toDouble(str);
	}

	/**
	 * 删除物流详情布局
	 * @param v
	 */
	private void removeLogisticsView(View v) {
		// Removes the logistics row whose delete button is the clicked view from both llCells and
		// llCell. No totals depend on logistics rows.
		if (StrUtil.listNotNull(llCells)) {
			for (int i = 0; i < llCells.size(); i++) {
				LinearLayout tmp = llCells.get(i);
				Button btnDel = (Button) tmp.findViewById(R.id.btnDel);
				if (v != null && btnDel != null && btnDel == v) {
					llCells.remove(i);
					llCell.removeView(tmp);
					break;
				} 
			}
		}
	}
	
	/**
	 * Copies the header fields into the activity's travel params first, then the detail rows, then
	 * the logistics rows. It returns false on a missing first-level department, a discrepancy
	 * larger than the total, an invalid detail row or an empty detail list. Values set before a
	 * failing check stay on the params, and blank text and zero amounts are not written.
	 */
	public boolean sendInit() {
		
		// The cost category is optional. Its tag holds the dictionary id and stays null until a
		// category is picked or prefilled.
		String payTypeId = (String) viewHodler.tvTravelPayType.getTag();
		if (payTypeId != null && !"".equals(payTypeId)) {
			ctx.getTravelParams().setCostTypeDictId(payTypeId);
		}
		// The first-level department is required and is checked by its tag, so displayed text
		// alone does not satisfy the check.
		String firstId = (String) viewHodler.tvTravelFirstLevel.getTag();
		if (firstId != null && !"".equals(firstId)) {
			ctx.getTravelParams().setFirstCostDepName(firstId);
		} else {
			L.toastShort("请选择费用一级部门~");
			return false;
		}
		// The second-level department id and name are copied separately: the id from the tag set
		// by onResult or prefill, the name from the visible text.
		String secondId = (String) viewHodler.tvTravelBear.getTag();
		if (StrUtil.notEmptyOrNull(secondId)) {
			ctx.getTravelParams().setBearExpenseDepId(secondId);
		}
		String depName = viewHodler.tvTravelBear.getText().toString().trim();
		if (StrUtil.notEmptyOrNull(depName)) {
			ctx.getTravelParams().setBearExpenseDepName(depName);
		}
		String man = viewHodler.tvTravelMan.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(man)) {
			ctx.getTravelParams().setAccompanyingPeople(man);
		}
		
		String backUpMoneyStr = viewHodler.tvTravelBackUp.getText().toString().trim();
		Double backUpMoney = 0.0;
		if(StrUtil.notEmptyOrNull(backUpMoneyStr)) {
			backUpMoney = ConvertUtil.toDouble(backUpMoneyStr);
		}
		// Blank text and 0 both leave the backup amount unset.
		if(backUpMoney != 0) {
			ctx.getTravelParams().setOffsetReserveMoney(backUpMoney);
		}
		
		String thingsExplain = viewHodler.tvTravelNote.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(thingsExplain)) {
			ctx.getTravelParams().setThingsExplain(thingsExplain);
		}
		
		String remark = viewHodler.tvTravelRemark.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(remark)) {
			ctx.getTravelParams().setSpecialRemark(remark);
		}
		
		Double reduced = 0.0;
		// The used advance is sent only when its text is non-blank and converts to a non-zero
		// value.
		if (StrUtil.notEmptyOrNull(viewHodler.tvTravelReduced.getText().toString().trim())) {
			reduced = ConvertUtil.toDouble(viewHodler.tvTravelReduced.getText().toString().trim());
			if (reduced != 0) {
				ctx.getTravelParams().setVerifiedImbanlance(reduced);
			}
		}
		
		Double difference = 0.0;
		String accountdifference = viewHodler.etAccountDiscrepancy.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(accountdifference)) {
			difference = ConvertUtil.toDouble(accountdifference);
			if(difference != 0) {
				ctx.getTravelParams().setEntryDiscrepancy(difference);
			}
		}
		
		Double account = 0.0;
		String accountStr = viewHodler.tvAccountAmount.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(accountStr)) {
			// Parsed with Double.parseDouble, so the field must hold plain numeric text, such as
			// the String.valueOf output written by accountAmountChanged.
			account = Double.parseDouble(accountStr);
			if(account != 0) {
				ctx.getTravelParams().setEntryPrice(account);				
			}
		}
		
		String price = viewHodler.tvTravelSum.getText().toString().trim();
		String differenceStr = viewHodler.etAccountDiscrepancy.getText().toString().trim();
		if("".equals(price)) {
			price = "0";
		}
		if ("".equals(differenceStr)) {
			differenceStr = "0";
		}
		// Applies the same rule as accountAmountChanged, but here it blocks submission. A total of
		// 300 with a discrepancy of 350 fails, while equal values pass.
		if (ConvertUtil.toDouble(differenceStr) > ConvertUtil.toDouble(price)) {
			L.toastShort("入账差异不能大于费用合计");
			return false;
		} 
		String explain = viewHodler.tvTravelExplain.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(explain)) {
			ctx.getTravelParams().setVerifiedRemark(explain);
		}
		
		// Detail rows are validated only after every header check has passed.
		if (!sendCellInit()) {
			return false;
		}
		
		if (StrUtil.listNotNull(infoList)) {
			// Sends the string form of infoList. The sum is sent only when it is non-zero.
			ctx.getTravelParams().setInfo(infoList.toString());
			
			String moneySumStr = viewHodler.tvTravelSum.getText().toString().trim();
			Double moneySum = 0.0;
			if (StrUtil.notEmptyOrNull(moneySumStr)) {
				moneySum = ConvertUtil.toDouble(moneySumStr);
			}
			if (moneySum != 0) {
				ctx.getTravelParams().setSumDetailMoney(moneySum);
			}
			
		} else {
			L.toastShort("至少含有一项明细！");
			return false;
		}
		
		// Logistics rows are optional and never block submission.
		getLogisticsCellData();
		if (StrUtil.listNotNull(expressList)) {
			ctx.getTravelParams().setExpressDetails(expressList.toString());
		}
		
		return true;
	}

	/**
	 * Takes the department id string from the activity's selection data and calls setmAtData(null)
	 * on the contact logic before using it. The id becomes the bear-expense tag, and the name is
	 * looked up in the local database by department id and the activity's company id parameter.
	 */
	public void onResult() {
		String scDpIds = ctx.getSelectData().getParamDepIdStr();
		ContactApplicationLogic.getInstance().setmAtData(null);
		// An empty selection leaves both tag and text unchanged. If the lookup finds no name, the
		// tag still changes but the old name stays shown.
		if (StrUtil.notEmptyOrNull(scDpIds)) {
			viewHodler.tvTravelBear.setTag(scDpIds);
			DepartmentData departmentData = ctx.getDbUtil().findByWhere(
					DepartmentData.class, "departmentId ='" + scDpIds + "' and coId ='" + ctx.getCoIdParam() + "'");
			if (departmentData != null && StrUtil.notEmptyOrNull(departmentData.getDepartmentName()))
				viewHodler.tvTravelBear.setText(departmentData.getDepartmentName());
		}
	}

	/**
	 * Plain holder of widget references for this form, filled by initView and accountAmount. Being
	 * static, it holds no reference to the handler.
	 */
	public static class ViewHodler {
		// 费用分类
		public LinearLayout llTravelPayType;
		public TextView tvPayTypeTitle;
		public TextView tvTravelPayType;
		public CommonImageView ivTravelPayType;
		// 费用一级部门
		public LinearLayout llTravelFirstLevel;
		public TextView tvFirstTitle;
		public TextView tvTravelFirstLevel;
		public CommonImageView ivTravelFirstLevel;
		// 承担费用二级部门
		public LinearLayout llTravelBear;
		public TextView tvBearTitle;
		public TextView tvTravelBear;
		public CommonImageView ivTravelBear;
		// 陪同人
		public LinearLayout llTravelMan;
		public TextView tvTravelMan;
		public CommonImageView ivTravelMan;
		// 陪同备用金转出金额
		public LinearLayout llTravelBackUp;
		public TextView tvTravelBackUp;
		public CommonImageView ivTravelBackUp;
		// 事项说明
		public LinearLayout llTravelNote;
		public TextView tvTravelNote;
		// 特殊备注
		public LinearLayout llTravelRemark;
		public TextView tvTravelRemark;
		// 添加差旅明细
		public LinearLayout llTravelCell;
		public Button btnAddTravel;
		
		// 单据数
		public LinearLayout llTravelNum;
		public TextView tvNumTitle;
		public TextView tvTravelNum;
		public CommonImageView ivTravelNum;
		// 交通费用
		public LinearLayout llTravelTraffic;
		public TextView tvTrafficTitle;
		public TextView tvTravelTraffic;
		public CommonImageView ivTravelTraffic;
		// 住宿费
		public LinearLayout llTravelHotel;
		public TextView tvHotelTitle;
		public TextView tvTravelHotel;
		public CommonImageView ivTravelHotel;
		// 出差天数
		public LinearLayout llTravelDays;
		public TextView tvDaysTitle;
		public TextView tvTravelDays;
		public CommonImageView ivTravelDays;
		// 出差补助
		public LinearLayout llTravelSubsidy;
		public TextView tvSubsidyTitle;
		public TextView tvTravelSubsidy;
		public CommonImageView ivTravelSubsidy;
		// 其他费用
		public LinearLayout llTravelOther;
		public TextView tvOtherTitle;
		public TextView tvTravelOther;
		public CommonImageView ivTravelOther;
		
		// 报告单号
		public LinearLayout llTravelReport;
		public TextView tvTravelReport;
		public TextView tvTravelPay; // 付款
		public LinearLayout llTravelPay;
		public LinearLayout llApplyNoteDetails;
		public TextView tvApplyNoteDetail;
		
		// 合计金额title
		public LinearLayout llTravelSum;
		public EditText tvTravelSum;
		public TextView tvSumTitle;
		public CommonImageView ivTravelSum;
		// 单据数
		public LinearLayout llCostNum;
		// 已用预付款
		public LinearLayout llTravelReduced;
		public TextView tvTravelReduced;
		public CommonImageView ivTravelReduced;
		
		// 账单差异
		public LinearLayout llAccountDiscrepancy;
		public EditText etAccountDiscrepancy;
		// 帐目金额
		public LinearLayout llAccountAmount;
		public TextView tvAccountAmount;
		
		public LinearLayout llTravelNumber; // 单据数
		public LinearLayout llTravelExplain; // 费用说明
		public TextView tvTravelExplain;
	
		public LinearLayout llPic;
		public TableRow trFile;
	}
}

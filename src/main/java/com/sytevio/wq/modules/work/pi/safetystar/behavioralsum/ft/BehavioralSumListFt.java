/*
 * Shows a list of safety-star worker records in one of two modes, chosen from the "status"
 * argument: a positive ranking with coupon counts and a qualification marker, or a list of
 * deducted points. The header holds a group picker. In deduction mode it also holds a score-range
 * dropdown. Group picks, score picks and new year/month values each update a shared field and call
 * onRefresh, and getParams builds the list request from status, year, month, group id and score
 * range. An admin's long press opens a confirmation dialog, which posts a cancel/restore or reset
 * request and refreshes on success.
 */
package com.sytevio.wq.modules.work.pi.safetystar.behavioralsum.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.inspect.view.choose.InspectChoosePop;
import com.sytevio.wq.modules.work.inspect.view.choose.PopCallBack;
import com.sytevio.wq.modules.work.inspect.view.choose.data.TabDataItem;
import com.sytevio.wq.modules.work.mm.assistant.machine.CommonSelectListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralDetailsActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.safetystar.behavioralsum.BehavioralSumListActivity;
import com.sytevio.wq.modules.work.pi.safetystar.search.data.SafetyStarParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title:个人评优&扣分记录</p>
 */

public class BehavioralSumListFt extends RvFt<BehavioralRecordData> {

	/**当前年份*/
    private Integer mYear = TimeUtils.getCurYear();
    /**当前月份*/
    private Integer mMonth = TimeUtils.getCurMonth();
	/**
	 * Filled by casting getActivity(), so this fragment can only be hosted by
	 * BehavioralSumListActivity; any other host makes initCustomView throw ClassCastException.
	 */
	private BehavioralSumListActivity ctx;
	/**状态标识*/
    public Integer status;

	private View piValueLine;
	private InspectChoosePop inspectChoosePop;
	private TextView tabItemVal;
	private List<TabDataItem> mList = new ArrayList<>();
	
	/**
	 * Each label's index becomes its TabDataItem id, so picking "7-9分" gives id "2"; index 0
	 * ("不限") gives "0", which getParams leaves out of the request.
	 */
	private String[] tab2Score = {"不限","1-6分","7-9分","10-12分"};
	
	/**
	 * Score-range string from the dropdown callback; getParams sends it only when it is non-empty
	 * and not "0".
	 */
	private String scoreRange;
	private TextView piValue2;
	
	/**
	 * Selected group id; the value "ALL_GROUP" is stored but treated as no group filter in
	 * getParams.
	 */
	private String gId;
	/** 判断是评优还是扣分界面 */
	private boolean isPositive = true; 
	
	/**
	 * Project id captured each time getParams runs; onResume compares it with the current one to
	 * detect a project switch.
	 */
	private String lastPjId;
	
	public RvAdapter<BehavioralRecordData> adapter;

	@Override
	public void initCustomView() {
		ctx = (BehavioralSumListActivity) getActivity();
		if (getArguments() != null) {
			//状态标识，接收传过来的值
			status = getArguments().getInt("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
			if(status==BehavioralRecordData.enumStatusType.POSITIVE.value()){
				isPositive = true; // 评优
			}else{
				isPositive = false; //扣分
			}
			// Bundle.getInt without a default returns 0 for a missing key, so these lines replace
			// the current-year and current-month defaults with 0 when the keys are absent.
			mYear = getArguments().getInt("mYear");
			mMonth = getArguments().getInt("mMonth");
		}
		
		initData();
		// Must run after isPositive is set, because the header layout depends on the mode.
		zfHeadView();
		adapter = new RvAdapter<BehavioralRecordData>(R.layout.pi_positivecentive_item) {

			@Override
			public void bindingData(RvBaseViewHolder rvHolder, BehavioralRecordData itemData, int position) {
				if (itemData==null) {
					return;
				}
				rvHolder
				    .setTextIfNullSetGone(R.id.tvPiName, itemData.getWorkerName())
				    .setTextIfNullSetGone(R.id.tvPiGroups, itemData.getGroupName())
				    .setTextIfNullSetGone(R.id.tvPiCompany, itemData.getUnitName())
				    .setImageUriHead(R.id.ivPiHead, itemData.getWorkerPhoto());
				
				if (isPositive) {
					posListView(rvHolder, itemData, position);
				}else{
					reduceListView(rvHolder, itemData);
				}
			}

		};
		setAdapter(adapter);
		setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
			
			@Override
			public void onItemClick(Object obj) {
				BehavioralRecordData temp = (BehavioralRecordData) obj;
				if (temp!=null) {
					Intent intent = new Intent(ctx, BehavioralDetailsActivity.class);
					intent.putExtra("BehavioralRecordData", temp);
					intent.putExtra("mYear", mYear);
					intent.putExtra("mMonth", mMonth);
					intent.putExtra("status", status);
					startActivity(intent);
				}
			}
		});
		
		setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {
			
			@Override
			public boolean onItemLongClick(Object obj) {
				BehavioralRecordData temp = (BehavioralRecordData) obj;
				
				if (temp!=null) {
					// Non-admins fall through to return false, so the long press is not consumed.
					// In positive mode, a record with a null qualification value opens no dialog
					// but still returns true.
					if (ConstructionConfig.isPiAdmin) { //判断是否是管理员，以进入长按事件
						if (isPositive) {
							if (temp.getIsAssessmentQualification()!=null) {
								if (temp.getIsAssessmentQualification() == BehavioralRecordData.enumIsAssessmentQualificationType.YES.value()) {//是][取消评优资格]
									cancleConfirm(temp, "取消评优资格");
								}else{//否][是否恢复评优资格]
									cancleConfirm(temp, "恢复评优资格");
								}
							}
						}else{
							cancleConfirm(temp, "扣分清零");
						}
						return true;
					}
				}
			
				return false;
			}
		});
		
		// Initial load of the list, after the adapter and header are in place.
		onRefresh();
	}

	/**
	 * 确认弹框
	 * @param temp
	 * @param content
	 */
	private void cancleConfirm(final BehavioralRecordData temp, String content) {
		DialogInterface.OnClickListener mCommonBtnClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the confirm button sends a request; every button press dismisses the
				// dialog.
				switch (which) {
				case Dialog.BUTTON_POSITIVE:// 确定
					// The mode, not the dialog text, picks which request is sent.
					if (isPositive) {
						disqualifiedPost(temp);
					}else{
						reduceScoreZero(temp);
					}
					
					break;
				}
				dialog.dismiss();
			}
		};
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, mCommonBtnClickListener,
				"确定要"+content+"吗?");
		mDialog.show();
	}
	
	/**
	 * 安全之星---扣分记录 - 扣分清零
	 * @param temp
	 */
	private void reduceScoreZero(BehavioralRecordData temp) {
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.PI_SAFE_REDUCE.order());
		// The worker id is added only when non-empty; otherwise the request goes out without it.
		if (StrUtil.notEmptyOrNull(temp.getWkId())) {
			params.put("wkId", temp.getWkId()); //工人id
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// On success the list reloads to show the new state; a failed result is ignored
				// with no message.
				if (result.isSuccess()) {
					onRefresh();
				}
			}

		});
		
	}
	
	/**
	 * 安全之星---取消/恢复评优资格
	 * @param temp
	 */
	private void disqualifiedPost(BehavioralRecordData temp) {
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.PI_SAFE_CANCLE.order());
		if (StrUtil.notEmptyOrNull(temp.getWkId())) {
			params.put("wkId", temp.getWkId()); //工人id
		}
		// Year and month are sent as strings, e.g. 2 becomes "2"; a null value is left out.
		if (mYear!=null) {
			params.put("year", String.valueOf(mYear)); // 年
		}
		if (mMonth!=null) {
			params.put("month", String.valueOf(mMonth)); //月
		}
		
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					onRefresh();
				}
			}

		});
	}

	/**
	 * 组装头部---选择班组、拿到班组的id和name
	 */
	private void zfHeadView() {
		// Inflated with no parent; it is attached to headerView at the end of this method.
		View mView = LayoutInflater.from(ctx).inflate(R.layout.pi_choose_tab, null);
		piValueLine = mView.findViewById(R.id.piValueLine);
		tabItemVal = (TextView) mView.findViewById(R.id.piValue1);
		
		LinearLayout piTabLay2 = (LinearLayout) mView.findViewById(R.id.piTabLay2);
		piValue2 = (TextView) mView.findViewById(R.id.piValue2);
		// Both modes show the same group label; only deduction mode reveals and wires the second,
		// score-filter tab.
		if (isPositive) {
			tabItemVal.setText("选择班组");
		}else{
			tabItemVal.setText("选择班组");
			piValue2.setText("筛选分数");
			piTabLay2.setVisibility(View.VISIBLE);
			piTabLay2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new popup is built on each click, but every popup shares the same mList
					// filled once by initData.
					inspectChoosePop = new InspectChoosePop(ctx, mList, new PopCallBack() {
						/***
						 * 选择分数条件后刷新列表
						 */
						@Override
						public void onSelected(String str, String title, boolean isCheck) {
							// "不限" resets the label and grey color so the tab looks unfiltered;
							// any other title is shown in the main color.
							if (title.equals("不限")) {
								piValue2.setText("筛选分数");
								piValue2.setTextColor(ctx.getResources().getColor(R.color.talk_img_txt));
							}else{
								piValue2.setText(title);
								piValue2.setTextColor(ctx.getResources().getColor(R.color.main_color));
							}
							// Stored before onRefresh so that getParams picks up the new range.
							scoreRange = str;
							
							onRefresh();
							
						}
					});
					
					inspectChoosePop.showAsDropDown(piValueLine, 0, 0);
					
				}
			});
		}
		headerView.setBackgroundColor(getResources().getColor(R.color.white)); 
		// The whole header opens the group chooser, while clicks on the score tab go to its own
		// listener.
		headerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseGroups();
			}
		});
		headerView.addView(mView);
		headerView.setVisibility(View.VISIBLE);
	}

	/**
	 * 安全之星---评优列表数据
	 * @param rvHolder
	 * @param itemData
	 */
	private void posListView(RvBaseViewHolder rvHolder, BehavioralRecordData itemData, int position) {
		// Rank text is position + 1, so position 4 shows "5". It is hidden for the top three,
		// which show a medal image instead.
		rvHolder
	    .setTextIfNullSetGone(R.id.tvPiNum, position+1+"")//第几名
	    .setTextIfNullSetGone(R.id.tvPiCoupons, itemData.getTicketNumber()+"点券");//点券数
		ImageView ivPiNo = (ImageView) rvHolder.getView(R.id.ivPiNo);
		ImageView ivPiNum = (ImageView) rvHolder.getView(R.id.ivPiNum);
		TextView tvPiNum = (TextView) rvHolder.getView(R.id.tvPiNum);
		LinearLayout llPiNum = (LinearLayout) rvHolder.getView(R.id.llPiNum);
		llPiNum.setVisibility(View.VISIBLE);
		// The marker is hidden only when qualification equals YES; a null value is treated like
		// not qualified and shows it.
		if (itemData.getIsAssessmentQualification()!=null) {
			if (itemData.getIsAssessmentQualification()== BehavioralRecordData.enumIsAssessmentQualificationType.YES.value()) { //是][取消评优资格]
				ivPiNo.setVisibility(View.GONE);
			}else{
				ivPiNo.setVisibility(View.VISIBLE);
			}
		}else{
			ivPiNo.setVisibility(View.VISIBLE);
		}
		// Positions 0, 1 and 2 get the gold, silver and copper icons in that order.
		if(position ==0 || position==1 || position==2){
			tvPiNum.setVisibility(View.GONE);
			ivPiNum.setVisibility(View.VISIBLE);
			switch (position) {
			case 0:
				ivPiNum.setImageResource(R.drawable.grouplist_icon_glod_copy);
				break;
			case 1:
				ivPiNum.setImageResource(R.drawable.grouplist_icon_silver);
				break;
			case 2:
				ivPiNum.setImageResource(R.drawable.grouplist_icon_copper);
				break;
			}
		}else{
			tvPiNum.setVisibility(View.VISIBLE);
			ivPiNum.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 安全之星---扣分列表数据
	 * @param rvHolder
	 * @param itemData
	 */
	private void reduceListView(RvBaseViewHolder rvHolder, BehavioralRecordData itemData) {
		// Builds the deduction label from scoreNumber, e.g. 7 gives "已扣7分", and colors it with the
		// negative text color.
		rvHolder.setTextIfNullSetGone(R.id.tvPiCoupons, "已扣"+itemData.getScoreNumber()+"分"); //扣分
		TextView tvPiCoupons = (TextView) rvHolder.getView(R.id.tvPiCoupons);
		tvPiCoupons.setTextColor(getResources().getColor(R.color.pi_txt_negative));
	}

	/**
	 * 选择班组
	 */
	private void chooseGroups() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("pjId", ContactApplicationLogic.gWorkerPjId());
		data.put("status", "1");
		CommonData commonData = new CommonData("选择班组", ContactRequestType.WORKER_GROUP_SYNC.order(),data);
		commonData.setShowAdd(false);
		Intent intent = new Intent(ctx, CommonSelectListActivity.class);
		intent.putExtra("commonData", commonData);
		// Started through the host activity, so the request code 100 result is delivered to that
		// activity's onActivityResult and not to this fragment.
		ctx.startActivityForResult(intent, 100);
	}

	/**
	 * 获取班组的数据
	 * @param productModeData
	 */
	public void initChooseGroups(ProductModeData productModeData) {
		// A null item or an empty group id is ignored, which keeps the current filter and skips
		// the refresh.
		if (productModeData==null) {
			return;
		}
		if (StrUtil.isEmptyOrNull(productModeData.getgId())) {
			return;
		}
		gId = productModeData.getgId();
		// "ALL_GROUP" restores the placeholder label; getParams then sends no group id.
		if (productModeData.getgId().equals("ALL_GROUP")) {
			tabItemVal.setText("选择班组");
			tabItemVal.setTextColor(ctx.getResources().getColor(R.color.talk_img_txt));
		}else{
			tabItemVal.setText(productModeData.getName());
			tabItemVal.setTextColor(ctx.getResources().getColor(R.color.main_color));
		}
		onRefresh();
	}
	
	/**
	 * 获取筛选年月的数据
	 * @param mYear
	 * @param mMonth
	 */
	public void initGetDate(Integer mYear, Integer mMonth) {
		// The parameters shadow the fields. Null is accepted and makes getParams leave that value
		// out.
		this.mYear = mYear;
		this.mMonth = mMonth;
		onRefresh();
	}
	
	@Override
	public ServiceParams getParams() {
		SafetyStarParams params = new SafetyStarParams(ConstructionRequestType.PI_SAFE_LIST.order());
		
		// Recorded on every request build so onResume can tell whether the project has changed
		// since.
		lastPjId = ContactApplicationLogic.gWorkerPjId();
		if(status!=null){
			// The mode status is sent as the request type, so the server returns either positive
			// or deduction records.
			params.setType(String.valueOf(status));  // 类型
		}
		if(mYear!=null){
			params.setYear(String.valueOf(mYear)); // 年
		}
		if(mMonth!=null){
			params.setMonth(String.valueOf(mMonth)); //月
		}
		// Only a real group id filters the list; empty and "ALL_GROUP" both mean all groups.
		if (StrUtil.notEmptyOrNull(gId) && !gId.equals("ALL_GROUP")) {
			params.setgId(gId); // 班组id
		}
		
		// Per the range codes, "0" means unlimited, so it is dropped like an empty value.
		if (StrUtil.notEmptyOrNull(scoreRange) && !scoreRange.equals("0")) {
			params.setScoreRange(scoreRange); //分数范围 0不限1：1-6分 2：7-9分 3：10-12分
		}
		return params;
	}

	@Override
	public Class<BehavioralRecordData> getTClass() {
		return BehavioralRecordData.class;
	}
	
	/**
	 * 筛选分数
	 */
	private void initData() {
		for (int j = 0; j < tab2Score.length; j++) {
			TabDataItem bean = new TabDataItem();
			// Ids are the index strings "0" to "3", matching the score-range codes used in
			// getParams.
			bean.tabItemId = j + "";
			bean.tabItemName = tab2Score[j];
			mList.add(bean);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes only if a request has already been built and the current project id differs
		// from it; a null lastPjId skips the check.
		if (StrUtil.notEmptyOrNull(lastPjId) && !lastPjId.equals(ContactApplicationLogic.gWorkerPjId())) {
			onRefresh();
		}
	}
	
	
}

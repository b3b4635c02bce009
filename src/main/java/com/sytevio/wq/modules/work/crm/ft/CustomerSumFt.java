/*
 * Shows a customer statistics dashboard. When its view is created it binds three groups of count
 * rows, requests the totals from the server and writes each count into its row, showing 0 for a
 * missing value. Filter state (isSaixuan, sumShaiXuanView, scMids, scDpIds, pubScope) is read from
 * the hosting CustomerSumListActivity, both for the summary request and for the detail screens.
 * Tapping a row funnels through toSumMan. It packs a type code, a visit type or business status
 * and the date range into CustomerSumManParams and opens CustomerSumManActivity.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseFt;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.CustomerSumListActivity;
import com.sytevio.wq.modules.work.crm.CustomerSumManActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerSum;
import com.sytevio.wq.modules.work.crm.data.CustomerSumManParams;
import com.sytevio.wq.modules.work.crm.data.CustomerSumSaixuanData;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

/**
 * 客户统计
 */
public class CustomerSumFt extends BaseFt {

	/**
	 * Host activity, cast in onCreateView. The filter state and the base sumInfo whose oid is sent
	 * are read from it, so this fragment only works inside CustomerSumListActivity; any other host
	 * makes the cast throw ClassCastException.
	 */
	private CustomerSumListActivity ctx;

	/**
	 * Date range sent with the summary request and with non-cumulative detail requests. It starts
	 * at 0 and is overwritten whenever the filter is active. The last filter dates stay here
	 * afterwards, so later calls made without the filter still send them.
	 */
	public Long startDate = 0l;
	public Long endDate = 0l;

	/**
	 * 新增统计
	 */
	private LinearLayout addCustomerCountL;
	private TextView addCustomerCountT;
	private LinearLayout addLinkmanCountL;
	private TextView addLinkmanCountT;
	private LinearLayout addCustomerMsgCountL;
	private TextView addCustomerMsgCountT;
	private LinearLayout potentialCountTimeL;
	private TextView potentialCountTimeT;
	private LinearLayout intentionCountTimeL;
	private TextView intentionCountTimeT;
	private LinearLayout makeabargainL;
	private TextView makeabargainT;

	/**
	 * 累计统计
	 */
	private LinearLayout firstvisitCountL;
	private TextView firstvisitCountT;
	private LinearLayout intentionCountL;
	private TextView intentionCountT;
	private LinearLayout makeabargainCountL;
	private TextView makeabargainCountT;

	/**
	 * 客户拜访统计
	 */
	private LinearLayout telephoneCommunicationL;
	private TextView telephoneCommunicationT;
	private LinearLayout salesVisitL;
	private TextView salesVisitT;
	private LinearLayout toAnswerL;
	private TextView toAnswerT;
	private LinearLayout homeDemoL;
	private TextView homeDemoT;
	private LinearLayout takePartL;
	private TextView takePartT;
	private LinearLayout driveApplicationL;
	private TextView driveApplicationT;
	private LinearLayout clientReviewL;
	private TextView clientReviewT;
	private LinearLayout withDoingEngineeringL;
	private TextView withDoingEngineeringT;

	private TextView tvReportTime;

	/**
	 * Latest summary from the server. It stays null until the first successful response, and
	 * initData reads it without a null check.
	 */
	private CustomerSum sumInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ctx = (CustomerSumListActivity) getActivity();
		view = inflater.inflate(R.layout.crm_sum, null);
		// assignViews reads the view field inherited from BaseFt, so it must follow inflation. The
		// request is started only after every view is bound, because its callback writes into
		// them.
		assignViews();
		getCustomerSumInfo();
		return view;
	}

	/**
	 * Looks up every count row and its text and wires each row's tap to a detail screen. The
	 * new-count rows pass isTotal false, so the detail request keeps the date range. The
	 * cumulative rows reuse type 19 and the same three customer statuses but pass isTotal true,
	 * which leaves the dates off. Visit rows go through the int overload with 3, which fixes type
	 * 20 and the visit title.
	 */
	private void assignViews() {
		addCustomerCountL = (LinearLayout) view.findViewById(R.id.addCustomerCountL);
		addCustomerCountT = (TextView) view.findViewById(R.id.addCustomerCountT);
		addLinkmanCountL = (LinearLayout) view.findViewById(R.id.addLinkmanCountL);
		addLinkmanCountT = (TextView) view.findViewById(R.id.addLinkmanCountT);
		addCustomerMsgCountL = (LinearLayout) view.findViewById(R.id.addCustomerMsgCountL);
		addCustomerMsgCountT = (TextView) view.findViewById(R.id.addCustomerMsgCountT);
		potentialCountTimeL = (LinearLayout) view.findViewById(R.id.potentialCountTimeL);
		potentialCountTimeT = (TextView) view.findViewById(R.id.potentialCountTimeT);
		intentionCountTimeL = (LinearLayout) view.findViewById(R.id.intentionCountTimeL);
		intentionCountTimeT = (TextView) view.findViewById(R.id.intentionCountTimeT);
		makeabargainL = (LinearLayout) view.findViewById(R.id.makeabargainL);
		makeabargainT = (TextView) view.findViewById(R.id.makeabargainT);
		firstvisitCountL = (LinearLayout) view.findViewById(R.id.firstvisitCountL);
		firstvisitCountT = (TextView) view.findViewById(R.id.firstvisitCountT);
		intentionCountL = (LinearLayout) view.findViewById(R.id.intentionCountL);
		intentionCountT = (TextView) view.findViewById(R.id.intentionCountT);
		makeabargainCountL = (LinearLayout) view.findViewById(R.id.makeabargainCountL);
		makeabargainCountT = (TextView) view.findViewById(R.id.makeabargainCountT);
		telephoneCommunicationL = (LinearLayout) view.findViewById(R.id.telephoneCommunicationL);
		telephoneCommunicationT = (TextView) view.findViewById(R.id.telephoneCommunicationT);
		salesVisitL = (LinearLayout) view.findViewById(R.id.salesVisitL);
		salesVisitT = (TextView) view.findViewById(R.id.salesVisitT);
		toAnswerL = (LinearLayout) view.findViewById(R.id.toAnswerL);
		toAnswerT = (TextView) view.findViewById(R.id.toAnswerT);
		homeDemoL = (LinearLayout) view.findViewById(R.id.homeDemoL);
		homeDemoT = (TextView) view.findViewById(R.id.homeDemoT);
		takePartL = (LinearLayout) view.findViewById(R.id.takePartL);
		takePartT = (TextView) view.findViewById(R.id.takePartT);
		driveApplicationL = (LinearLayout) view.findViewById(R.id.driveApplicationL);
		driveApplicationT = (TextView) view.findViewById(R.id.driveApplicationT);
		clientReviewL = (LinearLayout) view.findViewById(R.id.clientReviewL);
		clientReviewT = (TextView) view.findViewById(R.id.clientReviewT);
		withDoingEngineeringL = (LinearLayout) view.findViewById(R.id.withDoingEngineeringL);
		withDoingEngineeringT = (TextView) view.findViewById(R.id.withDoingEngineeringT);
		tvReportTime = (TextView) view.findViewById(R.id.tvReportTime);
		addCustomerCountL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan("客户新增统计", "16", "", "", false);
			}
		});
		addLinkmanCountL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan("联系人新增统计", "17", "", "", false);
			}
		});
		addCustomerMsgCountL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan("拜访新增统计", "18", "", "", false);
			}
		});
		potentialCountTimeL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: a tap here sends the title, type 19 and the LURKING status value as
				// busiStatus with isTotal false. The detail request then carries screen, type,
				// busiStatus and the current start and end dates.
				toSumMan("潜在客户新增统计", "19", "", "" + Customer.customerStatusType.LURKING.value(), false);
			}
		});
		intentionCountTimeL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan("意向客户新增统计", "19", "", "" + Customer.customerStatusType.PRELIMINARY.value(), false);
			}
		});
		makeabargainL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan("成交客户新增统计", "19", "", "" + Customer.customerStatusType.DEAL.value(), false);
			}
		});
		firstvisitCountL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same type and LURKING status as the new potential-customer row, but with isTotal
				// true, so the detail request gets no start or end date.
				toSumMan("客户累计统计", "19", "", "" + Customer.customerStatusType.LURKING.value(), true);
			}
		});
		intentionCountL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan("客户累计统计", "19", "", "" + Customer.customerStatusType.PRELIMINARY.value(), true);
			}
		});
		makeabargainCountL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan("客户累计统计", "19", "", "" + Customer.customerStatusType.DEAL.value(), true);
			}
		});
		telephoneCommunicationL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing 3 makes the overload replace the empty type with 20 and set the visit
				// title. The visit type goes in visiType, and the empty busiStatus is left unset.
				toSumMan(3, "", "" + EnumData.CustormLinkTalkType.PHONE.value(), "");
			}
		});
		salesVisitL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan(3, "", "" + EnumData.CustormLinkTalkType.SALE.value(), "");
			}
		});
		toAnswerL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan(3, "", "" + EnumData.CustormLinkTalkType.TOANSWER.value(), "");
			}
		});
		homeDemoL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan(3, "", "" + EnumData.CustormLinkTalkType.DOORDEMO.value(), "");
			}
		});
		takePartL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan(3, "", "" + EnumData.CustormLinkTalkType.ATTENDTRAIN.value(), "");
			}
		});
		driveApplicationL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan(3, "", "" + EnumData.CustormLinkTalkType.PROMOTEAPPLICATION.value(), "");
			}
		});
		clientReviewL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan(3, "", "" + EnumData.CustormLinkTalkType.CUSTORMREVIEW.value(), "");
			}
		});
		withDoingEngineeringL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSumMan(3, "", "" + EnumData.CustormLinkTalkType.ACCOMPANY_PROJECT.value(), "");
			}
		});
	}

	/**
	 * Copies each count from sumInfo into its TextView, writing 0 whenever StrUtil.intergerNotNull
	 * rejects the value. It needs sumInfo non-null and assignViews already run; both hold because
	 * only the success callback calls it.
	 */
	private void initData() {
		if (StrUtil.intergerNotNull(sumInfo.getAddCustomerCount())) {
			addCustomerCountT.setText(sumInfo.getAddCustomerCount() + "");
		} else {
			addCustomerCountT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getAddLinkmanCount())) {
			addLinkmanCountT.setText(sumInfo.getAddLinkmanCount() + "");
		} else {
			addLinkmanCountT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getAddCustomerMsgCount())) {
			addCustomerMsgCountT.setText(sumInfo.getAddCustomerMsgCount() + "");
		} else {
			addCustomerMsgCountT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getPotentialCountTime())) {
			potentialCountTimeT.setText(sumInfo.getPotentialCountTime() + "");
		} else {
			potentialCountTimeT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getIntentionCountTime())) {
			intentionCountTimeT.setText(sumInfo.getIntentionCountTime() + "");
		} else {
			intentionCountTimeT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getMakeabargainCountTime())) {
			makeabargainT.setText(sumInfo.getMakeabargainCountTime() + "");
		} else {
			makeabargainT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getFirstvisitCount())) {
			firstvisitCountT.setText(sumInfo.getFirstvisitCount() + "");
		} else {
			firstvisitCountT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getIntentionCount())) {
			intentionCountT.setText(sumInfo.getIntentionCount() + "");
		} else {
			intentionCountT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getMakeabargainCount())) {
			makeabargainCountT.setText(sumInfo.getMakeabargainCount() + "");
		} else {
			makeabargainCountT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getTelephoneCommunication())) {
			telephoneCommunicationT.setText(sumInfo.getTelephoneCommunication() + "");
		} else {
			telephoneCommunicationT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getSalesVisit())) {
			salesVisitT.setText(sumInfo.getSalesVisit() + "");
		} else {
			salesVisitT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getToAnswer())) {
			toAnswerT.setText(sumInfo.getToAnswer() + "");
		} else {
			toAnswerT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getHomeDemo())) {
			homeDemoT.setText(sumInfo.getHomeDemo() + "");
		} else {
			homeDemoT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getTakePart())) {
			takePartT.setText(sumInfo.getTakePart() + "");
		} else {
			takePartT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getDriveApplication())) {
			driveApplicationT.setText(sumInfo.getDriveApplication() + "");
		} else {
			driveApplicationT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getClientReview())) {
			clientReviewT.setText(sumInfo.getClientReview() + "");
		} else {
			clientReviewT.setText("0");
		}
		if (StrUtil.intergerNotNull(sumInfo.getWithDoingEngineering())) {
			withDoingEngineeringT.setText(sumInfo.getWithDoingEngineering() + "");
		} else {
			withDoingEngineeringT.setText("0");
		}
	}

	/**
	 * 获取统计数据
	 */
	public void getCustomerSumInfo() {
		// Builds the CUSTOMTER_SUM request. It sends the activity's sumInfo oid when non-empty,
		// and screen 2 as the default.
		ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_SUM.order());
		if (StrUtil.notEmptyOrNull(ctx.sumInfo.getOid())) {
			params.put("oid", ctx.sumInfo.getOid());
		}
		params.put("screen", 2);
		// When the filter is on and has data, screen switches to 1 and the date fields are
		// replaced by the filter's dates. The member, department and scope ids are added when
		// non-empty.
		if (ctx.isSaixuan && ctx.sumShaiXuanView != null && ctx.sumShaiXuanView.saixuanData != null) {
			CustomerSumSaixuanData saixuanData = ctx.sumShaiXuanView.saixuanData;
			if (saixuanData != null) {
				params.put("screen", 1);
				startDate = saixuanData.getStartDate();
				endDate = saixuanData.getEndDate();

				if (StrUtil.notEmptyOrNull(ctx.scMids)) {
					params.put("scMids", ctx.scMids);
				}

				if (StrUtil.notEmptyOrNull(ctx.scDpIds)) {
					params.put("scDpIds", ctx.scDpIds);
				}
				if (StrUtil.notEmptyOrNull(ctx.pubScope)) {
					params.put("pubScope", ctx.pubScope);
				}
			}
		}
		// Dates are always sent, as strings; if no filter has ever been applied both are "0".
		params.put("startDate", String.valueOf(startDate));
		params.put("endDate", String.valueOf(endDate));
		UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx resultEx) {
				// Only a successful result with a non-null CustomerSum replaces sumInfo and
				// refreshes the rows. A failure or empty data leaves the previous numbers on
				// screen.
				if (resultEx.isSuccess()) {
					CustomerSum tmp = resultEx.getDataObject(CustomerSum.class);
					if (tmp != null) {
						sumInfo = tmp;
						initData();
					}
				}
			}
		});
	}

	/**
	 * 拜访统计详单
	 * 
	 * @param mTitleType
	 * @param type
	 * @param visiType
	 * @param busiStatus
	 */
	private void toSumMan(int mTitleType, String type, String visiType, String busiStatus) {
		String mTitle = "";
		// For any mTitleType other than 3 the title stays empty and the caller's type is kept.
		// With 3 the type is forced to "20" whatever was passed.
		if (mTitleType == 3) {
			type = "20";
			mTitle = "客户拜访统计";
		}
		toSumMan(mTitle, type, visiType, busiStatus, false);
	}

	/**
	 * 详单
	 * 
	 * @param mTitle
	 * @param type
	 * @param visiType
	 * @param busiStatus
	 * @param isTotal
	 */
	private void toSumMan(String mTitle, String type, String visiType, String busiStatus, boolean isTotal) {
		// The detail screen gets the title as the mTitle extra and the request as the
		// CustomerSumManParams extra, which CustomerSumManListFt reads back with
		// getSerializableExtra.
		Intent newIntent = new Intent(ctx, CustomerSumManActivity.class);
		newIntent.putExtra("mTitle", mTitle);
		CustomerSumManParams params = new CustomerSumManParams(RequestType.CUSTOMTER_SUM_DETAILS.order());
		// 数据的筛选的类型,2为默认筛选，1为用户手动筛选
		params.setScreen("2");
		// An empty type, visiType or busiStatus is simply not set on the params.
		if (StrUtil.notEmptyOrNull(type)) {
			params.setType(type);
		}
		if (StrUtil.notEmptyOrNull(visiType)) {
			params.setVisiType(visiType);
		}
		if (StrUtil.notEmptyOrNull(busiStatus)) {
			params.setBusiStatus(busiStatus);
		}

		// Same filter handling as getCustomerSumInfo, with screen becoming 1. Reading the filter
		// also overwrites this fragment's startDate and endDate, which the next summary request
		// will send.
		if (ctx.isSaixuan && ctx.sumShaiXuanView != null && ctx.sumShaiXuanView.saixuanData != null) {
			CustomerSumSaixuanData saixuanData = ctx.sumShaiXuanView.saixuanData;
			if (saixuanData != null) {
				params.setScreen("1");
				startDate = saixuanData.getStartDate();
				endDate = saixuanData.getEndDate();

				if (StrUtil.notEmptyOrNull(ctx.scMids)) {
					params.setScMids(ctx.scMids);
				}

				if (StrUtil.notEmptyOrNull(ctx.scDpIds)) {
					params.setScDpIds(ctx.scDpIds);
				}
				if (StrUtil.notEmptyOrNull(ctx.pubScope)) {
					params.setPubScope(ctx.pubScope);
				}
			}
		}
		// Cumulative rows (isTotal true) leave the date range unset. All others send the current
		// dates, 0 when no filter has been applied.
		if (!isTotal) {
			params.setStartDate(startDate + "");
			params.setEndDate(endDate + "");
		}

		newIntent.putExtra("CustomerSumManParams", params);
		startActivity(newIntent);
	}

}

/*
 * Shows the number of danger items at levels I, II and III for one month, for either the current
 * company or a single project. A header holds the totals from the "InspectSumCompanyData" extra,
 * and a list holds rows from an INSPECT_COMPANY_DETAILS request. Intent extras supply the year and
 * month (defaulting to the current ones), the project id and name, and the per-project flag, which
 * decides whether rows are labelled by member name or project title. initCustomView adds the
 * header, then creates the adapter, and only then starts the request whose callback fills that
 * adapter.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.data.InspectSatusData;
import com.sytevio.wq.modules.work.inspect.data.InspectSumCompanyData;

import java.util.ArrayList;
import java.util.List;

public class InspectStatusDangerclassesFt extends RvFt<InspectSatusData> {

	private SharedDetailTitleActivity ctx;

	private TextView tvRectifyTitle;
	private TextView tvRectifyName1;
	private TextView tvRectifyName2;
	private TextView tvRectifyName3;
	private TextView tvRectifyValue1;
	private TextView tvRectifyNalue2;
	private TextView tvRectifyNalue3;
	private TextView tvDanger1;
	private TextView tvDanger2;
	private TextView tvDanger3;
	private TextView tvRectify;
	private List<InspectSatusData> items = new ArrayList<InspectSatusData>();

	/**
	 * Default to the current year and month, and are replaced by the summary's year and month when
	 * that extra is present.
	 */
	private Integer mYear;
	private Integer mMonth;
	private InspectSumCompanyData sumCompanyData;
	private boolean isInProject = false;
	/**
	 * Bundle.getString returns null for a missing extra, so after initCustomView this can be null,
	 * and getDeatilsData then leaves pjId out of the request.
	 */
	private String pjId = "";
	private String proName = "";
	public RvAdapter<InspectSatusData> adapters;

	@Override
	public void initCustomView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		mYear = TimeUtils.getCurYear();
		mMonth = TimeUtils.getCurMonth();
		// All extras are read only when the intent carries a bundle. Otherwise the fields keep
		// their defaults.
		if (ctx.getIntent().getExtras() != null) {
			sumCompanyData = (InspectSumCompanyData) ctx.getIntent()
					.getExtras().getSerializable("InspectSumCompanyData");
			isInProject = ctx.getIntent().getExtras()
					.getBoolean("isInProject");
			pjId = ctx.getIntent().getExtras().getString("pjid");
			proName = ctx.getIntent().getExtras().getString("proname");

			if (sumCompanyData != null) {
				mYear = sumCompanyData.getYear();
				mMonth = sumCompanyData.getMonth();
			}
		}

		View mView = LayoutInflater.from(ctx).inflate(
				R.layout.inspect_status_rectify, null);
		if (mView != null) {
			initView(mView);
			mView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The inflated header is added above the list before the adapter is attached.
			mRecyclerView.addHeaderView(mView);
		}

		initRecycle();
		getDeatilsData(mYear, mMonth);
	}

	private void initRecycle() {
		// The list is loaded once, with both paging and pull-to-refresh disabled.
		mRecyclerView.setLoadingMoreEnabled(false);
		mRecyclerView.setPullRefreshEnabled(false);
		adapters = new RvAdapter<InspectSatusData>(
				R.layout.inspect_status_item) {

			@Override
			public void bindingData(RvBaseViewHolder holder,
					InspectSatusData item, int position) {
				if (item != null) {
					// In per-project mode the label is the member name set with setText. Otherwise
					// it is the project title, which hides its view when empty. The other three
					// cells show the first, second and third danger counts.
					if (isInProject) {
						holder.setText(R.id.tv_status_itemname, item.getmName())
								.setTextIfNullSetGone(R.id.tv_status_itemfinish, item.getFirstDanger())
								.setTextIfNullSetGone(R.id.tv_status_itemnofinish, item.getSecondDanger())
								.setTextIfNullSetGone(R.id.tv_status_itemfinishrate,  item.getThreeDanger());
					} else {
						holder.setTextIfNullSetGone(R.id.tv_status_itemname, item.getpTitle())
								.setTextIfNullSetGone(R.id.tv_status_itemfinish, item.getFirstDanger())
								.setTextIfNullSetGone(R.id.tv_status_itemnofinish, item.getSecondDanger())
								.setTextIfNullSetGone(R.id.tv_status_itemfinishrate, item.getThreeDanger());
					}
				}
			}
		};
		setAdapter(adapters);
	}

	private void initView(View mView) {
		tvRectifyTitle = (TextView) mView.findViewById(R.id.tv_rectify_title);
		tvRectifyName1 = (TextView) mView.findViewById(R.id.tv_rectify_name1);
		tvRectifyName2 = (TextView) mView.findViewById(R.id.tv_rectify_name2);
		tvRectifyName3 = (TextView) mView.findViewById(R.id.tv_rectify_name3);
		tvRectifyValue1 = (TextView) mView
				.findViewById(R.id.tv_rectify_value1);
		tvRectifyNalue2 = (TextView) mView
				.findViewById(R.id.tv_rectify_value2);
		tvRectifyNalue3 = (TextView) mView
				.findViewById(R.id.tv_rectify_value3);
		tvDanger1 = (TextView) mView.findViewById(R.id.tv_danger1);
		tvDanger2 = (TextView) mView.findViewById(R.id.tv_danger2);
		tvDanger3 = (TextView) mView.findViewById(R.id.tv_danger3);
		tvRectify = (TextView) mView.findViewById(R.id.tv_rectify);
		tvRectifyName1.setText("I级");
		tvRectifyName2.setText("II级");
		tvRectifyName3.setText("III级");
		tvDanger1.setText("I级");
		tvDanger2.setText("II级");
		tvDanger3.setText("III级");
		// The header totals come from sumCompanyData, and keep their layout text when the
		// "InspectSumCompanyData" extra is absent.
		if (sumCompanyData != null) {
			tvRectifyValue1.setText(sumCompanyData.getFirstDanger() + "");
			tvRectifyNalue2.setText(sumCompanyData.getSecondDanger() + "");
			tvRectifyNalue3.setText(sumCompanyData.getThreeDanger() + "");
		}
		// Company mode shows the company name and labels the column "项目". Project mode with a
		// non-empty proName shows the project name and labels the column "整改人". Project mode with
		// an empty proName keeps the layout's own text.
		if (!isInProject) {
			tvRectifyTitle.setText(CompanyInfoData
					.getCurrentCoName());
			tvRectify.setText("项目");
		} else if (isInProject && StrUtil.notEmptyOrNull(proName)) {
			tvRectifyTitle.setText(proName);
			tvRectify.setText("整改人");
		}

	}
	

	public void getDeatilsData(Integer year, Integer month) {
		ServiceParams params = new ServiceParams(
				ConstructionRequestType.INSPECT_COMPANY_DETAILS.order());
		// Null year or month values are left out of the request. An empty pjId is still sent, and
		// type is always "2".
		if (year != null) {
			params.put("year", String.valueOf(year));
		}
		if (month != null) {
			params.put("month", String.valueOf(month));
		}
		if (pjId != null) {
			params.put("pjId", pjId);
		}
		params.put("type", "2");
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {

				if (result.isSuccess()) {
					List<InspectSatusData> listData = result.getDataArray(InspectSatusData.class); 
					if (StrUtil.listNotNull(listData)) {
						// New rows are appended and items is never cleared here, so a second call
						// shows the new rows after the old ones.
						items.addAll(listData);
					}
					// The adapter is updated even when the result has no rows.
					adapters.setItems(items);
				}
			}
		});
	}

	@Override
	public ServiceParams getParams() {
		// Supplies no params, since this fragment's rows come from getDeatilsData.
		return null;
	}

	@Override
	public Class<InspectSatusData> getTClass() {
		// Row element class handed to RvFt.
		return InspectSatusData.class;
	}
}

/*
 * Shows the total output amount of consulting projects over a date range and lets the user change
 * that range. The range starts as the first day of the current year and ends now; initView sets
 * both bounds before onCreateView sends the first request. The cycle icon opens
 * SettingCycleActivity with request code 524, and an OK result updates the range, rewrites the
 * label and reloads the amount. The detail row opens ProductionDetailAcitivity with the same
 * range.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.ConsultationProjectActivity;
import com.sytevio.wq.modules.work.consultingproject.ProductionDetailAcitivity;
import com.sytevio.wq.modules.work.consultingproject.SettingCycleActivity;
import com.sytevio.wq.modules.work.consultingproject.data.worth.CycleAllProduction;

import java.util.Calendar;

public class CsProjectTabChanZhiFt extends Fragment implements View.OnClickListener {

	private View mView;
	private ConsultationProjectActivity ctx;
	private TextView tvCycle;
	private TextView tvProduct;
	private ImageView ivCycle;
	/**
	 * Range bounds in epoch milliseconds. initData unboxes them, so they must already be set by
	 * initView before the first request.
	 */
	private Long beginTime;
	private Long endTime;
	private TableRow trProductDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_cs_project_chanzhi, container, false);
		initView(mView);
		initData(beginTime, endTime);
		return mView;
	}

	private void initData(Long beginTime, Long endTime) {

		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.CS_MY_PRODUCT_CYCLE.order()));
		params.put("beginDate", beginTime.longValue());
		params.put("endDate", endTime.longValue());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if(result.isSuccess()) {
					CycleAllProduction product = result.getDataObject(CycleAllProduction.class);
					// Shows the yen sign and the amount formatted to two decimals, wrapped in
					// nested big tags inside a white font tag.
					tvProduct.setText(Html.fromHtml("<font color= '#ffffffff'><big><big>"
							+ "\u00A5" + "</big></big><big><big><big><big>"
							+ CommonXUtil.formatMoney(product.getAmount(), 2) + "</big></big><big></big></font>"));
				}
			}

			@Override
			public void onError(Integer errCode) {
				// On error the previous amount stays on screen.
				super.onError(errCode);
			}
		});

	}

	/**
	 * Returns the start of the current year: only month, day and time fields are reset, so any
	 * moment in a year becomes January 1 of that year at 00:00:00.000 in TimeUtils' default zone.
	 */
	public Long initDate() {
		Calendar calendar = Calendar.getInstance(TimeUtils.getDefaultTimeZone(), TimeUtils
				.getDefaultLocale());
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private void initView(View view) {
		ctx = (ConsultationProjectActivity) getActivity();
		tvCycle = (TextView) view.findViewById(R.id.tv_cycle);
		tvProduct = (TextView) view.findViewById(R.id.tv_product);
		ivCycle = (ImageView) view.findViewById(R.id.iv_cycle);
		trProductDetail = (TableRow) view.findViewById(R.id.tr_product_detail);
		trProductDetail.setOnClickListener(this);
		ivCycle.setOnClickListener(this);
		beginTime = initDate();
		endTime = System.currentTimeMillis();
		// The label takes the form "<begin date>至<end date>".
		ViewUtils.setTextView( tvCycle, TimeUtils.getDateYMDFromLong(beginTime) + "至" +
				TimeUtils.getDateYMDFromLong(endTime) );
	}

	@Override
	public void onClick(View v) {
		// Matches clicks by view identity against the two views registered in initView.
		if (v == trProductDetail) {
			Intent intent = new Intent(ctx, ProductionDetailAcitivity.class);
			intent.putExtra("CONSULTPROJECT_CYCLE_BEGIN_TIME_MESSAGE", beginTime);
			intent.putExtra("CONSULTPROJECT_CYCLE_END_TIME_MESSAGE", endTime);
			startActivity(intent);
		} else if (v == ivCycle) {
			Intent intent = new Intent(ctx, SettingCycleActivity.class);
			if (beginTime != null) {
				// Passes the current range so the picker can start from it.
				intent.putExtra("CONSULTPROJECT_CYCLE_BEGIN_TIME_MESSAGE", beginTime);
			}
			if (endTime != null) {
				intent.putExtra("CONSULTPROJECT_CYCLE_END_TIME_MESSAGE", endTime);
			}
			startActivityForResult(intent, 524);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 524 matches the request code used by the cycle icon; cancelled results and null data
		// leave the range unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 524) {
			if (data != null) {
				// Missing extras fall back to the start of the year and to the current time.
				beginTime = data.getLongExtra("CONSULTPROJECT_CYCLE_BEGIN_TIME_MESSAGE",
						initDate());
				endTime = data.getLongExtra("CONSULTPROJECT_CYCLE_END_TIME_MESSAGE",
						System.currentTimeMillis());
				ViewUtils.setTextView( tvCycle, TimeUtils.getDateYMDFromLong(beginTime) + "至" +
						TimeUtils.getDateYMDFromLong(endTime) );
				initData(beginTime, endTime);
			}
		}
	}
}

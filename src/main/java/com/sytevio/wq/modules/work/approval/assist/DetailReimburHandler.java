/*
 * Renders the expense detail rows of an approval into a caller-supplied container. initReimburView
 * clears the container, parses the approval's detail list from a JSON array, and calls
 * initSingleView once per entry. Each entry inflates a fresh layout, fills its text fields, and
 * hides every row whose source value is empty. The container is kept in a field because
 * initSingleView appends to it, so initReimburView must run first for each refresh.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalInfoData;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;

import java.util.List;

public class DetailReimburHandler {

	/**
	 * Inflates layouts and is passed to the text helpers.
	 */
	private ApprovalDetailActivity ctx;

	/**
	 * Target for initSingleView; set on each initReimburView call.
	 */
	private LinearLayout llContain;

	public DetailReimburHandler(ApprovalDetailActivity ctx) {
		this.ctx = ctx;
	}

	/**
	 * Views from an earlier call are removed first, so calling again with new data replaces the
	 * rows instead of stacking them. No rows are added when the detail list string is empty or
	 * parses to an empty list.
	 */
	public void initReimburView(ApprovalData approvalData, LinearLayout llContain) {
		if (llContain != null) {
			llContain.removeAllViews();
		}
		this.llContain = llContain;
		if (StrUtil.notEmptyOrNull(approvalData.getDetailList())) {
			List<ApprovalInfoData> infoDatas = JSON
					.parseArray(approvalData.getDetailList(), ApprovalInfoData.class);
			if (StrUtil.listNotNull(infoDatas)) {
				for (ApprovalInfoData info : infoDatas) {
					initSingleView(info);
				}
			}
		}
	}

	/**
	 * Each field is shown only when its value is non-empty and hidden otherwise. This means a
	 * reused or partially filled entry never shows a blank label row.
	 */
	private void initSingleView(ApprovalInfoData infoData) {
		View llDetailView = LayoutInflater.from(ctx).inflate(R.layout.view_approval_detail_header_more, null);

		// The row views are looked up from the inflated root, but the text views are looked up
		// under llBase. Only llBase is added to the container at the end.
		LinearLayout tmp = (LinearLayout) llDetailView.findViewById(R.id.llBase);
		LinearLayout trPayType = (LinearLayout) llDetailView.findViewById(R.id.trPayType);
		LinearLayout trRemark = (LinearLayout) llDetailView.findViewById(R.id.trRemark);
		LinearLayout trPaySource = (LinearLayout) llDetailView.findViewById(R.id.trPaySource);
		LinearLayout trCompany = (LinearLayout) llDetailView.findViewById(R.id.trCompany);
		LinearLayout trPayWay = (LinearLayout) llDetailView.findViewById(R.id.trPayWay);
		TextView tvPay = (TextView) tmp.findViewById(R.id.tvPay);
		TextView tvCostValue = (TextView) tmp.findViewById(R.id.tvCostValue);
		TextView tvDate = (TextView) tmp.findViewById(R.id.tvDate);
		TextView tvPayWay = (TextView) tmp.findViewById(R.id.tvPayWay);
		TextView tvPayType = (TextView) tmp.findViewById(R.id.tvPayType);
		TextView tvRemark = (TextView) tmp.findViewById(R.id.tvRemark);
		TextView tvPaySource = (TextView) tmp.findViewById(R.id.tvPaySource);
		TextView tvCompany = (TextView) tmp.findViewById(R.id.tvCompany);
		if (StrUtil.notEmptyOrNull(infoData.getHappenDate())) {
			tvDate.setVisibility(View.VISIBLE);
			tvDate.setText(TimeUtils.getTimeYMD(String.valueOf(infoData.getHappenDate())));
		} else {
			tvDate.setVisibility(View.GONE);
		}
		if (StrUtil.notEmptyOrNull(infoData.getPaymentMethodValue())) {
			trPayWay.setVisibility(View.VISIBLE);
			tvPayWay.setText(infoData.getPaymentMethodValue());
		} else {
			trPayWay.setVisibility(View.GONE);
		}
		// Collects the cost label and the amount into one string, for example "Travel: " plus
		// "50元" gives "Travel: 50元". The same combined text is then passed for both views below.
		StringBuffer sbInfo = new StringBuffer();
		if (StrUtil.notEmptyOrNull(infoData.getCostValue())) {
			tvCostValue.setVisibility(View.VISIBLE);
			tvCostValue.setText(infoData.getCostValue() + ": ");
			sbInfo.append(infoData.getCostValue() + ": ");
		} else {
			tvCostValue.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(infoData.getMoney())) {
			tvPay.setVisibility(View.VISIBLE);
			tvPay.setText(infoData.getMoney() + "元");
			sbInfo.append(infoData.getMoney() + "元");
		} else {
			tvPay.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(infoData.getPaymentTypeValue())) {
			trPayType.setVisibility(View.VISIBLE);
			tvPayType.setText(infoData.getPaymentTypeValue());
		} else {
			trPayType.setVisibility(View.GONE);
		}

		// Runs after both texts are set, so it receives the full combined string even when one
		// part was skipped.
		CommonModuleUtil.doubleTextPre(ctx, tvCostValue, sbInfo.toString());
		CommonModuleUtil.doubleTextPre(ctx, tvPay, sbInfo.toString());

		if (StrUtil.notEmptyOrNull(infoData.getContent())) {
			trRemark.setVisibility(View.VISIBLE);
			tvRemark.setText(infoData.getContent());
			// The remark gets extra handling, through copyTextView and doubleTextPre, that the
			// other fields do not get.
			CommonXUtil.copyTextView(ctx, tvRemark, infoData.getContent());

			CommonModuleUtil.doubleTextPre(ctx, tvRemark, infoData.getContent());
		} else {
			trRemark.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(infoData.getSourceValue())) {
			trPaySource.setVisibility(View.VISIBLE);
			tvPaySource.setText(infoData.getSourceValue());
		} else {
			trPaySource.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(infoData.getOppositeValue())) {
			trCompany.setVisibility(View.VISIBLE);
			tvCompany.setText(infoData.getOppositeValue());
		} else {
			trCompany.setVisibility(View.GONE);
		}
		
		llContain.addView(tmp);
	}

}

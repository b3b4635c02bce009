/*
 * Renders the punch (attendance) records of an approval into a container supplied by the caller.
 * initPunchView clears the container, adds one date header taken from the first record, then calls
 * initSingleView for each record in list order. Each row carries a start/end label, a status line
 * with the punch time and, when coordinates exist, a tappable address that opens LocationActivity.
 * llContain is shared state: initPunchView sets it before any row is added.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.WorkEnum.PunchStatusEnum;
import com.sytevio.wq.data.enums.WorkEnum.PunchWorkEnum;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalPunchDetailData;

import java.util.List;

public class DetailPunchHandler {

	private LinearLayout llContain;
	private ApprovalDetailActivity ctx;

	public DetailPunchHandler(ApprovalDetailActivity ctx) {
		this.ctx = ctx;
	}

	/**
	 * Parses attendanceList as a JSON array. Only the first record's date is shown, once, above
	 * all the rows.
	 */
	public void initPunchView(final ApprovalData approvalData,
			LinearLayout infoView) {
		if (infoView != null)
			infoView.removeAllViews();
		this.llContain = infoView;
		if (!StrUtil.isEmptyOrNull(approvalData.getAttendanceList())) {
			List<ApprovalPunchDetailData> infoDatas = JSON.parseArray(
					approvalData.getAttendanceList(),
					ApprovalPunchDetailData.class);
			if (StrUtil.listNotNull(infoDatas)) {
				View llDetailViewDateGead = LayoutInflater.from(ctx).inflate(
						R.layout.view_approval_detail_punch_datehead, null);
				TextView tv_date = (TextView) llDetailViewDateGead
						.findViewById(R.id.tv_date);
				ApprovalPunchDetailData tmp = infoDatas.get(0);
				// The record date is turned into a string by concatenation before formatting.
				tv_date.setText(TimeUtils.getTimeMD("" + tmp.getRecordDate()));
				this.llContain.addView(llDetailViewDateGead);
				for (final ApprovalPunchDetailData infoData : infoDatas) {
					initSingleView(infoData);
				}
			}
		}
	}

	private void initSingleView(final ApprovalPunchDetailData infoData) {
		View llDetailView = LayoutInflater.from(ctx).inflate(
				R.layout.view_approval_detail_punch, null);
		TextView tvAtype = (TextView) llDetailView.findViewById(R.id.tv_atype);
		TextView tvStatus = (TextView) llDetailView.findViewById(R.id.tv_status);
		TextView tvLoc = (TextView) llDetailView.findViewById(R.id.tv_loc);

		// Start and noon-start punches are labelled 上班, end and noon-end punches 下班; any other
		// type keeps the layout's text.
		String str = "";
		if (infoData.getAttendType() == PunchWorkEnum.WORK_START.value()
				|| infoData.getAttendType() == PunchWorkEnum.WORK_ON_NOON
						.value()) {
			str = "上班";
		} else if (infoData.getAttendType() == PunchWorkEnum.WORK_END.value()
				|| infoData.getAttendType() == PunchWorkEnum.WORK_OFF_NOON
						.value()) {
			str = "下班";
		}
		if (StrUtil.notEmptyOrNull(str)) {
			tvAtype.setText(str);
		}

		String attStr = "";
		String timeStr = "";

		if (infoData.getAttendTime() != null) {
			// A time status of 2 means early leave on end-type punches and lateness otherwise. A
			// location status of 2 adds OUTSIDE after two spaces; for example, a late punch away
			// from the site reads DELAY, OUTSIDE, then the time.
			if(infoData.getTimeStatus() == 2){
				if (infoData.getAttendType() == PunchWorkEnum.WORK_END.value()
						|| infoData.getAttendType() == PunchWorkEnum.WORK_OFF_NOON
								.value()) {
					attStr = PunchStatusEnum.LEAVE_EARLY.str();
				} else {
					attStr = PunchStatusEnum.DELAY.str();
				}
			}
			if(infoData.getLocusStatus() == 2) {
				if(StrUtil.isEmptyOrNull(attStr)) {
					attStr = PunchStatusEnum.OUTSIDE.str();
				} else {
					attStr += "  " + PunchStatusEnum.OUTSIDE.str();
				}
			}
			timeStr = "(" + TimeUtils.getDateHMFromLong(infoData.getAttendTime()) + ")";
		}else if (infoData.getAttendType() == PunchWorkEnum.WORK_END.value()
				|| infoData.getAttendType() == PunchWorkEnum.WORK_OFF_NOON
						.value()) {
			attStr = PunchStatusEnum.NO_END.str();
		} else {
			attStr = PunchStatusEnum.NO_START.str();
		}
		tvStatus.setText(attStr + "  " + timeStr);

		// The address is tappable only when it is non-empty and both coordinates are present. The
		// click passes the coordinates and address in a MyLocData.
		if (StrUtil.notEmptyOrNull(infoData.getAddr())
				&& infoData.getPx() != null && infoData.getPy() != null) {
			ViewUtils.showView(tvLoc);
			tvLoc.setText(infoData.getAddr());
			tvLoc.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MyLocData myLocData = new MyLocData(infoData.getPx(),
							infoData.getPy(), null, null, null, null, null,
							null, null, infoData.getAddr(), null, null,
							"[位置]", true);
					ctx.startToActivity(LocationActivity.class, "打卡位置",
							myLocData);
				}
			});
		} else {
			ViewUtils.hideView(tvLoc);
		}
		llContain.addView(llDetailView);
	}
}

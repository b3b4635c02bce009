/*
 * Shows a one-day report for the worker's current project as a vertical stack of cards inside
 * llDaily. The selected day is held in eData, which starts at today's day start or at the value
 * passed in the fragment arguments. getData sends that day and the project id to the server, then
 * rebuilds llDaily. onDateClick changes eData and calls getData again. Every card inflates the
 * same item layout, fills its three-value header through CellHeaderUtil.setHeadView, and may add
 * bar rows through CellHeaderUtil.addProgressView, scaled by the largest value in that card.
 */
package com.sytevio.wq.modules.work.dailyreport.ft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseFt;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.dailyreport.assist.CellHeaderUtil;
import com.sytevio.wq.modules.work.dailyreport.data.CellProgressData;
import com.sytevio.wq.modules.work.dailyreport.data.CellTitleData;
import com.sytevio.wq.modules.work.dailyreport.data.SafetyManageInfo;
import com.sytevio.wq.modules.work.dailyreport.data.project.DailyReportProjectData;
import com.sytevio.wq.modules.work.dailyreport.data.project.InspectionProblemInfo;
import com.sytevio.wq.modules.work.dailyreport.data.project.ProfessionInfo;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyReportProjectFt extends BaseFt {

	/**
	 * The host activity is cast to SharedDetailTitleActivity when the view is created, so this
	 * fragment only works inside that activity type; any other host throws ClassCastException.
	 */
	private SharedDetailTitleActivity ctx;

	private LinearLayout llDaily;
	private ImageView ivHeader;

	/**
	 * The selected day as a millisecond timestamp. getData sends it as the "time" parameter, and
	 * addJrcq compares it with today's day start to choose the card title.
	 */
	private Long eData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.ctx = (SharedDetailTitleActivity) getActivity();
		this.view = inflater.inflate(R.layout.ft_daily, null);

		llDaily = (LinearLayout) view.findViewById(R.id.ll_daily);
		ivHeader = (ImageView) view.findViewById(R.id.iv_header);

		// Defaults to the start of today, and is replaced when arguments are present.
		eData = TimeUtils.getDayStart();

		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Any non-null arguments bundle overrides the default with its "CONSTANT_DATA" string,
			// converted by ConvertUtil.toLong.
			eData = ConvertUtil.toLong(bundle.getString("CONSTANT_DATA"));
		}

		// The banner's right-hand text shows the selected day as month and day. onDateClick later
		// rewrites that same text through getButtonStringRight.
		ctx.sharedTitleView.initTopBanner("每日报告", TimeUtils.getDateMDChineseFromLong(eData));

		// The first load runs here, so the cards appear as soon as the view is created.
		getData();

		return view;
	}

	/**
	 * Opens a date picker that starts at the current eData. The selection is stored before getData
	 * runs, because getData reads eData for its request.
	 */
	public void onDateClick() {
		SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, eData, "选择日期",
				new SharedDateDialog.onDateChangedListener() {

					@Override
					public void dateChanged(Long date) {
						eData = date;

						ViewUtils.setTextView(ctx.sharedTitleView.getButtonStringRight(),
								TimeUtils.getDateMDChineseFromLong(date));

						getData();
					}
				});
		eDateDialog.show();
	}

	private void buildDebugData() {

	}

	private void getData() {
		ServiceParams params = new ServiceParams(ConstructionRequestType.DAILY_PROJECT.order());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		// The timestamp is sent as its plain decimal string.
		params.put("time", eData + "");

		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// The response is mapped onto DailyReportProjectData. If that yields null, an
				// empty object is used below.
				DailyReportProjectData mDailyReport = result.getDataObject(DailyReportProjectData.class);

				LayoutInflater inflater = LayoutInflater.from(ctx);

				// The old cards are cleared first, so picking several dates does not stack up
				// repeated cards.
				llDaily.removeAllViews();

				// With no data, a blank object still lets every card that does not depend on JSON
				// render, showing default values.
				if (mDailyReport == null) {
					mDailyReport = new DailyReportProjectData();
				}

				// The order of these calls sets the top-to-bottom order of the cards: attendance,
				// video, device, safety, then environment.
				addJrcq(mDailyReport, inflater);
				addSpjk(mDailyReport, inflater);
				addSbjk(mDailyReport, inflater);
				addAqgl(mDailyReport, inflater);
				addWeather(mDailyReport,inflater);
			}

			@Override
			public void onError(Integer code) {
				super.onError(code);
			}

		});
	}

	/**
	 * Builds the environment card. The left column shows the image title over the temperature, the
	 * middle shows dust and the right shows noise. This card has no bar rows.
	 */
	private void addWeather(DailyReportProjectData mDailyReport, LayoutInflater inflater) {
		View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);

		String leftHeaderUrl = mDailyReport.getImg();
		String leftBottom = mDailyReport.getTemperature();
		CellTitleData cellTitleData = new CellTitleData("现场环境",
				R.drawable.icon_mr_xchj,mDailyReport.getImgTitle(),
				leftBottom,
				mDailyReport.getDust(),
				"扬尘",
				mDailyReport.getNoise(),
				"噪音");
		cellTitleData.setLeftTopColor(R.color.color_f79511);
		// Dust and noise are tinted color_15c297 only when the text equals the literal 达标 exactly;
		// any other text is tinted color_ff7070. Null or empty text keeps the layout's default
		// color.
		if (StrUtil.notEmptyOrNull(mDailyReport.getDust())) {
			if (mDailyReport.getDust().equals("达标")) {
				cellTitleData.setMiddleTopColor(R.color.color_15c297);
			} else {
				cellTitleData.setMiddleTopColor(R.color.color_ff7070);
			}
		}
		if (StrUtil.notEmptyOrNull(mDailyReport.getNoise())) {
			if (mDailyReport.getNoise().equals("达标")) {
				cellTitleData.setRightTopColor(R.color.color_15c297);
			} else {
				cellTitleData.setRightTopColor(R.color.color_ff7070);
			}
		}
		CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

		llDaily.addView(progressView);
	}

	/**
	 * The safety card depends on the SafetyManagementInfo JSON string. When that string parses to
	 * null, no safety card is added at all.
	 */
	private void addAqgl(DailyReportProjectData mDailyReport, LayoutInflater inflater) {
		SafetyManageInfo safetyManageInfo = JSON.parseObject(mDailyReport.getSafetyManagementInfo(), SafetyManageInfo.class);
		if (safetyManageInfo != null) {
			View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);

			CellTitleData cellTitleData = new CellTitleData("安全管理",
					R.drawable.icon_mr_aqgl,
					safetyManageInfo.getViolationActionCount() + "",
					"违规行为(项)",
					safetyManageInfo.getPatrolRectificationCount() + "",
					"巡检整改(项)",
					safetyManageInfo.getSafetyEducatorCount() + "",
					"安全教育(人)");
			cellTitleData.setLeftTopColor(R.color.black);
			cellTitleData.setMiddleTopColor(R.color.black);
			cellTitleData.setRightTopColor(R.color.black);

			CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

			// Bar rows for inspection problems are added only when the JSON string is non-empty
			// and parses to a non-empty list.
			if (StrUtil.notEmptyOrNull(mDailyReport.getInspectionProblemInfo())) {
				List<InspectionProblemInfo> professionInfos = JSON.parseArray(
						mDailyReport.getInspectionProblemInfo(), InspectionProblemInfo.class);
				if (StrUtil.listNotNull(professionInfos)) {
					List<CellProgressData> cellProgressDatas = new ArrayList<>();

					// total ends up as the largest count and becomes the bar scale. For counts 3,
					// 7 and 5, total is 7, so the 7 bar is the longest. If every count is zero,
					// total stays 0.
					int total = 0;
					for (InspectionProblemInfo inspectionProblemInfo : professionInfos) {
						if (inspectionProblemInfo.getCount() >= total) {
							total = inspectionProblemInfo.getCount();
						}
						// The same count fills both numeric arguments and the trailing label, and
						// no detail text is passed.
						CellProgressData cellProgressData = new CellProgressData(
								inspectionProblemInfo.getInspectItemName(),
								inspectionProblemInfo.getCount(),
								inspectionProblemInfo.getCount(),
								null,
								R.drawable.shape_progressbar_afe551,
								inspectionProblemInfo.getCount() + ""
						);

						cellProgressDatas.add(cellProgressData);
					}
					CellHeaderUtil.addProgressView(ctx,progressView,cellProgressDatas,total);
				}
			}
			llDaily.addView(progressView);
		}

	}

	/**
	 * Builds the device card, which is always added. The header shows online devices, alarms and
	 * total lifted weight. Below it come two bars, tower crane alarms and elevator alarms.
	 */
	private void addSbjk(DailyReportProjectData mDailyReport, LayoutInflater inflater) {
		View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);

		CellTitleData cellTitleData = new CellTitleData("设备监控",
				R.drawable.icon_mr_sbjk,
				mDailyReport.getDeviceOnlineNum() + "",
				"在线设备",
				mDailyReport.getDeviceAlarmNum() + "",
				"监控报警",
				mDailyReport.getSumWeight() + "",
				"累计吊重(t)");
		cellTitleData.setLeftTopColor(R.color.black);
		cellTitleData.setMiddleTopColor(R.color.black);
		cellTitleData.setRightTopColor(R.color.black);

		CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

		List<CellProgressData> cellProgressDatas = new ArrayList<>();
		CellProgressData cellProgressData = new CellProgressData(
				"塔吊报警",
				mDailyReport.getTowerAlarmNum(),
				mDailyReport.getTowerAlarmNum(),
				null,
				R.drawable.shape_progressbar_48dba3,
				mDailyReport.getTowerAlarmNum() + "");
		cellProgressDatas.add(cellProgressData);

		CellProgressData elevatorProgressData = new CellProgressData(
				"升降机报警",
				mDailyReport.getElevatorAlarmNum(),
				mDailyReport.getElevatorAlarmNum(),
				null,
				R.drawable.shape_progressbar_48dba3,
				mDailyReport.getElevatorAlarmNum() + "");
		cellProgressDatas.add(elevatorProgressData);

		// The scale is the larger of the two alarm counts. For a tower count of 2 and an elevator
		// count of 5, the scale is 5.
		CellHeaderUtil.addProgressView(ctx, progressView, cellProgressDatas,
				mDailyReport.getElevatorAlarmNum() >= mDailyReport.getTowerAlarmNum() ? mDailyReport.getElevatorAlarmNum() : mDailyReport.getTowerAlarmNum()
		);

		llDaily.addView(progressView);
	}

	/**
	 * Builds the video card, which is always added. The header shows online count, online rate and
	 * early alarms. The two bars show no-hard-hat and intruder counts, scaled by the larger of the
	 * two.
	 */
	private void addSpjk(DailyReportProjectData mDailyReport, LayoutInflater inflater) {
		View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);

		CellTitleData cellTitleData = new CellTitleData("视频监控",
				R.drawable.icon_mr_spjk,
				mDailyReport.getVideoOnLineNum() + "",
				"在线设备",
				mDailyReport.getVideoOnlineRate() + "",
				"设备在线率",
				mDailyReport.getVideoEarlyAlarm() + "",
				"监控预警");
		cellTitleData.setLeftTopColor(R.color.black);
		cellTitleData.setMiddleTopColor(R.color.black);
		cellTitleData.setRightTopColor(R.color.black);

		CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

		List<CellProgressData> cellProgressDatas = new ArrayList<>();
		CellProgressData cellProgressData = new CellProgressData(
				"未戴安全帽",
				mDailyReport.getSafetyhatCount(),
				mDailyReport.getSafetyhatCount(),
				null,
				R.drawable.shape_progressbar_5fbbf2,
				mDailyReport.getSafetyhatCount() + ""
		);
		cellProgressDatas.add(cellProgressData);

		CellProgressData intruderProgressData = new CellProgressData(
				"非法闯入",
				mDailyReport.getIntruderCount(),
				mDailyReport.getIntruderCount(),
				null,
				R.drawable.shape_progressbar_5fbbf2,
				mDailyReport.getIntruderCount() + ""
		);
		cellProgressDatas.add(intruderProgressData);

		CellHeaderUtil.addProgressView(ctx, progressView, cellProgressDatas,
				mDailyReport.getSafetyhatCount() >= mDailyReport.getIntruderCount() ? mDailyReport.getSafetyhatCount() : mDailyReport.getIntruderCount()
				);

		llDaily.addView(progressView);

	}

	/**
	 * Builds the attendance card, which is always the first card. Its header is added even when
	 * there is no per-profession data.
	 */
	private void addJrcq(DailyReportProjectData mDailyReport, LayoutInflater inflater) {
		View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);

		// A day other than today gets a different title
		String title = "今日出勤";
		// This is exact equality with today's day start. A timestamp later in today would
		// therefore get the other title.
		if(eData.longValue() != TimeUtils.getDayStart()){
			title = "当日出勤";
		}
		// Unlike the other cards, no top colors are set here, so the header keeps whatever
		// CellHeaderUtil applies by default.
		CellTitleData cellTitleData = new CellTitleData(title, R.drawable.icon_mr_jrcq,
				mDailyReport.getManagerNum() + "",
				"到场管理员(人)",
				mDailyReport.getWorkerNum() + "",
				"劳务出工(人)",
				mDailyReport.getAttendanceRate() + "",
				"出勤率(%)");

		CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

		if (StrUtil.notEmptyOrNull(mDailyReport.getProfessionAttendanceDto())) {
			List<ProfessionInfo> professionInfos = JSON.parseArray(
					mDailyReport.getProfessionAttendanceDto(), ProfessionInfo.class);
			if (StrUtil.listNotNull(professionInfos)) {
				List<CellProgressData> cellProgressDatas = new ArrayList<>();

				// The scale is the largest profession headcount. With totals of 20 and 35 and 18
				// of 20 present, the first bar reads "18/20" against a scale of 35, and its label
				// is the profession's rate plus "%".
				int total = 0;
				for (ProfessionInfo professionInfo : professionInfos) {
					if (professionInfo.getTotalNum() >= total) {
						total = professionInfo.getTotalNum();
					}
					String detailStr = professionInfo.getAttendancesNum() + "/" + professionInfo.getTotalNum();
					CellProgressData cellProgressData = new CellProgressData(
							professionInfo.getProfessionName(),
							professionInfo.getTotalNum(),
							professionInfo.getAttendancesNum(),
							detailStr,
							R.drawable.shape_progressbar_default,
							professionInfo.getAttendanceRate() + "%"
					);

					cellProgressDatas.add(cellProgressData);
				}
				CellHeaderUtil.addProgressView(ctx,progressView,cellProgressDatas,total);
			}
		}
		llDaily.addView(progressView);
	}



}

/*
 * Builds the company attendance dashboard from three pie charts: real-name system online status,
 * labour attendance by rate, and on-site manager attendance. initView fires one server request per
 * chart. Each success callback stores its parsed result in a field, then draws its chart from that
 * field. Tapping a chart header opens a drill-down list filtered for that chart, and the detail
 * link opens a project picker tagged with the company-attendance page type.
 */
package com.sytevio.wq.modules.work.workattendance.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.BgyProjectGroupActivityNew;
import cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity;
import cn.dorbetec.bgymodule.project.data.BgyIntentParam;
import cn.dorbetec.commonmodule.widge.PieChartView;

import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.workattendance.company.data.FieldAttendanceData;
import com.sytevio.wq.modules.work.workattendance.company.data.LowAttendanceDada;
import com.sytevio.wq.modules.work.workattendance.company.data.RealNameData;
import com.sytevio.wq.modules.work.workattendance.enums.AttendanceEnterpriseEnum;
import com.sytevio.wq.modules.work.workattendance.enums.AttendanceIslowEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttendanceCompanyActivity extends SharedDetailTitleActivity implements View.OnClickListener {

	/**
	 * Self reference used as the Context for requests, click binding and Intents, so anonymous
	 * callbacks need not write AttendanceCompanyActivity.this.
	 */
	private AttendanceCompanyActivity ctx;

	/**
	 * These three response fields are null until their own request succeeds, and each init method
	 * reads only its own field.
	 */
	private FieldAttendanceData fieldAttendanceData;
	private LowAttendanceDada lowAttendanceDada;
	private RealNameData realNameData;
	private TextView tvUpdatetime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendancecompany_new);
		ctx = this;
		initView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tvDetail) {
			Bundle bundle = new Bundle();
			// The page-type value tells the project picker which dashboard opened it.
			bundle.putInt("CONSTANT_TYPE", PageEnum.ATTENDANCE_COMPANY.value());
			startToActivity(ProjectRandomSelectActivity.class, bundle);
		}
	}

	private void initView() {
		sharedTitleView.initTopBanner("考勤管理");
		sharedTitleView.getButtonLeft().setVisibility(View.VISIBLE);
		tvUpdatetime = (TextView)findViewById(R.id.tvUpdatetime);
		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.tvDetail);
		// The three requests are independent, since each chart is drawn only inside its own
		// callback. If one fails or returns null data, only that chart stays empty.
		offLine();
		lowAttendance();
		management();
	}


	/**
	 * 现场管理人员出勤情况
	 */
	private void management(){
		// The request type's order() selects which server query the shared parameter class
		// carries.
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.ATTENDANCE_OF_FIELDMANAGERS.order());
		UserService.getDataFromServer(false,params,new ServiceRequester(ctx){
			@Override
			public void onResult(ResultEx result) {
				if(result.isSuccess()){
					fieldAttendanceData = result.getDataObject(FieldAttendanceData.class);
					if (null != fieldAttendanceData){
						initManagement();
					}
				}
			}
		});
	}


	/**
	 * 劳务人员出勤（按出勤率）
	 */
	private void lowAttendance(){
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.LABORSITUATION.order());
		UserService.getDataFromServer(false,params,new ServiceRequester(ctx){
			@Override
			public void onResult(ResultEx result) {
				if(result.isSuccess()){
					lowAttendanceDada = result.getDataObject(LowAttendanceDada.class);
					if (null != lowAttendanceDada){
						initLowAttendance();
					}

				}
			}
		});
	}

	/**
	 * 实名制系统在线情况
	 */
	private void offLine(){
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.REALNAME_SYSTEM_ONLINE.order());
		UserService.getDataFromServer(false,params,new ServiceRequester(ctx){
			@Override
			public void onResult(ResultEx result) {
				if(result.isSuccess()){
					realNameData = result.getDataObject(RealNameData.class);
					if (null != realNameData){
						// The modification time is formatted to date, hour and minute and shown as
						// the last refresh time, so the text updates only when real-name data
						// arrives.
						long modifyTime = realNameData.getModifyTime();
						String dateHm = TimeUtils.getDateHMFromLong(modifyTime);
						tvUpdatetime.setText("说明:以上实时数据每1小时统计一次,本次更新时间："+dateHm);
						initOffline();
					}

				}
			}
		});
	}



	/**
	 * Must run only after fieldAttendanceData is set, because the slice data and the centre count
	 * are both derived from it.
	 */
	private void initManagement(){
		PieChartView pc_Management = (PieChartView) findViewById(R.id.pc_Management);
		PieChartView.Builder builder = new PieChartView.Builder()
				.Title("现场管理人员出勤情况")
				.Desc("未到场人员")
				.data(AttendanceEnterpriseEnum.getManagementDatas(fieldAttendanceData))
				.colors(AttendanceEnterpriseEnum.getManagementColors(ctx))
				.HoleRadius(70f)
				.SliceSpace(2f)
				.CenterText(AttendanceEnterpriseEnum.getManagementNum(fieldAttendanceData))
				.build();
		pc_Management.setOnHeadItemClickListen(new PieChartView.OnHeadItemClickListen() {
			@Override
			public void onHeadClick() {
				startToActivity(NotReachedPersonnelActivity.class);
			}
		});
		pc_Management.setData(builder);
	}

	private void initLowAttendance(){
		PieChartView pc_LaborService = (PieChartView) findViewById(R.id.pc_LaborService);
		// The returned raw Map is read by the boxed Integer keys 1 and 2: key 1 holds the slice
		// list and key 2 the count drawn in the centre. If key 2 were absent, unboxing it would
		// throw.
		Map laborServiceDatas = AttendanceEnterpriseEnum.getLaborServiceDatas(lowAttendanceDada);
		PieChartView.Builder builder = new PieChartView.Builder()
				.Title("劳务出工情况(按出勤率)")
				.Desc("低于75%的项目")
				.data((ArrayList) laborServiceDatas.get(1))
				.colors(AttendanceEnterpriseEnum.getLaborServiceColors(ctx))
				.HoleRadius(70f)
				.SliceSpace(2f)
				.CenterText(String.valueOf(((Integer) laborServiceDatas.get(2)).intValue()))
				.build();
		pc_LaborService.setOnHeadItemClickListen(new PieChartView.OnHeadItemClickListen() {
			@Override
			public void onHeadClick() {
				List<BgyIntentParam> bgyIntentParamList = new ArrayList<>();
				String ptitle = "出勤率低于75%";
				// Both tabs share the same query type and the "level" parameter, and differ only
				// in the level value, the low or the inferior rate, plus their titles.
				BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.LABORSITUATION_LOWATTENDANCE.order(), "level", AttendanceIslowEnum.ATTENDANCE_LOW.getValue()+"");
				param.setName(ptitle);
				param.setTitleBottom("出勤率：");
				param.setPageEnum(PageEnum.ATTENDANCE_COMPANY.value());
				bgyIntentParamList.add(param);

				ptitle = "出勤率低于50%";
				BgyIntentParam param1 = new BgyIntentParam(ConstructionRequestType.LABORSITUATION_LOWATTENDANCE.order(), "level", AttendanceIslowEnum.ATTENDANCE_INFERIOR.getValue()+"");
				param1.setName(ptitle);
				param1.setTitleBottom("出勤率：");
				param1.setPageEnum(PageEnum.ATTENDANCE_COMPANY.value());
				bgyIntentParamList.add(param1);

				Intent newIntent = new Intent(ctx, BgyProjectGroupActivityNew.class);
				newIntent.putExtra("title", "劳务出工情况");
				newIntent.putExtra("param_coid", getCoIdParam());
				// The list travels as its toString text rather than as objects, so the receiver
				// depends on BgyIntentParam's string form.
				newIntent.putExtra("titleArr", bgyIntentParamList.toString());
				startActivity(newIntent);
			}
		});
		pc_LaborService.setData(builder);
	}

	private void initOffline(){
		PieChartView pc_Real = (PieChartView) findViewById(R.id.pc_Real);
		PieChartView.Builder  builder = new PieChartView.Builder()
				.Title("实名制系统在线情况")
				.Desc("离线项目")
				.data(AttendanceEnterpriseEnum.getRealDatas(realNameData))
				.colors(AttendanceEnterpriseEnum.getRealColors(ctx))
				.HoleRadius(70f)
				.SliceSpace(2f)
				.CenterText(AttendanceEnterpriseEnum.getRealPercentage(realNameData))
				.build();
		pc_Real.setOnHeadItemClickListen(new PieChartView.OnHeadItemClickListen() {
			@Override
			public void onHeadClick() {
				String ptitle = "实名制系统离线项目";
				// Unlike the labour drill-down, this one passes a single parameter with no level
				// filter, through the startToActivity overload that also takes the title and
				// company id.
				BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.REALNAME_OFFLINEPROJECT.order());
				param.setTitleBottom("最新数据：");
				param.setPageEnum(PageEnum.ATTENDANCE_COMPANY.value());
				startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
			}
		});
		pc_Real.setData(builder);
	}
}

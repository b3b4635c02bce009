package com.sytevio.wq.modules.work.impl;

import android.content.Context;
import android.content.Intent;

import cn.dorbetec.bgymodule.ConstructionModuleProtocol;
import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.ProjectDetailActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytevio.utils.L;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.modules.work.devicepatrol.DevicePatrolActivity;
import com.sytevio.wq.modules.work.irregularities.project.IrregularitiesActivity;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvProjectActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceMonitorActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoMonitorProjectActivity;
import com.sytevio.wq.modules.work.monitor.ui.weather.WeatherActivity;
import com.sytevio.wq.modules.work.monitor.ui.weather.WeatherUtils;
import com.sytevio.wq.modules.work.roster.project.PersonnelProjectActivity;
import com.sytevio.wq.modules.work.siteopen.invitation.InvitationListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorListActivity;
import com.sytevio.wq.modules.work.wifi.WifiBottomActivity;
import com.sytevio.wq.modules.work.workattendance.enums.CommonSpEnum;
import com.sytevio.wq.modules.work.workattendance.project.AttendanceProjectActivity;

@Route(path = "/ConstructionModule/ConstructionModuleProtocol")
public class ConstructionModuleProtocolImpl implements ConstructionModuleProtocol {
    @Override
    public void init(Context context) {

    }

    @Override
    public void projectWeather(Context fromContext) {
        Intent intent = new Intent();
        intent.setClass(fromContext, WeatherActivity.class);
        fromContext.startActivity(intent);
    }

    @Override
    public String projectWeatherInfo(Context fromContext) {
        return WeatherUtils.getWeatherInfo();
    }

    /**
     * 进入当前项目
     * @param fromContext
     */
    @Override
    public void projectDetail(Context fromContext) {
        Intent intent = new Intent();
        intent.setClass(fromContext, ProjectDetailActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 项目部，跳转到具体的业务模块
     * @param fromContext
     * @param pageType
     */
    @Override
    public void selectProject(Context fromContext, int pageType) {
        Context context = ContactApplicationLogic.getInstance();
        PageEnum mPage = PageEnum.getVauleOf(pageType);
        Intent intent = new Intent();
        WPf.getInstance().put(CommonSpEnum.COMPANY_TO_PROJECT.key,true);
        if(mPage == PageEnum.PAGE_ENV){
            intent.setClass(context, EnvProjectActivity.class);
        }else if(mPage == PageEnum.PAGE_TC || mPage == PageEnum.PAGE_LIFT){
            intent.setClass(context,DeviceMonitorActivity.class);
            intent.putExtra("CONSTANT_TYPE", mPage == PageEnum.PAGE_TC ?
                    DeviceEnum.TOWERCRANE.value() : DeviceEnum.LIFT.value());
        }else if(mPage == PageEnum.PAGE_VIDEO){
            intent.setClass(context, VideoMonitorProjectActivity.class);
        }else if(mPage == PageEnum.PAGE_DP){
            intent.setClass(context, DevicePatrolActivity.class);
        }else if(mPage == PageEnum.PAGE_SITEOPEN){
            intent.setClass(context, InvitationListActivity.class);
        }else if(mPage == PageEnum.PAGE_VISITORMANAGE){
            intent.setClass(context, VisitorListActivity.class);
        }else if (mPage == PageEnum.PAGE_WIFI){
            intent.setClass(context, WifiBottomActivity.class);
        }else if(mPage == PageEnum.IRREGULAR_COMPANY){
            intent.setClass(context, IrregularitiesActivity.class);
        }else if(mPage == PageEnum.ATTENDANCE_COMPANY){
            intent.setClass(context, AttendanceProjectActivity.class);
        }else if(mPage == PageEnum.PERSONNEL_COMPANY){
            intent.setClass(context, PersonnelProjectActivity.class);
        }else if(mPage == PageEnum.PAGE_TC_WROK_TIME){
            intent.setClass(context, DeviceMonitorActivity.class);
            intent.putExtra("CONSTANT_TYPE", DeviceEnum.TOWERCRANE.value());
        }else{
            L.e("没有跳转过去的ac，研发注意修改");
            return;
        }
        fromContext.startActivity(intent);
    }

    /**
     * 项目部返回公司部
     */
    @Override
    public void projectTocompany() {
        WPf.getInstance().put(CommonSpEnum.COMPANY_TO_PROJECT.key,false);
    }
}

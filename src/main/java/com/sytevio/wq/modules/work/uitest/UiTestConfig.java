/*
 * Builds the list of screens the UI test page can open, in display order, each as a UiTestData
 * holding a label, a target activity and optional extras. Every call returns a new list with new
 * Bundles, so callers may change what they get. SiteOpenCompanyActivity appears three times and is
 * told apart only by its "itypeStr" extra, which carries the strName() of a
 * ConstructionRequestType.
 */
package com.sytevio.wq.modules.work.uitest;

import android.os.Bundle;

import cn.dorbetec.bgymodule.project.ProjectDetailActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.dailyreport.DailyReportCoAcitivity;
import com.sytevio.wq.modules.work.dailyreport.DailyReportProjectAcitivity;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.devicepatrol.DevicePatrolActivity;
import com.sytevio.wq.modules.work.devicepatrol.company.CompanyDpActivity;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvProjectActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceMessageActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.LiftMainActivity;
import com.sytevio.wq.modules.work.roster.BgyStartUpActivity;
import com.sytevio.wq.modules.work.siteopen.company.SiteOpenCompanyActivity;
import com.sytevio.wq.modules.work.siteopen.invitation.InvitationListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorListActivity;
import com.sytevio.wq.modules.work.uitest.data.UiTestData;
import com.sytevio.wq.modules.work.wifi.WifiBottomActivity;

import java.util.ArrayList;
import java.util.List;

public class UiTestConfig extends BaseData {

    /**
     * The result always holds 14 entries, because exactly one of the two daily report screens is
     * added, depending on the mode.
     */
    public static List<UiTestData> initUiTestConfig() {
        List<UiTestData> uiTestDataList = new ArrayList<>();
        uiTestDataList.add(new UiTestData("工地开放", InvitationListActivity.class));

        Bundle siteOpenCompanyBd = new Bundle();
        // This string is the only difference between this entry and the other two
        // SiteOpenCompanyActivity entries below.
        siteOpenCompanyBd.putString("itypeStr", ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.strName());
        uiTestDataList.add(new UiTestData("工地开放-企业层", SiteOpenCompanyActivity.class, siteOpenCompanyBd));


        uiTestDataList.add(new UiTestData("访客管理", VisitorListActivity.class));
        Bundle siteOpenCompanyBd2 = new Bundle();
        siteOpenCompanyBd2.putString("itypeStr", ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.strName());
        // The same key is used with a different request type, so this entry opens the same screen
        // as the one above with another value.
        uiTestDataList.add(new UiTestData("访客管理-企业层", SiteOpenCompanyActivity.class, siteOpenCompanyBd2));

        uiTestDataList.add(new UiTestData("升降机监控", LiftMainActivity.class));
        uiTestDataList.add(new UiTestData("环境监测", EnvProjectActivity.class));
        uiTestDataList.add(new UiTestData("塔吊监控", ProjectDetailActivity.class));
        uiTestDataList.add(new UiTestData("视频监控", DeviceMessageActivity.class));

        uiTestDataList.add(new UiTestData("人员实名制", BgyStartUpActivity.class));
        uiTestDataList.add(new UiTestData("项目-设备巡检", DevicePatrolActivity.class));
        uiTestDataList.add(new UiTestData("企业-设备巡检", CompanyDpActivity.class));

        // Project mode gets the project-level daily report and any other mode the company-level
        // one, so the list never shows both.
        if (ContactApplicationLogic.isProjectMode()) {
            uiTestDataList.add(new UiTestData("项目每日报告", DailyReportProjectAcitivity.class));
        } else {
            uiTestDataList.add(new UiTestData("企业每日报告", DailyReportCoAcitivity.class));
        }

        uiTestDataList.add(new UiTestData("Wifi教育", WifiBottomActivity.class));

        Bundle wifiRecordListParam = new Bundle();
        wifiRecordListParam.putString("itypeStr", ConstructionRequestType.WIFI_RECORD_LIST.strName());
        // This is the same screen as the two company-level entries above, here given the wifi
        // record list request type.
        uiTestDataList.add(new UiTestData("Wifi教育-企业层", SiteOpenCompanyActivity.class,wifiRecordListParam));
        return uiTestDataList;
    }

}

/*
 * Shows five report buttons and opens each report as a web page in WebViewActivity. Each button
 * builds its address in the shared sbUrl field from hostUrl, a report path and the same query
 * values, and toWebView then reads that field. Because of this, the URL must be complete before
 * toWebView is called. The query sets company or project scope from ConstructionConfig.isMMCompany
 * and adds the project id only in project scope.
 */
package com.sytevio.wq.modules.work.mm.sumreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;

public class SumReportIndexActivity extends SharedDetailTitleActivity {
	
	private Activity ctx;
	/** 跳转地址 */
	private StringBuilder sbUrl = new StringBuilder();
	/**
	 * Read once in onCreate, and every report URL starts with it, so a changed host is only picked
	 * up when the activity is created again.
	 */
	private String hostUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mm_sumreport);
		ctx = this;
		
		sharedTitleView.initTopBanner("统计报表");

		// Outside project mode, the fifth button gets the company inspection summary label; its
		// click still opens the same inspection list address.
		if (!ContactApplicationLogic.isProjectMode())
			ViewUtils.setTextView(ctx, R.id.sum5, "企业检查汇总表");

		// The activity itself handles clicks from all five buttons in onClick.
		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.sum1, R.id.sum2, R.id.sum3, R.id.sum4, R.id.sum5);
		hostUrl = CommonXUtil.hostUrl();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.sum1) {
			// A fresh builder on each click keeps one report's address from being appended to the
			// last one. Example in project scope:
			// host/machine/findInUseMachineDetail.htm?companyOrProject=2&pjId=<project
			// id>&mid=<mid>&mCoId=<company id>; company scope gives companyOrProject=1 and no
			// pjId.
			sbUrl = new StringBuilder();
			sbUrl.append(hostUrl).append("/machine/findInUseMachineDetail.htm");
			sbUrl.append("?companyOrProject=").append(ConstructionConfig.isMMCompany ? "1" : "2");
			if (!ConstructionConfig.isMMCompany) {
				sbUrl.append("&pjId=").append(ContactApplicationLogic.gWorkerPjId());
			}
			sbUrl.append("&mid=").append(getMid());
			sbUrl.append("&mCoId=").append(SytevioApplication.getgMCoId());
			toWebView("在用设备清单");
		} else if (v.getId() == R.id.sum2) {
			sbUrl = new StringBuilder();
			sbUrl.append(hostUrl).append("/machine/findMachineManList.htm");
			sbUrl.append("?companyOrProject=").append(ConstructionConfig.isMMCompany ? "1" : "2");
			if (!ConstructionConfig.isMMCompany) {
				sbUrl.append("&pjId=").append(ContactApplicationLogic.gWorkerPjId());
			}
			sbUrl.append("&mid=").append(getMid());
			sbUrl.append("&mCoId=").append(SytevioApplication.getgMCoId());
			toWebView("设备人员花名册");
		} else if (v.getId() == R.id.sum3) {
			sbUrl = new StringBuilder();
			sbUrl.append(hostUrl).append("/machine/findLeasingMachineDetail.htm");
			sbUrl.append("?companyOrProject=").append(ConstructionConfig.isMMCompany ? "1" : "2");
			if (!ConstructionConfig.isMMCompany) {
				sbUrl.append("&pjId=").append(ContactApplicationLogic.gWorkerPjId());
			}
			sbUrl.append("&mid=").append(getMid());
			sbUrl.append("&mCoId=").append(SytevioApplication.getgMCoId());
			toWebView("设备租赁履约明细表");
		} else if (v.getId() == R.id.sum4) {
			sbUrl = new StringBuilder();
			sbUrl.append(hostUrl).append("/machine/showMachineAndNodeDetail.htm");
			sbUrl.append("?companyOrProject=").append(ConstructionConfig.isMMCompany ? "1" : "2");
			if (!ConstructionConfig.isMMCompany) {
				sbUrl.append("&pjId=").append(ContactApplicationLogic.gWorkerPjId());
			}
			sbUrl.append("&mid=").append(getMid());
			sbUrl.append("&mCoId=").append(SytevioApplication.getgMCoId());
			toWebView("历月设备安拆、加节记录表");
		} else if (v.getId() == R.id.sum5) {
//			企业/项目
			sbUrl = new StringBuilder();
			// Only this report uses the inspect path; the other four use machine paths.
			sbUrl.append(hostUrl).append("/inspect/findInspectList.htm");
			sbUrl.append("?companyOrProject=").append(ConstructionConfig.isMMCompany ? "1" : "2");
			if (!ConstructionConfig.isMMCompany) {
				sbUrl.append("&pjId=").append(ContactApplicationLogic.gWorkerPjId());
			}
			sbUrl.append("&mid=").append(getMid());
			sbUrl.append("&mCoId=").append(SytevioApplication.getgMCoId());
			toWebView("项目检查汇总表");
		}
	}
	
	/**
	 * Passes the page title and the current sbUrl to WebViewActivity and sets the bHideMore and
	 * bZoomWebView extras to true.
	 */
	private void toWebView(String title) {
		Intent intent = new Intent(ctx,WebViewActivity.class);
		intent.putExtra("WebViewData", new WebViewData(title , sbUrl.toString()));
		intent.putExtra("bHideMore", true);
		intent.putExtra("bZoomWebView", true);						
		ctx.startActivity(intent);
	}

}

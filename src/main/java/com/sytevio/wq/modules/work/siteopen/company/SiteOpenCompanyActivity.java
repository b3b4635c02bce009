/*
 * Shows a per-project summary screen in one of three modes chosen by the itypeStr extra: site-open
 * counts, visitor counts or WiFi records. onCreate settles the mode, builds a
 * CommonCompanyShowData from it, sets up the list with a pie-chart header and a footer link, then
 * asks the server for data. A successful reply fills the pie chart through showData and replaces
 * the list items. Every branch point compares the mode against the same three
 * ConstructionRequestType names, so any other mode gets no request type, no click target and no
 * mode-specific chart text.
 */
package com.sytevio.wq.modules.work.siteopen.company;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.BgyProjectGroupActivityNew;
import cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity;
import cn.dorbetec.bgymodule.project.data.BgyDep;
import cn.dorbetec.bgymodule.project.data.BgyIntentParam;
import cn.dorbetec.commonmodule.widge.ChartUtil;
import cn.dorbetec.commonmodule.widge.PieChartView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.github.mikephil.charting.data.PieEntry;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.inspect.ft.InspectSumPersonFt;
import com.sytevio.wq.modules.work.siteopen.company.data.CommonCompanyShowData;
import com.sytevio.wq.modules.work.siteopen.company.data.SiteOpenCompanySumData;
import com.sytevio.wq.modules.work.siteopen.company.data.SiteOpenCompanyTopSumData;
import com.sytevio.wq.modules.work.siteopen.invitation.InvitationListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorListActivity;
import com.sytevio.wq.modules.work.wifi.WifiBottomActivity;

import java.util.ArrayList;
import java.util.List;

public class SiteOpenCompanyActivity extends SharedDetailTitleActivity {

	TextView tvTips;

	LinearLayout llPieView;

	LinearLayout footerView;

	LinearLayout llRandomProject;

	LinearLayout llTips;

	private XRecyclerView mRecyclerView;

	public RvAdapter<SiteOpenCompanySumData> adapter;

	/**
	 * Points at this activity. It is assigned in onCreate before initRv, which uses it for the
	 * layout manager and inflation; the server callback later uses it for colors.
	 */
	private SharedDetailTitleActivity ctx;
	private RvAdapter<SiteOpenCompanySumData> mAdapter;

	/**
	 * Built once from the final itypeStr. initRv reads its tips and item-count format, and
	 * getData's callback writes chart values into it before reading them back for the pie.
	 */
	private CommonCompanyShowData showData;
	private PieChartView pieView;
	/**
	 * Replaced wholesale by the server list on each successful reply.
	 */
	List<SiteOpenCompanySumData> items = new ArrayList<SiteOpenCompanySumData>();

	/**
	 * Holds the last top summary from the server. It is null when the reply carries none, and then
	 * the chart is left untouched.
	 */
	private SiteOpenCompanyTopSumData visitorCompanyTopSumData;

	/**
	 * This is the mode used when the intent has no extras. When extras carry a non-empty
	 * itypeStr, it replaces this one.
	 */
	private String itypeStr = ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.strName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siteopen_companylist);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String extraType = bundle.getString("itypeStr");
			if (StrUtil.notEmptyOrNull(extraType))
				itypeStr = extraType;
		}
		// Must come after the extras check so that showData reflects the overriding mode.
		showData = new CommonCompanyShowData(itypeStr);
		sharedTitleView.initTopBanner(showData.getTopTitle());
		this.ctx = this;

		// initRv runs before getData so that mAdapter and pieView exist when the server callback
		// uses them.
		initRv();

		getData();
	}

	private void initRv() {

		mRecyclerView = findViewById(R.id.mRecyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setPullRefreshEnabled(false);
		mRecyclerView.setLoadingMoreEnabled(false);

		// Both views are inflated without a parent, so the header is given an explicit
		// match-parent width below. The bottom view goes into footerView in the activity layout,
		// outside the list, rather than becoming a list footer.
		View mView = LayoutInflater.from(ctx).inflate(R.layout.siteopen_companysum_top, null);
		View mBottomView = LayoutInflater.from(ctx).inflate(R.layout.siteopen_companysum_bottom, null);
		llTips = mView.findViewById(R.id.llTips);
		tvTips = mView.findViewById(R.id.tvTips);
		llPieView = mView.findViewById(R.id.llPieView);
		llRandomProject = mBottomView.findViewById(R.id.llRandomProject);

		// 配置PIE
		pieView = new PieChartView(ctx);
		llPieView.addView(pieView);
		pieView.ivIcon.setVisibility(View.GONE);

		mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mRecyclerView.addHeaderView(mView);
		llRandomProject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				// The random-project picker gets a CONSTANT_TYPE page value that matches the mode;
				// for any other mode the bundle is sent empty.
				if (itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.strName())) {
					bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_SITEOPEN.value());
				} else if (itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.strName())) {
					bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_VISITORMANAGE.value());
				} else if (itypeStr.equals(ConstructionRequestType.WIFI_RECORD_LIST.strName())) {
					bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_WIFI.value());
				}

				startToActivity(ProjectRandomSelectActivity.class, bundle);
			}
		});

		footerView = findViewById(R.id.footerView);
		footerView.addView(mBottomView);

		// Hides the whole tips row when there is no tip text, not only the text view.
		if (StrUtil.isEmptyOrNull(showData.getTips())) {
			llTips.setVisibility(View.GONE);
		}
		VUtils.setTextIfNullSetGone(tvTips, showData.getTips());

		mAdapter = new RvAdapter<SiteOpenCompanySumData>(R.layout.siteopen_companysum_item) {

			@Override
			public void bindingData(RvBaseViewHolder holder, SiteOpenCompanySumData item, int position) {
				if (null == item) {
					return;
				}
				// A sum item carries either count or peopleNum, and count wins when present. With
				// count null and peopleNum 12, the item-count format from showData is filled with
				// 12.
				Integer count = item.getCount();
				if (count == null) {
					count = item.getPeopleNum();
				}
				holder.setTextIfNullSetGone(R.id.tvCount, String.format(showData.getItemCount(), count));

				// Uses the same fallback as the click handler: pjId first, then projectId when
				// pjId is empty.
				String pjId = item.getPjId();
				if (StrUtil.isEmptyOrNull(pjId)) {
					pjId = item.getProjectId();
				}
				// quotes are doubled so the id stays a single SQL string literal
				String safePjId = pjId == null ? null : pjId.replace("'", "''");
				// Looks the project up in the local database. A local match supplies the title,
				// leader, logo and, through its district, the area; otherwise the server item's
				// own fields are used.
				WorkerProject p = SytevioApplication.getInstance().getDbUtil().findByWhere(WorkerProject.class, "pjId = '" + safePjId + "'");
				BgyDep bgyDep = null;
				if (p != null) {
					bgyDep = ContactUtil.getBgyDistrictByProject(p);
				}
				String pjArea = "";
				String pjName = "";
				String projectMan = "";
				String pj_logo = "";
				// When a local project exists but has no district, the area stays empty rather
				// than falling back to the item's departmentName.
				if (bgyDep != null) {
					pjArea = bgyDep.getDepartmentName();
				}
				if (p != null) {
					pjName = p.getTitle();
					projectMan = p.getPrinName();
					pj_logo = p.getProjectLogo();
				} else {
					pjArea = item.getDepartmentName();
					pjName = item.getProjectName();
					projectMan = item.getProjectMan();
				}

				// Because the label is prepended, tvContent always gets non-empty text and is not
				// hidden even when projectMan is missing.
				holder.setTextIfNullSetGone(R.id.tvPjArea, pjArea)
						.setTextIfNullSetGone(R.id.tvName, pjName)
						.setTextIfNullSetGone(R.id.tvContent,"项目负责人:"+ projectMan)
						.setImageUri(R.id.ivPjIcon, pj_logo, ImageThumbTypeEnums.THUMB_VERY_SMALL.value(), cn.dorbetec.contactmodule.R.drawable.bgy_normal);

			}

		};

		mAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RvBaseAdapter adapter, View view, int position) {

				SiteOpenCompanySumData item = (SiteOpenCompanySumData) adapter.getItem(position);
				if (null == item) {
					return;
				}
				String pjId = item.getPjId();
				if (StrUtil.isEmptyOrNull(pjId)) {
					pjId = item.getProjectId();
				}
				// Stores the chosen project id globally before starting the list screen for the
				// current mode; no screen opens for an unknown mode.
				ContactApplicationLogic.setgWorkerPjId(pjId);

				if (itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.strName())) {
					startToActivity(InvitationListActivity.class);
				} else if (itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.strName())) {
					startToActivity(VisitorListActivity.class);
				} else if (itypeStr.equals(ConstructionRequestType.WIFI_RECORD_LIST.strName())) {
					startToActivity(WifiBottomActivity.class);
				}
			}
		});

		mRecyclerView.setAdapter(mAdapter);
	}

	public void getData() {
		// Picks the request order for the mode. WiFi mode asks for the implementation-situation
		// summary rather than the record list. When no mode matches, params stays null.
		PjIdBaseParam params = null;
		if (itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.strName())) {
			params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.order());
		} else if (itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.strName())) {
			params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.order());
		} else if (itypeStr.equals(ConstructionRequestType.WIFI_RECORD_LIST.strName())) {
			params = new PjIdBaseParam(ConstructionRequestType.WIFI_EDUCATION_FINDIMPLEMENTATIONSITUATION.order());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx data) {
				// A failed reply changes nothing, and the chart and list keep their previous
				// state.
				if (data.isSuccess()) {
					visitorCompanyTopSumData = data.getDataObject(SiteOpenCompanyTopSumData.class);
					if (visitorCompanyTopSumData != null) {
						if (itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.strName())) {
							// Percent of opened projects: with 3 opened and 1 not, totalFinish is
							// 4, and accuracy gets 3 and 4 with 0 as the third argument. A null
							// result is shown as 0, and only in this mode.
							int totalFinish = visitorCompanyTopSumData.getHasOpenCount() + visitorCompanyTopSumData.getNotOpenCount();
							String percent = InspectSumPersonFt.accuracy(visitorCompanyTopSumData.getHasOpenCount(), totalFinish, 0);

							if (percent == null) {
								percent = String.valueOf(0);
							}

							showData.setCenterText("");
							showData.setPercent(percent);
							showData.setHasDoValue(visitorCompanyTopSumData.getHasOpenCount());
							showData.setNotDoValue(visitorCompanyTopSumData.getNotOpenCount());

							showData.setHasDo("已实施开放项目");
							showData.setNotDo("未实施开放项目");

						} else if (itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.strName())) {
							showData.setCenterText("到访人次");
							// In visit mode the center shows the raw visit count, not a
							// percentage, and per-slice descriptions are turned off.
							showData.setPercent(visitorCompanyTopSumData.getHasVisitCount() + "");
							showData.setHasDo("已到访");
							showData.setNotDo("预约未到访");
							showData.setHasDoValue(visitorCompanyTopSumData.getHasVisitCount());
							showData.setNotDoValue(visitorCompanyTopSumData.getNotVisitCount());
							showData.setShowItemDesc(false);
						} else if (itypeStr.equals(ConstructionRequestType.WIFI_RECORD_LIST.strName())) {
							// Same ratio as in site-open mode, taken over implemented and
							// unimplemented counts, but with no null fallback for the percent.
							int totalFinish = visitorCompanyTopSumData.getImplementedCount() + visitorCompanyTopSumData.getUnimplementedCount();
							String percent = InspectSumPersonFt.accuracy(visitorCompanyTopSumData.getImplementedCount(), totalFinish, 0);
							showData.setCenterText("在线率");
							showData.setPercent(percent);
							showData.setHasDoValue(visitorCompanyTopSumData.getImplementedCount());
							showData.setNotDoValue(visitorCompanyTopSumData.getUnimplementedCount());

							showData.setHasDo("已实施的项目");
							showData.setNotDo("未实施的项目");
						}

						SpannableString centerSpanableText = ChartUtil.getCenterText(showData.getCenterText(), showData.getPercent());

						// Two slices in fixed order: the done value first in dark blue, then the
						// not-done value in light blue. The color list must follow the same order
						// as the entries.
						ArrayList<PieEntry> yValues = new ArrayList<>();
						yValues.add(new PieEntry(showData.getHasDoValue(), showData.getHasDo()));
						yValues.add(new PieEntry(showData.getNotDoValue(), showData.getNotDo()));

						ArrayList<Integer> itemColors = new ArrayList<>();
						itemColors.add(ctx.getResources().getColor(R.color.dark_blue));
						itemColors.add(ctx.getResources().getColor(R.color.light_blue));

						PieChartView.Builder builder = new PieChartView.Builder()
								.Title(showData.getTitle())
								.Desc(showData.getRightTitle())
								.data(yValues)
								.colors(itemColors)
								.HoleRadius(70)
								.isShowItemDesc(showData.isShowItemDesc())
								.SliceSpace(2)
								.CenterSpanText(centerSpanableText)
								.build();
						// The header click acts only in WiFi mode, where it opens the
						// unimplemented-project list; in other modes the listener does nothing.
						pieView.setOnHeadItemClickListen(new PieChartView.OnHeadItemClickListen() {
							@Override
							public void onHeadClick() {

								if (itypeStr.equals(ConstructionRequestType.WIFI_RECORD_LIST.strName())) {
									String title = "未实施WiFi教育项目";
									BgyIntentParam params = new BgyIntentParam(
											ConstructionRequestType.WIFI_EDUCATION_FINDUNIMPLEMENTEDPROJECTLIST.order());
									startToActivity(BgyProjectGroupActivityNew.class, title, getCoIdParam(), params);
								}
							}
						});
						pieView.setData(builder);

						// Non-WiFi modes hide the header icon again after setData; WiFi mode skips
						// this step.
						if (!itypeStr.equals(ConstructionRequestType.WIFI_RECORD_LIST.strName())) {
							pieView.ivIcon.setVisibility(View.GONE);
						}
					}

					// The list is refreshed on any successful reply, even when the top summary was
					// missing.
					items = data.getDataArray(SiteOpenCompanySumData.class);
					mAdapter.setItems(items);
				}
			}
		});

	}

}

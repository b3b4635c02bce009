/*
 * Searches workers or groups for one month and lists the results, switching each row between a
 * worker layout and a group layout. The fields for search type, keyword, year and month are
 * shared: the search view and the month picker write them, and bindingData, the click handler and
 * getParams read them. A search or a month change calls onRefresh, and getParams then builds the
 * request from the current values. initCustomView must resolve ctx and the arguments before the
 * title, picker and search box are built, because all three use them.
 */
package com.sytevio.wq.modules.work.pi.safetystar.search.ft;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralDetailsActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.safetystar.groupsum.data.GroupData;
import com.sytevio.wq.modules.work.pi.safetystar.search.SafetystarSearchActivity;
import com.sytevio.wq.modules.work.pi.safetystar.search.data.SafetyStarParams;
import com.sytevio.wq.modules.work.pi.safetystar.search.view.PiSearchView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class SafetystarSearchFt extends RvFt<GroupData> {

	protected PiSearchView searchView; // 搜索框
	private SafetystarSearchActivity ctx;
	public RvAdapter<GroupData> adapter;
	/**
	 * Null until the first search or bind; while null, getParams takes the group branch.
	 */
	private GroupData.SearchTypeEnums mEenums; // 搜索类型
	private String mSearchText = ""; // 搜索关键字
	/**
	 * Current year and month by default, replaced in initCustomView when the activity passed
	 * arguments.
	 */
	private Integer mYear = TimeUtils.getCurYear();
	private Integer mMonth = TimeUtils.getCurMonth();
	public CalMonthView calMonthView;// 日期的选择

	@Override
	@SuppressLint("SetTextI18n")
	public void initCustomView() {
		// The cast ties this fragment to SafetystarSearchActivity, whose sharedTitleView is used
		// below and in the month picker.
		ctx = (SafetystarSearchActivity) getActivity();
		// Read before the title text is set, so the right button shows the passed month rather
		// than the current one.
		if (getArguments() != null) {
			mYear = getArguments().getInt("year");
			mMonth = getArguments().getInt("month");
		}
		ctx.sharedTitleView.initTopBanner("搜索", "日期");
		ctx.sharedTitleView.getButtonStringRight().setText(mYear + "年" + mMonth + "月");
		// 设置筛选日期
		initGetDate();
		// 设置筛选搜索
		initSearch();
		// 创建适配器
		adapter = new RvAdapter<GroupData>(R.layout.pi_safety_search_item) {
			@Override
			public void bindingData(RvBaseViewHolder holder, GroupData item, int position) {
				if (item != null) {
					LinearLayout llWorker = holder.getView(R.id.llWorker);
					LinearLayout llGroup = holder.getView(R.id.llGroup);
					// Rows can bind before any search has set a type, so binding falls back to the
					// worker layout.
					if(mEenums == null){// 默认人员
						mEenums = GroupData.SearchTypeEnums.SEARCH_WORKER;
					}
					// Value 1 is the worker type here, in the click handler and in getParams; any
					// other value uses the group layout.
					if (mEenums.value() == 1) { // 人员
						workerListView(holder, item, llWorker, llGroup);
					} else {// 班组
						groupsListView(holder, item, llWorker, llGroup);
					}
				}
			}
		};
		// 设置适配器
		setAdapter(adapter);
		// 设置点击事件
		setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
			@Override
			public void onItemClick(Object obj) {
				// Only worker rows open a detail page; clicks on group rows do nothing.
				if (mEenums.value() == 1) {
					// 人员点击
					GroupData item = (GroupData) obj;
					if (item != null) {
						Intent intent = new Intent(ctx, BehavioralDetailsActivity.class);
						// The detail page gets the row converted to a BehavioralRecordData, the
						// month being viewed and the POSITIVE status.
						intent.putExtra("BehavioralRecordData", new BehavioralRecordData(item));
						intent.putExtra("mYear", mYear);
						intent.putExtra("mMonth", mMonth);
						intent.putExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
						startActivity(intent);
					}
				}
			}
		});
		// Refresh is switched off again in loadComplete, so only a search or a month change
		// reloads the list.
		mRecyclerView.setPullRefreshEnabled(false);
	}

	/**
	 * 班组布局显示
	 *
	 * @param holder
	 * @param item
	 */
	@SuppressLint("SetTextI18n")
	private void groupsListView(RvBaseViewHolder holder, GroupData item, LinearLayout llWorker, LinearLayout llGroup) {
		llWorker.setVisibility(View.GONE);
		llGroup.setVisibility(View.VISIBLE);
		// getPercent with pattern "0" drops the decimals, so a score percent of "33.3" shows as
		// "33%".
		holder.setTextIfNullSetGone(R.id.tvGroupName, item.getGroupName())
				.setTextIfNullSetGone(R.id.tvGroupCompany, "（"+item.getUnitName()+"）")
				.setTextIfNullSetGone(R.id.tvGroupTotalNum, "总人数  " + item.getGroupMan())
				.setTextIfNullSetGone(R.id.tvGroupTicketNumber, "获点券人数 " + item.getTicketMan())
				.setTextIfNullSetGone(R.id.tvGroupScoreNumber, "扣分人数 " + item.getScoreMan())
				.setTextIfNullSetGone(R.id.tvGroupScorePercent, getPercent(item.getScorePercent(), "0"))
				.setTextIfNullSetGone(R.id.tvGroupTicketPercent, getPercent(item.getTicketPercent(), "0"));
		TextView tvGroupName = holder.getView(R.id.tvGroupName);
		// 设置班组名称
		String groupName = item.getGroupName();
		// Names longer than 8 characters are cut to their first 8 plus "...", replacing the text
		// set above; a 10-character name loses its last 2 characters.
		if (StrUtil.notEmptyOrNull(groupName) && groupName.length() > 8) {
			groupName = groupName.substring(0, 8);
			tvGroupName.setText(groupName + "...");
		} else {
			tvGroupName.setText(groupName);
		}
	}

	/**
	 * Null or empty input gives "0%"; otherwise the text is parsed as a double and formatted with
	 * the DecimalFormat pattern in scale, so "7.5" with "0.0" gives "7.5%". Text that is not a
	 * number makes parseDouble throw NumberFormatException.
	 */
	public static String getPercent(String num, String scale) {
		String percent;
		if (StrUtil.isEmptyOrNull(num)) {
			percent = "0%";
		} else {
			double per = Double.parseDouble(num);
			DecimalFormat decimalFormat = new DecimalFormat(scale);
			percent = decimalFormat.format(per) + "%";
		}
		return percent;
	}

	/**
	 * Null or empty counts show as "0", so a worker with no score number reads "已扣0分".
	 */
	public static String getValue(String num) {
		return StrUtil.isEmptyOrNull(num) ? "0" : num;
	}

	/**
	 * 人员布局显示
	 *
	 * @param holder
	 * @param item
	 */
	private void workerListView(RvBaseViewHolder holder, GroupData item, LinearLayout llWorker, LinearLayout llGroup) {
		llWorker.setVisibility(View.VISIBLE);
		llGroup.setVisibility(View.GONE);
		holder.setImageUriHead(R.id.ivSafeHead, item.getWorkerPhoto())
				.setTextIfNullSetGone(R.id.tvSafeName, item.getWorkerName())
				.setTextIfNullSetGone(R.id.tvSafeGroups, item.getGroupName())
				.setTextIfNullSetGone(R.id.tvSafeScoreNumber, "已扣" + getValue(item.getScoreNumber()) + "分")
				.setTextIfNullSetGone(R.id.tvSafeCompany, item.getUnitName())
				.setTextIfNullSetGone(R.id.tvSafeTickerNumber, getValue(item.getTicketNumber()) + "点券");
	}

	// 搜索框
	protected void initSearch() {
		// 搜索类型
		Map<Integer, String> typeMap = new HashMap<Integer, String>();
		// The map is keyed by each type's value, and the search view reports that value back
		// through the listener below.
		typeMap.put(GroupData.SearchTypeEnums.SEARCH_WORKER.value(), GroupData.SearchTypeEnums.SEARCH_WORKER.description());
		typeMap.put(GroupData.SearchTypeEnums.SEARCH_GROUPS.value(), GroupData.SearchTypeEnums.SEARCH_GROUPS.description());
		searchView = new PiSearchView(ctx, typeMap, new PiSearchView.SafetystarTypeSearchListener() {
			@Override
			public void clearSearch() {
				// Clearing empties the rows and the keyword without sending a request.
				mSearchText = "";
				adapter.setItems(null);
			}

			@Override
			public void search(int type, String searchText) {
				// A type that the lookup cannot match becomes the worker type, so the layout
				// choice and getParams never see null after a search.
				mEenums = GroupData.SearchTypeEnums.valueOf(type);
				if (mEenums == null) {
					mEenums = GroupData.SearchTypeEnums.SEARCH_WORKER;
				}
				mSearchText = searchText;
				// onRefresh reloads the list, and getParams reads the type and keyword just set.
				onRefresh();
			}

			@Override
			public void changeSearchType(int type) {
				mEenums = GroupData.SearchTypeEnums.valueOf(type);
				searchView.getEtReused().setHint(mEenums.key());
				// Rows are cleared because bindingData picks the layout from mEenums, and old rows
				// would otherwise be drawn in the other type's layout.
				adapter.setItems(null);
			}
		});
		searchView.getEtReused().setHint(GroupData.SearchTypeEnums.SEARCH_WORKER.key());// 默认人员
		headerView.addView(searchView);
		this.headerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadComplete() {
		super.loadComplete();
		mRecyclerView.setPullRefreshEnabled(false);
	}

	@Override
	public ServiceParams getParams() {
		SafetyStarParams params;
		// Worker searches filter by name; group searches filter by group name and add the POSITIVE
		// type only when a keyword is present.
		if (mEenums != null && mEenums.value() == 1) { // 人员
			params = new SafetyStarParams(ConstructionRequestType.PI_SAFE_LIST.order());
			if (StrUtil.notEmptyOrNull(mSearchText)) {
				params.setName(mSearchText);
			}
		} else { // 班组
			params = new SafetyStarParams(ConstructionRequestType.PI_SAFE_GROUPS.order());
			if (StrUtil.notEmptyOrNull(mSearchText)) {
				params.setGroupName(mSearchText);
				params.setType(BehavioralRecordData.enumStatusType.POSITIVE.value() + "");
			}
		}
		// 日期
		if (mYear != null) {
			params.setYear(mYear + "");
		}
		if (mMonth != null) {
			params.setMonth(mMonth + "");
		}
		return params;
	}

	@Override
	public Class<GroupData> getTClass() {
		return GroupData.class;
	}

	// 全局日期筛选
	private void initGetDate(){
		calMonthView = new CalMonthView(ctx) {
			@Override
			@SuppressLint("SetTextI18n")
			public void MonthPopWindowOnDismissListener() {
				// The picker's chosen year and month become the fields that getParams sends, and
				// the title button shows them.
				SafetystarSearchFt.this.mYear = calMonthView.year;
				SafetystarSearchFt.this.mMonth = calMonthView.month;
				SafetystarSearchFt.this.ctx.sharedTitleView.getButtonStringRight().setText(SafetystarSearchFt.this.mYear + "年" + SafetystarSearchFt.this.mMonth + "月");
				// 刷新
				if (!StrUtil.isEmptyOrNull(SafetystarSearchFt.this.mSearchText)) {
					SafetystarSearchFt.this.onRefresh();
				}
			}

			@Override
			public void YearPopWindowOnDismissListener() {

			}
		};
		calMonthView.isShowBotom(false);
		// Tapping the title's right button, which shows the month, opens the month popup against
		// the banner view.
		final TextView topRight = ctx.findViewById(R.id.topbanner_button_string_right);
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calMonthView.showPopView(ctx.sharedTitleView.getRlBanner());
			}
		});
	}
}

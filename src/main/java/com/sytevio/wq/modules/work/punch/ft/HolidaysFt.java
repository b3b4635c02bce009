/*
 * Shows one year's holidays in a list, with a year switcher header above it. Tapping the previous
 * or next arrow changes curYear and calls yearChange. yearChange reads that year's rows from the
 * activity's local database and asks the server only when none are cached. Server rows are saved
 * back, so the next visit to that year is served locally. items holds the list currently shown,
 * and the item click handler indexes into it to open the custom work-day screen for the tapped
 * holiday's start date. initCustomView must run first because it sets ctx, curYear and adapter,
 * which the other methods use.
 */
package com.sytevio.wq.modules.work.punch.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.punch.HolidaysActivity;
import com.sytevio.wq.modules.work.punch.WorkDayCustomActivity;
import com.sytevio.wq.modules.work.punch.data.HolidaysDetailData;

import java.util.List;

/**
 * 内容：节日
 *
 */

public class HolidaysFt extends BaseListFragment {
	private List<HolidaysDetailData> items;
	private FastAdapter<HolidaysDetailData> adapter;
	private HolidaysActivity ctx;
	private int curYear;
	private View dateView;
	private TextView tvTime;
	private ImageView pre, next;

	/**
	 * Inflates the year switcher and wires its arrows; each tap moves curYear by one before
	 * yearChange redraws, so a year N becomes N-1 or N+1.
	 */
	private View getTimeHeadView() {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		dateView = mInflater.inflate(R.layout.view_change_year, null);
		tvTime = (TextView) dateView.findViewById(R.id.current_year);
		pre = (ImageView) dateView.findViewById(R.id.previous_year);
		next = (ImageView) dateView.findViewById(R.id.next_year);

		pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curYear--;
				yearChange();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curYear++;
				yearChange();
			}
		});

		return dateView;
	}

	public void yearChange() {
		yearChange(false);
	}

	/**
	 * With needRefresh true the cache is bypassed and the server is queried. Otherwise the cached
	 * rows for the year are shown, falling back to the server when the query returns nothing. The
	 * label is set first so it shows the new year while data loads.
	 */
	public void yearChange(boolean needRefresh) {
		if (tvTime != null) {
			tvTime.setText(curYear + "年");
		}

		if (needRefresh) {
			getHolidaysData(curYear);
		} else {
			items = ctx.getDbUtil().findAllByWhereNoCo(HolidaysDetailData.class, "year = " + curYear);
			if (StrUtil.listNotNull(items)) {
				adapter.setItems(items);
			} else {
				getHolidaysData(curYear);
			}
		}
	}

	@Override
	public void onPullMore() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public Boolean canAdd() {
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void initCustomView() {
		plListView.setmListLoadMore(false);
		plListView.setPullToRefreshEnabled(false);
		ctx = (HolidaysActivity) getActivity();
		curYear = TimeUtils.getCurYear();

		headerView.setVisibility(View.VISIBLE);// 添加头部
		headerView.setPadding(0, 0, 0, CommonXUtil.dip2px(20));
		headerView.addView(getTimeHeadView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonXUtil.dip2px(48)));

		adapter = new FastAdapter<HolidaysDetailData>(ctx, R.layout.cell_holidays) {

			@Override
			public void bindingData(BaseAdapterHelper helper, HolidaysDetailData item, int position) {
				if (item != null) {
					TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
					TextView tvContent = (TextView) helper.getView(R.id.tvContent);
					String title = item.getName() + "   " + item.getDate();

					if (StrUtil.notEmptyOrNull(title)) {
						ViewUtils.showView(tvTitle);
						tvTitle.setText(title);
					} else {
						ViewUtils.hideView(tvTitle);
					}
					String content = item.getRemark();
					if (StrUtil.notEmptyOrNull(content)) {
						ViewUtils.showView(tvContent);
						tvContent.setText(content);
					} else {
						ViewUtils.hideView(tvContent);
					}
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions count header views, so they are subtracted to index into
				// items; with one header, the first holiday arrives as position 1 and maps to
				// index 0.
				position = position - listView.getHeaderViewsCount();
				HolidaysDetailData info = items.get(position);
				if (info != null) {
					Intent intent = new Intent(ctx, WorkDayCustomActivity.class);
					intent.putExtra("punchRule", ctx.punchRule);
					intent.putExtra("startDate", info.getStartDate());
					// Started from the activity, so the result for request code 2 reaches the
					// activity's onActivityResult rather than this fragment.
					ctx.startActivityForResult(intent, 2);
				}
			}
		});
		yearChange();
	}

	private void getHolidaysData(int year) {
		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.GET_HOLIDAYS_DETAILS.order()));
		params.put("year", year + "");
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// Server rows replace items and are cached only when non-empty; the adapter is
				// updated either way, so an empty reply clears the list.
				items = result.getDataArray(HolidaysDetailData.class);
				if (StrUtil.listNotNull(items)) {
					ctx.getDbUtil().saveAll(items);
				}
				adapter.setItems(items);
			}
		});
	}

}

/*
 * Lets the user pick an inspection period, either the whole year or a single month, from a fixed
 * list, and returns the choice to the calling activity. initCustomView reads the current selection
 * from the intent extras, builds an adapter that ticks the matching row, wires the click handler
 * and then fills the list through getData. A click puts the chosen value under the inspectTime
 * extra, sets RESULT_OK and finishes the activity. When an inspectMonth extra is present, the
 * whole-year row is left out, so only months can be chosen.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检时间选取
 */
public class InspectTimePickFt extends BaseListFragment  {

    public FastAdapter<InspectTime> adapter;
    private SharedTitleActivity ctx;
    private List<InspectTime> items = new ArrayList<InspectTime>();
    /**
     * Value of the ticked row; it starts as the whole-year value and may be replaced from the
     * intent extras.
     */
    private int inspectTime = InspectTime.timeInfo.ALLYEAR.value();

    // 初始化标题
    public void initTitle() {
        ctx.sharedTitleView.initTopBanner("选择时间");
    }

    @Override
    public void initCustomView() {
        // The host activity must be a SharedDetailTitleActivity, or this cast throws
        // ClassCastException.
        ctx = (SharedDetailTitleActivity) getActivity();
        Bundle bundle = ctx.getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so 0 counts as no selection and the
        // whole-year default stays.
        if (bundle != null && bundle.getInt("inspectTime") != 0) {
            inspectTime = bundle.getInt("inspectTime");
        }
        // This check runs after inspectTime, so a non-empty inspectMonth wins. Integer.parseInt
        // throws NumberFormatException if the string is not a plain integer.
        if (bundle != null && StrUtil.notEmptyOrNull(bundle.getString("inspectMonth"))) {
            inspectTime = Integer.parseInt(bundle.getString("inspectMonth"));
        }
        initTitle();
        adapter = new FastAdapter<InspectTime>(ctx, R.layout.inspect_typelist) {
            @Override
            public void bindingData(BaseAdapterHelper helper, InspectTime item, int positon) {
                if (item != null) {
                    ImageView ivCheck = (ImageView) helper.getView(R.id.ivCheck);
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    if (StrUtil.notEmptyOrNull(item.getTimeName())) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(item.getTimeName());
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    // Rows are matched by type value, so the tick follows inspectTime whether it
                    // came from the default or from the extras.
                    if (item.getType() == inspectTime) {
                        ivCheck.setVisibility(View.VISIBLE);
                    } else {
                        ivCheck.setVisibility(View.GONE);
                    }

                }

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views too. Subtracting the header count gives
                // the adapter index, and a negative result means a header was tapped, so nothing
                // happens.
                int i = position - listView.getHeaderViewsCount();
                if (i >= 0) {
                    InspectTime type = adapter.getItem(i);
                    if (type != null) {
                        inspectTime = type.getType();
                        Intent back_intent = new Intent();
                        // The choice goes back under the same inspectTime key that was read on
                        // entry.
                        back_intent.putExtra("inspectTime", inspectTime);
                        ctx.setResult(ctx.RESULT_OK, back_intent);
                        ctx.finish();
                    }
                }
            }
        });
        getData();

    }

    public void getData() {
        // A fresh list is built on every call, so calling getData again rebuilds the rows instead
        // of appending to them.
        items = new ArrayList<InspectTime>();
        Bundle extras = ctx.getIntent().getExtras();
        // The whole-year row comes first and is added only when no inspectMonth extra was passed;
        // the twelve month rows always follow in calendar order.
        if (extras == null || StrUtil.isEmptyOrNull(extras.getString("inspectMonth"))) {
            items.add(new InspectTime(InspectTime.timeInfo.ALLYEAR.value(), InspectTime.timeInfo.ALLYEAR.strName()));
        }
        items.add(new InspectTime(InspectTime.timeInfo.JANUARY.value(), InspectTime.timeInfo.JANUARY.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.FEBRUARY.value(), InspectTime.timeInfo.FEBRUARY.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.MARCH.value(), InspectTime.timeInfo.MARCH.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.APRIL.value(), InspectTime.timeInfo.APRIL.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.MAY.value(), InspectTime.timeInfo.MAY.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.JUNE.value(), InspectTime.timeInfo.JUNE.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.JULY.value(), InspectTime.timeInfo.JULY.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.AUGUST.value(), InspectTime.timeInfo.AUGUST.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.SEPTEMBER.value(), InspectTime.timeInfo.SEPTEMBER.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.OCTOBER.value(), InspectTime.timeInfo.OCTOBER.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.NOVEMBER.value(), InspectTime.timeInfo.NOVEMBER.strName()));
        items.add(new InspectTime(InspectTime.timeInfo.DECEMBER.value(), InspectTime.timeInfo.DECEMBER.strName()));

        // The list is fixed, so load-more and pull-to-refresh are both turned off.
        plListView.setmListLoadMore(false);
        plListView.setPullToRefreshEnabled(false);

        adapter.setItems(items);

    }

    /**
     * Left empty because the fixed list has nothing more to fetch.
     */
    @Override
    public void onPullMore() {

    }

    // 重写父类加载更多方法
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Boolean canAdd() {
        return false;
    }
}

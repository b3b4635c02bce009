/*
 * Lets the user pick an inspection category from a fixed list of eight types and returns it to the
 * calling activity. initCustomView takes the current type from the inspectType extra, builds an
 * adapter that ticks the row whose type matches, wires the click handler and fills the list
 * through getData. A click stores the chosen type under the same inspectType key, sets RESULT_OK
 * and finishes the activity.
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
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检类型列表
 */
public class InspectTypeListFt extends BaseListFragment {

    public FastAdapter<InspectType> adapter;
    private SharedDetailTitleActivity ctx;
    private List<InspectType> items = new ArrayList<InspectType>();
    /**
     * Type of the ticked row; it stays DAYINSPECT unless the extras give another value.
     */
    private int inspectType = InspectType.typeInfo.DAYINSPECT.value();

    public void initTitle() {
        ctx.sharedTitleView.initTopBanner("选择检查类别");
    }

    @Override
    public void initCustomView() {
        // The host activity must be a SharedDetailTitleActivity, or this cast throws
        // ClassCastException; the title and the result both go through ctx.
        ctx = (SharedDetailTitleActivity) getActivity();
        Bundle bundle = ctx.getIntent().getExtras();
        // A null bundle skips the read entirely, which also leaves DAYINSPECT in place.
        if (bundle != null) {
            // When extras exist but lack "inspectType", the DAYINSPECT default is kept.
            inspectType = bundle.getInt("inspectType", inspectType);
        }

        initTitle();
        adapter = new FastAdapter<InspectType>(ctx, R.layout.inspect_typelist) {
            @Override
            public void bindingData(BaseAdapterHelper helper, InspectType item, int positon) {
                if (item != null) {
                    ImageView ivCheck = (ImageView) helper.getView(R.id.ivCheck);
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    if (StrUtil.notEmptyOrNull(item.getTypeName())) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(item.getTypeName());
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    // The tick follows inspectType, so on entry it marks the type passed in, or
                    // DAYINSPECT.
                    if (item.getType() == inspectType) {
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
                // Header views shift ListView positions; subtracting their count gives the adapter
                // index, and a negative result means a header was tapped and is ignored.
                int i = position - listView.getHeaderViewsCount();
                if (i >= 0) {
                    InspectType type = adapter.getItem(i);
                    if (type != null) {
                        inspectType = type.getType();
                        Intent back_intent = new Intent();
                        // The chosen type goes back under the same inspectType key that was read
                        // on entry.
                        back_intent.putExtra("inspectType", inspectType);
                        ctx.setResult(ctx.RESULT_OK, back_intent);
                        ctx.finish();
                    }
                }
            }
        });
        getData();

    }

    public void getData() {
        // The list is rebuilt on every call, and the eight types are added in a fixed order that
        // sets their row positions.
        items = new ArrayList<InspectType>();
        items.add(new InspectType(InspectType.typeInfo.DAYINSPECT.value(), InspectType.typeInfo.DAYINSPECT.strName()));
        items.add(new InspectType(InspectType.typeInfo.WEEKINSPECT.value(), InspectType.typeInfo.WEEKINSPECT.strName()));
        items.add(new InspectType(InspectType.typeInfo.ASKINSPECT.value(), InspectType.typeInfo.ASKINSPECT.strName()));
        items.add(new InspectType(InspectType.typeInfo.MONTHINSPECT.value(), InspectType.typeInfo.MONTHINSPECT.strName()));
        items.add(new InspectType(InspectType.typeInfo.SEASONINSPECT.value(), InspectType.typeInfo.SEASONINSPECT.strName()));
        items.add(new InspectType(InspectType.typeInfo.SPECIALINSPECT.value(), InspectType.typeInfo.SPECIALINSPECT.strName()));
        items.add(new InspectType(InspectType.typeInfo.STARTINSPECT.value(), InspectType.typeInfo.STARTINSPECT.strName()));
        items.add(new InspectType(InspectType.typeInfo.LAYOFFINSPECT.value(), InspectType.typeInfo.LAYOFFINSPECT.strName()));

        // Only load-more is switched off here; pull-to-refresh is not changed, unlike in the time
        // picker.
        plListView.setmListLoadMore(false);
        adapter.setItems(items);

    }

    /**
     * Left empty because the list is fixed and has nothing to reload.
     */
    @Override
    public void onPullMore() {

    }

    // 重写父类加载更多方法
    @Override
    public void onLoadMore() {
    }

    @Override
    public Boolean canAdd() {
        return false;
    }
}

/*
 * Shows one inspection item's breakdown for a year and an optional month as a list of title and
 * count rows. The item arrives as the "InspectItemData" extra. onCreate first defaults the period
 * to the current year and month, then replaces it with the item's values and sets the banner. It
 * then builds the views and the RecyclerView adapter. getListData requests INSPECT_NEWDETAILS for
 * that period and item, appends the rows to items and passes them to the adapter.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.data.InspectItemData;
import com.sytevio.wq.modules.work.inspect.data.InspectNewDetailsData;

import java.util.ArrayList;
import java.util.List;

/*
检查项目的明细列表
 */
public class InspectNewDetailsActivity extends SharedDetailTitleActivity {

    private InspectNewDetailsActivity ctx;
    private InspectItemData itemData;
    /**
     * Integers so that null means "not given": a null month drops the month from both the banner
     * and the request.
     */
    private Integer mYear, mMonth;
    private TextView tv_newde_title, tv_newde_period;
    private RecyclerView mRecycleview;
    private RvAdapter<InspectNewDetailsData> adapter;
    List<InspectNewDetailsData> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_new_detailss);
        mYear = TimeUtils.getCurYear();
        mMonth = TimeUtils.getCurMonth();
        ctx = this;
        if (ctx.getIntent().getExtras() != null) {
            itemData = (InspectItemData) ctx.getIntent().getExtras().getSerializable("InspectItemData");
            // When the item is present, its year and month replace the current date even if they
            // are null.
            if (itemData != null) {
                mYear = itemData.getYear();
                mMonth = itemData.getMonth();
            }
        }
        // With a null year, the banner is left as it was; with a null month, it shows only the
        // year.
        if (mYear != null) {
            if (mMonth != null) {
                sharedTitleView.initTopBanner(mYear + "年" + mMonth + "月检查情况");
            } else {
                sharedTitleView.initTopBanner(mYear + "年检查情况");
            }
        }
        initView();
        initRecycle();
        getListData(mYear, mMonth);
    }

    private void initView() {
        tv_newde_title = (TextView) findViewById(R.id.tv_newde_title);
        tv_newde_period = (TextView) findViewById(R.id.tv_newde_period);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview_newde);
        // Reads itemData, so the "InspectItemData" extra must have been supplied before initView
        // runs.
        tv_newde_title.setText("检查项目：" + itemData.getName());
    }


    private void initRecycle() {
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the title and the count; setTextIfNullSetGone hides a view that has no
        // value.
        adapter = new RvAdapter<InspectNewDetailsData>(R.layout.inspect_item_newdetails) {
            @Override
            public void bindingData(RvBaseViewHolder holder, InspectNewDetailsData item, int position) {
                if (item != null) {
                    holder.setTextIfNullSetGone(R.id.tv_newdetails_name, item.getpTitle())
                            .setTextIfNullSetGone(R.id.tv_newdetails_value, item.getCount());
                }
            }
        };
        mRecycleview.setAdapter(adapter);
    }

    /**
     * Year and month are sent as strings only when non-null; "items" always carries the item's id.
     */
    public void getListData(Integer year, Integer month) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_NEWDETAILS.order());
        if (year != null) {
            params.put("year", String.valueOf(year));
        }
        if (month != null) {
            params.put("month", String.valueOf(month));
        }
        params.put("items", itemData.getItemId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<InspectNewDetailsData> listData = result.getDataArray(InspectNewDetailsData.class);
                    if (StrUtil.listNotNull(listData)) {
                        // Rows are appended to items, which is never cleared here.
                        items.addAll(listData);
                    }
                    // setItems runs on every successful reply, even an empty one, so the list is
                    // refreshed whenever the request succeeds.
                    adapter.setItems(items);
                }
            }
        });
    }

}

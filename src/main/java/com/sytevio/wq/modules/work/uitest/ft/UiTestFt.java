/*
 * Shows the entries from UiTestConfig as a local list that neither pages nor refreshes, and starts
 * the chosen entry's activity. The rows and click handling are set up once in initCustomView, and
 * a click builds an Intent from the entry's class, label and extras.
 */
package com.sytevio.wq.modules.work.uitest.ft;

import android.content.Intent;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.uitest.UiTestConfig;
import com.sytevio.wq.modules.work.uitest.data.UiTestData;

import java.util.List;

public class UiTestFt extends RvFt<UiTestData> {

    private SharedDetailTitleActivity ctx;
    public RvAdapter<UiTestData> adapter;


    @Override
    public void initCustomView() {
        // The hosting activity must be a SharedDetailTitleActivity, such as UiTestActivity, or
        // this cast throws.
        ctx = (SharedDetailTitleActivity) getActivity();

        adapter = new RvAdapter<UiTestData>(R.layout.uitest_item) {

            @Override
            public void bindingData(RvBaseViewHolder holder, UiTestData item, int position) {
                if (item != null) {
                    String name = null, content = null;
                    // A named entry shows its label, with the class's simple name as content; an
                    // unnamed one shows only the simple name and leaves content null.
                    if (StrUtil.notEmptyOrNull(item.getName())) {
                        name = item.getName();
                        content = item.getMyClass().getSimpleName();
                    } else {
                        name = item.getMyClass().getSimpleName();
                    }
                    holder.setTextIfNullSetGone(R.id.tvName, name);
                    holder.setTextIfNullSetGone(R.id.tvContent, content);
                }
            }
        };
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                UiTestData uiTestData = (UiTestData) obj;
                Intent intent = new Intent(ctx, uiTestData.getMyClass());
                if (StrUtil.notEmptyOrNull(uiTestData.getName())) {
                    intent.putExtra("title", uiTestData.getName());
                }
                // The current company id is sent with every entry, named or not.
                intent.putExtra("param_coid", SytevioApplication.getgMCoId());
                if (uiTestData.getBundle() != null) {
                    // These extras are applied last, so a bundle key equal to "title" or
                    // "param_coid" replaces the value put above.
                    intent.putExtras(uiTestData.getBundle());
                }
                ctx.startActivity(intent);
            }
        });
        // The data is a fixed local list, so paging and pull-to-refresh are turned off.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        setAdapter(adapter);
        // initData runs only after the adapter has been set on the list.
        initData();
    }

    public void initData() {
        List<UiTestData> uiTestDataList = UiTestConfig.initUiTestConfig();
        mAdapter.setItems(uiTestDataList);
        onRefresh();
    }

    @Override
    public Class<UiTestData> getTClass() {
        return UiTestData.class;
    }

    @Override
    public ServiceParams getParams() {
        // There are no request parameters here, because the items come from UiTestConfig rather
        // than a service call.
        return null;
    }


}

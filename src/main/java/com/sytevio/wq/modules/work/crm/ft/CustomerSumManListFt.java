/*
 * Shows a paged list of per-member counts for one statistic and opens a per-member detail screen
 * on tap. The title and the CustomerSumManParams come from the launching intent. getData sends
 * those params with the current page, and the result pages are gathered in sumInfos. initList then
 * rebuilds the adapter rows from the whole list each time. Pull-to-refresh restarts at page 1, and
 * load-more asks for the next page.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.dorbetec.contactmodule.contact.data.SettingRowData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.assist.SettingRowAdapter;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.crm.CustomerSumDetailsActivity;
import com.sytevio.wq.modules.work.crm.CustomerSumManActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerSumDetails;
import com.sytevio.wq.modules.work.crm.data.CustomerSumManParams;

import java.util.ArrayList;
import java.util.List;

public class CustomerSumManListFt extends BaseListFragment {

    private CustomerSumManActivity ctx;
    /**
     * Row list that the adapter's setData reads by position. initList replaces it on every refresh
     * and hands the same list to setItems, so the two stay in step.
     */
    private List<SettingRowData> datas = null;
    private SettingRowAdapter mAdapter;
    private List<CustomerSumDetails> sumInfos;
    /**
     * 1-based page number sent to the server. It is raised before a load-more request and lowered
     * again on error.
     */
    private int pageIndex = 1;
    /**
     * Request object taken from the intent. Both the list request and a row tap change it (oid,
     * page).
     */
    private CustomerSumManParams params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ctx = (CustomerSumManActivity) getActivity();
        String mTitle = ctx.getIntent().getStringExtra("mTitle");
        if (StrUtil.notEmptyOrNull(mTitle)) {
            ctx.sharedTitleView.initTopBanner(mTitle);
        }
        params = (CustomerSumManParams) ctx.getIntent().getSerializableExtra("CustomerSumManParams");


        datas = new ArrayList<SettingRowData>();
        mAdapter = new SettingRowAdapter(ctx) {
            @Override
            public void setData(int position, SRViewHolder holder) {
                SettingRowData data = datas.get(position);
                if (data != null) {
                    CustomerSumDetails sumDetails = (CustomerSumDetails) data.getData();
                    if (sumDetails != null) {
                        String title = sumDetails.getMemberName();
                        String content = sumDetails.getSum();
                        if (StrUtil.notEmptyOrNull(title)) {
                            holder.tvTitle.setVisibility(View.VISIBLE);
                            holder.tvTitle.setText(title);
                        } else {
                            holder.tvTitle.setVisibility(View.GONE);
                        }
                        if (StrUtil.notEmptyOrNull(content)) {
                            holder.tvTitleRight.setVisibility(View.VISIBLE);
                            // The count is shown with the unit 个 appended. A row with an empty
                            // name or count hides that text.
                            holder.tvTitleRight.setText(content + "个");
                        } else {
                            holder.tvTitleRight.setVisibility(View.GONE);
                        }
                        holder.ivIcon.setVisibility(View.VISIBLE);
                        holder.ivIcon.setImageResource(R.drawable.arrow_right);
                    }
                }
            }
        };
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingRowData data = (SettingRowData) parent.getItemAtPosition(position);
                if (data != null) {
                    CustomerSumDetails sumDetails = (CustomerSumDetails) data.getData();
                    if (sumDetails != null) {
                        Intent newIntent = new Intent(ctx, CustomerSumDetailsActivity.class);
                        newIntent.putExtra("mTitle", mTitle);
                        // Puts the tapped member id as oid on the shared params and forwards them
                        // to the detail activity, including the current page and filter fields.
                        // getData clears oid again before the next list request.
                        params.setOid(sumDetails.getMemberId());
                        newIntent.putExtra("CustomerSumManParams", params);
                        startActivity(newIntent);
                    }
                }
            }
        });
        getData();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        // oid is cleared because a row tap may have left a member id on this shared params object.
        params.setOid(null);
        params.put("page", String.valueOf(pageIndex));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                loadComplete();
                if (resultEx.isSuccess()) {
                    // Page 1 starts a fresh list; later pages append to it.
                    if (pageIndex == 1) {
                        sumInfos = new ArrayList<CustomerSumDetails>();
                    }
                    List<CustomerSumDetails> tmpArr = resultEx.getDataArray(CustomerSumDetails.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // A full page of 15 items enables load-more; a shorter or empty page turns
                        // it off.
                        if (tmpArr.size() == 15) {
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        sumInfos.addAll(tmpArr);
                    } else {
                        plListView.setmListLoadMore(false);
                    }
                    initList();
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // Rolls the page back after a failed load-more, so the next attempt requests the
                // same page; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
            }
        });
    }


    private void initList() {
        datas = new ArrayList<SettingRowData>();
        if (StrUtil.listNotNull(sumInfos)) {
            for (CustomerSumDetails data : sumInfos) {
                SettingRowData tmp = new SettingRowData(data);
                datas.add(tmp);
            }
        }
        mAdapter.setItems(datas);
        ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
    }


    @Override
    public void onPullMore() {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored while nothing is loaded. This keeps sumInfos non-null whenever a
        // page above 1 is appended.
        if (StrUtil.listNotNull(sumInfos)) {
            pageIndex += 1;
            getData();
        }
    }

    @Override
    public Boolean canAdd() {
        return false;
    }

}

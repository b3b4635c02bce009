/*
 * Shows a paged list of customer summary rows for the hosting activity, fetched from the server
 * with filter values taken from the launching intent. onCreateView reads the title and the filter
 * extra, sets up an adapter that shows each row's customer name and parameter, and requests the
 * first page. getData sends the current pageIndex with those filters. On success it starts a fresh
 * sumInfos for page 1 or appends for later pages, and initList then rebuilds every row from the
 * accumulated items. Pull-to-refresh goes back to page 1, load-more moves to the next page, and
 * tapping a row opens a visit screen for that row's customer.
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
import com.sytevio.wq.component.activity.assist.SettingRowAdapter;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.CustomerSumDetailsActivity;
import com.sytevio.wq.modules.work.crm.CustormOrLinkManVisitActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerSumDetails;
import com.sytevio.wq.modules.work.crm.data.CustomerSumManParams;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerSumDetailsFt extends BaseListFragment {

    private CustomerSumDetailsActivity ctx;

    private List<SettingRowData> datas = null;
    private SettingRowAdapter mAdapter;
    private int pageIndex = 1;
    private CustomerSumManParams manParams;
    private List<CustomerSumDetails> sumInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The cast means this fragment must be hosted by CustomerSumDetailsActivity, or it throws
        // a ClassCastException.
        ctx = (CustomerSumDetailsActivity) getActivity();

        String mTitle = ctx.getIntent().getStringExtra("mTitle");
        if (StrUtil.notEmptyOrNull(mTitle)) {
            ctx.sharedTitleView.initTopBanner(mTitle);
        }

        // getData reads every filter from manParams without a null check, so the intent must carry
        // this extra.
        manParams = (CustomerSumManParams) ctx.getIntent().getSerializableExtra("CustomerSumManParams");

        datas = new ArrayList<SettingRowData>();

        mAdapter = new SettingRowAdapter(ctx) {

            @Override
            public void setData(int position, SRViewHolder holder) {
                // This reads the datas field, which initList replaces and hands to setItems in the
                // same step, so positions here match the adapter's items.
                SettingRowData data = datas.get(position);
                if (data != null) {
                    CustomerSumDetails sumDetails = (CustomerSumDetails) data.getData();
                    if (sumDetails != null) {
                        String title = sumDetails.getCustomerName();
                        String content = sumDetails.getCustomerParam();

                        if (StrUtil.notEmptyOrNull(title)) {
                            holder.tvTitle.setVisibility(View.VISIBLE);
                            holder.tvTitle.setText(title);
                        } else {
                            holder.tvTitle.setVisibility(View.GONE);
                        }
                        if (StrUtil.notEmptyOrNull(content)) {
                            holder.tvTitleRight.setVisibility(View.VISIBLE);
                            holder.tvTitleRight.setText(content);
                        } else {
                            holder.tvTitleRight.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the adapter through the AdapterView, and its payload is the
                // CustomerSumDetails wrapped in initList.
                SettingRowData data = (SettingRowData) parent.getItemAtPosition(position);
                if (data != null) {
                    CustomerSumDetails sumDetails = (CustomerSumDetails) data.getData();
                    if (sumDetails != null) {
                        Intent newIntent = new Intent(ctx, CustormOrLinkManVisitActivity.class);
                        // Only the customer id is passed to the visit screen, wrapped in a new
                        // Customer.
                        newIntent.putExtra("customer", new Customer(sumDetails.getCustomerId()));
                        startActivity(newIntent);
                    }
                }
            }
        });

        // The first request uses the initial pageIndex of 1.
        getData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        // The title progress bar stays visible until initList or onError hides it.
        ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);

        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_SUM_RECORD_DETAILS.order());
        // Pages are numbered from 1, and the server receives the page number as a string.
        params.put("page", String.valueOf(pageIndex));

        params.put("oid", manParams.getOid());
        params.put("startDate", manParams.getStartDate());
        params.put("endDate", manParams.getEndDate());
        params.put("type", manParams.getType());
        params.put("visiType", manParams.getVisiType());
        params.put("busiStatus", manParams.getBusiStatus());
        UserService.getDataFromServer(params,  new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    loadComplete();
                    // Page 1 starts a new list, so a refresh replaces earlier rows instead of
                    // adding to them.
                    if (pageIndex == 1) {
                        sumInfos = new ArrayList<CustomerSumDetails>();
                    }

                    List<CustomerSumDetails> tmpArr = result
                            .getDataArray(CustomerSumDetails.class);
                    // A null or empty page turns load-more off.
                    if (StrUtil.listNotNull(tmpArr)) {
                        // a full page of 15 rows means more may follow
                        if (tmpArr.size() == 15) {
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        sumInfos.addAll(tmpArr);
                    } else {
                        plListView.setmListLoadMore(false);
                    }

                    // initList runs even when the page brought no rows, so an empty first page
                    // clears the list on screen.
                    initList();
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // Undoes the page increment from onLoadMore so the next load-more asks for the
                // same page again. For example, a failed move from page 2 to 3 sets the page back
                // to 2, while a failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
            }
        });
    }

    private void initList() {
        // A new list is built on each call and wraps every accumulated item, so the adapter shows
        // pages 1 through pageIndex together.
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
        // Refreshing always goes back to the first page, which getData treats as a reset of
        // sumInfos.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Load-more only advances once some rows have loaded; with none, the page number and the
        // list stay as they are.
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

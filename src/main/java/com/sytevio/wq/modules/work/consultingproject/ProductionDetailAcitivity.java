/*
 * Lists production-value details for the time range passed in the intent, fetched page by page
 * with pull-down and pull-up on one list. Each response is a list of groups whose inner rows are
 * flattened into mDatas. A row carrying a month or a monthly total renders as a month header, and
 * any other row as a day entry. The title's right button toggles collationType between 1 and 2 and
 * reloads from page 1.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase.Mode;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase.OnRefreshListenerBoth;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.adaper.worth.ProductAdapter;
import com.sytevio.wq.modules.work.consultingproject.data.worth.ProductData;
import com.sytevio.wq.modules.work.consultingproject.data.worth.ProductDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 查看业务数据产值明细
 */
public class ProductionDetailAcitivity extends SharedDetailTitleActivity {

    private ProductionDetailAcitivity ctx;
    private PullToRefreshListView plBusiness;
    private ProductAdapter mAdapter;
    private ListView lvBusiness;
    private int page = 1;
    private List<ProductDetailData> mDatas;
    private long beginTime;
    private long endTime;
    private int collationType;//数据整理类型 1(默认) 或 2，点标题右侧按钮切换

    {
        mDatas = new ArrayList<ProductDetailData>();
        collationType = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        plBusiness.setOnRefreshListener(new OnRefreshListenerBoth<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData();
            }
        });
    }

    private void initData() {
        // A fresh params object is built per call, so a toggled collationType or a changed page
        // always reaches the request.
        ServiceParams params = new ServiceParams(RequestType.CS_MY_PRODUCT_CYCLE_DETAIL.order());
        params.put("page", page);
        // The page this request was made for; the callbacks compare against it because page may
        // change while the request is in flight.
        final int reqPage = page;
        params.put("beginDate", beginTime);
        params.put("endDate", endTime);
        params.put("collationType", collationType);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                CommonXUtil.listRefreshComplete(plBusiness, ctx, false);
                // A failed next-page load steps the counter back so the next pull-up asks again.
                // For example, if page 3 fails, page returns to 2 and the next pull-up requests 3.
                // This is skipped when page 1 failed or when a refresh has already reset page.
                if (page == reqPage && reqPage > 1) {
                    page--;
                }
            }

            @Override
            public void onResult(ResultEx result) {
                CommonXUtil.listRefreshComplete(plBusiness, ctx, false);
                if (result.isSuccess()) {
                    // Uses reqPage rather than page, so a late page-1 response still clears the
                    // list and a late response for a later page never wipes it.
                    if (reqPage == 1 && StrUtil.listNotNull(mDatas)) {
                        mDatas.clear();
                    }
                    List<ProductData> lists = result.getDataArray(ProductData.class);
                    // Groups with a null or empty getAllDatas add nothing; the rest append their
                    // rows in response order.
                    if (StrUtil.listNotNull(lists)) {
                        for (ProductData item : lists) {
                            if (!StrUtil.listIsNull(item.getAllDatas())) {
                                mDatas.addAll(item.getAllDatas());
                            }
                        }
                    }
                    // Set even when nothing was added, so a successful empty first page clears the
                    // list on screen.
                    mAdapter.setDatas(mDatas);
                }
            }
        });
    }

    private void initView() {
        ctx = this;
        sharedTitleView.initTopBanner("产值明细", R.drawable.file_updown);
        // Both bounds default to 0 when the caller passed no time extras, and are sent unchanged
        // as beginDate and endDate.
        beginTime = this.getIntent().getLongExtra(
                "CONSULTPROJECT_CYCLE_BEGIN_TIME_MESSAGE", 0);
        endTime = this.getIntent().getLongExtra(
                "CONSULTPROJECT_CYCLE_END_TIME_MESSAGE", 0);
        plBusiness = (PullToRefreshListView) findViewById(R.id.pl_product);
        lvBusiness = plBusiness.getRefreshableView();
        // BOTH enables the pull-up gesture that drives paging through onPullUpToRefresh.
        plBusiness.setMode(Mode.BOTH);
        plBusiness.setmListLoadMore(false);
        mAdapter = new ProductAdapter(mDatas, ctx) {
            @Override
            public void setContactView(int position, ViewHodler hodler) {
                ProductDetailData itemData = getItem(position);
                if (itemData == null)
                    return;
                // A row is a day entry only when both month and monthly total are empty; otherwise
                // it is shown as a month header.
                if (!StrUtil.notEmptyOrNull(itemData.getMonth())
                        && !StrUtil.notEmptyOrNull(itemData.getProductionOfMonth())) {
                    ViewUtils.hideView(hodler.llTopTitle);
                    ViewUtils.showView(hodler.llProductDetail);
                    // The weekday and "MM-dd" labels are filled when a time is present, and cleared otherwise.
                    if (itemData.getTime() != null) {
                        hodler.tvToday.setText(CommonXUtil.getWeekNameFromMillis(itemData.getTime()));
                        hodler.tvDayTime.setText(CommonXUtil.getTimeStrFromPattern(
                                itemData.getTime(), "MM-dd"));
                    }
                    else {
                        hodler.tvToday.setText("");
                        hodler.tvDayTime.setText("");
                    }
                    hodler.tvWorthMoney.setText(CommonXUtil.formatMoney(
                            itemData.getProducitonOfDay(), 2));
                    hodler.tvProjectName.setText(itemData.getProjectName());
                }
                else {
                    ViewUtils.showView(hodler.llTopTitle);
                    ViewUtils.hideView(hodler.llProductDetail);
                    // The month text is parsed as epoch milliseconds for the header label; with no
                    // month the label keeps whatever text it last had.
                    if (StrUtil.notEmptyOrNull(itemData.getMonth())) {
                        ProductionDetailAcitivity.this.monthTitleOfCell(hodler.tvTitleTime,
                                Long.parseLong(itemData.getMonth()));
                    }
                    hodler.tvTitleMoney.setText(CommonXUtil.formatMoney(
                            itemData.getProductionOfMonth(), 2));
                }
            }
        };
        plBusiness.setAdapter(mAdapter);
    }

    /**
     * Only the right title button is handled here. A collationType of 1 becomes 2 and any other
     * value becomes 1, then the list reloads from page 1 so rows for the new type replace the old
     * ones.
     */
    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonRight()) {
            if (collationType == 1) {
                collationType = 2;
            }
            else {
                collationType = 1;
            }
            page = 1;
            initData();
        }
    }

    /**
     * Labels the month header "本月" when the millis fall in the current month, and otherwise with
     * CommonXUtil's month name for that time.
     */
    public void monthTitleOfCell(TextView tvMonth, Long millis) {
        if (CommonXUtil.bIsCurrentMonth(millis)) {
            ViewUtils.setTextView(tvMonth, "本月");
        }
        else {
            ViewUtils.setTextView(tvMonth, CommonXUtil.getMonthNameFromMillis(millis, true));
        }
    }

}

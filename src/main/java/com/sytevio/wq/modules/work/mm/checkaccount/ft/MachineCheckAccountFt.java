/*
 * Shows a month's check-account records as a paged list, with a month picker in the title bar.
 * initCustomView builds the picker, the row adapter and the click handler, then loads page 1.
 * Refresh, load-more and a month change each reset or step pageIndex and call getData. getData
 * sends the page and the selected month's start time, and its callback fills the shared items
 * list; requestSeq makes sure only the newest response or error is applied. Tapping a row opens
 * the scan screen with that record.
 */
package com.sytevio.wq.modules.work.mm.checkaccount.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.CalMonthView;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.checkaccount.MachineCheckAccountActivity;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.index.data.MachineAccountListParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MachineCheckAccountFt extends BaseListFragment {

    /**
     * Host activity, set in initCustomView; initTitle and getData read its title view, so that
     * assignment must come first.
     */
    private MachineCheckAccountActivity ctx;
    private String titleCalShow;
    public CalMonthView calMonthView;
    /**
     * Start of the selected month in epoch milliseconds; sent as the time parameter and formatted
     * for the title button.
     */
    private Long time;
    /**
     * Rows loaded so far across pages; replaced on page 1, appended to for later pages, then
     * handed to the adapter.
     */
    private List<CheckAccountData> items = new ArrayList<>();
    public FastAdapter<CheckAccountData> adapter;
    /**
     * When true, getData shows the title progress bar; getData sets it back to true after reading
     * it, so refresh and load-more hide the bar only for their own request.
     */
    private boolean bTopProgress = true;

    /**
     * 1-based page sent to the server; reset to 1 on refresh and month change, raised by load-more
     * and lowered again if that load fails.
     */
    public int pageIndex = 1;

    /**
     * Counts requests so that only the response to the latest one is applied.
     */
    private int requestSeq = 0;

    public void initTitle() {
        // Month picker in the title; closing the month popup reloads the list, while closing the
        // year popup does nothing.
        calMonthView = new CalMonthView(ctx) { // 时间选择
            @Override
            public void YearPopWindowOnDismissListener() {

            }

            @Override
            public void MonthPopWindowOnDismissListener() {
                int year = calMonthView.year;
                int month = calMonthView.month != 0 ? calMonthView.month : 0;
                Calendar cal = Calendar.getInstance(TimeUtils.getDefaultTimeZone(), TimeUtils.getDefaultLocale());
                cal.set(Calendar.YEAR, year);
                // Calendar months start at 0, so picker month 3 becomes Calendar.MONTH 2; with day
                // 1 and all time fields zeroed, the result is the first millisecond of that month
                // in the app's default zone.
                cal.set(Calendar.MONTH,  month - 1);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                time = cal.getTimeInMillis();
                initCalShow();
                // A new month starts again from the first page; the sequence check in getData
                // drops any reply still due for the old month.
                pageIndex = 1;
                getData();
            }
        };
        // The default selection is the beginning of the current month as given by TimeUtils;
        // initCalShow must run before initTopBanner, which receives titleCalShow.
        time = TimeUtils.getTimeMonthBegin();
        initCalShow();
        ctx.sharedTitleView.initTopBanner(ctx.getKey(), titleCalShow);
    }

    /**
     * Keeps titleCalShow and the right-hand title button in step with time.
     */
    private void initCalShow() {
        titleCalShow = CommonXUtil.getDateYM(time);
        ctx.sharedTitleView.getButtonStringRight().setText(titleCalShow);
    }

    @Override
    public void initCustomView() {
        // The host must be a MachineCheckAccountActivity or this cast fails.
        ctx = (MachineCheckAccountActivity) getActivity();
        ctx.getIntent().getExtras();

        initTitle();

        // Each row hides any field whose value is missing or empty instead of showing a blank.
        adapter = new FastAdapter<CheckAccountData>(ctx, R.layout.mm_machinecheckaccountlist) {
            @Override
            public void bindingData(BaseAdapterHelper helper, CheckAccountData item,
                                    int position) {
                if (item == null) {
                    return;
                }
                CommonImageView ivIcon = helper.getView(R.id.ivIcon);
                TextView tvTitle = helper.getView(R.id.tv_reused_title);
                TextView tvNumber = helper.getView(R.id.tvNumber);
                TextView tvContent = helper.getView(R.id.tv_reused_content);
                TextView tvDesc = helper.getView(R.id.tv_reused_desc);
                TextView tvDate = helper.getView(R.id.tvDate);
                TextView tvYear = helper.getView(R.id.tvYear);
                TextView tvStatus = helper.getView(R.id.tv_status);
                ImageView ivDou = helper.getView(R.id.iv_dou);
                View vBLine = helper.getView(R.id.v_b_line);

                // Without a creation time, the year and date views are hidden.
                if (item.getGmtCreate() != null) {
                    String shotYear = TimeUtils.getDateYear(item.getGmtCreate());
                    String shotDate = CommonXUtil.getTimeM_D(item.getGmtCreate().toString());
                    if (StrUtil.notEmptyOrNull(shotYear)) {
                        tvYear.setVisibility(View.VISIBLE);
                        tvYear.setText(shotYear);
                    } else {
                        tvYear.setVisibility(View.GONE);
                    }
                    if (StrUtil.notEmptyOrNull(shotDate)) {
                        tvDate.setVisibility(View.VISIBLE);
                        tvDate.setText(shotDate);
                    } else {
                        tvDate.setVisibility(View.GONE);
                    }
                } else {
                    tvYear.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                }

                if (StrUtil.notEmptyOrNull(item.getProjectName())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getProjectName());
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                // The type code becomes a display name through the machine type enum; with no
                // type, the empty name hides the description view.
                String typeName = "";
                if(item.getType() != null) {
                    typeName = MachineClassData.typeEnum.valueOf(item.getType()).strName();
                }
                if (StrUtil.notEmptyOrNull(typeName)) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(typeName);
                } else {
                    tvDesc.setVisibility(View.GONE);
                }

                if (StrUtil.notEmptyOrNull(item.getNumber())) {
                    tvNumber.setVisibility(View.VISIBLE);
                    // The number is shown with a trailing #, so 12 is displayed as 12#.
                    tvNumber.setText(item.getNumber() + "#");
                } else {
                    tvNumber.setVisibility(View.GONE);
                }

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item at the tapped position is ignored; otherwise the record goes to the
                // scan screen as the checkAccountData extra.
                CheckAccountData item = (CheckAccountData) parent.getItemAtPosition(position);
                if(item != null) {
                    Intent intent = new Intent(ctx, MachineAccountQrSacnActivity.class);
                    intent.putExtra("checkAccountData", item);
                    ctx.startActivity(intent);
                }
            }
        });

        // First load for the default month.
        pageIndex = 1;
        getData();

    }

    /**
     * Requests the page in pageIndex for the selected month; the callback uses pageIndex to decide
     * whether to start a new list or append to the old one.
     */
    public void getData() {
        if (bTopProgress)
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        bTopProgress = true;

        MachineAccountListParams params = new MachineAccountListParams(
                ConstructionRequestType.MACHINE_ACCOUNT_CHECK_LIST.order());
        params.put("page", String.valueOf(pageIndex));
        if (time != null) {
            params.put("time", String.valueOf(time));
        }
        // Each call takes a new number, and a callback whose number is no longer the latest
        // returns at once. For example, a slow page-2 reply (seq 3) that arrives after a month
        // change (seq 4) is thrown away without touching items or the loading state.
        final int seq = ++requestSeq;
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                if (seq != requestSeq) {
                    return;
                }

                // Ends the refresh or load-more indicator for the current request on success and
                // failure alike.
                loadComplete();

                if (result.isSuccess()) {
                    // Page 1 starts a fresh list, so a refresh or month change keeps no rows from
                    // before.
                    if (pageIndex == 1) {
                        items = new ArrayList<CheckAccountData>();
                    }

                    List<CheckAccountData> tmpArr = result.getDataArray(CheckAccountData.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // a full page means more data may follow
                        if (tmpArr.size() == 15) {
                            // With 15 rows load-more stays on; with 7 it is turned off, as it is
                            // for an empty or null page below.
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        items.addAll(tmpArr);
                    } else {
                        plListView.setmListLoadMore(false);
                    }

                    // The adapter is given the items list itself, so after page 1 it switches to
                    // the new list.
                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                if (seq != requestSeq) {
                    return;
                }
                loadComplete();
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (pageIndex > 1) {
                    // A failed page 1 stays at 1; a failed page 3 returns pageIndex to 2.
                    pageIndex--;
                }
            }
        });

    }

    @Override
    public void onPullMore() {
        // Pull-to-refresh reloads page 1 without the title progress bar.
        bTopProgress = false;

        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        bTopProgress = false;

        // Load-more runs only once some rows exist; with an empty list, pageIndex stays put and no
        // request is sent.
        if(StrUtil.listNotNull(this.items)) {
            pageIndex++;
            getData();
        }

    }

    @Override
    public Boolean canAdd() {
        return false;
    }
}

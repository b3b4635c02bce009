/*
 * Shows a paged list of lock pre-licensing records and opens a detail screen for a tapped record.
 * initCustomView sets up the row adapter, item clicks and a header with a keyword box and a filter
 * button, then loads the first page. getData copies each filled-in field from the host activity's
 * filter data into a LockPreLiShaiXuanParams request, adds the keyword and the page, and merges
 * the server's reply into items. pageIndex, keyword and bTopProgress are shared by the search box,
 * the refresh and load-more callbacks and onResume, which all go through getData.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.LockPreLiDetailsActivity;
import com.sytevio.wq.modules.work.crm.LockPreLicensingActivity;
import com.sytevio.wq.modules.work.crm.data.LockPreLiShaiXuanParams;
import com.sytevio.wq.modules.work.crm.data.LockPreLicense;

import java.util.ArrayList;
import java.util.List;

public class LockPreLicensingFt extends BaseListFragment implements View.OnClickListener {

    private LockPreLicensingActivity ctx;
    private List<LockPreLicense> items = new ArrayList<LockPreLicense>();
    private FastAdapter<LockPreLicense> adapter;
    /**
     * Page number starting at 1. It is reset for searches, refreshes and resumes, incremented by
     * onLoadMore, and rolled back by one when a request fails.
     */
    public int pageIndex = 1; // 页码

    /**
     * Cleared by pull-to-refresh and load-more so the title progress bar stays hidden for them.
     * getData sets it back to true for the next call.
     */
    private boolean bTopProgress = true;// 是否显示上部进度条
    /**
     * Kept across calls, so refreshes and later pages reuse the last searched lock code.
     */
    private String keyword = ""; // 查询关键字
    private EditText etSearchKeyword;
    private Button btnSearch;

    @Override
    public void initCustomView() {
        ctx = (LockPreLicensingActivity) getActivity();
        adapter = new FastAdapter<LockPreLicense>(ctx, R.layout.crm_lock_pre_licensing_cell) {
            @Override
            public void bindingData(BaseAdapterHelper hp, LockPreLicense item, int position) {
                TextView tvLockCode = hp.getView(R.id.tv_lock_code);
                TextView tvTimes = hp.getView(R.id.tv_times);
                TextView tvCuName = hp.getView(R.id.tv_cu_name);
                TextView tvTime = hp.getView(R.id.tv_time);
                TextView tvLinkName = hp.getView(R.id.tv_name);
                TextView tvLinkPhone = hp.getView(R.id.tv_phone);

                // Each row shows the lock code, the pre-authorisation count, the customer, the
                // modify time turned from a long into a year-month-day date, the contact name and
                // the contact's mobile.
                ViewUtils.setTextView(tvLockCode, item.getLockdogCode());
                ViewUtils.setTextView(tvTimes, item.getPreAuthorizeNum());
                ViewUtils.setTextView(tvCuName, item.getCustomerName());
                ViewUtils.setTextView(tvTime, TimeUtils.getDateYMDFromLong(item.getGmtModify()));
                ViewUtils.setTextView(tvLinkName, item.getLinkmanName());
                ViewUtils.setTextView(tvLinkPhone, item.getMobile());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                LockPreLicense data = (LockPreLicense)parent.getItemAtPosition(position);
                if (data != null) {
                    itemClick(data);
                }
            }
        });

        headerView.setVisibility(View.VISIBLE);
        View convertView = LayoutInflater.from(ctx).inflate(R.layout.util_common_saixun, null);
        if (convertView != null) {
            etSearchKeyword = (EditText) convertView.findViewById(R.id.et_search_keyword);
            etSearchKeyword.setHint("请输入加密锁编号");
            btnSearch = (Button) convertView.findViewById(R.id.btn_search);
            // The button opens the activity's filter popup. The choices are read back from
            // mShaiXuanView.preShaixuanData in getData.
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ctx.mShaiXuanView.showPopSaixuan(v);
                }
            });
            etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The keyword is stored before the empty check. An empty search shows a
                        // toast and sends nothing, but later refreshes will also run without a
                        // keyword.
                        keyword = etSearchKeyword.getText().toString();
                        if (StrUtil.isEmptyOrNull(keyword)) {
                            L.toastShort("请输入关键字");
                        } else {
                            // A new search starts from page 1, so the reply replaces the list
                            // instead of adding to it.
                            pageIndex = 1;
                            getData();
                            CommonXUtil.hideKeyBoard(etSearchKeyword);
                        }
                    }
                    // Returning false leaves the action unconsumed, so default IME handling still
                    // runs.
                    return false;
                }
            });
            headerView.addView(convertView);
        }
        // Loads the first page once the adapter and header are ready.
        getData();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The detail screen gets the record as its string form under the "lockPreLisence" extra.
     */
    private void itemClick(LockPreLicense lockPreLicense) {
        Intent newIntent = new Intent(ctx, LockPreLiDetailsActivity.class);
        newIntent.putExtra("lockPreLisence", lockPreLicense.toString());
        startActivity(newIntent);
    }

    public void getData() {
        // The progress bar is shown only when the flag is set, and the flag is reset at once so
        // the next plain call shows it again.
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        LockPreLiShaiXuanParams params = new LockPreLiShaiXuanParams(RequestType.LOCK_PRE_LISENCE_LIST.order());
        // Only filter fields that are set are copied. Null dates and null or empty strings are
        // left off the request, so the server gets only the conditions the user filled in.
        if (null != ctx.mShaiXuanView) {
            if(null != ctx.mShaiXuanView.preShaixuanData) {
                Long dateStart = ctx.mShaiXuanView.preShaixuanData.getAuthorizeDateStart();
                if (null != dateStart) {
                    params.setAuthorizeDateStart(dateStart);
                }
                Long dateEnd = ctx.mShaiXuanView.preShaixuanData.getAuthorizeDateEnd();
                if (null != dateEnd) {
                    params.setAuthorizeDateEnd(dateEnd);
                }
                Long endStart = ctx.mShaiXuanView.preShaixuanData.getAuthorizeEndStart();
                if (null != endStart) {
                    params.setAuthorizeEndStart(endStart);
                }
                Long end = ctx.mShaiXuanView.preShaixuanData.getAuthorizeEnd();
                if (null != end) {
                    params.setAuthorizeEnd(end);
                }
                String customerName = ctx.mShaiXuanView.preShaixuanData.getCustomerName();
                if (StrUtil.notEmptyOrNull(customerName)) {
                    params.setCustomerName(customerName);
                }
                String lockDogCode = ctx.mShaiXuanView.preShaixuanData.getLockdogCode();
                if (StrUtil.notEmptyOrNull(lockDogCode)) {
                    params.setLockdogCode(lockDogCode);
                }
                String timesMin = ctx.mShaiXuanView.preShaixuanData.getAuthorizeTimesMin();
                if (StrUtil.notEmptyOrNull(timesMin)) {
                    params.setAuthorizeTimesMin(timesMin);
                }
                String timesMax = ctx.mShaiXuanView.preShaixuanData.getAuthorizeTimesMAx();
                if (StrUtil.notEmptyOrNull(timesMax)) {
                    params.setAuthorizeTimesMAx(timesMax);
                }
                String linkMan = ctx.mShaiXuanView.preShaixuanData.getLinkMan();
                if (StrUtil.notEmptyOrNull(linkMan)) {
                    params.setLinkMan(linkMan);
                }
                String linkMobile = ctx.mShaiXuanView.preShaixuanData.getLinkMobile();
                if (StrUtil.notEmptyOrNull(linkMobile)) {
                    params.setLinkMobile(linkMobile);
                }
                String salerName = ctx.mShaiXuanView.preShaixuanData.getSalerName();
                if (StrUtil.notEmptyOrNull(salerName)) {
                    params.setSalerName(salerName);
                }
                String authorizationStr = ctx.mShaiXuanView.preShaixuanData.getAuthorizeStatus();
                if (StrUtil.notEmptyOrNull(authorizationStr)) {
                    params.setAuthorizeStatus(authorizationStr);
                }
            }
        }

        // The keyword is applied after the filter, so a typed keyword replaces any lock code
        // chosen in the filter. Example: filter code A and keyword B send B.
        if (StrUtil.notEmptyOrNull(keyword)) {
            params.setLockdogCode(keyword);
        }

        // The page number is set last, after all filters and the keyword.
        params.setPage(String.valueOf(pageIndex));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (resultEx.isSuccess()) {
                    // Page 1 replaces the list, and later pages are appended. Two full pages give
                    // 30 rows.
                    if (pageIndex == 1) {
                        items = new ArrayList<LockPreLicense>();
                    }
                    List<LockPreLicense> lockPreLicenseList = resultEx.getDataArray(LockPreLicense.class);
                    if (StrUtil.listNotNull(lockPreLicenseList)) {
                        // Exactly 15 rows means more may follow, so load-more stays on. A shorter
                        // or empty page turns it off.
                        if (lockPreLicenseList.size() == 15) {
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        items.addAll(lockPreLicenseList);
                    } else {
                        plListView.setmListLoadMore(false);
                    }
                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // Rolling the page back means the next load-more asks for the failed page again.
                // Example: page 4 fails, pageIndex becomes 3, and the next load-more retries 4.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, such as returning from the detail screen, using the
        // current keyword and filter.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onPullMore() {
        // Refresh reloads page 1 without the title progress bar.
        bTopProgress = false;
        pageIndex = 1;
        getData();
    }

    @Override
    public Boolean canAdd() {
        return null;
    }

    @Override
    public void onLoadMore() {
        bTopProgress = false;
        // The next page is requested only when rows are already loaded, so an empty list does not
        // move past page 1.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getData();
        }
    }
}

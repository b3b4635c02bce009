/*
 * Shows a paged list of lock records fetched from the server and handles picking one or opening
 * its details. initCustomView builds the row adapter, item clicks and a search header, then loads
 * the first page. getData builds request parameters from the host LockListActivity's state
 * (isChoose, the keyword and the filter view's data) and fills the list when the server replies.
 * pageIndex, items and bTopProgress are shared between getData, the search box and the refresh and
 * load-more callbacks. getData must run after initCustomView has set ctx and adapter.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Activity;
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
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.LockInfoActivity;
import com.sytevio.wq.modules.work.crm.LockListActivity;
import com.sytevio.wq.modules.work.crm.ProductListActivity;
import com.sytevio.wq.modules.work.crm.data.LockData;
import com.sytevio.wq.modules.work.crm.data.LockSaixuanData;

import java.util.ArrayList;
import java.util.List;

public class LockListFt extends BaseListFragment {

    private LockListActivity ctx;
    private List<LockData> items = new ArrayList<LockData>();
    private FastAdapter<LockData> adapter;
    /**
     * Page number starting at 1. New searches and pull-to-refresh reset it to 1, onLoadMore
     * increments it, and a failed request rolls it back by one.
     */
    public int pageIndex = 1; // 页码

    /**
     * Pull-to-refresh and load-more clear this just before calling getData, so the title progress
     * bar stays hidden for them. getData sets it back to true, so searches and the first load
     * still show the bar.
     */
    private boolean bTopProgress = true;// 是否显示上部进度条
    /**
     * Keyword from the search box, sent with every request while it is non-empty, including
     * refreshes and later pages.
     */
    private String keyword = "";
    private EditText etSearchKeyword;
    private Button btnSearch;
    @Override
    public void initCustomView() {
        ctx = (LockListActivity) getActivity();
        adapter = new FastAdapter<LockData>(ctx, R.layout.crm_lock_cell) {
            @Override
            public void bindingData(BaseAdapterHelper hp, LockData item, int position) {
                // Empty rows are skipped. Otherwise the code and the status text are each shown
                // only when there is something to show.
                if (item == null) return;
                TextView tvStatus = hp.getView(R.id.tvStatus);
                TextView tvName = hp.getView(R.id.tvName);
                if (StrUtil.notEmptyOrNull(item.getLockdogCode())) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(item.getLockdogCode());
                } else {
                    tvName.setVisibility(View.GONE);
                }

                if (item.getEncryptDogStatus() != null) {
                    // The status value is mapped through LockData.statusType to a display name. A
                    // null status or an empty name hides the status view.
                    String statusStr = LockData.statusType.valueOf(item.getEncryptDogStatus()).strName();
                    if (StrUtil.notEmptyOrNull(statusStr)) {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(statusStr);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }
                } else {

                    tvStatus.setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LockData item = (LockData) parent.getItemAtPosition(position);
                if (item != null) {
                    // In choose mode the tapped lock is kept on the activity as curLock before
                    // either result path runs.
                    if (ctx.isChoose) {
                        ctx.curLock = item;
                        // With onlyLock set, the lock goes back to the caller as a string under
                        // "lockInfo" and the screen closes. Otherwise the lock is passed on to
                        // ProductListActivity, and that result comes back to the activity under
                        // request code 102.
                        if (ctx.onlyLock) {
                            Intent intent = new Intent();
                            intent.putExtra("lockInfo", item.toString());
                            ctx.setResult(Activity.RESULT_OK, intent);

                            ctx.finish();

                        } else {
                            Intent intent = new Intent(ctx, ProductListActivity.class);
                            intent.putExtra("lockInfo", item.toString());
                            ctx.startActivityForResult(intent, 102);
                        }
                    } else {
                        // Outside choose mode the tap only opens the detail screen, passing the
                        // activity's company parameter and the item.
                        ctx.startToActivity(LockInfoActivity.class, "加密锁详情", ctx.getCoIdParam(), item);
                    }
                }
            }
        });

        // Both branches inflate the same search header. In choose mode the button is hidden, so
        // searching only happens through the keyboard's search action.
        if (ctx.isChoose) {
            headerView.setVisibility(View.VISIBLE);
            View convertView = LayoutInflater.from(ctx).inflate(R.layout.util_common_saixun, null);
            if (convertView != null) {
                etSearchKeyword = (EditText) convertView.findViewById(R.id.et_search_keyword);
                etSearchKeyword.setHint("请输入加密锁编号");
                btnSearch = (Button) convertView.findViewById(R.id.btn_search);
                btnSearch.setVisibility(View.GONE);
                etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // The keyword is stored before the empty check. Clearing the box and
                            // pressing search sends no request, but it drops the keyword from the
                            // next refresh or page load.
                            keyword = etSearchKeyword.getText().toString();
                            if (StrUtil.isEmptyOrNull(keyword)) {
                                L.toastShort("请输入关键字");
                            } else {
                                // A new keyword starts again from page 1, so the reply replaces
                                // the list instead of adding to it.
                                pageIndex = 1;
                                getData();
                                CommonXUtil.hideKeyBoard(etSearchKeyword);
                            }
                        }
                        // Returning false leaves the editor action unconsumed, so the default IME
                        // handling still runs.
                        return false;
                    }
                });
                headerView.addView(convertView);
            }
        } else {
            headerView.setVisibility(View.VISIBLE);
            View convertView = LayoutInflater.from(ctx).inflate(R.layout.util_common_saixun, null);
            if (convertView != null) {
                etSearchKeyword = (EditText) convertView.findViewById(R.id.et_search_keyword);
                etSearchKeyword.setHint("请输入加密锁编号");
                btnSearch = (Button) convertView.findViewById(R.id.btn_search);
                btnSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside choose mode the button opens the activity's filter popup. The
                        // filter's data is read later by getData.
                        ctx.mShaiXuanView.showPopSaixuan(v);
                    }
                });
                etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            keyword = etSearchKeyword.getText().toString();
                            if (StrUtil.isEmptyOrNull(keyword)) {
                                L.toastShort("请输入关键字");
                            } else {
                                pageIndex = 1;
                                getData();
                                CommonXUtil.hideKeyBoard(etSearchKeyword);
                            }
                        }
                        return false;
                    }
                });
                headerView.addView(convertView);
            }
        }

        // Loads the first page once the adapter and header exist.
        getData();
    }

    public void getData() {
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;

        // The default request type is the user's own locks. Choose mode replaces it with the
        // selection request and sends the keyword as "lockdogCode" instead of "keyword".
        ServiceParams params = new ServiceParams(RequestType.LOCK_LIST_MY.order());
        if (ctx.isChoose) {
            // 选加密锁
            params = new ServiceParams(RequestType.LOCK_LIST_FOR_CHOOSE.order());
            if (StrUtil.notEmptyOrNull(keyword)) {
                params.put("lockdogCode", keyword);
            }
        } else {
            // 加密锁首页
            if (StrUtil.notEmptyOrNull(keyword)) {
                params.put("keyword", keyword);
            }

            if (null != ctx.mShaiXuanView) {
                if(null != ctx.mShaiXuanView.saixuanData) {
                    LockSaixuanData saixuanData = ctx.mShaiXuanView.saixuanData;
                    // The filter is sent as its string form under "lockdog" only when that string
                    // is longer than two characters. A string of two or fewer characters sends no
                    // filter.
                    if (StrUtil.notEmptyOrNull(saixuanData.toString()) && saixuanData.toString().length() > 2) {
                        params.put("lockdog", saixuanData.toString());
                    }
                }
            }
        }
        // The page number is added last, so it goes with every request type.
        params.put("page", String.valueOf(pageIndex));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (resultEx.isSuccess()) {
                    // Page 1 starts a fresh list, and later pages are added to it. Example: pages
                    // 1 and 2 with 15 rows each give 30 items.
                    if (pageIndex == 1) {
                        items = new ArrayList<LockData>();
                    }

                    List<LockData> tmpArr = resultEx.getDataArray(LockData.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // A full page of 15 rows turns load-more on. Fewer rows, say 7, or an
                        // empty reply turns it off, because the server has run out of rows.
                        if (tmpArr.size() == 15) {
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        items.addAll(tmpArr);
                    } else {
                        plListView.setmListLoadMore(false);
                    }

                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // Stepping back one page means the next onLoadMore asks for the failed page again.
                // Example: page 3 fails, pageIndex returns to 2, and the next load-more requests
                // 3. Page 1 is never taken below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPullMore() {
        bTopProgress = false;
        // Pull-to-refresh reloads from page 1 without the title progress bar.
        pageIndex = 1;
        getData();
    }

    @Override
    public Boolean canAdd() {
        return false;
    }

    @Override
    public void onLoadMore() {
        bTopProgress = false;
        // Load-more only moves to the next page when some rows are already loaded, so an empty
        // list never asks for page 2.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getData();
        }
    }
}

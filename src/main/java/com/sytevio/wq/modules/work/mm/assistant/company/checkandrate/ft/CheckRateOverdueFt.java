/*
 * Shows a paged list of projects with overdue uploads, split by a bottom tab into two request
 * orders, and lets a tapped project expand an inline list of its equipment. getData sets
 * selectType from tabIndex and fetches a page of projects, and getTwoData sets twoType from
 * tabIndex and fetches the tapped project's equipment. The open row is kept in isOpenItem, and
 * rows bind from the shared items and twoItem lists, so both replies end by setting items on the
 * outer adapter again. Tapping an equipment entry opens MachineAccountQrSacnActivity with that
 * entry as an extra.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.ft;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ListListView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.data.CheckRateNoteSum;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合规助手逾期设备记录
 */
public class CheckRateOverdueFt extends BaseListFragment {
    /**
     * Host activity, cast in initCustomView; the cast throws if the host is another activity type,
     * and each load callback hides its title progress bar.
     */
    private SharedDetailTitleActivity ctx;
    private TextView tvTitle;
    private FastAdapter<CheckRateNoteSum> adapter;
    /**
     * Project rows of the current page; each getData reply replaces this list rather than
     * appending to it.
     */
    private List<CheckRateNoteSum> items = new ArrayList<CheckRateNoteSum>();
    /**
     * Equipment adapter for the open row; null until a row is bound while open, then rebuilt on
     * each such bind.
     */
    private FastAdapter<CheckAccountData> twoAdapter;
    /**
     * Equipment of the open project; emptied on every row tap and replaced when getTwoData
     * succeeds.
     */
    private List<CheckAccountData> twoItem = new ArrayList<CheckAccountData>();
    /**
     * Position of the expanded project row, or -1 when none is open, so at most one row is open at
     * once.
     */
    private int isOpenItem = -1;
    private BottomTabView bottomTabView;
    // 当前选中的tab
    private int tabIndex = 0;
    /**
     * Page number sent with getData, starting at 1; onPullMore resets it and onLoadMore raises it.
     */
    private int pageIndex = 1;
    /**
     * Inner list of the row bound last, overwritten on every bind.
     */
    private ListListView mListView;
    /**
     * Request order for the project list; it starts at the tab 0 order and getData sets it again
     * from tabIndex before every call.
     */
    private int selectType = ConstructionRequestType.CHECKANDRATE_DUE_TIME.order();
    /**
     * Request order for the equipment list, set by getTwoData from tabIndex; it stays 0 if
     * tabIndex is neither 0 nor 1.
     */
    private int twoType;

    @Override
    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) getActivity();
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machine_next_head, null);
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvTitle.setGravity(Gravity.CENTER);
        listView.addHeaderView(mView);
        tvTitle.setVisibility(View.GONE);
        // Starts loading page 1 of tab 0 before the adapters below are built; the reply reaches
        // adapter through a callback.
        onPullMore();

        // Tab 0 selects the first pair of request orders and tab 1 the second, in both getData and
        // getTwoData.
        bottomTabView = new BottomTabView(ctx, new String[]{"逾期未传定期检查", "逾期未传维保记录"}, new BottomTabView.OnClickTab() {
            @Override
            public void clickTab(int tabIndex) {
                // The tab is stored before reloading because getData and getTwoData read tabIndex
                // to pick the request order.
                CheckRateOverdueFt.this.tabIndex = tabIndex;
                initTabData();
            }
        });
        if (bottomTabView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.addView(bottomTabView);
        }


        adapter = new FastAdapter<CheckRateNoteSum>(ctx, R.layout.using_equip_next_item) {

            @Override
            public void bindingData(BaseAdapterHelper helper, final CheckRateNoteSum item, final int position) {
                LinearLayout llItem = helper.getView(R.id.llItem);
                TextView tvTitle = helper.getView(R.id.tvTitle);
                ImageView arrowImg = helper.getView(R.id.arrowImg);
                mListView = (ListListView) helper.getView(R.id.mListView);

                if (StrUtil.notEmptyOrNull(item.getTitle())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getTitle() + "");
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                // With no row open, every row gets the right arrow and a hidden inner list;
                // otherwise only the row at isOpenItem gets the down arrow and a visible list,
                // e.g. isOpenItem 0 opens just the first row.
                if (isOpenItem != -1) {
                    arrowImg.setImageResource(isOpenItem != position ? R.drawable.icon_fenlei_you : R.drawable.icon_fenlei_xia);
                    if (isOpenItem == position) {
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.GONE);
                    }
                    // The inner list first receives the previous twoAdapter, which is null on the
                    // first open; a new adapter over twoItem is built next and then set as well.
                    mListView.setAdapter(twoAdapter);
                    twoAdapter = new FastAdapter<CheckAccountData>(ctx, R.layout.using_equip_next_item) {

                        @Override
                        public void bindingData(BaseAdapterHelper helper, CheckAccountData item, int position) {
                            LinearLayout view = helper.getView(R.id.llItem);
                            TextView tvTitle = helper.getView(R.id.tvTitle);
                            ImageView imageView = helper.getView(R.id.arrowImg);
                            imageView.setVisibility(View.INVISIBLE);
                            // Types 1, 2 and 3 choose the machine label placed before the number
                            // and "#"; any other type leaves the text view unchanged, so a reused
                            // view may keep its earlier text.
                            int type = item.getType();
                            switch (item.getType()) {
                                case 1:
                                    tvTitle.setText("塔式起重机  " + item.getNumber() + "#");
                                    break;
                                case 2:
                                    tvTitle.setText("施工升降机  " + item.getNumber() + "#");
                                    break;
                                case 3:
                                    tvTitle.setText("物料提升机  " + item.getNumber() + "#");
                                    break;
                            }
                        }
                    };
                    twoAdapter.setItems(twoItem);
                    // Turns load-more off on the outer list each time an open row is bound.
                    plListView.setmListLoadMore(false);
                    mListView.setAdapter(twoAdapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            CheckAccountData checkAccountData = (CheckAccountData) parent.getItemAtPosition(position);
                            if (checkAccountData != null) {
                                Intent intent = new Intent(ctx, MachineAccountQrSacnActivity.class);
                                // The tapped equipment goes into the intent under the key
                                // checkAccountData, which requires CheckAccountData to be
                                // Serializable or Parcelable.
                                intent.putExtra("checkAccountData", checkAccountData);
                                ctx.startActivity(intent);
                            }
                        }
                    });
                } else {
                    arrowImg.setImageResource(R.drawable.icon_fenlei_you);
                    mListView.setVisibility(View.GONE);
                }
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the previous project's equipment so its entries are not shown
                        // while the new request runs.
                        if (twoItem != null) {
                            twoItem.clear();
                        }
                        // getData starts here, before the null check and before isOpenItem
                        // changes, so the page reloads even when the row's data is null.
                        getData();
                        CheckRateNoteSum data = adapter.getItem(position);
                        if (data != null) {
                            // Tapping the open row closes it and tapping another row moves the
                            // expansion, e.g. with row 1 open, tapping row 3 sets 3 and tapping 3
                            // again sets -1.
                            if (position == isOpenItem) {
                                isOpenItem = -1;
                            } else {
                                isOpenItem = position;
                            }
                            // Runs even when the row is being closed; its reply sets items on the
                            // outer adapter again.
                            getTwoData(data.getPjId());
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        plListView.setmListLoadMore(false);
    }

    /**
     * Both tabs take the same steps: empty the project list, close any open row and reload, and
     * getData then picks the order from tabIndex. Any tabIndex other than 0 or 1 changes nothing.
     */
    private void initTabData() {
        if (tabIndex == 0) {
            if (items != null) {
                items.clear();
            }
            isOpenItem = -1;
            getData();
        } else if (tabIndex == 1) {
            if (items != null) {
                items.clear();
            }
            isOpenItem = -1;
            getData();
        }
    }

    /**
     * The request order, not a type parameter, tells the two tabs apart; a tabIndex other than 0
     * or 1 reuses the previous selectType.
     */
    public void getData() {
        if (tabIndex == 0) {
            selectType=ConstructionRequestType.CHECKANDRATE_DUE_TIME.order();
        }else if (tabIndex==1){
            selectType=ConstructionRequestType.CHECKANDRATE_DUE_UP.order();
        }
        ServiceParams params = new ServiceParams(selectType);
        // The page goes out as a string, e.g. "2" after one onLoadMore.
        params.put("page",""+pageIndex);

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // The parsed reply replaces items, so a later page takes the place of earlier rows
                // rather than being appended to them.
                items = result.getDataArray(CheckRateNoteSum.class);
                adapter.setItems(items);
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // On error only the loading indicators are stopped, so the old rows stay.
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches one project's equipment for the current tab; pjId must not be null because intValue
     * is called on it.
     */
    private void getTwoData(Integer pjId) {
        if (tabIndex == 0) {
            twoType = ConstructionRequestType.CHECKANDRATE_DUE_TIME_LIST.order();
        } else if (tabIndex == 1) {
            twoType = ConstructionRequestType.CHECKANDRATE_DUE_UP_LIST.order();
        }
        ServiceParams params = new ServiceParams(twoType);
        params.put("pjId", pjId.intValue());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Only a successful reply with a non-null list replaces twoItem; otherwise it
                // stays as the row tap left it, empty.
                if (result.isSuccess()) {

                    twoItem = result.getDataArray(CheckAccountData.class);
                    if (twoItem != null) {
                        if (twoAdapter != null) {
                            twoAdapter.setItems(twoItem);
                        }
                        // Setting items on the outer adapter again lets the open row bind with the
                        // new twoItem.
                        adapter.setItems(items);
                    }
                }
            }
        });
    }


    @Override
    public void onPullMore() {
        // Pull-to-refresh goes back to page 1.
        pageIndex = 1;
        getData();

    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; because getData replaces items, only that page stays in the
        // list.
        pageIndex++;
        getData();
    }

    @Override
    public Boolean canAdd() {
        return null;
    }
}

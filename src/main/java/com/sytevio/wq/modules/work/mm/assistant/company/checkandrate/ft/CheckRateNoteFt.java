/*
 * Shows a paged list of projects for one of two record types picked by a bottom tab, and lets a
 * tapped project expand an inline list of its equipment. getData fetches the project page with
 * type 1 or 2 taken from tabIndex, and getTwoData fetches the tapped project's equipment with the
 * same type. The open row is kept in isOpenItem, and rows are bound from the shared items and
 * twoItem lists, so both requests end by setting items on the outer adapter again. Tapping an
 * equipment entry opens MachineAccountQrSacnActivity with that entry as an extra.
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
 *  合规记录
 */
public class CheckRateNoteFt extends BaseListFragment {
    /**
     * Host activity, cast in initCustomView; the cast throws if the host is another activity type,
     * and each load callback uses its shared title view to hide the title progress bar.
     */
    private SharedDetailTitleActivity ctx;
    private TextView tvTitle;
    private FastAdapter<CheckRateNoteSum> adapter;
    /**
     * Project rows of the current page; each getData reply replaces this list instead of adding to
     * it.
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
     * Position of the expanded project row, or -1 when none is open, so at most one row is
     * expanded at a time.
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
     * Inner list of the row bound last; each bind overwrites it.
     */
    private ListListView mListView;
    @Override
    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) getActivity();
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machine_next_head, null);
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvTitle.setGravity(Gravity.CENTER);
        listView.addHeaderView(mView);
        tvTitle.setVisibility(View.GONE);
        // Starts loading page 1 of tab 0 before the adapters below are built; the reply comes back
        // through a callback that fills adapter.
        onPullMore();
        // Tab 0 sends type 1 and tab 1 sends type 2 in both getData and getTwoData.
        bottomTabView=new BottomTabView(ctx, new String[] { "节点缺失", "节点次序错误" }, new BottomTabView.OnClickTab() {
            @Override
            public void clickTab(int tabIndex) {
                // The tab is stored before reloading because getData reads tabIndex to choose the
                // type.
                CheckRateNoteFt.this.tabIndex = tabIndex;
                initTabData();
            }
        });
        if (bottomTabView!=null){
            footerView.setVisibility(View.VISIBLE);
            footerView.addView(bottomTabView);
        }


        adapter = new FastAdapter<CheckRateNoteSum>(ctx, R.layout.using_equip_next_item) {
            @Override
            public void bindingData(BaseAdapterHelper helper, final CheckRateNoteSum item, final int position) {
                LinearLayout llItem = helper.getView(R.id.llItem);
                TextView tvTitle = helper.getView(R.id.tvTitle);
                ImageView arrowImg = helper.getView(R.id.arrowImg);
                mListView=(ListListView)helper.getView(R.id.mListView);

                if (StrUtil.notEmptyOrNull(item.getTitle())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getTitle() + "");
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                // With no row open, every row gets the right arrow and a hidden inner list;
                // otherwise only the row at isOpenItem gets the down arrow and a visible list,
                // e.g. isOpenItem 1 opens just the second row.
                if (isOpenItem!=-1){
                    arrowImg.setImageResource(isOpenItem != position ? R.drawable.icon_fenlei_you: R.drawable.icon_fenlei_xia);
                    if (isOpenItem==position){
                        mListView.setVisibility(View.VISIBLE);
                    }else {
                        mListView.setVisibility(View.GONE);
                    }
                    // The inner list first receives the previous twoAdapter, which is null on the
                    // first open; a new adapter over twoItem is built next and then set as well.
                    mListView.setAdapter(twoAdapter);
                    twoAdapter=new FastAdapter<CheckAccountData>(ctx, R.layout.using_equip_next_item) {

                        @Override
                        public void bindingData(BaseAdapterHelper helper, CheckAccountData item, int position) {
                            LinearLayout view = helper.getView(R.id.llItem);
                            TextView tvTitle = helper.getView(R.id.tvTitle);
                            ImageView imageView = helper.getView(R.id.arrowImg);
                            imageView.setVisibility(View.INVISIBLE);
                            // Types 1, 2 and 3 choose the machine label placed before the number
                            // and "#"; any other type leaves the text view unchanged, so a reused
                            // view may keep its earlier text.
                            int type=item.getType();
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
                    plListView.setmListLoadMore(false);
                    mListView.setAdapter(twoAdapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            String item=parent.getItemAtPosition(position).toString();
                            CheckAccountData checkAccountData=(CheckAccountData)parent.getItemAtPosition(position);
                            if (checkAccountData!=null){
                                Intent intent=new Intent(ctx,MachineAccountQrSacnActivity.class);
                                // The tapped equipment goes into the intent under the key
                                // checkAccountData, which requires CheckAccountData to be
                                // Serializable or Parcelable.
                                intent.putExtra("checkAccountData",checkAccountData);
                                ctx.startActivity(intent);
                            }
                        }
                    });
                }else{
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
                        CheckRateNoteSum data = adapter.getItem(position);
                        if (data != null) {
                            // Tapping the open row closes it and tapping another row moves the
                            // expansion, e.g. with row 2 open, tapping row 5 sets 5 and tapping 5
                            // again sets -1.
                            if(position==isOpenItem){
                                isOpenItem=-1;
                            }else {
                                isOpenItem=position;
                            }
                            // Both requests run even when the row is being closed, and each reply
                            // sets items on the outer adapter again.
                            getData();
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
     * getData then picks the type from tabIndex. Any tabIndex other than 0 or 1 changes nothing.
     */
    private void initTabData() {
        if (tabIndex == 0) {
            if (items != null) {
                items.clear();
            }
            isOpenItem=-1;
            getData();
        } else if (tabIndex == 1) {
            if (items != null) {
                items.clear();
            }
            isOpenItem=-1;
            getData();
        }
    }

    /**
     * Requests the current page for the current tab; a tabIndex other than 0 or 1 sends no type.
     * On error only the loading indicators are stopped, so the old rows stay.
     */
    public void getData() {
        ServiceParams params=new ServiceParams(ConstructionRequestType.CHECKANDRATE_NOTE.order());
        if (tabIndex==0){
            params.put("type",1);
        }else if (tabIndex==1){
            params.put("type",2);
        }
        params.put("page",pageIndex);

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // The parsed reply replaces items, so page 2 takes the place of page 1 on screen
                // rather than being appended to it.
                items = result.getDataArray(CheckRateNoteSum.class);
                adapter.setItems(items);
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches one project's equipment for the current tab; pjId must not be null because intValue
     * is called on it.
     */
    private void getTwoData(Integer pjId){
        ServiceParams params=new ServiceParams(ConstructionRequestType.CHECKANDRATE_NOTE_EQUIP.order());
        params.put("pjId",pjId.intValue());
        if (tabIndex==0){
            params.put("type",1);
        }else if (tabIndex==1){
            params.put("type",2);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Only a successful reply with a non-null list replaces twoItem; otherwise the
                // list stays as the row tap left it, empty.
                if (result.isSuccess()){

                    twoItem=  result.getDataArray(CheckAccountData.class);
                    if (twoItem!=null){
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
        pageIndex=1;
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

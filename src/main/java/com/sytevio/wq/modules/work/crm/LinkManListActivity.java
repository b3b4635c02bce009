/*
 * Shows a paged, pull-to-refresh list of contacts (`Link` items) loaded from the server, filtered
 * by a keyword or by customer, area and major chosen in a screening popup. When started in
 * selection mode it returns the tapped contact to the caller; otherwise it opens that contact's
 * visit screen. Every reload path sets the shared `page` and filter fields and then calls
 * `initData`, which builds the request from those fields. The reload paths are pull-down, the
 * search button, popup confirm, `RefreshEvent` type 43 and results from child screens. A response
 * for page 1 replaces `mLinks`, and any later page is appended. The search button opens the popup
 * or runs a search depending on its label, which the `TextWatcher` sets from the keyword field.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.data.Link;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.crm.view.LinkScreenView;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkManListActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Assigned in `initView`, so it is null until then; `initScreenView` and `initData` both
     * depend on it being set first.
     */
    private LinkManListActivity ctx;
    private ListView lvLinkMan;
    private Button btnSearch;
    private EditText etSearchKeyword;
    /**
     * Extra key under which the tapped `Link` is handed back to the caller in selection mode.
     */
    public static final String SCREEN_SELECTED_LINKDATA = "SCREEN_SELECTED_LINKDATA";

    private List<Link> mLinks = new ArrayList<>();
    private PullToRefreshListView plLinkman;
    private FastAdapter<Link> mAdapter;
    /**
     * One-based page sent with each request: it is incremented on scrolling to the end, reset to 1
     * for every fresh load, and stepped back by `onError` when a later page fails.
     */
    private int page = 1;
    /**
     * Filter values; `initData` sends only those that are neither null nor empty.
     */
    private String keyWord, customerId, areaId, majorId;
    /**
     * Set from the `KEY_LINK_SCREEN_SELECT` extra; when true, taps return the contact instead of
     * opening it, and `mCustomer` restricts the list.
     */
    private boolean bScreenSelect = false;
    private Customer mCustomer = null;
    private LinkScreenView screenView;

    /**
     * When true, `initData` shows the title progress bar; pull-down and load-more clear it because
     * the list shows its own indicator, and `initData` sets it back to true after reading it.
     */
    protected boolean bTopProgress = true;

    /**
     * Resets only the three popup filters; callers wanting a full reset also clear `keyWord`.
     */
    public void clearScreenParams(){
        customerId = "";areaId=""; majorId = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_list);

        // Paired with the unregister in `onDestroy`.
        EventBus.getDefault().register(this);

        sharedTitleView.initTopBanner(ModuleUtil.initPlugName(WorkItemEnum.LINKMAN.getKey()), R.drawable.title_btn_add);

        bScreenSelect = getIntent().getBooleanExtra("KEY_LINK_SCREEN_SELECT", false);

        // 选择
        if(bScreenSelect){
            // In selection mode the data parameter must be a `Customer`; its id is then added as
            // `customerId` to every request built by `initData`.
            mCustomer = (Customer) getDataParam();
        }
        // `initView` must run first: it sets `ctx` and creates `mAdapter`, which the popup,
        // listeners and first load all use.
        initView();
        initScreenView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only type 43 reloads. page is set to 1 so the list is replaced.
        if(event.type == 43){
            page = 1;
            initData();
        }
    }

    private void initScreenView(){
        // Confirming the popup drops the keyword, takes the three selections as filters and
        // reloads from page 1.
        screenView = new LinkScreenView(ctx){
            @Override
            public void SureButtonClickListener() {
                keyWord = "";
                customerId = screenView.bfCustomer.toString();
                areaId = screenView.bfAddress.toString();
                majorId = screenView.bfMjor.toString();
                page = 1;
                initData();
            }
        };

    }
    private void initListener(){
        // Pull-down is a full reset: keyword and filters are cleared and page 1 is reloaded, so
        // the response replaces the list.
        plLinkman.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                bTopProgress = false;
                page = 1;
                keyWord = "";
                clearScreenParams();
                initData();
            }

        });
        plLinkman.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                bTopProgress = false;
                // The page is advanced before the request; if it fails, `onError` steps it back so
                // the next scroll asks for the same page again.
                page++;
                initData();
            }

            @Override
            public void onLastItemFast() {
            }
        });
    }


    private void initData() {
        ServiceParams params = new ServiceParams(RequestType.CUSTOMER_LINKMAN_LIST.order());
        params.put("page", page);
        // `reqPage` captures the page this request is for, because `page` can change before the
        // callback runs; the callbacks compare against it instead of the live field.
        final int reqPage = page;
        if (StrUtil.notEmptyOrNull(customerId)) params.put("customerId", customerId);
        if (StrUtil.notEmptyOrNull(areaId)) params.put("cityId", areaId);
        if (StrUtil.notEmptyOrNull(majorId)) params.put("majorId", majorId);
        if (StrUtil.notEmptyOrNull(keyWord)) params.put("keyword", keyWord);
        if(mCustomer != null)
            params.put("customerId", mCustomer.getId().intValue());

        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        // Reset after reading, so the next load shows the title progress unless its caller clears
        // the flag again.
        bTopProgress = true;

        L.e(params.toString());

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Both indicators are stopped before checking success, so they end on failure as
                // well.
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                loadComplete();
                if (result.isSuccess()) {

                    // Only the first page replaces the list. For example, a page-1 reload that
                    // returns 20 rows leaves 20 rows rather than 60 after two earlier pages, and
                    // page 2 then appends to make 40.
                    if(reqPage==1 && StrUtil.listNotNull(mLinks)){
                        mLinks.clear();
                    }

                    List<Link> data = result.getDataArray(Link.class);
                    // A null or empty page becomes an empty list, so `addAll` is always given a
                    // list; on page 1 the old rows are still cleared and the adapter shows an
                    // empty list.
                    if (StrUtil.listIsNull(data)) {
                        data = new ArrayList<>();
                    }
                    mLinks.addAll(data);
                    mAdapter.setItems(mLinks);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // The rollback happens only if the failed page is still current. For example, if
                // load-more from 2 to 3 fails, `page` returns to 2; if a refresh already reset
                // `page` to 1, it is left alone. A page-1 failure never goes below 1.
                if (reqPage > 1 && page == reqPage) {
                    page--;
                }
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                loadComplete();
            }
        });
    }

    /**
     * Called from both the success and error callbacks to end the pull-to-refresh state.
     */
    public void loadComplete() {
        GlobalUtil.loadComplete(plLinkman, ctx, false);
    }

    /**
     * 初始化页面及加载datas对象至对应view
     */
    private void initView() {
        ctx = this;

        etSearchKeyword = (EditText) findViewById(R.id.et_search_keyword);
        etSearchKeyword.clearFocus();
        btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        plLinkman = (PullToRefreshListView) findViewById(R.id.pl_linkman);
        lvLinkMan = plLinkman.getRefreshableView();
        lvLinkMan.setOnItemClickListener(this);

        etSearchKeyword.setHint("客户名称/联系人名称/手机号");

        etSearchKeyword.addTextChangedListener(mWatcher);


        // Each row shows contact name, department and customer name; missing values are set to ""
        // so a recycled row never keeps text from another contact.
        mAdapter = new FastAdapter<Link>(ctx, R.layout.util_list_message_item) {

            @Override
            public void bindingData(BaseAdapterHelper helper, Link item, int position) {
                if (item != null) {
                    TextView title = helper.getView(R.id.tv_common_title);
                    TextView department = helper.getView(R.id.tv_common_state);
                    TextView company = helper.getView(R.id.tv_common_content);
                    helper.getView(R.id.bottonm_line).setVisibility(View.VISIBLE);
                    if (StrUtil.notEmptyOrNull(item.getLinkName()))
                        title.setText(item.getLinkName());
                    else
                        title.setText("");
                    if (StrUtil.notEmptyOrNull(item.getLinkDepartment()))
                        department.setText(item.getLinkDepartment());
                    else
                        department.setText("");
                    if (StrUtil.notEmptyOrNull(item.getCustomerName()))
                        company.setText(item.getCustomerName());
                    else
                        company.setText("");
                }
            }
        };
        lvLinkMan.setAdapter(mAdapter);
        lvLinkMan.setOnItemClickListener(this);


    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // The right title button opens the new-contact screen under request code 527, and its
        // result is handled in `dealAllRequestEvents`.
        if (v == sharedTitleView.getButtonRight()) {
            ctx.startToActivityForResult(NewLinkManActivity.class, 527);
        } else if (v == btnSearch) {
            // The button label acts as the mode flag set by `mWatcher`. "筛选" (empty keyword) opens
            // the popup; any other label searches with the current keyword after clearing the
            // popup filters.
            if(btnSearch.getText().equals("筛选")){
                screenView.showPopSaixuan(v);
            }else{
                clearScreenParams();
                page = 1;
                initData();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Link showLink = (Link) parent.getItemAtPosition(position);
        // 筛选选择：回传选中的联系人
        if (bScreenSelect) {
            Intent intent = new Intent();
            intent.putExtra(SCREEN_SELECTED_LINKDATA, showLink);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startToActivity(CustormOrLinkManVisitActivity.class, showLink);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		 // Only `RESULT_OK` results are handled; cancelled child screens leave the list and
		 // filters unchanged.
		 if(resultCode == RESULT_OK ){
			 dealAllRequestEvents(requestCode, data);
		 }
    }


    private void dealAllRequestEvents(int requestCode, Intent data) {
        // 527 and 528 reload the list from a full reset. 104 and 526 only put the picked address
        // or customer into the popup; the list reloads when the popup is confirmed.
        switch (requestCode) {
            case 527:
                refreshLinkListAfterAddNewLinkMan();
                break;
            case 528:
                refreshLinkListAfterAddNewLinkMan();
                initData();
                break;
            case 104:
                screenLinkManFromAddress(data);
                break;
            case 526:
                screenLinkManFromCustomer(data);
                break;
        }
    }

    private void refreshLinkListAfterAddNewLinkMan() {
        keyWord = "";
        clearScreenParams();
        page = 1;
        initData();

    }

    private void screenLinkManFromCustomer(Intent data) {
        if (data != null) {
            // The result must carry a `Customer` under `KEY_BASE_DATA`; a null extra is ignored.
            Customer selectedData = (Customer) data.getSerializableExtra("KEY_BASE_DATA");
            if (selectedData != null) {

                screenView.setTvCustomer(selectedData.getId()+"", selectedData.getName(), false);
            }
        }
    }

    private void screenLinkManFromAddress(Intent data) {
        if (data != null) {
            String province = data.getStringExtra("addressname");
            // `cid` defaults to 0 when absent, so "0" is then passed as the address id.
            int id = data.getIntExtra("cid", 0);
            screenView.setTvAddress(id+"",province,false);
        }
    }


    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text switches the button to search mode and stores the keyword. Empty text
            // only switches the label back; `keyWord` keeps its last value until pull-down, popup
            // confirm or a new-contact result clears it.
            if (StrUtil.notEmptyOrNull(s.toString())) {
                btnSearch.setText("搜索");
                keyWord = s.toString();
            } else {
                btnSearch.setText("筛选");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops `RefreshEvent`s from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

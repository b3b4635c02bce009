/*
 * Shows a paged list of pending business items loaded from the server and opens a detail screen
 * for each tapped item, chosen by the item's type. The `page` counter and the `mDatas` list are
 * shared by every load path: pull-to-refresh, reaching the last item, a `RefreshEvent` of type 40,
 * and an OK result from a child screen. Each of these paths sets `page` and then calls `initData`.
 * Each request remembers the page it asked for, so a late reply clears the list or rolls `page`
 * back only for that page.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.consultingproject.adaper.NeedToTaskAdapter;
import com.sytevio.wq.modules.work.consultingproject.data.NeedNum;
import com.sytevio.wq.modules.work.consultingproject.data.needto.NeedToListData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusnissNeedToDoActivity extends SharedDetailTitleActivity {

    private BusnissNeedToDoActivity ctx;
    private PullToRefreshListView plNeed;
    private ListView lvNeed;
    private int page = 1;
    private NeedToTaskAdapter mAdapter;
    /**
     * Holds every page received since the last page-1 response; the adapter is handed this same
     * list on each successful load.
     */
    private List<NeedToListData> mDatas = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busniss_need_do);
        // The activity is registered here and unregistered in `onDestroy`, so `onMessageEvent`
        // receives events only while the activity exists.
        EventBus.getDefault().register(this);
        // `initView` must run first, because the listeners and the first load use `plNeed`,
        // `lvNeed`, `mAdapter` and `ctx`, which it assigns.
        initView();
        initListener();
        initData();
        getDbUtil().readAll(NeedNum.class);
    }

    private void initListener() {
        plNeed.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Setting the page back to 1 makes the response handler clear the old rows before
                // it adds the new ones.
                page = 1;
                initData();
            }
        });
        plNeed.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemFast() {
            }

            @Override
            public void onLastItemVisible() {
                // The page is advanced before the request is sent; `onError` steps it back if this
                // request fails.
                page++;
                initData();
            }
        });
        lvNeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                NeedToListData data = (NeedToListData) parent.getItemAtPosition(position);
                if (data != null) {

                    // REVIEW items always open `ReportDetailActivity`, and so do COMPOSE items
                    // that have a business id. A COMPOSE item without one opens `AddProjectRecord`
                    // for GENERALTASK, or else `LookProjectRecord` with no result expected. Items
                    // of any other type do nothing.
                    if (data.getType() == NeedToListData.NeedToType.REVIEW.getValue()) {

                        // Request codes 512 and 510 are the ones `onActivityResult` answers by
                        // reloading page 1.
                        ctx.startToActivityForResult(ReportDetailActivity.class, data, 512);

                    } else if (data.getType() == NeedToListData.NeedToType.COMPOSE.getValue()) {

                        if (StrUtil.notEmptyOrNull(data.getBusinessId())) {

                            ctx.startToActivityForResult(ReportDetailActivity.class, data, 512);

                        } else {

                            if (data.getbType() == EnumData.CsFileType.GENERALTASK.getValue()) {

                                ctx.startToActivityForResult(AddProjectRecord.class, data, 510);

                            } else {

                                ctx.startToActivity(LookProjectRecord.class, data);
                            }

                        }
                    }
                }
            }
        });
        lvNeed.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no long-press action runs.
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {

        // Only events of type 40 reload the list; all other refresh events are ignored.
        if (event.type == 40) {
            page = 1;
            initData();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 510 || requestCode == 512)) {
            // The reload waits 800 ms after a child screen returns `RESULT_OK` for request 510 or
            // 512.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    initData();
                }
            }, 800);
        }
    }

    private void initData() {
        ModuleUtil.getNeedToMsg();
        ServiceParams params = new ServiceParams(RequestType.CS_NEED_TO_TASK_LIST.order());
        params.put("page", "" + page);
        // The page is captured at send time, because a refresh or scroll can change `page` before
        // this response arrives.
        final int reqPage = page;
        params.setmCoId("");
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                if (result.isSuccess()) {

                    // Existing rows are dropped only when the response is for page 1. For example,
                    // if pages 1 and 2 are shown and the user pulls to refresh, a successful
                    // page-1 reply replaces both pages with fresh page-1 rows.
                    if (reqPage == 1 && StrUtil.listNotNull(mDatas)) {
                        mDatas.clear();
                    }

                    List<NeedToListData> Datas = result.getDataArray(NeedToListData.class);

                    // An empty or null page adds nothing, but the adapter is still given the list
                    // again.
                    if (StrUtil.listNotNull(Datas)) {
                        mDatas.addAll(Datas);
                    }
                    mAdapter.setDatas(mDatas);
                    loadComplete();
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                loadComplete();
                // The page is rolled back only if no newer request has moved it and the failed
                // request was not for page 1. For example, if page 3 fails while `page` is still
                // 3, `page` becomes 2, so the next last-item event asks for page 3 again.
                if (page == reqPage && reqPage > 1) {
                    page--;
                }
            }
        });
    }

    public void loadComplete() {

        // Stops the pull-to-refresh indicator. It is called on every reply, including twice on
        // success.
        GlobalUtil.loadComplete(plNeed, ctx, false);

    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
    }


    private void initView() {
        ctx = this;
        sharedTitleView.initTopBanner("业务待办");
        plNeed = (PullToRefreshListView) findViewById(R.id.pl_business);
        lvNeed = plNeed.getRefreshableView();
        mAdapter = new NeedToTaskAdapter(ctx);
        plNeed.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

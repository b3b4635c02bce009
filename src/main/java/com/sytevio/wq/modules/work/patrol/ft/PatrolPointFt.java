/*
 * Shows a paged list of the patrol points on one route and opens the right screen for each point.
 * initCustomView reads the route from the host activity's intent extras under "patrolRoute", sets
 * the title, builds the row adapter and loads page 1. getData asks the server for one page by
 * routeId, page and pjId; its callback either replaces or extends items and switches load-more on
 * or off. onPullMore and onLoadMore share pageIndex and bTopProgress with getData, so the page
 * number and the title progress bar follow whichever action started the load.
 */
package com.sytevio.wq.modules.work.patrol.ft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.patrol.PatrolListActivity;
import com.sytevio.wq.modules.work.patrol.PatrolNewActivity;
import com.sytevio.wq.modules.work.patrol.data.PatrolPoint;
import com.sytevio.wq.modules.work.patrol.data.PatrolRoute;

import java.util.ArrayList;
import java.util.List;

public class PatrolPointFt extends BaseListFragment {

    /**
     * Host activity, cast in initCustomView; supplies the intent extras, the title banner and the
     * title progress bar.
     */
    private SharedDetailTitleActivity ctx;
    public FastAdapter<PatrolPoint> adapter;
    /**
     * Rows from every page loaded so far; a successful page 1 swaps in a fresh list, later pages
     * append to it.
     */
    private List<PatrolPoint> items = new ArrayList<PatrolPoint>();
    /**
     * 1-based page sent as "page"; reset by onPullMore, raised by onLoadMore, lowered again when a
     * later page fails.
     */
    private int pageIndex = 1;
    /**
     * Read once per getData and then set back to true, so only loads started by pull or load-more
     * (which clear it first) skip the title progress bar.
     */
    private boolean bTopProgress = true;
    /**
     * Stays null if the extras carry no route, in which case initCustomView sets nothing up.
     */
    private PatrolRoute patrolRoute = null;

    /**
     * Needs patrolRoute to be set; uses the fixed route-list title when the route name is null or
     * empty.
     */
    public void initTitle() {
        String title = "巡更线路";
        if (StrUtil.notEmptyOrNull(patrolRoute.getRouteName())) {
            title = patrolRoute.getRouteName();
        }
        ctx.sharedTitleView.initTopBanner(title);
    }

    @Override
    public void initCustomView() {
        // The cast needs the fragment to sit in a SharedDetailTitleActivity.
        ctx = (SharedDetailTitleActivity) getActivity();
        Bundle extras = ctx.getIntent().getExtras();
        if (extras != null) {
            patrolRoute = (PatrolRoute) extras.getSerializable("patrolRoute");
        }
        // Without a route there is no title, no adapter and no first load.
        if (patrolRoute == null) {
            return;
        }
        initTitle();

        adapter = new FastAdapter<PatrolPoint>(ctx, R.layout.patrol_road_cell) {
            @Override
            public void bindingData(BaseAdapterHelper helper, final PatrolPoint item, int position) {
                // A null entry is left unbound.
                if (item == null) return;

                Button btnView = helper.getView(R.id.btnView);
                ImageView ivStatus = helper.getView(R.id.ivStatus);
                TextView tvTitle = helper.getView(R.id.tvTitle);

                // The title row is hidden rather than left blank when the point has no name.
                if (StrUtil.notEmptyOrNull(item.getPointName())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getPointName());
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                // Only a non-null success equal to the YES value counts as done; null or any other
                // value shows the not-done icon, black text and the start button.
                if(item.getSuccess() != null && item.getSuccess() == PatrolPoint.successType.YES.value()){
                    tvTitle.setTextColor(getResources().getColor(R.color.main_color));
                    ivStatus.setImageResource(R.drawable.xg_icon_ywc);
                    btnView.setText("查看");
                }else {
                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                    ivStatus.setImageResource(R.drawable.xg_icon_wwc);
                    btnView.setText("开始巡更");
                }

                // A new listener is set on every bind, so the button always acts on the item now
                // shown in this row and checks its status again at click time.
                btnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Done points open the record list screen and the rest open a new patrol
                        // entry; both get the point under "patrolPoint".
                        if (item.getSuccess() != null && item.getSuccess() == PatrolPoint.successType.YES.value()) {
                            Intent intent = new Intent(ctx, PatrolListActivity.class);
                            intent.putExtra("patrolPoint", item);
                            ctx.startActivity(intent);
                        } else {
                            Intent intent = new Intent(ctx, PatrolNewActivity.class);
                            intent.putExtra("patrolPoint", item);
                            ctx.startActivity(intent);
                        }
                    }
                });
            }
        };
        // The adapter is attached before the first load so the callback's setItems has a list to
        // fill.
        listView.setAdapter(adapter);
        getData();
    }

    @Override
    public Boolean canAdd() {
        return false;
    }

    public void getData() {
        // Example: the first load from initCustomView shows the bar, while onPullMore clears the
        // flag first, so its load does not.
        if (bTopProgress) ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        bTopProgress = true;

        ServiceParams params = new ServiceParams(ConstructionRequestType.PATROL_POINT_LIST.order());
        params.put("routeId", patrolRoute.getRouteId());
        params.put("page", String.valueOf(pageIndex));
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // Runs before the success check, so the pull and load-more indicators stop even
                // when the server reports failure.
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {
                    // Starting a new list on page 1 makes a refresh drop old rows instead of
                    // repeating them.
                    if (pageIndex == 1) {
                        items = new ArrayList<PatrolPoint>();
                    }
                    List<PatrolPoint> tmpArr = result.getDataArray(PatrolPoint.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // a full page means more items may follow
                        if (tmpArr.size() == 15) {
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        items.addAll(tmpArr);
                    } else {
                        // An empty or null page ends paging but keeps rows from earlier pages.
                        plListView.setmListLoadMore(false);
                    }
                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer code) {
                super.onError(code);
                // Going back one page makes the next load-more ask for the same page again;
                // example: page 3 fails, pageIndex returns to 2, and the next onLoadMore asks for
                // 3 again.
                if (pageIndex > 1) pageIndex--;
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPullMore() {
        bTopProgress = false;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        bTopProgress = false;
        // With no rows yet, load-more neither advances the page nor sends a request.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getData();
        }
    }
}

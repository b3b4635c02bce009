/*
 * Shows a paged list of patrol routes for the worker's project, with a header that opens the QR
 * scanner. Each row opens PatrolPointActivity and passes the route under "patrolRoute", the key
 * PatrolPointFt reads. Loading and paging follow the same pattern as the point list: getData sends
 * page and pjId, its callback replaces or appends items, and onPullMore or onLoadMore move
 * pageIndex and clear bTopProgress before calling it.
 */
package com.sytevio.wq.modules.work.patrol.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.patrol.PatrolPointActivity;
import com.sytevio.wq.modules.work.patrol.data.PatrolRoute;

import java.util.ArrayList;
import java.util.List;

public class PatrolRouteFt extends BaseListFragment {

    /**
     * Host activity, cast in initCustomView; provides the title banner, the progress bar and the
     * context for launching screens.
     */
    private SharedDetailTitleActivity ctx;
    public FastAdapter<PatrolRoute> adapter;
    /**
     * Rows from every page loaded so far; a successful page 1 replaces the list.
     */
    private List<PatrolRoute> items = new ArrayList<PatrolRoute>();
    /**
     * 1-based page sent as "page"; onPullMore resets it, onLoadMore raises it and onError takes it
     * back.
     */
    private int pageIndex = 1;
    /**
     * Read once per getData and then set back to true, so only the first load shows the title
     * progress bar.
     */
    private boolean bTopProgress = true;
    private LinearLayout llHead;

    public void initTitle() {
        ctx.sharedTitleView.initTopBanner("开始巡更");
    }

    @Override
    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) getActivity();
        initTitle();

        adapter = new FastAdapter<PatrolRoute>(ctx, R.layout.patrol_road_cell) {
            @Override
            public void bindingData(BaseAdapterHelper helper, final PatrolRoute item, int position) {
                if (item == null) return;

                Button btnView = helper.getView(R.id.btnView);
                ImageView ivStatus = helper.getView(R.id.ivStatus);
                TextView tvTitle = helper.getView(R.id.tvTitle);

                if (StrUtil.notEmptyOrNull(item.getRouteName())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getRouteName());
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                // Done routes get the main color, the done icon and a view label; anything else,
                // null included, gets black text, the not-done icon and an enter label.
                if (item.getSuccess() != null && item.getSuccess() == PatrolRoute.successType.YES.value()) {
                    tvTitle.setTextColor(getResources().getColor(R.color.main_color));
                    ivStatus.setImageResource(R.drawable.xg_icon_ywc);
                    btnView.setText("查看");
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                    ivStatus.setImageResource(R.drawable.xg_icon_wwc);
                    btnView.setText("进入");
                }

                // Both states open the same point screen; only the button label differs.
                btnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, PatrolPointActivity.class);
                        intent.putExtra("patrolRoute", item);
                        ctx.startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);

        // The header is inflated with no parent, so addView gives it full-width, wrap-content
        // layout params.
        View convertView = LayoutInflater.from(ctx).inflate(R.layout.patrol_road_head, null);
        if (convertView != null) {
            headerView.addView(convertView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvScan = convertView.findViewById(R.id.tvScan);
            llHead = convertView.findViewById(R.id.llHead);

            // Opens the QR scanner with no extras.
            tvScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, QRScanActivity.class);
                    ctx.startActivity(intent);
                }
            });
            // The header area is shown only when the header layout was inflated.
            headerView.setVisibility(View.VISIBLE);
        }
        getData();
    }

    @Override
    public Boolean canAdd() {
        return false;
    }

    public void getData() {
        if (bTopProgress) ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        bTopProgress = true;

        // Unlike the point list, this request has no routeId; it is scoped only by page and pjId.
        ServiceParams params = new ServiceParams(ConstructionRequestType.PATROL_ROUTE_LIST.order());
        params.put("page", String.valueOf(pageIndex));
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // Stops the list indicators whether or not the server reports success.
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {
                    if (pageIndex == 1) {
                        items = new ArrayList<PatrolRoute>();
                    }
                    List<PatrolRoute> tmpArr = result.getDataArray(PatrolRoute.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // a full page means more items may follow
                        if (tmpArr.size() == 15) {
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        items.addAll(tmpArr);
                    } else {
                        // An empty or null page turns off load-more and keeps the rows already
                        // shown.
                        plListView.setmListLoadMore(false);
                    }
                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer code) {
                super.onError(code);
                loadComplete();
                // Going back one page makes the next load-more ask for the failed page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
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
        // Load-more does nothing until at least one row is loaded.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getData();
        }
    }
}

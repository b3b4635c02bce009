/*
 * Shows a two-column grid of BIM projects for the current company, filling each page first from
 * the local database and then from a server request. initCustomView sets up the grid and adapter
 * and loads page 1, while onRefresh and loadMore change the shared page counter and both go
 * through initData. A successful page-1 response clears the accumulated datas list and the
 * company's cached rows, then saves and appends the new rows. Later pages only append. Tapping a
 * cell opens the detail screen for that project.
 */
package com.sytevio.wq.modules.work.bimcloudplatform.ft;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.data.UtilsConstants;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.recycle.SpacesItemDecoration;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.RoundImageView;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.bimcloudplatform.BimProjectActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.BimProjectDetailActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimProjectData;

import java.util.ArrayList;
import java.util.List;

public class BimProjectFt extends RcBaseListFragment<BimProjectData> {

    /**
     * The hosting activity, cast without a check. It supplies the database helper, the image
     * loader, the empty view and navigation.
     */
    private BimProjectActivity ctx;
    private SytevioDbUtil dbUtil;
    /**
     * A 1-based page number, sent to the server and used to compute the database offset.
     */
    private int page = 1;
    /**
     * Server rows gathered across pages. It is reset only when a page-1 response succeeds.
     */
    private List<BimProjectData> datas = new ArrayList<>();

    /**
     * Sent to the server as a string. Nothing in this class changes it.
     */
    private int orderBy = -2;


    @Override
    public void initCustomView() {
        ctx = (BimProjectActivity) getActivity();
        dbUtil = ctx.getDbUtil();
        UtilsConstants.DEBUG_DB = false;
        GridLayoutManager titleManager = new GridLayoutManager(ctx, 2);
        titleManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcListView.setLayoutManager(titleManager);

        rcListView.addItemDecoration(new SpacesItemDecoration(12,16));

        adapter = new RcFastAdapter<BimProjectData>(ctx, R.layout.cell_bim_project) {
            @Override
            public void bindingData(RcBaseViewHolder rcBaseViewHolder, final BimProjectData bimProjectData) {
                RoundImageView imageView = (RoundImageView) rcBaseViewHolder.getView(R.id.iv_pic);
                TextView tvName = (TextView) rcBaseViewHolder.getView(R.id.tv_bim_name);

                // Recycled holders keep their old text, so an empty name must clear the view
                // explicitly.
                if (StrUtil.notEmptyOrNull(bimProjectData.getPjName())) {
                    tvName.setText(bimProjectData.getPjName());
                } else {
                    tvName.setText("");
                }

                // The image URL is built from account type, bucket and key. Without a key, the
                // default icon replaces any bitmap left over from a recycled cell.
                if (StrUtil.notEmptyOrNull(bimProjectData.getImageKey())) {
                    ctx.getBitmapUtil().load(imageView,
                            GlobalUtil.wrapBucketUrl(bimProjectData.getAccountType(), bimProjectData.getImageBucket(), bimProjectData.getImageKey()), null);
                } else {
                    imageView.setImageResource(R.drawable.icon_morenxmbj);
                }

                rcBaseViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the project name and the whole item to the detail screen.
                        ctx.startToActivity(BimProjectDetailActivity.class, bimProjectData.getPjName(), bimProjectData);
                    }
                });
            }
        };
        setAdapter(adapter);

        initData();

    }

    private void initData() {

        // Cached rows are shown first so the list is filled while the request is pending.
        getDb(page);

        // Captures the page at send time, because onRefresh or loadMore may change page before
        // this callback runs.
        final int reqPage = page;
        ServiceParams params = new ServiceParams(RequestType.BIM_CLOUD_LIST.order());
        params.put("page", page);
        params.put("orderBy", orderBy + "");
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Runs before the success check, so loading also stops on an unsuccessful result.
                loadComplete();
                if (result.isSuccess()) {
                    // On page 1 the cache is replaced: every row for the current company is
                    // deleted before the new list is saved below.
                    if (reqPage == 1) {
                        datas.clear();
                        dbUtil.deleteByWhere(BimProjectData.class, "gCoId = '" + SytevioApplication.getgMCoId() + "'");
                    }

                    List<BimProjectData> list = result.getDataArray(BimProjectData.class);
                    if (StrUtil.listNotNull(list)) {
                        dbUtil.saveAll(list);
                        datas.addAll(list);
                        // Page size is 15. A full page means another may follow, so load-more
                        // stays on, and a shorter page ends paging. An empty page also ends
                        // paging.
                        if (list.size() >= 15) {
                            rcListView.setLoadMoreEnabled(true);
                        } else {
                            rcListView.setLoadMoreEnabled(false);
                        }
                    } else {
                        rcListView.setLoadMoreEnabled(false);
                    }

                    // The empty view depends on the accumulated server rows, not on what the cache
                    // pass showed.
                    ctx.setEmptyViewVisible(StrUtil.listIsNull(datas));
                    // Replaces the adapter contents, including any cached rows getDb put there,
                    // with the full accumulated list.
                    setAll(datas);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // Rolls back only if no later load has moved page since this request and it was
                // not page 1. Example: page 3 fails, page goes back to 2, and the next loadMore
                // asks for 3 again.
                if (page == reqPage && reqPage > 1) {
                    page--;
                }
            }
        });
    }

    protected void getDb(int pageIndex) {
        if (ctx == null || ctx.getDbUtil() == null) {
            return;
        }
        SytevioDbUtil dbUtil = ctx.getDbUtil();

        // Example: pageIndex 3 gives offset 30 and limit 15, ordered by id and limited to the
        // current company.
        List<BimProjectData> items = dbUtil.findAllByWhere(BimProjectData.class, getWhere(),
                "id", (pageIndex - 1) * 15, 15);

        // An empty cache result leaves the load-more state as it was.
        if (StrUtil.listNotNull(items)) {
            if (items.size() >= 15) {
                rcListView.setLoadMoreEnabled(true);
            } else {
                rcListView.setLoadMoreEnabled(false);
            }
        }

        // Page 1 replaces the adapter contents and later pages append to them.
        if (pageIndex == 1) {
            setAll(items);
        } else {
            addAll(items);
        }
    }

    private String getWhere() {
        return "gCoId = '" + SytevioApplication.getgMCoId() + "'";
    }

    @Override
    protected String getFiterText(BimProjectData bimProjectData) {
        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 makes the response clear datas and the cached rows.
        this.page = 1;
        initData();
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and is rolled back if the request fails.
        this.page++;
        initData();
        loadComplete();
    }


}

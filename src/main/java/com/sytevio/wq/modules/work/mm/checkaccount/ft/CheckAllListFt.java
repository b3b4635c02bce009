/*
 * Shows a paged list of check records for a single machine, newest data fetched page by page from
 * the server. initCustomView takes the hosting activity's check account data to fill a summary
 * header and pick the machine id, then calls getData for page 1. getData tags each request with an
 * increasing sequence number so only the latest reply or error is applied. A first-page reply
 * replaces the list and later pages append to it. Pull-to-refresh resets to page 1, load-more
 * advances the page, and a failed load-more steps the page back.
 */
package com.sytevio.wq.modules.work.mm.checkaccount.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.checkaccount.CheckAllListActivity;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.index.data.MachineAccountListParams;
import com.sytevio.wq.modules.work.mm.machineaccount.index.data.NodeReply;

import java.util.ArrayList;
import java.util.List;

//查看全部检查记录
public class CheckAllListFt extends BaseListFragment {
    public FastAdapter<NodeReply> adapter;
    private CheckAllListActivity ctx;
    /**
     * Accumulates every loaded page in order; a page-1 reply swaps in a fresh list so a refresh
     * never duplicates rows.
     */
    private List<NodeReply> items = new ArrayList<>();

    /**
     * When true, the next getData shows the title progress bar; getData sets it back to true right
     * after reading it, so a pull or load-more hides the bar for that one request only.
     */
    private boolean bTopProgress = true;
    /**
     * Starts at 1; onLoadMore increments it before requesting and onError decrements it back, so
     * the value always names the page being shown or fetched.
     */
    private int pageIndex = 1;
    /**
     * Bumped once per request; callbacks compare their captured copy against it. Example:
     * load-more sends 2, then a pull sends 3 before 2 answers; the reply for 2 sees 2 != 3 and is
     * dropped.
     */
    private int requestSeq = 0;
    /**
     * Stays empty unless the activity's check data carries a machine id, and an empty value means
     * no machineId parameter is sent.
     */
    private String machineId = "";



    public void initTitle() {
    }

    @Override
    public void initCustomView() {
        // The cast requires the hosting activity to be CheckAllListActivity; the fragment reads
        // its check data and shared title bar later.
        ctx = (CheckAllListActivity) getActivity();

        initTitle();
        adapter = new FastAdapter<NodeReply>(ctx, R.layout.mm_cell_checkalllist) {
            @Override
            public void bindingData(BaseAdapterHelper helper, final NodeReply item, int position) {
                if (item != null) {
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    StringBuilder sbInfo = new StringBuilder();

                    if (item.getGmtCreate() != null) {
                        sbInfo.append(TimeUtils.getDateYMDFromLong(item.getGmtCreate())).append("    ");
                    }
                    if (StrUtil.notEmptyOrNull(item.getMemberName())) {
                        sbInfo.append(item.getMemberName()).append("检查了");
                    }
                    if (StrUtil.notEmptyOrNull(item.getNodeName())) {
                        sbInfo.append("“").append(item.getNodeName()).append("”");
                    }
                    String name = sbInfo.toString();
                    if (StrUtil.notEmptyOrNull(name)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(name);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                }
            }
        };


        listView.setAdapter(adapter);
        CheckAccountData checkAccountData = ctx.checkAccountData;
        View mViewHead = LayoutInflater.from(ctx).inflate(R.layout.mm_head_sum_cell_withblank, null);
        TextView tvSum = (TextView) mViewHead.findViewById(R.id.tvSum);

        StringBuilder sbInfo = new StringBuilder();
        if (mViewHead != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.addView(mViewHead);
        }

        // With no check data the header stays visible with its text unset; with data it is hidden
        // only when project name, type and number are all absent.
        if (checkAccountData != null) {
            if (StrUtil.notEmptyOrNull(checkAccountData.getProjectName())) {
                sbInfo.append(checkAccountData.getProjectName()).append(" ");
            }
            String name = "";
            if (checkAccountData.getType() != null) {
                // Turns the stored type into its display name through the machine class enum.
                name = MachineClassData.typeEnum.valueOf(checkAccountData.getType()).strName();
            }
            if (StrUtil.notEmptyOrNull(name)) {
                sbInfo.append(name).append(" ");
            }
            if (StrUtil.notEmptyOrNull(checkAccountData.getNumber())) {
                sbInfo.append(checkAccountData.getNumber()).append("#").append(" ");
            }
            if (StrUtil.notEmptyOrNull(sbInfo.toString())) {
                tvSum.setText(sbInfo.toString());
            } else {
                headerView.setVisibility(View.GONE);
            }
            if (StrUtil.notEmptyOrNull(checkAccountData.getMachineId())) {
                machineId = checkAccountData.getMachineId();
            }

        }
        // Runs after machineId is set so the very first request is already filtered to that
        // machine.
        getData();
    }

    public void getData() {
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        ServiceParams params = new MachineAccountListParams(ConstructionRequestType.CHECK_ACCOUNT_OPINION.order());
        if (StrUtil.notEmptyOrNull(machineId)) {
            params.put("machineId", machineId);
        }
        //2-查看全部
        params.put("isNotAll", "2");
        params.put("page", String.valueOf(pageIndex));

        // Captured per call so the anonymous callback can tell whether a newer request has been
        // sent since.
        final int seq = ++requestSeq;
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (seq != requestSeq) {
                    return;
                }
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {
                    if (pageIndex == 1) {
                        items = new ArrayList<>();
                    }
                    List<NodeReply> tmpArr = result.getDataArray(NodeReply.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // a full page means more may follow
                        if (tmpArr.size() == 15) {
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        items.addAll(tmpArr);
                    } else {
                        plListView.setmListLoadMore(false);
                    }
                    // Rebinds even when the page was empty, so a refresh that returns nothing
                    // clears the old rows.
                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer errCode) {
                // The base error handling runs before the staleness check, so it happens even for
                // superseded requests.
                super.onError(errCode);
                if (seq != requestSeq) {
                    return;
                }
                CheckAllListFt.this.loadComplete();
                // Rolls back a failed load-more so the next attempt asks for the same page again;
                // page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                CheckAllListFt.this.ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPullMore() {
        // Pull-to-refresh reloads from page 1 without the title progress bar.
        bTopProgress = false;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page; onError undoes this step if the request fails.
        bTopProgress = false;
        pageIndex++;
        getData();
    }

    @Override
    public Boolean canAdd() {
        return false;
    }


}

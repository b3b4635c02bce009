/*
 * Lists machines flagged by one compliance check, loaded page by page from the server. A header
 * line shows the project's score, and a row of bottom tabs switches between sub-checks. The
 * arguments supply parallel arrays of request types and tab labels; tabIndex picks the entry
 * getData uses, and pageIndex holds the paging state shared by pull-to-refresh, load-more and tab
 * clicks. Each list request increments requestSeq so that only the latest reply updates items. The
 * score is fetched once, separately, and tapping a row opens the machine account screen for that
 * item.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.checkcompliance.ft;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.data.CheckScoreSum;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.project.checkcompliance.data.CheckCompliance;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合规校查列表
 */
public class CheckComplianceFt extends BaseListFragment {

    private FastAdapter<CheckAccountData> adapter;
    private List<CheckAccountData> items = new ArrayList<CheckAccountData>();

    private SharedDetailTitleActivity ctx;
    /**
     * Index into iTypes and bottomStr of the selected bottom tab.
     */
    private int tabIndex = 0;
    private int pageIndex = 1;
    /**
     * Counter of list requests. Each reply compares the number it captured with this one so that
     * stale replies are ignored.
     */
    private int requestSeq = 0;
    private int[] iTypes = null;
    private String[] bottomStr = null;
    private CheckCompliance checkProblem;
    private TextView tvTitle; //显示合规校查得分信息

    private BottomTabView bottomTabView;

    @Override
    public void initCustomView() {

        ctx = (SharedDetailTitleActivity) getActivity();

        if (this.getArguments() != null) {
            checkProblem = (CheckCompliance) this.getArguments().getSerializable("checkProblem");
            // A missing configuration stops setup here, leaving the header, footer and adapter
            // unbuilt.
            if (checkProblem == null) {
                return;
            }

            if (checkProblem.getiTypes() != null) {
                iTypes = checkProblem.getiTypes();
            }
            if (checkProblem.getBottomStr() != null) {
                bottomStr = checkProblem.getBottomStr();
            }
        }

        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machine_next_head, null);

        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvTitle.setGravity(Gravity.CENTER);
        // The header is added before listView.setAdapter below, which older ListView versions
        // require.
        listView.addHeaderView(mView);
        tvTitle.setVisibility(View.VISIBLE);
        // Starts empty; getScoreData fills it in once the score reply arrives.
        tvTitle.setText("");

        bottomTabView = new BottomTabView(ctx, bottomStr, new BottomTabView.OnClickTab() {

            @Override
            public void clickTab(int index) {
                // Switching tabs restarts paging at page 1, so the reply replaces the list instead
                // of being appended to it.
                tabIndex = index;
                pageIndex = 1;
                getData();
            }
        });

        if (bottomTabView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.addView(bottomTabView);
        }

        adapter = new FastAdapter<CheckAccountData>(ctx, R.layout.using_equip_next_item) {
            @Override
            public void bindingData(final BaseAdapterHelper helper, final CheckAccountData item, final int position) {

                LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
                TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                ImageView arrowImg = (ImageView) helper.getView(R.id.arrowImg);

                tvTitle.setText("");

                arrowImg.setVisibility(View.GONE);

                String name = "";

                //以设备类型名称作为标题
                if (item.getType() != null) {
                    // The title is the name of the machine type matching the item's type, followed
                    // by the item number. For example, a name N and number 5 give "N 5#". With no
                    // name, the title is hidden.
                    name = MachineClassData.typeEnum.valueOf(item.getType()).strName();
                }

                if (StrUtil.notEmptyOrNull(name)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    if (item.getNumber() != null) {
                                tvTitle.setText(name + " " + item.getNumber() + "#");
                    } else {
                        tvTitle.setText(name);
                    }
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                llItem.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // The click checks again that the adapter still has an entry at this row,
                        // then opens the account screen with the bound item.
                        CheckAccountData data = adapter.getItem(position);
                        if (data != null) {
                            Intent intent = new Intent(ctx, MachineAccountQrSacnActivity.class);
                            intent.putExtra("checkAccountData", item);
                            ctx.startActivity(intent);
                        }
                    }
                });

            }
        };

        listView.setAdapter(adapter);

        getData();

        getScoreData();
    }

    /**
     * Builds the request from the selected tab's type, the current page and the worker's project
     * id. iTypes must hold at least tabIndex + 1 entries.
     */
    public void getData() {
        ServiceParams params = new ServiceParams(iTypes[tabIndex]);
        // Only the node check sends type, as the tab index plus one, because both of its tabs
        // share one request type.
        if (ConstructionRequestType.CHECKANDRATE_NOTE_EQUIP.order() == iTypes[tabIndex]) {
            params.put("type", tabIndex + 1);
        }

        params.put("page", pageIndex);
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        // For example, clicking tab 0 and then tab 1 quickly sends seq 1 and seq 2. If the reply
        // for seq 1 arrives last, requestSeq is already 2, so that reply is dropped and cannot
        // overwrite tab 1's list.
        final int seq = ++requestSeq;
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                if (seq != requestSeq) {
                    return;
                }

                loadComplete();

                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);

                // Page 1 starts a fresh list, so a refresh or tab switch replaces the rows, while
                // later pages are appended to the existing ones.
                if (pageIndex == 1) {
                    items = new ArrayList<CheckAccountData>();
                }

                List<CheckAccountData> pageDatas = result.getDataArray(CheckAccountData.class);
                if (StrUtil.listNotNull(pageDatas)) {
                    items.addAll(pageDatas);
                }

                // The whole accumulated list is handed to the adapter on every reply, even when
                // the page came back empty.
                adapter.setItems(items);

            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                if (seq != requestSeq) {
                    return;
                }
                loadComplete();
                // A failed load-more steps pageIndex back so the next load-more asks for the same
                // page again. For example, if page 3 fails, pageIndex returns to 2, and the next
                // onLoadMore requests page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });

    }

    /**
     * Fetches the project's score summary and uses only its first entry. An empty reply leaves the
     * header text empty.
     */
    private void getScoreData() {
        ServiceParams params = new ServiceParams(
                ConstructionRequestType.CHECK_SCORE_INFO.order());

        params.put("pjId", ContactApplicationLogic.gWorkerPjId());

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                List<CheckScoreSum> checkScoreSums = result.getDataArray(CheckScoreSum.class);

                if (StrUtil.listIsNull(checkScoreSums)) {
                    return;
                }

                CheckScoreSum checkScoreSum = checkScoreSums.get(0);
                if (checkScoreSum != null) {
                    StringBuilder sbInfo = new StringBuilder();
                    if (checkScoreSum.getNumber() != null) {
                        sbInfo.append("平均得分").append(checkScoreSum.getNumber()).append("，");
                    }
                    if (checkScoreSum.getOrder() != null) {
                        sbInfo.append("位列总排名第").append(checkScoreSum.getOrder());
                    }

                    // If neither the score nor the rank is present, the header becomes invisible
                    // rather than gone, so it keeps its space.
                    if (StrUtil.notEmptyOrNull(sbInfo.toString())) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(sbInfo);
                    } else {
                        tvTitle.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public Boolean canAdd() {
        return null;
    }

    @Override
    public void onPullMore() {
        // Pull-to-refresh reloads page 1 of the current tab.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request is sent, and onError undoes this if the
        // page fails to load.
        pageIndex++;
        getData();
    }
}

/*
 * Shows a header of shortcuts for starting a new approval, with a list of approval entries from
 * the server below it. A stored isGeneralApproval setting picks one of two header layouts. Each
 * shortcut and each list row opens ApprovalNewActivity. A shortcut passes enter_type NEW_IN and
 * its approval type as rtype. A row passes the chosen ApprovalData as basedata with enter_type
 * MODULES, then closes the host. The list loads once when the view is created, with
 * pull-to-refresh and load-more off. The host's shared title progress bar shows while the request
 * runs.
 */
package com.sytevio.wq.modules.work.approval.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.approval.ApprovalPreNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ApprovalPreNewFt extends BaseListFragment {

    /**
     * Binds each ApprovalData title into a cell_approval_history row; it is created in
     * onCreateView, and getData hands it the loaded list.
     */
    private FastAdapter<ApprovalData> adapter;
    /**
     * getData swaps in a new empty list before every request, so a second load does not stack on
     * the rows of the first.
     */
    private List<ApprovalData> items;
    /**
     * The host activity, cast in onCreateView; getHeaderView, startToActivity and getData all need
     * it set first.
     */
    private ApprovalPreNewActivity ctx;
    /**
     * getData shows the title progress bar only while this is true, and sets it back to true after
     * each check.
     */
    private boolean bTopProgress = true;

    /**
     * Reads isGeneralApproval from WPf, using the YES value when nothing is stored, and returns
     * true only when the result equals YES.
     */
    private boolean isGeneralApprovalCo() { // 是否开通通用审批
        Integer isGeneralApproval = WPf.getInstance().get(
                "isGeneralApproval",
                Integer.class,
                LoginUserData.ConfigGeneralApprovalEnum.YES
                        .value());
        if (isGeneralApproval == LoginUserData.ConfigGeneralApprovalEnum.YES.value()) {
            return true;
        }
        return false;
    }

    /**
     * Inflates the newer header when general approval is on; it wires only the llApproval and
     * llReimburse shortcuts. Otherwise it inflates the older header and also wires six typed
     * shortcuts (cost, travel, apply, purchase, team building, entertain). Both layouts must
     * contain llApproval and llReimburse, because those two are looked up and used without a null
     * check.
     */
    protected View getHeaderView() {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        LinearLayout llCost = null;
        LinearLayout llTravel = null;
        LinearLayout llApply = null;
        LinearLayout llPurchasing = null;
        LinearLayout llTeam = null;
        LinearLayout llEntertain = null;
        if (isGeneralApprovalCo()) { // 已经开通通用流程功能, 新的审批界面
            view = inflater.inflate(R.layout.cell_approval_prwnew_head, null);
        } else {
            view = inflater.inflate(R.layout.cell_approval_pr_head, null);

            // The six lookups exist only in cell_approval_pr_head and are used without null
            // checks, so that layout must define every one of these ids.
            llCost = (LinearLayout) view.findViewById(R.id.llCost);
            llTravel = (LinearLayout) view.findViewById(R.id.llTravel);
            llApply = (LinearLayout) view.findViewById(R.id.llApply);
            llPurchasing = (LinearLayout) view.findViewById(R.id.llPurchasing);
            llTeam = (LinearLayout) view.findViewById(R.id.llTeam);
            llEntertain = (LinearLayout) view.findViewById(R.id.llEntertain);

            llCost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToActivity(WorkEnum.ApprovalTypeEnum.COST.value());
                }
            });

            llTravel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToActivity(WorkEnum.ApprovalTypeEnum.TRAVEL.value());
                }
            });

            llApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToActivity(WorkEnum.ApprovalTypeEnum.APPLY.value());
                }
            });

            llPurchasing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToActivity(WorkEnum.ApprovalTypeEnum.PURCHASE.value());
                }
            });

            llTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToActivity(WorkEnum.ApprovalTypeEnum.TEAMBUILDING.value());
                }
            });

            llEntertain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToActivity(WorkEnum.ApprovalTypeEnum.ENTERTAIN.value());
                }
            });
        }

        // This runs for both layouts, so both header layouts must define these two ids.
        LinearLayout llApproval = (LinearLayout) view.findViewById(R.id.llApproval);// 事务审批
        LinearLayout llReimburse = (LinearLayout) view.findViewById(R.id.llReimburse);// 报销

        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToActivity(WorkEnum.ApprovalTypeEnum.APPROVAL.value());
            }
        });

        llReimburse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToActivity(WorkEnum.ApprovalTypeEnum.REIMBURSE.value());
            }
        });

        return view;
    }

    /**
     * Starts a new blank approval of the given type. The extras are enter_type NEW_IN, rtype as
     * the type, and param_coid from SytevioApplication.getgMCoId().
     */
    private void startToActivity(Integer type) {
        Intent intent = new Intent(ctx, ApprovalNewActivity.class);
        intent.putExtra("enter_type",
                WorkEnum.ApprovalEnterEnum.NEW_IN.value());
        intent.putExtra("rtype", type);
        intent.putExtra("param_coid", SytevioApplication.getgMCoId());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inherited plListView, headerView, listView and view fields are used right after this
        // call, so it must run first.
        super.onCreateView(inflater, container, savedInstanceState);
        // Throws ClassCastException if this fragment is hosted by any activity other than
        // ApprovalPreNewActivity.
        ctx = (ApprovalPreNewActivity) getActivity();

        // The list comes from a single unpaged request, so load-more and pull-to-refresh are
        // turned off; onPullMore and onLoadMore stay empty to match.
        plListView.setmListLoadMore(false);
        plListView.setPullToRefreshEnabled(false);
        // The shortcut header goes into the inherited headerView container, above the list.
        headerView.setVisibility(View.VISIBLE);
        headerView.addView(getHeaderView());
        adapter = new FastAdapter<ApprovalData>(ctx,
                R.layout.cell_approval_history) {

            @Override
            public void bindingData(BaseAdapterHelper helper,
                                    ApprovalData item, int position) {
                if (item != null) {
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    // A null or empty title hides the TextView rather than leaving a blank line in
                    // the row.
                    if (StrUtil.notEmptyOrNull(item.getTitle())) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(item.getTitle());
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                }
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Opens the new-approval form pre-filled from the tapped entry; a null item is
                // ignored.
                ApprovalData item = (ApprovalData) parent.getItemAtPosition(position);
                if (item != null) {

                    Intent intent = new Intent(ctx, ApprovalNewActivity.class);
                    intent.putExtra("basedata", item);
                    intent.putExtra("enter_type",
                            WorkEnum.ApprovalEnterEnum.MODULES.value());
                    intent.putExtra("param_coid", SytevioApplication.getgMCoId());
                    startActivity(intent);
                    // Finishing the host means Back from the new form does not return to this
                    // picker.
                    ctx.finish();
                }
            }
        });

        getData();

        return view;
    }

    /**
     * Shows the progress bar, resets the list, and requests APPROVAL_PRE_LIST. On success it hides
     * the bar, appends any returned ApprovalData and gives the list to the adapter. On error it
     * ends loading and hides the bar.
     */
    private void getData() {
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }

        items = new ArrayList<ApprovalData>();
        bTopProgress = true;// 置为初始值

        // ServiceParams takes the request type as an Integer boxed from
        // RequestType.APPROVAL_PRE_LIST.order().
        ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.APPROVAL_PRE_LIST.order()));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    loadComplete();

                    ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                    List<ApprovalData> tmpArr = result.getDataArray(ApprovalData.class);
                    // A null or empty array leaves items empty, yet setItems still runs, so the
                    // list shows no rows rather than old ones.
                    if (StrUtil.listNotNull(tmpArr)) {
                        items.addAll(tmpArr);
                    }
                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // loadComplete and hiding the bar happen on error too, so the loading state does
                // not stay on screen after a failed request.
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }

        });
    }

    public void onPullMore() {
    }

    public void onLoadMore() {
    }

    /**
     * Returns false, which keeps the inherited add action off for this screen.
     */
    public Boolean canAdd() {
        return false;
    }


}

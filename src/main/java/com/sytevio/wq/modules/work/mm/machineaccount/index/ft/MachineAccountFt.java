/*
 * Fragment that lists the nodes (records) of one machine, with an optional horizontal strip of
 * machines above the list. Normally getMachineData loads the machines of the configured type and
 * selects the first one; getData then pages that machine's nodes into adapter, and tapping another
 * machine in the strip switches machineId and reloads from page 1. When hosted by
 * MachineAccountQrSacnActivity, the machine comes from the activity's checkAccountData and a
 * summary header replaces the strip; for check lists, getOpinionData also shows the latest check
 * replies. The machineId, pageIndex and items fields are shared between these callbacks. A
 * response that arrives after machineId or pageIndex has changed is dropped.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.index.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineAddActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.checkaccount.CheckAllListActivity;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountIndexActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.index.adapter.MachineAdapter;
import com.sytevio.wq.modules.work.mm.machineaccount.index.data.MachineAccountListParams;
import com.sytevio.wq.modules.work.mm.machineaccount.index.data.NodeReply;
import com.sytevio.wq.modules.work.mm.machineaccount.index.view.MyHorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class MachineAccountFt extends BaseListFragment {

    private SharedDetailTitleActivity ctx;

    /**
     * Adapter of the horizontal machine strip; it keeps the selected machine id for highlighting.
     */
    public MachineAdapter           machineListAdapter;
    public FastAdapter<NodeData>    adapter;
    public FastAdapter<MachineData> adapterMachine;

    /**
     * Accumulated nodes across pages; replaced by a new list whenever page 1 arrives.
     */
    private List<NodeData>    items        = new ArrayList<NodeData>();
    public List<MachineData> machineDatas = new ArrayList<MachineData>();
    /**
     * Machine class value; it defaults to QZJ and is overridden by the "type" fragment argument.
     * TSJ disables the machine strip and paging.
     */
    private int                              type         = MachineClassData.typeEnum.QZJ.value();
    /**
     * When false, the next getData call skips the title-bar progress indicator; pull and load-more
     * set it false, and getData resets it to true.
     */
    private boolean                          bTopProgress = true;
    /**
     * 1-based page requested by getData; load-more increments it and a failed page rolls it back.
     */
    public int pageIndex = 1;
    private MyHorizontalListView myHorizontalListView;
    private LinearLayout         llMachineDetails;
    /**
     * Selected machine; an empty value makes getData finish without requesting anything.
     */
    public String machineId    = "";

    CheckAccountData checkAccountData;

    /**
     * Check-reply header; it exists only in the check-list branch, so getOpinionData must run
     * after it is inflated.
     */
    View mViewHead2;

    public void initTitle() {
    }

    @Override
    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) this.getActivity();
        ctx.getIntent().getExtras();
        if (getArguments() != null) {
            // A fragment argument overrides the default machine type; without arguments the type
            // stays QZJ.
            type = getArguments().getInt("type");
        }
        initTitle();
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machineaccountlist_head, null);
        myHorizontalListView = (MyHorizontalListView) mView.findViewById(R.id.myHorizontalListView);// 横向可滑动view
        llMachineDetails = (LinearLayout) mView.findViewById(R.id.llMachineDetails);
        // Reuses an adapter already attached to the strip; the click listener is attached only
        // when a new adapter is created here.
        machineListAdapter = (MachineAdapter) myHorizontalListView.getAdapter();
        if (machineListAdapter == null) {
            machineListAdapter = new MachineAdapter(ctx);
            myHorizontalListView.setAdapter(machineListAdapter);
            myHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    MachineData item = (MachineData) adapterView.getItemAtPosition(position);
                    if (null != item) {

                        // Selecting a machine also publishes it in ConstructionConfig.gMachineId,
                        // updates the strip highlight and restarts paging at page 1.
                        machineId = item.getMachineId();
                        ConstructionConfig.gMachineId = machineId;

                        machineListAdapter.setMachineId(machineId);
                        pageIndex = 1;
                        getData();
                        machineListAdapter.setItems(machineDatas);
                    }
                }
            });
        }

        // Opens the selected machine in MachineAddActivity in edit mode; the current machineId is
        // read at click time.
        llMachineDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MachineAddActivity.class);
                intent.putExtra("machineId", machineId);
                intent.putExtra("isEdit", true);
                startActivity(intent);
            }
        });

        // The machine strip is shown only for machine types other than TSJ, and not inside the QR
        // scan activity, which uses its own summary header.
        if (mView != null && type != MachineClassData.typeEnum.TSJ.value() && !(ctx instanceof MachineAccountQrSacnActivity)) {
            headerView.setVisibility(View.VISIBLE);
            headerView.addView(mView);
        }

        adapter = new FastAdapter<NodeData>(ctx, R.layout.mm_machineaccountlist) {

            @Override
            public void bindingData(BaseAdapterHelper helper, NodeData item, int position) {
                if (item != null) {
                    ImageView ivIcon = (CommonImageView) helper.getView(R.id.ivIcon);
                    TextView tvTitle = (TextView) helper.getView(R.id.tv_reused_title);
                    TextView tvComment = (TextView) helper.getView(R.id.tv_reused_content);
                    TextView tvDate = (TextView) helper.getView(R.id.tvDate);
                    TextView tvYear = (TextView) helper.getView(R.id.tvYear);
                    TextView tv_status = (TextView) helper.getView(R.id.tv_status);
                    ImageView ivDou = (ImageView) helper.getView(R.id.iv_dou);
                    View vLine = helper.getView(R.id.v_b_line);// listview分割线

                    // Nodes without a date leave the year and date labels in whatever state the
                    // recycled row had.
                    if (item.getDate() != null) {
                        String date_m_d = TimeUtils.getDateYear(item.getDate());
                        String m_d;
                        m_d = CommonXUtil.getTimeM_D(item.getDate().toString());

                        if (StrUtil.notEmptyOrNull(date_m_d)) {
                            tvYear.setVisibility(View.VISIBLE);
                            tvYear.setText(date_m_d);
                        } else {
                            tvYear.setVisibility(View.GONE);
                        }

                        if (StrUtil.notEmptyOrNull(m_d)) {
                            tvDate.setVisibility(View.VISIBLE);
                            tvDate.setText(m_d);
                        } else {
                            tvDate.setVisibility(View.GONE);
                        }

                    }
                    if (StrUtil.notEmptyOrNull(item.getNodeName())) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(item.getNodeName());
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    // 已读点
                    if (item.getReaded() != null && item.getReaded() == NodeData.enumIsReadType.YES.value()) {
                        ivDou.setVisibility(View.VISIBLE);
                    } else {
                        ivDou.setVisibility(View.GONE);
                    }

                    if (item.getNodeType() != null) {
                        // Local int holding an image resource id for the node type; 0 leaves the
                        // icon unchanged.
                        int type = NodeData.enumType.valueOf(item.getNodeType()).imgRes();
                        if (type != 0) {
                            ivIcon.setImageResource(type);
                        }
                    } else {
                        // Nodes without a node type get the people icon from GlobalUtil.
                        ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
                    }
                }
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NodeData item = (NodeData) adapterView.getItemAtPosition(position);
                if (null != item) {
                    // Opens the node's details (or add screen) for the current machine type.
                    MachineAccountIndexActivity.toNodeDetailsOrAdd(ctx, item, type);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                final NodeData item = (NodeData) adapterView.getItemAtPosition(position);
                if (null != item) {
                    // Only users flagged as machine admins get the delete confirmation; for other
                    // users the long press does nothing.
                    if (ConstructionConfig.isMMAdmin)
                        deleteConfirm(item);
                }
                // Always consumes the long press, so a normal click does not also fire after it.
                return true;
            }
        });
        // QR scan mode: the machine comes from the hosting activity's checkAccountData instead of
        // from a machine list request.
        if (ctx instanceof MachineAccountQrSacnActivity) {
            checkAccountData = ((MachineAccountQrSacnActivity) ctx).checkAccountData;

            View mViewHead = LayoutInflater.from(ctx).inflate(R.layout.mm_head_sum_cell, null);
            TextView tvSum = (TextView) mViewHead.findViewById(R.id.tvSum);
            RelativeLayout rlBase = (RelativeLayout) mViewHead.findViewById(R.id.rlBase);
            rlBase.setBackgroundColor(ctx.getResources().getColor(R.color.white));

            if (mViewHead != null) {
                headerView.setVisibility(View.VISIBLE);
                headerView.addView(mViewHead);
            }
            StringBuilder sbInfo = new StringBuilder();

            // Builds a one-line summary such as "ProjectA <type name> 12# " from whichever of
            // project name, machine type name and number are present; if all are empty, the header
            // is hidden.
            if (checkAccountData != null) {
                if (StrUtil.notEmptyOrNull(checkAccountData.getProjectName()))
                    sbInfo.append(checkAccountData.getProjectName()).append(" ");
                String name = "";
                if (checkAccountData.getType() != null)
                    name = MachineClassData.typeEnum.valueOf(checkAccountData.getType()).strName();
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
                // Takes the scanned machine id so that the getData call below loads that machine's
                // nodes.
                if (StrUtil.notEmptyOrNull(checkAccountData.getMachineId())) {
                    machineId = checkAccountData.getMachineId();
                }
            }
            //如果点击的是检查记录
            if (checkAccountData != null && checkAccountData.isChekList()) {
                ((MachineAccountQrSacnActivity) ctx).sharedTitleView.initTopBanner("检查记录");

                // Added hidden; getOpinionData shows it only when at least one check reply comes
                // back.
                mViewHead2 = LayoutInflater.from(ctx).inflate(R.layout.mm_head_checkacoount, null);
                if (mViewHead2 != null) {
                    mViewHead2.setVisibility(View.GONE);
                    headerView.setVisibility(View.VISIBLE);
                    headerView.addView(mViewHead2);
                }
                getOpinionData();
            }
            // Loads the first page for the scanned machine; in the normal branch this happens only
            // after getMachineData has picked a machine.
            pageIndex = 1;
            getData();

        } else {
            getMachineData();
        }

    }

    /**
     * 长按删除节点
     */
    private void deleteConfirm(final NodeData item) {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes; every button press dismisses the dialog.
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        deletePost(item);
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    /**
     * 长按删除节点
     */
    private void deletePost(final NodeData item) {
        // Sends the node's sourceId and machine id, each only when non-empty.
        MachineAccountListParams params = new MachineAccountListParams(ConstructionRequestType.NODE_DELETE.order());
        if (StrUtil.notEmptyOrNull(item.getSourceId())) {
            params.put("sourceId", item.getSourceId());
        }
        if (StrUtil.notEmptyOrNull(item.getMachineId())) {
            params.setMachineId(item.getMachineId());
        }

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // On success the node is removed locally and the list is refreshed without
                // reloading from the server; a failed delete changes nothing.
                if (result.isSuccess()) {
                    L.toastShort("删除节点成功~");
                    items.remove(item);
                    adapter.setItems(items);
                }
            }
        });
    }

    /**
     * Requests the check replies for machineId and fills mViewHead2 with at most the two newest.
     * Each line reads "<date>    <member>检查了“<node>”", and parts whose data is missing are left
     * out. Tapping the header opens CheckAllListActivity for the same checkAccountData. An empty
     * result hides the header.
     */
    public void getOpinionData() {

        ServiceParams params = new MachineAccountListParams(ConstructionRequestType.CHECK_ACCOUNT_OPINION.order());
        if (StrUtil.notEmptyOrNull(machineId)) {
            params.put("machineId", machineId);
        }
        //只显示最近的两条数据
        params.put("isNotAll", "1");

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // Ends the pull-refresh state whether or not the request succeeded.
                loadComplete();
                if (result.isSuccess()) {
                    List<NodeReply> tmpArr = result.getDataArray(NodeReply.class);
                    TextView tvTitle1 = (TextView) mViewHead2.findViewById(R.id.tvTitle1);
                    TextView tvTitle2 = (TextView) mViewHead2.findViewById(R.id.tvTitle2);
                    LinearLayout llBase1 = (LinearLayout) mViewHead2.findViewById(R.id.llBase1);
                    LinearLayout llBase2 = (LinearLayout) mViewHead2.findViewById(R.id.llBase2);
                    RelativeLayout rlCell = (RelativeLayout)mViewHead2.findViewById(R.id.rlCell);
                    rlCell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, CheckAllListActivity.class);
                            intent.putExtra("checkAccountData",checkAccountData);
                            ctx.startActivity(intent);
                        }
                    });
                    if (StrUtil.listNotNull(tmpArr)) {
                        mViewHead2.setVisibility(View.VISIBLE);
                        StringBuilder sbInfo1 = new StringBuilder();
                        StringBuilder sbInfo2 = new StringBuilder();
                        NodeReply checkData = tmpArr.get(0);
                        if (checkData != null) {
                            if (checkData.getGmtCreate() != null) {
                                sbInfo1.append(TimeUtils.getDateYMDFromLong(checkData.getGmtCreate())).append("    ");
                            }
                            if (StrUtil.notEmptyOrNull(checkData.getMemberName())) {
                                sbInfo1.append(checkData.getMemberName()).append("检查了");
                            }
                            if (StrUtil.notEmptyOrNull(checkData.getNodeName())) {
                                sbInfo1.append("“").append(checkData.getNodeName()).append("”");
                            }

                        }
                        // With a single reply the second line is hidden, so a stale second row
                        // never shows.
                        if (tmpArr.size() == 1) {
                            if(StrUtil.notEmptyOrNull(sbInfo1.toString())){
                                tvTitle1.setText(sbInfo1.toString());
                            }
                            llBase1.setVisibility(View.VISIBLE);
                            llBase2.setVisibility(View.GONE);
                        } else {
                            if(StrUtil.notEmptyOrNull(sbInfo1.toString())){
                                tvTitle1.setText(sbInfo1.toString());
                            }
                            NodeReply checkData2 = tmpArr.get(1);
                            if (checkData2 != null) {
                                if (checkData2.getGmtCreate() != null) {
                                    sbInfo2.append(TimeUtils.getDateYMDFromLong(checkData2.getGmtCreate())).append("    ");
                                }
                                if (StrUtil.notEmptyOrNull(checkData2.getMemberName())) {
                                    sbInfo2.append(checkData2.getMemberName()).append("检查了");
                                }
                                if (StrUtil.notEmptyOrNull(checkData2.getNodeName())) {
                                    sbInfo2.append("“").append(checkData2.getNodeName()).append("”");
                                }
                            }
                            if(StrUtil.notEmptyOrNull(sbInfo2.toString())){
                                tvTitle2.setText(sbInfo2.toString());
                            }
                            llBase1.setVisibility(View.VISIBLE);
                            llBase2.setVisibility(View.VISIBLE);
                        }


                    } else {
                        mViewHead2.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    /**
     * Loads page pageIndex of the nodes for machineId and appends them to items, or replaces items
     * when it is page 1. The requested page and machine are captured so that a late response for
     * an older selection or page is discarded. For example, if the user taps machine B while page
     * 2 of machine A is in flight, A's response has reqMachineId A and is dropped.
     */
    public void getData() {

        // Without a selected machine nothing is requested, and only the refresh state is closed.
        if (StrUtil.isEmptyOrNull(machineId)) {
            loadComplete();
        } else {
            if (bTopProgress) {
                ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
            }
            // Resets the flag so that later calls, such as a machine tap, show the title progress
            // again.
            bTopProgress = true;

            MachineAccountListParams params = new MachineAccountListParams(ConstructionRequestType.MACHINE_ACCOUNT_LIST.order());
            final int reqPage = pageIndex;
            final String reqMachineId = machineId;
            params.put("page", String.valueOf(pageIndex));
            if (StrUtil.notEmptyOrNull(machineId)) {
                params.setMachineId(machineId);
            }
            UserService.getDataFromServer(params, new ServiceRequester() {

                @Override
                public void onResult(ResultEx result) {
                    // Stale response: the page or the machine changed while the request was in
                    // flight, so its rows must not be mixed into the current list.
                    if (reqPage != pageIndex || !TextUtils.equals(reqMachineId, machineId)) {
                        return;
                    }
                    loadComplete();
                    if (result.isSuccess()) {
                        // Page 1 starts a new list, so a refresh or a machine switch drops the old
                        // rows.
                        if (pageIndex == 1) {
                            items = new ArrayList<NodeData>();
                        }
                        List<NodeData> tmpArr = result.getDataArray(NodeData.class);

                        if (StrUtil.listNotNull(tmpArr)) {
                            // Exactly 15 rows enables load-more; a shorter or empty page turns it
                            // off.
                            if (tmpArr.size() == 15) {
                                plListView.setmListLoadMore(true);
                            } else {
                                plListView.setmListLoadMore(false);
                            }
                            items.addAll(tmpArr);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        adapter.setItems(items);

                    }
                }

                @Override
                public void onError(Integer errCode) {
                    if (reqPage != pageIndex || !TextUtils.equals(reqMachineId, machineId)) {
                        return;
                    }
                    loadComplete();
                    // A failed later page restores pageIndex, for example from 3 back to 2, so the
                    // next load-more asks for page 3 again; a failed page 1 leaves it at 1.
                    if (reqPage > 1) {
                        pageIndex = reqPage - 1;
                    }
                }
            });
        }
    }

    /**
     * 获取机械列表
     */
    public void getMachineData() {
        // Loads the machines of the current type into the strip and selects the first one, which
        // then triggers getData for its nodes. An empty result clears machineId and hides the
        // strip header.
        machineDatas = new ArrayList<MachineData>();
        MachineAccountListParams params = new MachineAccountListParams(ConstructionRequestType.MACHINE_ACCOUNT_MACHINE_LIST.order());
        params.setType(String.valueOf(type));
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                if (result.isSuccess()) {
                    machineDatas = result.getDataArray(MachineData.class);
                    if (StrUtil.listNotNull(machineDatas)) {
                        // The first machine becomes the selection and is also published in
                        // ConstructionConfig.gMachineId.
                        machineId = machineDatas.get(0).getMachineId();
                        ConstructionConfig.gMachineId = machineId;
                        machineListAdapter.setMachineId(machineId);
                        pageIndex = 1;
                        getData();
                    } else {
                        // With no machines the selection is cleared, so later pull or load-more
                        // calls to getData send no request.
                        machineId = "";
                        headerView.setVisibility(View.GONE);
                    }
                    machineListAdapter.setItems(machineDatas);
                }
            }
        });
    }

    @Override
    public Boolean canAdd() {
        return false;
    }

    @Override
    public void onPullMore() {
        // User-initiated refreshes skip the title progress, since the list shows its own
        // indicator.
        bTopProgress = false;
        pageIndex = 1;
        // TSJ screens have no node paging, so the refresh just ends.
        if (type == MachineClassData.typeEnum.TSJ.value()) {
            loadComplete();
        } else {
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        bTopProgress = false;
        // Advances the page only when something is already loaded; with an empty list the
        // load-more request is ignored.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            if (type == MachineClassData.typeEnum.TSJ.value()) {
                loadComplete();
            } else {
                getData();
            }
        }
    }

}

/*
 * Shows consulting contracts in a paged list. Rows come from the server, as a plain list or a
 * search/filter result depending on the arguments, or, in linked mode, from the local database by
 * contract id. Each server page is saved to the database, rows listed in linkedContractIds are
 * pre-checked, and a full page of 15 turns load-more on. With the select box shown, taps toggle
 * rows into selContractIs up to five; otherwise they open the contract detail screen. Callers fill
 * search or filter fields through the setters, choose between the two sets with setbSaixan, and
 * read the chosen ids through getBfSelContractId or getSelContractIs.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.CsContractDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractHandle;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractShowDetailHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表
 */
public class CsProContractListFt extends BaseListFt<CsContractListData> {

    private SytevioDbUtil dbUtil;
    private CsContractHandle handle;
    private CsContractShowDetailHandle showDetailHandle;

    /**
     * Sent as pjId only when the arguments supply a value StrUtil.notEmptyOrNull accepts.
     */
    private String pjId;

    /**
     * Text search fields, used while bSaixan is false; the filter fields below are used while it
     * is true. Values StrUtil.notEmptyOrNull rejects are left out of the request.
     */
    private String contractName;
    private String contractUnitName;
    private String contractMemberId;
    private String joinManId;
    private String contractTypeId;
    private String contractStatus;
    private String minContractCost;
    private String maxContractCost;
    private String contractDepartmentId;

    /**
     * In search mode, true picks the filter fields and false picks the text fields; the two sets
     * are not combined.
     */
    private boolean bSaixan = false;

    /**
     * Turns each row into a checkbox, so a tap toggles selection instead of opening the detail
     * screen.
     */
    private boolean isShowSelectBox = false;
    private boolean isSerachContract = false;

    /**
     * Ids checked so far, with no duplicates; its size enforces the five-contract limit.
     */
    private List<String> selContractIs = new ArrayList<>();

    /**
     * In this mode haveToConfig leaves iType at -1, so no server request is made and rows come
     * only from the database.
     */
    private boolean isLinkedContract = false;
    private String linkedContractIds;

    /**
     * When true, a successful load posts the first row as a new-contract entry in the message
     * list.
     */
    private boolean upDateTalkList = false;

    /**
     * Resets to page 1 and runs the base load, then replaces the shown rows with the database
     * contracts for linkedContractIds. Outside linked mode that list is empty, so this step clears
     * the rows.
     */
    @Override
    public void requestDataFromNet() {
        page = 1;
        super.requestDataFromNet();
        baseTypeLists.clear();
        baseTypeLists.addAll(notifiCtractListFromDb(linkedContractIds));
        mAdapter.setItems(baseTypeLists);
    }

    /**
     * Must run before any load: it sets ctx, the handlers and dbUtil that later callbacks use, and
     * reads the mode flags. Without arguments every flag stays false and the plain contract list
     * is requested.
     */
    @Override
    public void haveToConfig() {
        ctx = (SharedDetailTitleActivity) getActivity();
        showDetailHandle = new CsContractShowDetailHandle(ctx);
        dbUtil = ctx.getDbUtil();
        handle = new CsContractHandle(ctx);

        Bundle bundle = getArguments();
        if (null != bundle) {
            isSerachContract = bundle.getBoolean("isSerachContract", false);
            isShowSelectBox = bundle.getBoolean("isShowSelectBox", false);
            isLinkedContract = bundle.getBoolean("isLinkedContract", false);
            linkedContractIds = bundle.getString("linkedContractIds");
            if (StrUtil.notEmptyOrNull(bundle.getString("pjId")))
                pjId = bundle.getString("pjId");
        }

        if (!isLinkedContract) {
            if (isSerachContract)
                iType = RequestType.CS_CONTRACT_FILTER.order();
            else
                iType = RequestType.CS_CONTRACT_LIST.order();
        }
        // Paging is by page number, so BaseListFt never calls setLoadMoreNextId here.
        isPage = true;

        cellLayoutId = R.layout.fragment_contract_filter_list_item;
    }

    /**
     * Returns an empty list unless linked mode is on and the id string passes
     * StrUtil.notEmptyOrNull; CsContractHandle does the lookup.
     */
    public List<CsContractListData> notifiCtractListFromDb(String bfSelContractId) {
        List<CsContractListData> listData = new ArrayList<>();
        if (isLinkedContract && StrUtil.notEmptyOrNull(bfSelContractId)) { //选取联系合同列表
            listData = handle.getLinkedContractsFromDb(bfSelContractId);
            L.e("listData:  " + listData.toString());
        }

        return listData;
    }

    @Override
    public void setLoadMoreNextId(CsContractListData t) {

    }

    @Override
    public void bindData(BaseAdapterHelper helper, final CsContractListData item, int position) {

        // cb_select is cast to ImageView; its selected state, not a checked state, shows whether
        // the row is chosen.
        final ImageView selBox = (ImageView) helper.getView(R.id.cb_select);
        TextView title = (TextView) helper.getView(R.id.tv_title);
        TextView status = (TextView) helper.getView(R.id.tv_status);
        TextView content = (TextView) helper.getView(R.id.tv_content);
        TextView admin = (TextView) helper.getView(R.id.tv_department);

        // The click listener is set only when the box is shown, but the selected state below is
        // set from the item either way.
        if (isShowSelectBox) {
            selBox.setVisibility(View.VISIBLE);
            selBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toNotifyListData(item);
                }
            });
        } else { //不显示选择框 且选择器要显示的布局
            selBox.setVisibility(View.GONE);
        }
        selBox.setSelected(item.isbChecked());

        title.setText(item.getContractName());
        status.setText(handle.settingContractState(status, item.getStatus()));

        // An empty cost or admin name leaves the line blank instead of showing a bare label.
        if (StrUtil.isEmptyOrNull(item.getContractCost())) {
            content.setText("");
        } else
            content.setText("合同金额: " + item.getContractCost());

        String adminName = handle.getAdminName(item.getMemberId(), item.getCoId());
        if (StrUtil.isEmptyOrNull(adminName)) {
            admin.setText("");
        } else
            admin.setText("负责人: " + adminName);
    }

    /**
     * Runs inside initData after the type and page are set, so these keys are added on top of
     * them.
     */
    @Override
    public void configParams() {
        if (StrUtil.notEmptyOrNull(pjId))
            params.put("pjId", pjId);

        if (isSerachContract) { //是进入项目查询界面
            if (bSaixan) {
                configScreenParam();
            } else
                configSearchParam(); //根据输入框信息查询
        }

    }

    private void configSearchParam() {
        // Text search turns load-more on before any result arrives; handleNetDataType may turn it
        // off again.
        plListView.setmListLoadMore(true); //根据输入框信息查询
        addNetParam("contractName", contractName);
        addNetParam("contractUnitName", contractUnitName);
        addNetParam("contractMemberId", contractMemberId);
        addNetParam("joinManId", joinManId);
    }

    public void configScreenParam() { //分类筛选
        addNetParam("contractTypeId", contractTypeId);
        addNetParam("contractStatus", contractStatus);
        addNetParam("contractDepartmentId", contractDepartmentId);
        addNetParam("minContractCost", minContractCost);
        addNetParam("maxContractCost", maxContractCost);
    }

    /**
     * Adds the pair only when StrUtil.notEmptyOrNull accepts the value; getParams returns the
     * params built by the current initData.
     */
    private void addNetParam(String key, String vaule) {
        if (StrUtil.notEmptyOrNull(vaule))
            getParams().put(key, "" + vaule);
    }

    /**
     * Parses the rows, saves them to the database, pre-checks linked ones, then appends them to
     * baseTypeLists, which the base class has already cleared for page 1.
     */
    @Override
    public void handleNetDataType(ResultEx result) {
        List<CsContractListData> listData = result.getDataArray(CsContractListData.class);
        if (StrUtil.listNotNull(listData)) {
            dbUtil.saveAll(listData);
            if (isShowSelectBox && StrUtil.notEmptyOrNull(linkedContractIds)) { //异步拿取合同列表 此时已联系的合同选中
                // Example: with linkedContractIds "a,b" and a page holding b, b is checked and
                // added once to selContractIs; a later page holding b again adds no duplicate.
                String[] selContract = linkedContractIds.split(",");
                for (int i = 0; i < listData.size(); i++) {
                    for (int j = 0; j < selContract.length; j++) {
                        if (listData.get(i).getContractId().equals(selContract[j])) {
                            listData.get(i).setbChecked(true);
                            appendBfSelContractId(listData.get(i).getContractId());
                        }
                    }
                }
            }

            // Exactly 15 rows counts as a full page, so more may follow; any other count turns
            // load-more off.
            if (listData.size() == 15)
                plListView.setmListLoadMore(true);
            else
                plListView.setmListLoadMore(false);

            baseTypeLists.addAll(listData);

            // Passes the first row of the whole list, not of this page.
            publishContractWqListDo(baseTypeLists.get(0)); //添加动态
        }

    }

    /**
     * 暂创建合同后发布动态
     */
    protected void publishContractWqListDo(CsContractListData contractData) {
        // Does nothing unless setUpDateTalkList(true) was called.
        if (!upDateTalkList) {
            L.e("不是发布项目 不需要更新消息列表");
            return;
        }
        L.e("是发布项目 不需要更新消息列表");

        // Builds a CS_NEW_CONTRACT message entry and pushes it through TalkListUtil; the member id
        // fills both mid and avatar.
        TalkListData mData = new TalkListData();
        mData.setType(RequestType.CS_NEW_CONTRACT.order());
        mData.setBusiness_id(contractData.getContractId());
        mData.setTitle(contractData.getContractName());
        mData.setContent("启动了咨询合同");
        mData.setMid(contractData.getMemberId());
        mData.setAvatar(contractData.getMemberId());
        mData.setTime(TimeUtils.getLongTime());
        mData.setgCoId(SytevioApplication.getgMCoId());
        mData.setLevel(MsgListLevelType.TWO.value());
        mData.setBusiness_type(ModuleMsgBusinessType.CS_CONTRACT.value());
        SytevioApplication.getInstance().getDbUtil();
        TalkListUtil.getInstance().upadteTalkList(mData);
        TalkListUtil.getInstance().upadteTalkListOne(mData);
    }

    private void appendBfSelContractId(String selContractId) {
        if (!selContractIs.contains(selContractId)) {
            selContractIs.add(selContractId);
        }
    }

    private void removeBfSelContractId(String selContractId) {
        if (selContractIs.contains(selContractId)) {
            selContractIs.remove(selContractId);
        }
    }

    /**
     * Empties every search and filter field and the list, and ends the loading state, without
     * sending a request; selContractIs and bSaixan are kept.
     */
    public void clearData() {
        setContractName("");
        setContractUnitName("");
        setContractMemberId("");
        setJoinManId("");
        setContractTypeId("");
        setContractStatus("");
        setContractDepartmentId("");
        setMinContractCost("");
        setMaxContractCost("");

        baseTypeLists.clear();
        mAdapter.setItems(baseTypeLists);
        loadComplete();
    }

    @Override
    public void onItemClickAction(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of baseTypeLists indexes: position 1 is item 0.
        CsContractListData data = baseTypeLists.get(position - 1);
        toNotifyListData(data);
    }

    /**
     * In select mode an unchecked row is checked only while fewer than five are chosen; a sixth
     * shows a toast and changes nothing, and a checked row is always unchecked. Otherwise linked
     * mode opens the detail screen directly, and other modes open it for a result with request
     * code 1212.
     */
    private void toNotifyListData(CsContractListData data) {
        if (null != data) {
            if (isShowSelectBox) {
                if (!data.isbChecked()) {
                    if (selContractIs.size() >= 5) {
                        L.toastShort("以到达关联合同上限！");
                    } else {
                        data.setbChecked(data.isbChecked() ? false : true);
                        appendBfSelContractId(data.getContractId());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    data.setbChecked(data.isbChecked() ? false : true);
                    removeBfSelContractId(data.getContractId());
                    mAdapter.notifyDataSetChanged();
                }

                L.e(selContractIs.toString());
            } else {
                if (isLinkedContract)
                    ctx.startToActivity(CsContractDetailActivity.class, data);
                else
                    ctx.startToActivityForResult(CsContractDetailActivity.class,
                            data, 1212);
            }

        }
    }

    @Override
    public void onItemLongClickAction(AdapterView<?> parent, View view, int position, long id) {
        CsContractListData data = baseTypeLists.get(position - 1);
        // The edit popup opens only when showDetailHandle allows editing that contract.
        if (null != data)
            if (showDetailHandle.canContractListEdit(data)) {
                showDetailHandle.showEditPopup(data);
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestDataFromNet();
    }

    public int getSelAllCount() {
        return selContractIs.size();
    }

    /**
     * Returns null when nothing is chosen, otherwise the ids as formatted by
     * CommonXUtil.getBufferParams.
     */
    public String getBfSelContractId() {
        return selContractIs.size() == 0 ? null : CommonXUtil.getBufferParams(selContractIs).toString();
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setContractUnitName(String contractUnitName) {
        this.contractUnitName = contractUnitName;
    }

    public void setContractMemberId(String contractMemberId) {
        this.contractMemberId = contractMemberId;
    }

    public void setJoinManId(String joinManId) {
        this.joinManId = joinManId;
    }

    public void setContractTypeId(String contractTypeId) {
        this.contractTypeId = contractTypeId;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setMinContractCost(String minContractCost) {
        this.minContractCost = minContractCost;
    }

    public void setMaxContractCost(String maxContractCost) {
        this.maxContractCost = maxContractCost;
    }

    public void setContractDepartmentId(String contractDepartmentId) {
        this.contractDepartmentId = contractDepartmentId;
    }

    /**
     * configParams reads this when it builds each request, so set it before the next load.
     */
    public void setbSaixan(boolean bSaixan) {
        this.bSaixan = bSaixan;
    }

    public void setLinkedContractIds(String linkedContractIds) {
        this.linkedContractIds = linkedContractIds;
    }

    public void setUpDateTalkList(boolean upDateTalkList) {
        this.upDateTalkList = upDateTalkList;
    }

    /**
     * Returns the live list, so a caller's changes affect the five-item limit and later appends.
     */
    public List<String> getSelContractIs() {
        return selContractIs;
    }
}

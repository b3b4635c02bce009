/*
 * Shows one approval record and lets the current user act on it. The record passed in at launch
 * picks a detail request by its type, and each non-null parsed response replaces approvalData and
 * redraws the header, the type-specific block, the approver list and the bottom action bars.
 * Per-type rendering goes to handler objects, created on first use, that receive this activity and
 * the shared container llOthContain. Actions such as agree, reject, withdraw, nudge, clone, modify
 * and print send requests or open other screens; a finished decision re-fetches the detail and
 * raises refresh keys that onResume also checks. Shared state includes the role fetched at start,
 * the ids string sent with decisions, and the static instance pointer.
 */
package com.sytevio.wq.modules.work.approval;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase.Mode;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.component.view.title_pop.TitlePopup.OnItemOnClickListener;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.enums.WorkEnum.ApprovalEnterEnum;
import com.sytevio.wq.data.enums.WorkEnum.ApprovalStatusEnum;
import com.sytevio.wq.data.enums.WorkEnum.ApprovalTypeEnum;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalManData;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.approval.assist.ApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.ApprovalProgressAdapter;
import com.sytevio.wq.modules.work.approval.assist.ApprovalProgressAdapter.ApprovalHolder;
import com.sytevio.wq.modules.work.approval.assist.DetailApplyApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.DetailCostApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.DetailEntertainApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.DetailHeaderHandler;
import com.sytevio.wq.modules.work.approval.assist.DetailPunchHandler;
import com.sytevio.wq.modules.work.approval.assist.DetailPurchaseApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.DetailReimburHandler;
import com.sytevio.wq.modules.work.approval.assist.DetailReusedHandle;
import com.sytevio.wq.modules.work.approval.assist.DetailTeamBuildingHandler;
import com.sytevio.wq.modules.work.approval.assist.DetailTravelApprovalHandler;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostData;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalEntertainData;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData;
import com.sytevio.wq.modules.work.approval.data.ApprovalRole;
import com.sytevio.wq.modules.work.approval.data.ApprovalRole.Role;
import com.sytevio.wq.modules.work.approval.data.ApprovalTeamBuildingData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelParams;
import com.sytevio.wq.modules.work.crm.BatImportActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Nothing is built unless the launch data parameter is an ApprovalData; without it the screen
 * keeps only its inflated layout and every handler field stays null.
 */
public class ApprovalDetailActivity extends SharedDetailTitleActivity {

    /**
     * Starts as the launch record and is replaced by each parsed detail response, so its runtime
     * class can become one of the typed subclasses held in the fields below.
     */
    private ApprovalData approvalData;
    /**
     * The typed fields below hold the same object as approvalData once its detail has loaded, and
     * stay null for other types; clone reads them as its base data.
     */
    private ApprovalApplyData approvalApplyData;
    private ApprovalCostData approvalCostData;
    private ApprovalCostParams approvalCostParams;
    private ApprovalEntertainData entertainData;
    private ApprovalTravelData travelData;
    private ApprovalTravelParams approvalTravelParams;
    private ApprovalPurchaseData purchaseData;
    private ApprovalTeamBuildingData teamBuildingData;
    /**
     * Lists the approvers parsed from the record's lMans JSON; rows are bound by setApprovalManDo
     * through the subclass made in initAdapter.
     */
    private ApprovalProgressAdapter adapter;

    private DetailHeaderHandler headerHandler;  // 头部
    /**
     * These per-type handlers are null until their getter first runs; setApprovalDetailView asks
     * only for the one matching the record's type.
     */
    private DetailReimburHandler reimburHandler;
    private DetailApplyApprovalHandler applyApprovalHandler;
    private DetailCostApprovalHandler costApprovalHander;
    private DetailPunchHandler punchHandler;
    private DetailTeamBuildingHandler teamBuildingHandler;
    private DetailEntertainApprovalHandler entertainApprovalHandler;
    private DetailPurchaseApprovalHandler purchaseApprovalHandler;
    private DetailTravelApprovalHandler travelApprovalHandler;
    private DetailReusedHandle reusedHandle;

    /**
     * Inflated and added as a list header only when the type is not APPROVAL, so it stays null for
     * plain approvals; the type handlers draw into it.
     */
    private LinearLayout llOthContain;
    private PullToRefreshListView plDetail;
    /**
     * Starts empty so the adapter accessors have a list before any detail has loaded.
     */
    private List<ApprovalManData> appMans;
    private String tmpTitle;
    /**
     * Same object as this, kept for inner classes and for passing to handlers and dialogs.
     */
    private ApprovalDetailActivity ctx;

    /**
     * Holds the most recently created detail screen. It is assigned in onCreate and cleared in
     * onDestroy.
     */
    private static ApprovalDetailActivity instance;

    /**
     * Becomes true once the current member id is found in the approver or notify lists; nothing in
     * this class sets it back to false, so it stays true for the screen's life.
     */
    boolean flag; // 当前用户是否在审批人/知会人中
    /**
     * The company footer; kept so the previous one can be removed before a new one is added on
     * reload.
     */
    private View bottomView;

    /**
     * Returns null before the first onCreate and after the current screen's onDestroy.
     */
    public static ApprovalDetailActivity getInstance() {
        return instance;
    }

    public ApprovalDetailActivity() {
        flag = false;
        appMans = new ArrayList<ApprovalManData>();
    }

    /**
     * The order matters: headerHandler and reusedHandle must exist before initView uses them, and
     * initView must build the list before initData's response renders into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_approval_detail);
        instance = this;
        approvalData = (ApprovalData) this.getDataParam();
        ctx = this;
        if (approvalData != null) {
            // The title is derived from the type value; when that yields an empty or null string
            // the fixed default title is used.
            tmpTitle = WorkEnum.ApprovalTypeEnum.valueOf(approvalData.getaType());
            if (StrUtil.isEmptyOrNull(tmpTitle)) {
                tmpTitle = "审批详情";
            }
            sharedTitleView.initTopBanner(tmpTitle, R.drawable.selector_btn_details);
            headerHandler = new DetailHeaderHandler(ctx, approvalData.getaType());
            reusedHandle = new DetailReusedHandle(ctx);
            // The role arrives asynchronously, so isFinance returns false until this response has
            // been stored.
            getRoleFromServer();
            initView();
            initData();
        }
    }
    
    /**
     * Asks the server for the current user's approval permission; failures and empty payloads
     * leave role null.
     */
    private void getRoleFromServer(){
    	ServiceParams params = new ServiceParams(RequestType.APPROVAL_POWER.order());
    	UserService.getDataFromServer(params, new ServiceRequester() {
			public void onResult(ResultEx result) {
				if(result.isSuccess()){
					ApprovalRole approvalRole =result.getDataObject(ApprovalRole.class);
					if(approvalRole!=null&&approvalRole.getRole()!=null)
						setRole(approvalRole.getRole());
				}
			}
		});
    }

    /**
     * Builds the static parts of the screen; the detail data itself arrives later through
     * getApprovalDetail.
     */
    private void initView() {
        // Marks the message-center entry for this approval as read when the record has an id.
        if (StrUtil.notEmptyOrNull(approvalData.getaId()))
            TalkListUtil.getInstance().mcRead(approvalData.getaId());
        initPlDetail();
        headerHandler.initHeaderView();
        headerHandler.initBgData(approvalData);
        // Only non-APPROVAL types get the extra container, because only they render a
        // type-specific block.
        if (approvalData.getaType() != ApprovalTypeEnum.APPROVAL.value()) {
            llOthContain = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.view_reused_approval_contain, null);
            plDetail.getRefreshableView().addHeaderView(llOthContain);
        }
        // Runs after the container header is added, so the reused views follow it in the list.
        reusedHandle.initReusedView();
        // Routes the withdraw row and both decision buttons to onClick.
        ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_approval_bottom, R.id.tv_approval_agree,
                R.id.tv_approval_disagree);
    }

    /**
     * Pull-to-refresh and load-more are switched off here, so the refresh listener below fires
     * only if something else re-enables pulling.
     */
    private void initPlDetail() {
        plDetail = (PullToRefreshListView) this.findViewById(R.id.pl_approval_detail);
        plDetail.setMode(Mode.PULL_FROM_START);
        plDetail.setPullToRefreshEnabled(false);
        plDetail.setmListLoadMore(false);
        initAdapter();
        plDetail.getRefreshableView().setAdapter(adapter);
        // A refresh reloads only the reply data through reusedHandle, not the whole approval
        // detail.
        plDetail.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                reusedHandle.initReplyData(approvalData);
            }
        });
    }

    private void initData() {
        getApprovalDetail();
    }

    /**
     * For TRAVEL the selected-list request is sent with type 1, for COST with type 2, and for
     * other types with no type; sourceId is added only when the loaded detail carries an expense
     * id.
     */
    private void getSelected() {
        ServiceParams params = new ServiceParams(RequestType.APPROVAL_SELECTED_LIST.order());
        if(approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()){
            params.put("type", 1);
            if(travelData != null && StrUtil.notEmptyOrNull(travelData.getTravelExpenseId())){
                params.put("sourceId", travelData.getTravelExpenseId());
            }
        } else if(approvalData.getaType() == ApprovalTypeEnum.COST.value()){
            params.put("type", 2);
            if(approvalCostData != null && StrUtil.notEmptyOrNull(approvalCostData.getInvoiceExpenseId())){
                params.put("sourceId", approvalCostData.getInvoiceExpenseId());
            }
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            public void onResult(ResultEx result) {
                // ids is reset before parsing, so an empty reply clears earlier ids. Example: ids
                // "a", null, "b" become "a,b"; until the reply arrives, dealDo sends no
                // businessApplyIds.
                ids = "";
                List<ApprovalApplyData> dataList = result.getDataArray(ApprovalApplyData.class);
                if(StrUtil.listNotNull(dataList)){
                    for(ApprovalApplyData data : dataList){
                        if(data != null && StrUtil.notEmptyOrNull(data.getBussnessApplyId())){
                            if(StrUtil.isEmptyOrNull(ids)){
                                ids = data.getBussnessApplyId();
                            } else {
                                ids += "," + data.getBussnessApplyId();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Redraws everything that depends on the loaded record; it runs after every detail fetch, so
     * each step must be safe to repeat.
     */
    private void setApprovalDetailView(ApprovalData approvalData) {
        // This is a substring test on the raw list strings, so the current member id only has to
        // appear somewhere in that text.
        if (StrUtil.notEmptyOrNull(approvalData.getlMans())
                && (approvalData.getlMans().contains(this.getMid()) || approvalData
                .getlNMans().contains(this.getMid()))) {
            flag = true;
        }
        if(StrUtil.notEmptyOrNull(approvalData.getlMans())){
            // When lMans is empty the adapter keeps whatever list it showed before.
            appMans = JSON.parseArray(approvalData.getlMans(), ApprovalManData.class);
            adapter.setItems(appMans);
        }

        headerHandler.initBgData(approvalData);
        // Shows or hides the withdraw and decision bars from the fresh status.
        setBottomView(true);
        reusedHandle.initReusedData(approvalData);

        // Removing the old footer first keeps repeated reloads from stacking several company
        // footers.
        if (bottomView != null)
            plDetail.getRefreshableView().removeFooterView(bottomView);
        bottomView = LayoutInflater.from(ctx).inflate(
                R.layout.approval_bottom, null);
        TextView tvCoName = (TextView) bottomView.findViewById(R.id.tvCoName);
        // The company name is shown only when a local contact entry with a non-empty name exists
        // for the record's company id.
        CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(approvalData.getgCoId());
        if (coInfo != null && StrUtil.notEmptyOrNull(coInfo.getCoName())) {
            tvCoName.setVisibility(View.VISIBLE);
            tvCoName.setText(coInfo.getCoName());
        }
        plDetail.getRefreshableView().addFooterView(bottomView);
        // Every branch fills the common header; the non-APPROVAL branches also let the matching
        // handler fill llOthContain. The casts rely on getApprovalDetail having parsed the
        // subclass that matches aType.
        if (approvalData.getaType() == ApprovalTypeEnum.APPROVAL.value()) {
            headerHandler.initHeaderData(approvalData);
        } else if (approvalData.getaType() == ApprovalTypeEnum.REIMBURSE.value()) {
            headerHandler.initHeaderData(approvalData);
            getReimburHandler().initReimburView(approvalData, llOthContain);
        } else if (approvalData.getaType() == ApprovalTypeEnum.PUNCH.value()) {
            headerHandler.initHeaderData(approvalData);
            getPunchHandler().initPunchView(approvalData, llOthContain);
        } else if (approvalData.getaType() == ApprovalTypeEnum.APPLY.value()) {
            headerHandler.initHeaderData(approvalData);
            getApplyApprovalHandler().initDetailData((ApprovalApplyData) approvalData, llOthContain);
        } else if (approvalData.getaType() == ApprovalTypeEnum.COST.value()) {
            headerHandler.initHeaderData(approvalData);
            getCostHandler().initDetailData((ApprovalCostData) approvalData, llOthContain);
        } else if (approvalData.getaType() == ApprovalTypeEnum.TEAMBUILDING.value()) {
            headerHandler.initHeaderData(approvalData);
            getTeamBuildingHander().initDetailData((ApprovalTeamBuildingData) approvalData, llOthContain);
        } else if (approvalData.getaType() == ApprovalTypeEnum.ENTERTAIN.value()) {
            headerHandler.initHeaderData(approvalData);
            getEnterTainHander().initDetailData((ApprovalEntertainData) approvalData, llOthContain);
        } else if (approvalData.getaType() == ApprovalTypeEnum.PURCHASE.value()) {
            headerHandler.initHeaderData(approvalData);
            getPurchaseApprovalHandler().initDetailData((ApprovalPurchaseData) approvalData, llOthContain);
        } else if (approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()) {
            headerHandler.initHeaderData(approvalData);
            getTravelApprovalHandler().initDetailData((ApprovalTravelData) approvalData, llOthContain);
        }
    }

    /**
     * Dispatches the three bound views by id and then checks the title's right button in a
     * separate if.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tr_approval_bottom) {
            backApprovalConfirm();
        } else if (v.getId() == R.id.tv_approval_agree) { // 确定通过
            dealDialog(ApprovalStatusEnum.A_PASS.value());
        } else if (v.getId() == R.id.tv_approval_disagree) { // 未通过
            dealDialog(ApprovalStatusEnum.A_NOTPASS.value());
        }
        if (v == sharedTitleView.getButtonRight()) {
            showPops(v);
        }
    }

    /**
     * Only COST and TRAVEL records are edited here; the handler's sendInit returns false to stop
     * before anything is sent, and other types send nothing.
     */
    private void modifyApproval() {
        Boolean flag = true;
        if (approvalData.getaType() == ApprovalTypeEnum.COST.value()) { // 报销单
            flag = getCostHandler().sendInit();

            if (!flag) {
                return;
            }
            // The edit params object is created once and reused, so only aId is refreshed here
            // before sending.
            getApprovalCostParams().setaId(approvalData.getaId());
            UserService.getDataFromServer(getApprovalCostParams(),
                    new ServiceRequester() {

                        @Override
                        public void onResult(ResultEx result) {
                            if (result.isSuccess()) {
                                L.toastShort("修改审批单成功~");
                            }
                        }
                    });
        } else if (approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()) { // 差旅单
            flag = getTravelApprovalHandler().sendInit();

            if (!flag) {
                return;
            }
            getTravelParams().setaId(approvalData.getaId());
            UserService.getDataFromServer(getTravelParams(),
                    new ServiceRequester() {

                        @Override
                        public void onResult(ResultEx result) {
                            if (result.isSuccess()) {
                                L.toastShort("修改审批单成功~");
                            }
                        }
                    });
        }
        if (!flag) {
            return;
        }

    }
    /**
     * Null until getRoleFromServer stores a non-null role.
     */
    private Integer role;
	/**
	 * Comma-joined business apply ids from getSelected or from the result of request 111; dealDo
	 * sends them when non-empty.
	 */
	public String ids = "";
    
    /**
     * Null-checked first because the field is an Integer; the comparison then unboxes it against
     * the finance role value.
     */
    public boolean isFinance() {
    	return getRole() != null && getRole() == Role.FINANCE.value();
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public Integer getRole() {
		return role;
	}

	/**
     * 显示弹窗list
     */
    private void showPops(View v) {
        TitlePopup titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // Item ids 1, 2 and 3 match the switch cases below. Clone is offered only when flag is
        // false and the record is not a PUNCH.
        if (!flag && approvalData.getaType() != ApprovalTypeEnum.PUNCH.value()) {
            titlePopup.addAction(new TitleItem(this, 1, "克隆", null));
        }
        if (approvalData != null) {
            // Modify is offered only while the record is waiting; the label shows the full modify
            // text only for APPROVAL, REIMBURSE and PUNCH records where isOnlyModifyMem is false.
            if (approvalData.getaStatus() == ApprovalStatusEnum.P_WAITRES
                    .value()) {
                if (ApprovalHandler.isOnlyModifyMem(approvalData, this.getMid())) {
                    titlePopup.addAction(new TitleItem(this, 2, "修改审批/知会人",
                            null));
                } else if (approvalData.getaType() == ApprovalTypeEnum.APPROVAL
                        .value()
                        || approvalData.getaType() == ApprovalTypeEnum.REIMBURSE
                            .value() || approvalData.getaType() == ApprovalTypeEnum.PUNCH.value()) { // 事务性审批
                    titlePopup.addAction(new TitleItem(this, 2, "修改", null));
                } else {
                    titlePopup.addAction(new TitleItem(this, 2, "修改审批/知会人",
                            null));
                }

            }
        }
        // Print is added in every case.
        titlePopup.addAction(new TitleItem(this, 3, "打印", null));

        // 弹窗点击事件
        titlePopup.setItemOnClickListener(new OnItemOnClickListener() {

            @Override
            public void onItemClick(TitleItem item, int position) {
                Intent intent;
                switch (item.id) {
                    case 1: // 复制
                        intent = new Intent(ctx, ApprovalNewActivity.class);
                        // APPROVAL, REIMBURSE and PUNCH clones carry the base record. Other types
                        // carry their typed field, which is null if the detail has not loaded yet.
                        if (approvalData.getaType() != ApprovalTypeEnum.APPROVAL
                                .value()
                                && approvalData.getaType() != ApprovalTypeEnum.REIMBURSE
                                .value()
                                && approvalData.getaType() != ApprovalTypeEnum.PUNCH
                                .value()) {
                            if (approvalData.getaType() == ApprovalTypeEnum.APPLY.value()) {
                                intent.putExtra("basedata", approvalApplyData);
                            } else if (approvalData.getaType() == ApprovalTypeEnum.COST.value()) {
                                intent.putExtra("basedata", approvalCostData);
                            } else if (approvalData.getaType() == ApprovalTypeEnum.TEAMBUILDING.value()) {
                                intent.putExtra("basedata", teamBuildingData);
                            } else if (approvalData.getaType() == ApprovalTypeEnum.ENTERTAIN.value()) {
                                intent.putExtra("basedata", entertainData);
                            } else if (approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()) {
                                intent.putExtra("basedata", travelData);
                            } else if (approvalData.getaType() == ApprovalTypeEnum.PURCHASE.value()) {
                                intent.putExtra("basedata", purchaseData);
                            }

                        } else {
                            intent.putExtra("basedata", approvalData);
                        }
                        intent.putExtra("enter_type",
                                ApprovalEnterEnum.COPY.value());
                        intent.putExtra("param_coid", approvalData.getgCoId());
                        startActivity(intent);
                        break;
                    case 2:
                        // 修改
                        intent = new Intent(ctx, ApprovalNewActivity.class);
                        intent.putExtra("basedata", approvalData);
                        intent.putExtra("param_coid", approvalData.getgCoId());
                        // Creator versus non-creator picks the self-modify or admin-modify enter
                        // type; the comparison needs a non-null creator id.
                        if (approvalData.getcId().equals(
                                ApprovalDetailActivity.this.getMid())) {
                            intent.putExtra("enter_type",
                                    ApprovalEnterEnum.MODIFY_SELF.value());
                        } else {
                            intent.putExtra("enter_type",
                                    ApprovalEnterEnum.MODIFY_ADMIN.value());
                        }
                        startActivity(intent);
                        break;
                    case 3: // 打印
                        // Print opens the import screen with a print title.
                        startToActivity(BatImportActivity.class, "打印审批");
                        break;
                }
            }
        });
        titlePopup.show(v);
    }

    /**
     * The anonymous subclass sends each approver row holder to setApprovalManDo; holders of other
     * types are left unbound here.
     */
    protected void initAdapter() {
        adapter = new ApprovalProgressAdapter(ctx) {

            @Override
            public void setData(int position, SharedWorkViewHolder sholder) {
                if (sholder instanceof ApprovalHolder) {
                    ApprovalHolder holder = (ApprovalHolder) sholder;
                    setApprovalManDo(holder, position);
                }
            }
        };
    }

    /**
     * Binds one approver row. The holder is reused between rows, so every view that changes must
     * be set explicitly in each branch.
     */
    private void setApprovalManDo(final ApprovalHolder holder, int position) {
        final ApprovalManData manData = adapter
                .getItem(position);
        // The last row hides its bottom connector; all other rows show it.
        if (position == (adapter.getCount() - 1)) { // 最后一条
            ViewUtils.hideView(holder.vBottom);
        } else {
            ViewUtils.showView(holder.vBottom);
        }

        if (StrUtil.notEmptyOrNull(manData.getContent())) {
            ViewUtils.showView(holder.tvContent);
            holder.tvContent.setText(manData.getContent());
        } else {
            ViewUtils.hideView(holder.tvContent);
        }

        if (StrUtil.notEmptyOrNull(manData.getMid())) {
            // When no contact entry exists for the member, the icon and name are not set here and
            // keep the holder's previous values.
            SelData selData = ContactUtil.getCMByMid(manData.getMid(), getCoIdParam(), false, true); // TODO
            // 查看coId
            if (selData != null) {
                if (StrUtil.notEmptyOrNull(selData.getmLogo())) {
                    ctx.getBitmapUtil()
                            .load(holder.ivIcon,
                                    selData.getmLogo(),
                                    ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    holder.ivIcon.setImageResource(R.drawable.people);
                }

                holder.tvTitle.setText(selData.getmName());
            }

        }

        // The status label text is set for every row, but only the pass and not-pass branches
        // below make it visible.
        holder.tvStatus.setText(ApprovalStatusEnum.valueOf(manData.getdStatus()));
        // 如果是同意状态
        if (manData.getdStatus() == ApprovalStatusEnum.A_PASS.value()) {
            // Pass and not-pass rows both show a month-day-hour-minute time; the former builds a
            // Date first, the latter formats the long directly.
            holder.tvTime.setText(TimeUtils.getTimeMDHM(new Date(manData.getDate())));
            holder.tvTime.setTextColor(getResources().getColor(R.color.black));
            ViewUtils.showView(holder.tvStatus);
            ViewUtils.hideView(holder.ivDou);
            holder.tvStatus.setTextColor(getResources().getColor(R.color.approval_green));
        } else if (manData.getdStatus() == ApprovalStatusEnum.A_NOTPASS.value()) {
            holder.tvTime.setText(TimeUtils.getDateMDHMFromLong(manData
                    .getDate()));
            holder.tvTime.setTextColor(getResources().getColor(R.color.black));
            ViewUtils.showView(holder.tvStatus);
            ViewUtils.hideView(holder.ivDou);
            holder.tvStatus.setTextColor(getResources().getColor(R.color.approval_red));
        } else if (manData.getdStatus() == ApprovalStatusEnum.A_DOING.value()) {
            // A pending approver shows the waiting text and hides the status; the nudge icon
            // appears only when the current user created the record.
            holder.tvTime.setText("待审批");
            holder.tvTime.setTextColor(getResources().getColor(R.color.work_black));
            ViewUtils.hideView(holder.tvStatus);
            if (approvalData.getcId().equalsIgnoreCase(ctx.getMid())) {
                ViewUtils.showView(holder.ivDou);
            }
        } else {
            // Every other status is treated like waiting, with both status and nudge hidden.
            holder.tvTime.setText("待审批");
            holder.tvTime.setTextColor(getResources().getColor(R.color.work_black));
            ViewUtils.hideViews(holder.tvStatus, holder.ivDou);
            // 其他情况暂不判断，因为会有"未开始"
        }
        // 审批单不在等待回复时，仅在全部通过且该人待处理时显示抖
        if (approvalData.getaStatus() != ApprovalStatusEnum.P_WAITRES.value()) {
            // Once the record is no longer waiting, this overrides the branches above: the nudge
            // shows only for a fully passed record whose row is still pending and belongs to
            // someone else. Example: after all-pass, another member's pending row shows it; the
            // user's own row does not.
            if (approvalData.getaStatus() == ApprovalStatusEnum.P_ALLPASS.value()
                    && manData.getdStatus() == ApprovalStatusEnum.A_DOING.value()
                    && !manData.getMid().equals(this.getMid())) {
                // 审批单审批完成
                ViewUtils.showView(holder.ivDou);
            } else {
                ViewUtils.hideView(holder.ivDou);
            }
        }

        // The nudge sends the row's approval id, member id and the record type, then toasts the
        // member's local contact name when one is found.
        holder.ivDou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 对审批人抖动
                ServiceParams params = new ServiceParams(RequestType.APPROVAL_SHADE.order());
                params.put("aId", manData.getaId());
                params.put("memberId", manData.getMid());
                params.put("aType", approvalData.getaType());
                UserService.getDataFromServer(params, new ServiceRequester() {

                    @Override
                    public void onResult(ResultEx result) {
                        SelData selData = ContactUtil.getCMByMid(manData.getMid(), getCoIdParam(), false, true);
                        if (selData != null) {
                            // 得到用户名字
                            L.toastShort("你抖了" + selData.getmName() + "一下，审批加速90%");
                        }
                    }
                });
            }
        });
    }

    /**
     * agree is the status value sent to the server, pass or not-pass; the same dialog serves both
     * buttons.
     */
    private void dealDialog(final int agree) {
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View view = mInflater.inflate(R.layout.view_join_input, null);
        final EditText etInput = (EditText) view.findViewById(R.id.etJoinReason);
        etInput.setHint("请输入批语");
        builder.setTitle("请输入批语");
        builder.showBar(false);
        builder.setTitleAttr(true, null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Finance users first submit the edited COST or TRAVEL data, then the decision is
                // sent in the same click.
                if (isFinance()) {
                    modifyApproval();
                }
                // The comment is trimmed, so whitespace-only input sends no content.
                dealDo(etInput.getText().toString().trim(), agree);
                dialog.dismiss();
                // The decision bar is hidden right away, before the server replies.
                ViewUtils.hideViews(ctx, R.id.tr_approval_deal, R.id.dv_approval);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setContentView(view);
        builder.create().show();
    }

    /**
     * Status is sent as a string. businessApplyIds and content are added only when non-empty, so a
     * withdraw sends only the id and status.
     */
    private void dealDo(String text, final int stauts) {
        ServiceParams params = new ServiceParams(
                RequestType.APPROVAL_DEAL.order());
        params.put("aId", approvalData.getaId());
        params.put("aStatus", "" + stauts);
        if(StrUtil.notEmptyOrNull(ids)){
            params.put("businessApplyIds", ids);
        }
        if(StrUtil.notEmptyOrNull(text))
            params.put("content", text);

        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                // The callback reloads the detail and raises a refresh key: withdraw marks the
                // user's own list, any other status marks the general status list.
                L.toastShort("操作成功");
                getApprovalDetail();
                if (stauts == ApprovalStatusEnum.P_BACK.value())
                    ContactApplicationLogic.addRf(ModuleRefreshKey.APPROVAL_MY_STATUS);
                else
                    ContactApplicationLogic.addRf(ModuleRefreshKey.APPROVAL_STATUS);
            }
        });
    }

    /**
     * Only the positive button withdraws; any other button just closes the dialog.
     */
    public void backApprovalConfirm() {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dealDo(null, ApprovalStatusEnum.P_BACK.value());
                        break;
                }
                dialog.dismiss();
            }
        }, "确定撤回该审批？");
        mDialog.show();
    }

    /**
     * Chooses the detail request by type: APPROVAL, REIMBURSE and PUNCH share one request, and
     * each other known type has its own; an unknown type sends nothing.
     */
    private void getApprovalDetail() {
        if (approvalData != null) {
            ServiceParams params = null;
            if (approvalData.getaType() == ApprovalTypeEnum.APPROVAL.value()
                    || approvalData.getaType() == ApprovalTypeEnum.REIMBURSE.value()
                    || approvalData.getaType() == ApprovalTypeEnum.PUNCH.value()) {
                params = new ServiceParams(RequestType.APPROVAL_DETAIL.order());
            } else if (approvalData.getaType() == ApprovalTypeEnum.APPLY.value()) {
                params = new ServiceParams(RequestType.APPROVAL_APPLY_DETAILS.order());
            } else if (approvalData.getaType() == ApprovalTypeEnum.COST.value()) {
                params = new ServiceParams(RequestType.APPROVAL_COST_DETAILS.order());
            } else if (approvalData.getaType() == ApprovalTypeEnum.TEAMBUILDING.value()) {
                params = new ServiceParams(RequestType.APPROVAL_TEAMBUILDING_DETAILS.order());
            } else if (approvalData.getaType() == ApprovalTypeEnum.ENTERTAIN.value()) {
                params = new ServiceParams(RequestType.APPROVAL_ENTERTAIN_DETAILS.order());
            } else if (approvalData.getaType() == ApprovalTypeEnum.PURCHASE.value()) {
                params = new ServiceParams(RequestType.APPROVAL_PURCHASE_DETAILS.order());
            } else if (approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()) {
                params = new ServiceParams(RequestType.APPROVAL_TRAVEL_DETAILS.order());
            }
            if (params != null) {
                params.put("aId", approvalData.getaId());
                // Without a company id the request is sent without one; otherwise the record's own
                // company id is used.
                if (StrUtil.isEmptyOrNull(approvalData.getgCoId())) {
                    params.setHasCoId(false);
                } else {
                    params.setmCoId(approvalData.getgCoId());
                }
                UserService.getDataFromServer(params, new ServiceRequester() {

                    @Override
                    public void onResult(ResultEx result) {
                        // approvalData is replaced only when the response parses to a non-null
                        // object of the expected class; otherwise the screen keeps its previous
                        // data.
                        if (approvalData.getaType() == ApprovalTypeEnum.APPROVAL.value()
                                || approvalData.getaType() == ApprovalTypeEnum.REIMBURSE.value()
                                || approvalData.getaType() == ApprovalTypeEnum.PUNCH.value()) {
                            ApprovalData tmpData = result.getDataObject(ApprovalData.class);
                            if (tmpData != null) {
                                approvalData = tmpData;
                                setApprovalDetailView(approvalData);
                            }
                        } else {
                            if (approvalData.getaType() == ApprovalTypeEnum.APPLY.value()) {
                                ApprovalApplyData tmpData = result.getDataObject(ApprovalApplyData.class);
                                if (tmpData != null) {
                                    approvalApplyData = tmpData;
                                    approvalData = tmpData;
                                    setApprovalDetailView(tmpData);
                                }
                            } else if (approvalData.getaType() == ApprovalTypeEnum.COST.value()) {
                                ApprovalCostData tmpData = result.getDataObject(ApprovalCostData.class);
                                if (tmpData != null) {
                                    approvalCostData = tmpData;
                                    approvalData = tmpData;
                                    // COST and TRAVEL refresh ids from the selected list so later
                                    // decisions send the current business apply ids.
                                    getSelected();
                                    setApprovalDetailView(tmpData);
                                }
                            } else if (approvalData.getaType() == ApprovalTypeEnum.TEAMBUILDING.value()) {
                                ApprovalTeamBuildingData tmpData = result.getDataObject(ApprovalTeamBuildingData.class);
                                if (tmpData != null) {
                                    teamBuildingData = tmpData;
                                    approvalData = tmpData;
                                    setApprovalDetailView(tmpData);
                                }
                            } else if (approvalData.getaType() == ApprovalTypeEnum.ENTERTAIN.value()) {
                                ApprovalEntertainData tmpData = result.getDataObject(ApprovalEntertainData.class);
                                if (tmpData != null) {
                                    entertainData = tmpData;
                                    approvalData = tmpData;
                                    setApprovalDetailView(tmpData);
                                }
                            } else if (approvalData.getaType() == ApprovalTypeEnum.PURCHASE.value()) {
                                ApprovalPurchaseData tmpData = result
                                        .getDataObject(ApprovalPurchaseData.class);
                                if (tmpData != null) {
                                    purchaseData = tmpData;
                                    approvalData = tmpData;
                                    setApprovalDetailView(tmpData);
                                }
                            } else if (approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()) {
                                ApprovalTravelData tmpData = result.getDataObject(ApprovalTravelData.class);
                                if (tmpData != null) {
                                    travelData = tmpData;
                                    approvalData = tmpData;
                                    getSelected();
                                    setApprovalDetailView(tmpData);
                                }
                            }
                        }
                        // Checked after every response, even one that failed to parse, using
                        // whatever approvalData now holds. An all-passed record still pending for
                        // this user relabels the agree button and hides the reject button and
                        // icon.
                        if (approvalData.getaStatus() == ApprovalStatusEnum.P_ALLPASS.value()
                                && approvalData.getdStatus() == ApprovalStatusEnum.A_DOING.value()) { // 结算
                            ViewUtils.setTextView(ctx, R.id.tv_approval_agree, "已结算");
                            ViewUtils.hideViews(ctx, R.id.iv_approval, R.id.tv_approval_disagree);
                        }
                        // Refreshes the badge on the approval list screen after each detail load.
                        ApprovalActivity.refreshApprovalDot(null);
                    }

                    @Override
                    public void onErrorMsg(Integer errCode, String errorMsg) {
                        // Only this one error code is handled: the entry is marked read and an
                        // error page is shown. Other errors get no handling here.
                        if (errCode == -93131) {
                            TalkListUtil.getInstance().mcRead(approvalData.getaId());
                            CommonXUtil.toPageError(ctx, errorMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * The || stops at the first key that reports true, so later keys are not queried in that call;
     * any true key reloads the detail.
     */
    protected void onResume() {
        super.onResume();
        if (ContactApplicationLogic.wantRf(ModuleRefreshKey.APPROVAL_DETAIL, true) || 
        		ContactApplicationLogic.wantRf(ModuleRefreshKey.APPROVAL_MY_STATUS) ||
        		ContactApplicationLogic.wantRf(ModuleRefreshKey.APPROVAL_STATUS))
            getApprovalDetail();
    }

    /**
     * With show true the creator sees the withdraw bar only while the record waits, and anyone
     * else sees the decision bar when the record waits or is all-passed and their own status is
     * pending. With show false every bar is hidden.
     */
    public void setBottomView(boolean show) {

        if (show) {
            if (approvalData.getcId().equalsIgnoreCase(ctx.getMid())) {
                if (approvalData.getaStatus() == ApprovalStatusEnum.P_WAITRES.value()) {
                    ViewUtils.showViews(ctx, R.id.tr_approval_bottom, R.id.dv_approval);
                } else {
                    ViewUtils.hideViews(ctx, R.id.tr_approval_bottom, R.id.dv_approval);
                }
            } else {
                if (approvalData.getaStatus() == ApprovalStatusEnum.P_WAITRES.value()
                        || approvalData.getaStatus() == ApprovalStatusEnum.P_ALLPASS.value()) {
                    if (approvalData.getdStatus() == ApprovalStatusEnum.A_DOING.value()) {
                        ViewUtils.showViews(ctx, R.id.tr_approval_deal, R.id.dv_approval);
                    } else {
                        ViewUtils.hideViews(ctx, R.id.tr_approval_deal, R.id.dv_approval);
                    }
                } else {
                    ViewUtils.hideViews(ctx, R.id.tr_approval_deal, R.id.dv_approval);
                }
            }
        } else {
            ViewUtils.hideViews(ctx, R.id.tr_approval_deal, R.id.dv_approval, R.id.tr_approval_bottom);
        }
    }

    /**
     * The instance is cleared only if it still points here, so a newer detail screen is not unset
     * by an older one being destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
        if (reusedHandle != null)
            reusedHandle.onDestroy();
    }

    /**
     * Only an OK result for request code 111 with extras updates the offset amount, ids and datas;
     * the amount is then pushed to the TRAVEL or COST handler.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 111) {
            if (data.getExtras() != null) {
                backUpMoney = data.getExtras().getDouble("backUpMoney", 0);
                ids= data.getExtras().getString("ids", "");
                this.datas = data.getExtras().getString("datas", "");
                // isFirst comes from this screen's own launch extras, not from the returned data.
                isFirst = this.getIntent().getExtras().getBoolean("isFirst");
                if (approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()) {
                    getTravelApprovalHandler().setBackUpMoney(backUpMoney);
                } else if (approvalData.getaType() == ApprovalTypeEnum.COST.value()) {
                    getCostHandler().setBackUpMoney(backUpMoney);
                }
            }
        }

        // Every result, including request 111, is also forwarded to the reused handler, if any.
        if (reusedHandle != null)
            reusedHandle.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Used by the handlers to reach the shared list view.
     */
    public PullToRefreshListView getPlDetail() {
		return plDetail;
	}

	public List<ApprovalManData> getAppMans() {
		return appMans;
	}

    /**
     * Each handler getter below creates its handler on first call and returns the same instance
     * afterwards.
     */
    public DetailReimburHandler getReimburHandler() {
    	if(reimburHandler == null){
    		reimburHandler = new DetailReimburHandler(ctx);
    	}
		return reimburHandler;
	}


	public DetailApplyApprovalHandler getApplyApprovalHandler() {
		if(applyApprovalHandler == null){
			applyApprovalHandler = new DetailApplyApprovalHandler(ctx);
    	}
		return applyApprovalHandler;
	}
    
	public DetailCostApprovalHandler getCostHandler() {
	  if(costApprovalHander == null){
			costApprovalHander = new DetailCostApprovalHandler(ctx);
	  }
		return costApprovalHander;
	  }
    
	public DetailTeamBuildingHandler getTeamBuildingHander() {
	  if(teamBuildingHandler == null){
			teamBuildingHandler = new DetailTeamBuildingHandler(ctx);
	  }
	    return teamBuildingHandler;
	  }
    
	public DetailEntertainApprovalHandler getEnterTainHander() {
	  if(entertainApprovalHandler == null){
			entertainApprovalHandler = new DetailEntertainApprovalHandler(ctx);
	  }
	    return entertainApprovalHandler;
	  }
    
	public DetailPurchaseApprovalHandler getPurchaseApprovalHandler() {
	  if(purchaseApprovalHandler == null){
			purchaseApprovalHandler = new DetailPurchaseApprovalHandler(ctx);
	  }
	    return purchaseApprovalHandler;
	  }
    
	public DetailTravelApprovalHandler getTravelApprovalHandler() {
	  if(travelApprovalHandler == null){
			travelApprovalHandler = new DetailTravelApprovalHandler(ctx);
	  }
	    return travelApprovalHandler;
	}
    
	public DetailPunchHandler getPunchHandler() {
	  if(punchHandler == null){
			punchHandler = new DetailPunchHandler(ctx);
	  }
	    return punchHandler;
	}

    /**
     * Built once with the current company id parameter; later calls return the same object, so
     * values set on it earlier carry over.
     */
    public ApprovalCostParams getApprovalCostParams() {
        if(approvalCostParams==null){
            approvalCostParams = new ApprovalCostParams(RequestType.APPROVAL_COST_EDIT.order());
            approvalCostParams.setmCoId(getCoIdParam());
        }
        return approvalCostParams;
    }
    /**
     * Same lazy, reused pattern as getApprovalCostParams, for the travel edit request.
     */
    public ApprovalTravelParams getTravelParams() {
        if(approvalTravelParams==null){
            approvalTravelParams = new ApprovalTravelParams(RequestType.APPROVAL_TRAVEL_EDIT.order());
            approvalTravelParams.setmCoId(getCoIdParam());
        }
        return approvalTravelParams;
    }
   public String datas; //关联业务选择
   /**
    * Null until a 111 result stores it; a missing key in the result yields 0.
    */
   public Double backUpMoney; //冲抵
   /**
    * Defaults to true and is overwritten only in onActivityResult.
    */
   public Boolean isFirst = true;
}

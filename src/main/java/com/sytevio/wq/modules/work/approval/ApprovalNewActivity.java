/*
 * Screen for creating, copying or editing an approval of one of several categories, each built and
 * validated by its own helper handler. onCreate first asks the server for the user's approval
 * role, and only a successful reply runs initView. initView reads the intent, keeps the payload in
 * the matching data field, derives catetype, sets the title bar and calls the matching handler's
 * initView. On submit, the shared ApprovalHandler and then the category handler must pass
 * sendInit. The form is then sent directly (modify modes) or queued as a WaitSendData row that
 * AttachService picks up with any chosen media. backDo resets the contact selection and image
 * selection singletons on the cancel, back and queued-send paths.
 */
package com.sytevio.wq.modules.work.approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalParam;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.assist.ApplyApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.ApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.CommonHandler;
import com.sytevio.wq.modules.work.approval.assist.CostApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.EntertainApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.PunchHandler;
import com.sytevio.wq.modules.work.approval.assist.PurchaseApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.ReimbursementHandler;
import com.sytevio.wq.modules.work.approval.assist.TeamBuildingApprovalHandler;
import com.sytevio.wq.modules.work.approval.assist.TravelApprovalHandler;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostData;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalEntertainData;
import com.sytevio.wq.modules.work.approval.data.ApprovalEntertainParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalRole;
import com.sytevio.wq.modules.work.approval.data.ApprovalTeamBuildingData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTeamBuildingParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelParams;
import com.sytevio.wq.modules.work.punch.PunchRecordDetailActivity;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class ApprovalNewActivity extends SharedDetailTitleActivity {

    /**
     * Only one of these holders is filled from the intent payload in initView. The one that is set
     * fixes catetype and is passed to the matching handler when that handler is first created.
     */
    private ApprovalData approvalData;
    private ApprovalApplyData approvalApplyData;
    private ApprovalCostData approvalCostData;
    private ApprovalPurchaseData purchaseData;
    private ApprovalEntertainData entertainData;
    private ApprovalTeamBuildingData teamBuildingData;
    private ApprovalTravelData travelData;
    /**
     * Set by a handler through setPictrueView. The send paths call getAddedPaths on it, so it must
     * be set before the user can submit.
     */
    private PictureGridView pictrueView;

    /**
     * -1 means the "enter_type" extra was missing. In that case initView logs an error and builds
     * nothing.
     */
    private int enterMode = -1;
    /**
     * Stays the generic APPROVAL category until initView derives it from the payload or the
     * "rtype" extra. getApprovalDetail may overwrite it from the server reply.
     */
    private int catetype = WorkEnum.ApprovalTypeEnum.APPROVAL.value();
    private LayoutInflater inflater;
    /**
     * Always this activity. It is handed to every handler and used as the Context for inflating
     * views and starting services.
     */
    private ApprovalNewActivity ctx;
    private LinearLayout llContent;
    /**
     * Null until the APPROVAL_POWER reply carries a role. While it is null, isFinance returns
     * false.
     */
    private Integer role;


    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    /**
     * All view setup is deferred to the role request's callback. If that request fails, initView
     * never runs and only the bare layout is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_new);
        ctx = this;
        getRoleFromServer();

    }

    /**
     * Runs once, from the role callback. It fixes enterMode, the payload, catetype and the title,
     * then builds the form for that mode and category.
     */
    private void initView() {
        enterMode = getIntent().getIntExtra("enter_type", -1);
        // Kept for handlers through getEntIndex; it is not read anywhere else in this activity.
        entIndex = getIntent().getStringExtra("punch_index");
        if (enterMode == -1) {
            L.e("到新建审批界面没有传进入方式，代码错误");
        } else {

            // The instanceof chain stops at the first matching type. A null or unmatched payload
            // leaves every holder null, and a PunchRecord fills only punchRecord.
            Serializable tmpData = getDataParam();
            if (tmpData != null) {
                if (tmpData instanceof ApprovalApplyData) {
                    approvalApplyData = (ApprovalApplyData) tmpData;
                } else if (tmpData instanceof ApprovalCostData) {
                    approvalCostData = (ApprovalCostData) tmpData;
                } else if (tmpData instanceof ApprovalTeamBuildingData) {
                    teamBuildingData = (ApprovalTeamBuildingData) tmpData;
                } else if (tmpData instanceof ApprovalEntertainData) {
                    entertainData = (ApprovalEntertainData) tmpData;
                } else if (tmpData instanceof ApprovalTravelData) {
                    travelData = (ApprovalTravelData) tmpData;
                } else if (tmpData instanceof ApprovalPurchaseData) {
                    purchaseData = (ApprovalPurchaseData) tmpData;
                } else if (tmpData instanceof PunchRecord) {
                    punchRecord = (PunchRecord) tmpData;
                } else if (tmpData instanceof ApprovalData) {
                    approvalData = (ApprovalData) tmpData;
                }
            }
            // catetype comes from the first non-null holder, otherwise from the "rtype" extra.
            // Example: with a PunchRecord payload and rtype set to the PUNCH value, catetype
            // becomes PUNCH; without rtype it stays APPROVAL.
            if (approvalData != null) {
                catetype = approvalData.getaType();
            } else if (approvalApplyData != null) {
                catetype = approvalApplyData.getaType();
            } else if (approvalCostData != null) {
                catetype = approvalCostData.getaType();
            } else if (teamBuildingData != null) {
                catetype = teamBuildingData.getaType();
            } else if (entertainData != null) {
                catetype = entertainData.getaType();
            } else if (travelData != null) {
                catetype = travelData.getaType();
            } else if (purchaseData != null) {
                catetype = purchaseData.getaType();
            } else {
                catetype = getIntent().getIntExtra("rtype",
                        WorkEnum.ApprovalTypeEnum.APPROVAL.value());
            }
            if (L.D && approvalData != null)
                L.i(approvalData.toString());

            if (L.D) {
                L.e("进入方式 == " + enterMode + " , 审批类型 == " + catetype);
            }
            // These are fetched before any handler initView runs, so getLlContent and getInflater
            // return them from this point on.
            llContent = (LinearLayout) findViewById(R.id.ll_content);
            inflater = LayoutInflater.from(ctx);

            // Each typed category gets its own title with a confirm label; PUNCH uses a completion
            // label. Any other category, including plain APPROVAL and REIMBURSE, gets the generic
            // "start approval" title with a submit label.
            if (catetype == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {
                sharedTitleView.initTopBanner(WorkEnum.ApprovalTypeEnum.PUNCH.str(), "完成");
            } else if (catetype == WorkEnum.ApprovalTypeEnum.COST.value()) {
                sharedTitleView.initTopBanner(WorkEnum.ApprovalTypeEnum.COST.str(), "确定");
            } else if (catetype == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
                sharedTitleView.initTopBanner(WorkEnum.ApprovalTypeEnum.TRAVEL.str(), "确定");
            } else if (catetype == WorkEnum.ApprovalTypeEnum.APPLY.value()) {
                sharedTitleView.initTopBanner(WorkEnum.ApprovalTypeEnum.APPLY.str(), "确定");
            } else if (catetype == WorkEnum.ApprovalTypeEnum.PURCHASE.value()) {
                sharedTitleView.initTopBanner(WorkEnum.ApprovalTypeEnum.PURCHASE.str(), "确定");
            } else if (catetype == WorkEnum.ApprovalTypeEnum.TEAMBUILDING.value()) {
                sharedTitleView.initTopBanner(WorkEnum.ApprovalTypeEnum.TEAMBUILDING.str(), "确定");
            } else if (catetype == WorkEnum.ApprovalTypeEnum.ENTERTAIN.value()) {
                sharedTitleView.initTopBanner(WorkEnum.ApprovalTypeEnum.ENTERTAIN.str(), "确定");
            } else {
                sharedTitleView.initTopBanner("发起审批", "提交");
            }

            // In modify mode the payload is cast to ApprovalData, so a modify intent must carry
            // that type. If isOnlyModifyMem holds for the current member id, only the approver
            // editing tip is shown.
            if (isModifyMode()) {
                if (ApprovalHandler.isOnlyModifyMem((ApprovalData) tmpData, getMid())) {
                    sharedTitleView.initTopBanner("修改审批/知会人", "修改");
                    ViewUtils.showView(findViewById(R.id.tv_approval_mod_tip));
                    ViewUtils.setTextView(ctx, R.id.tv_app_mem_title, "修改审批人");
                } else if (catetype == WorkEnum.ApprovalTypeEnum.APPROVAL.value()
                        || catetype == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()
                        || catetype == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {
                    sharedTitleView.initTopBanner("修改审批", "修改");
                    initAllInfo();
                } else {
                    sharedTitleView.initTopBanner("修改审批/知会人", "修改");
                    ViewUtils.showView(findViewById(R.id.tv_approval_mod_tip));
                    ViewUtils.setTextView(ctx, R.id.tv_app_mem_title, "修改审批人");
                }
            } else {
                // COPY and NEW_IN build the full form from the holders. COPY clears the id first,
                // inside initAllInfo.
                if (enterMode == WorkEnum.ApprovalEnterEnum.COPY.value()) {
                    initAllInfo();
                } else if (enterMode == WorkEnum.ApprovalEnterEnum.NEW_IN.value()) {

                    initAllInfo();
                } else if (enterMode == WorkEnum.ApprovalEnterEnum.MODULES.value()) {
                    getApprovalDetail();
                    return;
                }
            }
            // The shared approver/notify section is built after the category form, for every mode
            // that reaches this point.
            getApprovalHandler().initView();
        }
    }

    /**
     * A reply without a role still builds the screen, with role left null. A failed reply leaves
     * the screen unbuilt.
     */
    private void getRoleFromServer() { //获取审批权限
        ServiceParams params = new ServiceParams(RequestType.APPROVAL_POWER.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    ApprovalRole  approvalRole = resultEx.getDataObject(ApprovalRole.class);
                    if (approvalRole!= null && approvalRole.getRole() != null){
                        setRole(approvalRole.getRole());
                    }
                    initView();
                }
            }
        });
    }

    /**
     * True only when a role arrived and it equals the FINANCE role value; a null role gives false.
     */
    public boolean isFinance(){
        if (getRole()!= null && getRole() == ApprovalRole.Role.FINANCE.value()){
            return true;
        }
        return false;
    }


    /**
     * For COPY, each filled holder's aId is cleared so the submitted form does not carry the
     * source record's id. Then the single handler for catetype builds its fields. An unmatched
     * catetype builds nothing.
     */
    private void initAllInfo() {
        if (approvalData != null && enterMode == WorkEnum.ApprovalEnterEnum.COPY.value()) {
            approvalData.setaId(null);
        }
        if (approvalApplyData != null && enterMode == WorkEnum.ApprovalEnterEnum.COPY.value()) {
            approvalApplyData.setaId(null);
        }
        if (approvalCostData != null && enterMode == WorkEnum.ApprovalEnterEnum.COPY.value()) {
            approvalCostData.setaId(null);
        }
        if (teamBuildingData != null && enterMode == WorkEnum.ApprovalEnterEnum.COPY.value()) {
            teamBuildingData.setaId(null);
        }
        if (entertainData != null && enterMode == WorkEnum.ApprovalEnterEnum.COPY.value()) {
            entertainData.setaId(null);
        }
        if (travelData != null && enterMode == WorkEnum.ApprovalEnterEnum.COPY.value()) {
            travelData.setaId(null);
        }
        if (purchaseData != null && enterMode == WorkEnum.ApprovalEnterEnum.COPY.value()) {
            purchaseData.setaId(null);
        }
        // Each branch creates its handler lazily at this point, so that handler captures whichever
        // data holder is set right now.
        if (catetype == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()) {
            getReimHandler().initView();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.APPROVAL.value()) {
            getCommonHandler().initView();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {
            getPunchHandler().initView();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.COST.value()) {
            getCostHandler().initView();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
            getTravelHandler().initView();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.APPLY.value()) {
            getApplyHandler().initView();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.PURCHASE.value()) {
            getPurchaseHandler().initView();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.TEAMBUILDING.value()) {
            getTeamBuildingHandler().initView();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.ENTERTAIN.value()) {
            getEntertainHandler().initView();
        }
    }

    /**
     * Requires approvalData to be set, since its aId is the lookup key. A reply with no data
     * object builds nothing.
     */
    private void getApprovalDetail() {
        ServiceParams params = new ServiceParams(RequestType.APPROVAL_DETAIL.order());
        params.put("aId", approvalData.getaId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                ApprovalData tmpData = resultEx.getDataObject(ApprovalData.class);
                if (tmpData != null) {
                    // The fetched record replaces the payload and its aType overrides catetype.
                    // The handlers are created only after this, so they receive the fetched
                    // record.
                    approvalData = tmpData;
                    catetype = approvalData.getaType();
                    initAllInfo();
                    getApprovalHandler().initView();
                }
            }
        });
    }

    /**
     * The contact selection lives in the ContactApplicationLogic singleton, not in this activity.
     * It is created on first use, and backDo clears it to null, so the next call starts with an
     * empty selection.
     */
    public ContactIntentData getSelectData() {
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    /**
     * super runs first and closes the screen. backDo then clears the shared selection and image
     * state so it does not carry over to the next screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backDo();
    }

    @Override
    protected void onClickDo(View v) {
        // The left button cancels: the shared state is reset before finishing.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
            finish();
        } else if (v == sharedTitleView.getButtonStringRight()) {

            // APPROVAL, REIMBURSE and PUNCH submit through the ApprovalParam path; every other
            // category uses its own typed params in sendData. In modify mode both paths only call
            // modifyMem.
            if (catetype == WorkEnum.ApprovalTypeEnum.APPROVAL.value()
                    || catetype == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()
                    || catetype == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {

                if (isModifyMode()) {
                    getApprovalHandler().modifyMem();
                } else {
                    sendApproval();
                }
            } else {
                if (isModifyMode()) {
                    getApprovalHandler().modifyMem();
                } else {
                    sendData();
                }
            }

            // 关闭审批详情界面和审批预览界面
            ApprovalDetailActivity act = ApprovalDetailActivity.getInstance();
            if (act != null) {
                act.finish();
            }
            ApprovalPreNewActivity pre = ApprovalPreNewActivity.getInstance();
            if (pre != null) {
                pre.finish();
            }

        }
    }

    /**
     * Validation short-circuits: the shared handler's sendInit runs first, then the category
     * handler's. Any false return leaves nothing queued and the screen open.
     */
    private void sendApproval() {

        if (!getApprovalHandler().sendInit()) {
            return;
        }
        if (catetype == WorkEnum.ApprovalTypeEnum.APPROVAL.value()) {

            if (!getCommonHandler().sendInit()) {
                return;
            }
        } else if (catetype == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()) {
            if (!getReimHandler().sendInit()) {
                return;
            }
        } else if (catetype == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {
            if (!getPunchHandler().sendInit()) {
                return;
            }
        }

        sendApprovalDo();
    }

    /**
     * Each typed branch follows the same sequence: validate, set the title, queue a WaitSendData
     * row, attach media, start AttachService, reset the shared state and finish. A catetype
     * outside these six categories does nothing after the shared check.
     */
    public void sendData() {
        if (!getApprovalHandler().sendInit()) {
            return;
        }
        if (catetype == WorkEnum.ApprovalTypeEnum.APPLY.value()) {
            if (!getApplyHandler().sendInit()) {
                return;
            }
            // The title is the contact's name, the possessive "的", then the category label.
            // Example: mName "A" with the APPLY label gives "A的" plus that label. It is set only
            // when both the member id and the company id are non-empty.
            if (StrUtil.notEmptyOrNull(getMid()) && StrUtil.notEmptyOrNull(getCoIdParam())) {
                EnterpriseContact contact = ContactUtil.getContactByMid(getMid(), getCoIdParam());
                getApprovalApplyParams().setTitle(
                        contact.getmName() + "的" + WorkEnum.ApprovalTypeEnum.APPLY.str());
            }
            WaitSendData waitSendData = new WaitSendData(RequestType.APPROVAL_APPLY_NEW.order(),
                    WorkEnum.ApprovalTypeEnum.APPLY.str(), TimeUtils.getLongTime(),
                    getApprovalApplyParams().toString(), getCoIdParam());
            // The row is saved locally, and the row returned by findTop is taken as the one just
            // saved. That row is both linked to the media and handed to AttachService.
            getDbUtil().save(waitSendData, false);
            WaitSendData top = getDbUtil().findTop(WaitSendData.class);
            new ArrayList<>();
            // Media is copied into the send record only when images were added and a row was
            // found.
            if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView,  ctx);
            }
            // AttachService is started even with no media, passing the row under "key_attach_op".
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            backDo();
            finish();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.COST.value()) {
            if (!getCostHandler().sendInit()) {
                return;
            }
            if (StrUtil.notEmptyOrNull(getMid()) && StrUtil.notEmptyOrNull(getCoIdParam())) {
                EnterpriseContact contact = ContactUtil.getContactByMid(getMid(), getCoIdParam());
                getApprovalCostParams()
                        .setTitle(contact.getmName() + "的" + WorkEnum.ApprovalTypeEnum.COST.str());
            }
            // ids defaults to "" and is filled only by a result for request 111, so an empty value
            // means nothing was linked.
            if (StrUtil.notEmptyOrNull(ids)) {
                getApprovalCostParams().setBusinessApplyIds(ids);
            }
            WaitSendData waitSendData = new WaitSendData(RequestType.APPROVAL_COST_NEW.order(),
                    WorkEnum.ApprovalTypeEnum.COST.str(), TimeUtils.getLongTime(),
                    getApprovalCostParams().toString(), getCoIdParam());
            getDbUtil().save(waitSendData, false);
            WaitSendData top = getDbUtil().findTop(WaitSendData.class);
            new ArrayList<>();
            if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView,  ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            backDo();
            finish();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.TEAMBUILDING.value()) {
            if (!getTeamBuildingHandler().sendInit()) {
                return;
            }
            if (StrUtil.notEmptyOrNull(getMid()) && StrUtil.notEmptyOrNull(getCoIdParam())) {
                EnterpriseContact contact = ContactUtil.getContactByMid(getMid(), getCoIdParam());
                getApprovalTeamBuildingParams().setTitle(
                        contact.getmName() + "的" + WorkEnum.ApprovalTypeEnum.TEAMBUILDING.str());
            }
            WaitSendData waitSendData = new WaitSendData(
                    RequestType.APPROVAL_TEAMBUILDING_NEW.order(),
                    WorkEnum.ApprovalTypeEnum.TEAMBUILDING.str(), TimeUtils.getLongTime(),
                    getApprovalTeamBuildingParams().toString(), getCoIdParam());
            getDbUtil().save(waitSendData, false);
            WaitSendData top = getDbUtil().findTop(WaitSendData.class);
            new ArrayList<>();
            if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView,  ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            backDo();
            finish();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.ENTERTAIN.value()) {
            if (!getEntertainHandler().sendInit()) {
                return;
            }
            if (StrUtil.notEmptyOrNull(getMid()) && StrUtil.notEmptyOrNull(getCoIdParam())) {
                EnterpriseContact contact = ContactUtil.getContactByMid(getMid(), getCoIdParam());
                getApprovalEntertainParams().setTitle(
                        contact.getmName() + "的" + WorkEnum.ApprovalTypeEnum.ENTERTAIN.str());
            }
            WaitSendData waitSendData = new WaitSendData(
                    RequestType.APPROVAL_ENTERTAIN_NEW.order(),
                    WorkEnum.ApprovalTypeEnum.ENTERTAIN.str(), TimeUtils.getLongTime(),
                    getApprovalEntertainParams().toString(), getCoIdParam());
            getDbUtil().save(waitSendData, false);
            WaitSendData top = getDbUtil().findTop(WaitSendData.class);
            new ArrayList<>();
            if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView,  ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            backDo();
            finish();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.PURCHASE.value()) {
            if (!getPurchaseHandler().sendInit()) {
                return;
            }
            if (StrUtil.notEmptyOrNull(getMid()) && StrUtil.notEmptyOrNull(getCoIdParam())) {
                EnterpriseContact contact = ContactUtil.getContactByMid(getMid(), getCoIdParam());
                getPurchaseParams().setTitle(
                        contact.getmName() + "的" + WorkEnum.ApprovalTypeEnum.PURCHASE.str());
            }
            WaitSendData waitSendData = new WaitSendData(
                    RequestType.APPROVAL_PURCHASE_NEW.order(),
                    WorkEnum.ApprovalTypeEnum.PURCHASE.str(), TimeUtils.getLongTime(),
                    getPurchaseParams().toString(), getCoIdParam());
            getDbUtil().save(waitSendData, false);
            WaitSendData top = getDbUtil().findTop(WaitSendData.class);
            new ArrayList<>();
            if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView,  ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            backDo();
            finish();
        } else if (catetype == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
            if (!getTravelHandler().sendInit()) {
                return;
            }
            if (StrUtil.notEmptyOrNull(getMid()) && StrUtil.notEmptyOrNull(getCoIdParam())) {
                EnterpriseContact contact = ContactUtil.getContactByMid(getMid(), getCoIdParam());
                getTravelParams().setTitle(
                        contact.getmName() + "的" + WorkEnum.ApprovalTypeEnum.TRAVEL.str());
            }
            if (StrUtil.notEmptyOrNull(ids)) {
                getTravelParams().setBusinessApplyIds(ids);
            }
            WaitSendData waitSendData = new WaitSendData(RequestType.APPROVAL_TRAVEL_NEW.order(),
                    WorkEnum.ApprovalTypeEnum.TRAVEL.str(), TimeUtils.getLongTime(),
                    getTravelParams().toString(), getCoIdParam());
            getDbUtil().save(waitSendData, false);
            WaitSendData top = getDbUtil().findTop(WaitSendData.class);
            new ArrayList<>();
            if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView,  ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            backDo();
            finish();
        }

    }

    /**
     * Built once per activity and shared with the handlers, which fill it before sending.
     */
    private ApprovalParam approvalParam;

    /**
     * The request type is chosen at the first call from the mode and catetype, so catetype must
     * already be final. Modify mode uses the approver-update request for the three plain
     * categories and the notify-member edit request for the rest. In non-modify mode only
     * APPROVAL, REIMBURSE and PUNCH get a request type here.
     */
    public ApprovalParam getApprovalParams() {
        if (approvalParam == null) {
            if (isModifyMode()) {

                if (catetype == WorkEnum.ApprovalTypeEnum.APPROVAL.value()
                        || catetype == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()
                        || catetype == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {
                    approvalParam = new ApprovalParam(RequestType.APPROVAL_MAN_UPDATE.order());
                } else {
                    approvalParam = new ApprovalParam(RequestType.APPROVAL_NOTICEMAN_EDIT.order());
                }
            } else {
                if (catetype == WorkEnum.ApprovalTypeEnum.APPROVAL.value()) {
                    approvalParam = new ApprovalParam(RequestType.APPROVAL_ADD.order());
                } else if (catetype == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()) {
                    approvalParam = new ApprovalParam(RequestType.APPROVAL_ADD_MORE.order());
                } else if (catetype == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {
                    approvalParam = new ApprovalParam(RequestType.APPROVAL_PUNCH_REASON.order());
                }
            }
            // The company id is carried as a field of the params rather than through the hasCoId
            // flag.
            approvalParam.setHasCoId(false);
            approvalParam.setmCoId(getCoIdParam());
        }
        return approvalParam;
    }

    /**
     * 发起审批操作
     */
    private void sendApprovalDo() {
        // aType is stamped from catetype at send time, so it follows any change made by
        // getApprovalDetail.
        getApprovalParams().setaType(catetype);
        // Modify requests go straight to the server instead of the offline queue. On success a
        // refresh flag for the approval status is raised and the screen closes; backDo is not
        // called on this path.
        if (isModifyMode()) {
            UserService.getDataFromServer(getApprovalParams(), new ServiceRequester() {
                @Override
                public void onResult(ResultEx resultEx) {
                    if (resultEx.isSuccess()) {
                        ContactApplicationLogic.addRf(ModuleRefreshKey.APPROVAL_STATUS);
                        finish();
                    }
                }
            });
        } else {
            // New approvals are queued locally by addDo. The category handler's sendSuccess then
            // runs for APPROVAL and REIMBURSE only.
            addDo();

            if (catetype == WorkEnum.ApprovalTypeEnum.APPROVAL.value()) {
                getCommonHandler().sendSuccess();
            } else if (catetype == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()) {
                getReimHandler().sendSuccess();
            }
            backDo();
            // After a punch submission the approval list is opened and any open punch record
            // detail screen is closed before this one finishes.
            if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {
                ctx.startToActivity(ApprovalActivity.class, null, ctx.getCoIdParam());
                if (PunchRecordDetailActivity.getInstance() != null) {
                    PunchRecordDetailActivity.getInstance().finish();
                }
                finish();
            } else {
                finish();
            }

        }
    }

    /**
     * The queued row always uses the APPROVAL_ADD type, even when the params object carries a
     * different request type (ADD_MORE or PUNCH_REASON).
     */
    private void addDo() {
        // A null or empty params title becomes ""; otherwise the title is trimmed before it is
        // stored as the row's label.
        String title = "";
        if (StrUtil.notEmptyOrNull(getApprovalParams().getTitle())) {
            title = getApprovalParams().getTitle();
        }
        WaitSendData waitSendData = new WaitSendData(RequestType.APPROVAL_ADD.order(),
                title.trim(), TimeUtils.getLongTime(), getApprovalParams().toString(),
                getCoIdParam());
        getDbUtil().save(waitSendData, false);
        WaitSendData top = getDbUtil().findTop(WaitSendData.class);
        new ArrayList<>();
        if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
            SelectMediaUtils.saveSendFile(top, pictrueView,  ctx);
        }
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);
    }

    /**
     * Only handlers that were actually created get backDo. The contact selection is nulled and
     * both SelectArrUtil image lists are cleared because these singletons outlive this activity.
     */
    public void backDo() {
        if (reimHandler != null) {
            reimHandler.backDo();
        }
        if (punchHandler != null) {
            punchHandler.backDo();
        }
        ContactApplicationLogic.getInstance().setmAtData(null);
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shared handler sees every result, whatever the request or result code.
        getApprovalHandler().onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // For request 1023 the first existing handler is checked in this order: cost,
            // team-building, travel, purchase. Only that one handles the result. The cost handler
            // is skipped silently when its tvDep is null.
            if (requestCode == 1023) {
                if (costHandler != null) {
                    if (getCostHandler().tvDep != null) {
                        getCostHandler().onResult(getCostHandler().tvDep);
                    }
                } else if (teamBuildingHandler != null) {
                    getTeamBuildingHandler().onResult();
                } else if (travelHandler != null) {
                    getTravelHandler().onResult();
                } else if (purchaseHandler != null) {
                    getPurchaseHandler().onResult();
                }
            }

            // Request 111 returns a money amount plus linked ids and data strings. A missing money
            // key gives 0.0 and missing strings give "". The amount goes only to the travel or
            // cost handler, matching catetype.
            if (requestCode == 111) {
                if (data.getExtras() != null) {
                    backUpMoney = data.getExtras().getDouble("backUpMoney", 0d);
                    ids = data.getExtras().getString("ids", "");
                    datas = data.getExtras().getString("datas", "");
                    if (catetype == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
                        getTravelHandler().setBackUpMoney(backUpMoney);
                    } else if (catetype == WorkEnum.ApprovalTypeEnum.COST.value()) {
                        getCostHandler().setBackUpMoney(backUpMoney);
                    }
                }
            }

        }
        // Media results are forwarded on every code, so SelectMediaUtils decides for itself which
        // requests and results it handles.
        SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
    }

    /**
     * Both are null until a request 111 result arrives.
     */
    public Double backUpMoney;
    public String datas;


    /**
     * Like every handler field below, this one is created lazily once and keeps the data holder it
     * was given. A holder replaced later is not seen by an existing handler.
     */
    private ReimbursementHandler reimHandler;

    private ReimbursementHandler getReimHandler() {
        if (reimHandler == null) {
            // Receives approvalData, which is the holder used for REIMBURSE records.
            reimHandler = new ReimbursementHandler(ctx, approvalData, true, true, true);
        }
        return reimHandler;
    }

    private CommonHandler commonHandler;

    private CommonHandler getCommonHandler() {
        if (commonHandler == null) {
            commonHandler = new CommonHandler(ctx, approvalData);
        }
        return commonHandler;
    }

    /**
     * Its backDo is called from this activity's backDo only after it has been created.
     */
    private PunchHandler punchHandler;
    /**
     * Filled only from a PunchRecord payload and passed to the punch handler. It is exposed to
     * handlers through getPunchRecord.
     */
    private PunchRecord punchRecord;

    private PunchHandler getPunchHandler() {
        if (punchHandler == null) {
            punchHandler = new PunchHandler(ctx, punchRecord);
        }
        return punchHandler;
    }

    /**
     * Copied from the "punch_index" extra in initView.
     */
    private String entIndex;

    private CostApprovalHandler costHandler;

    /**
     * Its tvDep field is read by onActivityResult for request 1023. setBackUpMoney is called on it
     * for request 111.
     */
    private CostApprovalHandler getCostHandler() {
        if (costHandler == null) {
            costHandler = new CostApprovalHandler(ctx, approvalCostData);
        }
        return costHandler;
    }

    private TravelApprovalHandler travelHandler;

    /**
     * Receives backUpMoney from request 111 when catetype is TRAVEL.
     */
    private TravelApprovalHandler getTravelHandler() {
        if (travelHandler == null) {
            travelHandler = new TravelApprovalHandler(ctx, travelData);
        }
        return travelHandler;
    }

    private ApplyApprovalHandler applyHandler;

    private ApplyApprovalHandler getApplyHandler() {
        if (applyHandler == null) {
            applyHandler = new ApplyApprovalHandler(ctx, approvalApplyData);
        }
        return applyHandler;
    }

    private PurchaseApprovalHandler purchaseHandler;

    private PurchaseApprovalHandler getPurchaseHandler() {
        if (purchaseHandler == null) {
            purchaseHandler = new PurchaseApprovalHandler(ctx, purchaseData);
        }
        return purchaseHandler;
    }

    private TeamBuildingApprovalHandler teamBuildingHandler;

    private TeamBuildingApprovalHandler getTeamBuildingHandler() {
        if (teamBuildingHandler == null) {
            teamBuildingHandler = new TeamBuildingApprovalHandler(ctx, teamBuildingData);
        }
        return teamBuildingHandler;
    }

    private EntertainApprovalHandler entertainHandler;

    private EntertainApprovalHandler getEntertainHandler() {
        if (entertainHandler == null) {
            entertainHandler = new EntertainApprovalHandler(ctx, entertainData);
        }
        return entertainHandler;
    }

    /**
     * Shared approver and notify-member section, used by every category for validation, member
     * editing and activity results.
     */
    private ApprovalHandler approvalHandler;

    /**
     * The holder passed depends on catetype: approvalData for the three plain categories, and the
     * matching typed holder otherwise. An unmatched catetype leaves it null. In MODULES mode it is
     * first built from the fetched record because initView returned before calling it.
     */
    private ApprovalHandler getApprovalHandler() {
        if (approvalHandler == null) {
            if (catetype == WorkEnum.ApprovalTypeEnum.PUNCH.value()
                    || catetype == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()
                    || catetype == WorkEnum.ApprovalTypeEnum.APPROVAL.value()) {
                approvalHandler = new ApprovalHandler(ctx, approvalData);
            } else if (catetype == WorkEnum.ApprovalTypeEnum.COST.value()) {
                approvalHandler = new ApprovalHandler(ctx, approvalCostData);
            } else if (catetype == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
                approvalHandler = new ApprovalHandler(ctx, travelData);
            } else if (catetype == WorkEnum.ApprovalTypeEnum.APPLY.value()) {
                approvalHandler = new ApprovalHandler(ctx, approvalApplyData);
            } else if (catetype == WorkEnum.ApprovalTypeEnum.PURCHASE.value()) {
                approvalHandler = new ApprovalHandler(ctx, purchaseData);
            } else if (catetype == WorkEnum.ApprovalTypeEnum.TEAMBUILDING.value()) {
                approvalHandler = new ApprovalHandler(ctx, teamBuildingData);
            } else if (catetype == WorkEnum.ApprovalTypeEnum.ENTERTAIN.value()) {
                approvalHandler = new ApprovalHandler(ctx, entertainData);
            }
        }
        return approvalHandler;
    }

    /**
     * Null until initView has run past its enterMode check.
     */
    public LayoutInflater getInflater() {
        return inflater;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public PictureGridView getPictrueView() {
        return pictrueView;
    }

    public void setPictrueView(PictureGridView pictrueView) {
        this.pictrueView = pictrueView;
    }

    /**
     * -1 until initView reads the "enter_type" extra.
     */
    public int getEnterMode() {
        return enterMode;
    }

    public int getCatetype() {
        return catetype;
    }

    public PunchRecord getPunchRecord() {
        return punchRecord;
    }

    public String getEntIndex() {
        return entIndex;
    }

    /**
     * Business apply ids returned by request 111, initially "". They are copied onto the cost or
     * travel params only when non-empty.
     */
    public String ids = "";

    /**
     * Both admin and self modification count as modify mode. This switches titles, the submit path
     * and the request type used by getApprovalParams.
     */
    public boolean isModifyMode() {
        return (enterMode == WorkEnum.ApprovalEnterEnum.MODIFY_ADMIN.value() || enterMode == WorkEnum.ApprovalEnterEnum.MODIFY_SELF
                .value());
    }

    /**
     * True only for self modification; admin modification gives false.
     */
    public boolean isModifyMem() {
        return (enterMode == WorkEnum.ApprovalEnterEnum.MODIFY_SELF.value());
    }

    public boolean isAdminModifyMode() {
        return (enterMode == WorkEnum.ApprovalEnterEnum.MODIFY_ADMIN.value());
    }

    /**
     * Each typed params object below is created once with its request type and company id.
     * Handlers and sendData read the same instance, so fields filled during editing reach the
     * queued row.
     */
    private ApprovalApplyParams approvalApplyParams;

    /**
     * sendData serializes this object into the queued row's body for the APPLY category.
     */
    public ApprovalApplyParams getApprovalApplyParams() {
        if (approvalApplyParams == null) {
            approvalApplyParams = new ApprovalApplyParams(RequestType.APPROVAL_APPLY_NEW.order());
            approvalApplyParams.setmCoId(getCoIdParam());
        }
        return approvalApplyParams;
    }

    private ApprovalCostParams approvalCostParams;

    /**
     * sendData serializes this object into the queued row's body for the COST category, after
     * adding any linked ids.
     */
    public ApprovalCostParams getApprovalCostParams() {
        if (approvalCostParams == null) {
            approvalCostParams = new ApprovalCostParams(RequestType.APPROVAL_COST_NEW.order());
            approvalCostParams.setmCoId(getCoIdParam());
        }
        return approvalCostParams;
    }

    private ApprovalTeamBuildingParams approvalTeamBuildingParams;

    /**
     * sendData serializes this object into the queued row's body for the TEAMBUILDING category.
     */
    public ApprovalTeamBuildingParams getApprovalTeamBuildingParams() {
        if (approvalTeamBuildingParams == null) {
            approvalTeamBuildingParams = new ApprovalTeamBuildingParams(
                    RequestType.APPROVAL_TEAMBUILDING_NEW.order());
            approvalTeamBuildingParams.setmCoId(getCoIdParam());
        }
        return approvalTeamBuildingParams;
    }

    private ApprovalEntertainParams approvalEntertainParams;

    /**
     * sendData serializes this object into the queued row's body for the ENTERTAIN category.
     */
    public ApprovalEntertainParams getApprovalEntertainParams() {
        if (approvalEntertainParams == null) {
            approvalEntertainParams = new ApprovalEntertainParams(
                    RequestType.APPROVAL_ENTERTAIN_NEW.order());
            approvalEntertainParams.setmCoId(getCoIdParam());
        }
        return approvalEntertainParams;
    }

    private ApprovalPurchaseParams approvalPurchaseParams;

    /**
     * sendData serializes this object into the queued row's body for the PURCHASE category.
     */
    public ApprovalPurchaseParams getPurchaseParams() {
        if (approvalPurchaseParams == null) {
            approvalPurchaseParams = new ApprovalPurchaseParams(
                    RequestType.APPROVAL_PURCHASE_NEW.order());
            approvalPurchaseParams.setmCoId(getCoIdParam());
        }
        return approvalPurchaseParams;
    }

    private ApprovalTravelParams approvalTravelParams;

    /**
     * sendData serializes this object into the queued row's body for the TRAVEL category, after
     * adding any linked ids.
     */
    public ApprovalTravelParams getTravelParams() {
        if (approvalTravelParams == null) {
            approvalTravelParams = new ApprovalTravelParams(RequestType.APPROVAL_TRAVEL_NEW.order());
            approvalTravelParams.setmCoId(getCoIdParam());
        }
        return approvalTravelParams;
    }

}

/*
 * Detail-screen helper for consulting contracts. It checks edit permission and looks up display
 * text for contract type, investment kind and department in the local database. It also shows a
 * choice dialog of tag values taken from a caller's list, the database or the server, plus an
 * action popup that opens the editor or changes contract status on the server. Tag choices flow
 * through initDataBidding, showBidingTypeDialog and clickShowDialog, and the picked entry returns
 * through onDialogClickItemListener with its tagId, tagValue and key. Status changes set the
 * activity result and, outside ConsultationProjectActivity, post a refresh event and close the
 * activity.
 */
package com.sytevio.wq.modules.work.consultingproject.assist;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.view.View;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.CustormBidingData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.DlgContentView;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.consultingproject.ConsultationProjectActivity;
import com.sytevio.wq.modules.work.consultingproject.CsContractDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CsContractShowDetailHandle {

    private SharedDetailTitleActivity ctx;

    /**
     * Holds the most recent tag-choice dialog so its click handler and getBidingDialog can reach
     * it; each new dialog replaces it.
     */
    private Dialog bidingDialog;
    /**
     * Holds the action popup so the handler built before it exists can dismiss it.
     */
    private Dialog workDialog;
    /**
     * Set through setListener; the dialog methods use the listener passed to them as an argument
     * instead.
     */
    public onDialogClickItemListener listener;
    private SytevioDbUtil dbUtil;

    public CsContractShowDetailHandle(SharedDetailTitleActivity ctx) {
        this.ctx = ctx;
        this.dbUtil = ctx.getDbUtil();
    }

    /** 判断当前用户是否可以编辑：管理员、负责人或创建者 **/
    public static boolean canEdit(CsContractData contractData, SharedDetailTitleActivity ctx) {

        if (contractData == null)
            return false;

        // True when the user is admin of the contract's company, or when the logged-in member id
        // equals the contract's memberId or cId. Empty ids never match.
        if (ContactDataUtil.judgeCanAdmin(contractData.getgCoId())
                || (StrUtil.notEmptyOrNull(contractData.getMemberId()) && SytevioApplication.getInstance()
                        .getLoginUser().getMid().equals(contractData.getMemberId()))

                || ((StrUtil.notEmptyOrNull(contractData.getcId())) && SytevioApplication.getInstance().getLoginUser()
                        .getMid().equals(contractData.getcId()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前用户是否可以编辑 CsContractListData
     * 
     * @param contractData
     * @return
     */
    public boolean canContractListEdit(CsContractListData contractData) {

        if (contractData == null)
            return false;

        // Unlike canEdit, this uses the activity's member id and checks only memberId, not cId.
        if (ContactDataUtil.judgeCanAdmin(contractData.getgCoId())
                || (StrUtil.notEmptyOrNull(contractData.getMemberId()) && ctx.getMid().equals(
                        contractData.getMemberId()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取招标类型信息
     * 
     * @return
     */
    public String getContractTypeMsg(String contractTypeId) {
        String contractType = null;
        if (!StrUtil.isEmptyOrNull(contractTypeId) && dbUtil != null) {
            // Only active tags (status '1') with this tagId count; otherwise the result stays
            // null.
            CustormBidingData bidingData = dbUtil.findByWhere(CustormBidingData.class,
                    "tagId = " + contractTypeId + " and status = '1'");
            if (bidingData != null)
                contractType = bidingData.getTagValue();
        }
        return contractType;
    }

    /**
     * 获取合同是否国有投资的信息
     * 
     * @return
     */
    public String getInvestmentMsg(String inveistmentType) {

        String description = null;
        // "1" means state-owned and any other non-empty value means non-state. An empty or null
        // input returns null.
        if (StrUtil.notEmptyOrNull(inveistmentType))
            if (inveistmentType.equals("1")) {
                description = "国有投资";
            } else
                description = "非国有投资";
        return description;
    }

    /**
     * 获取合同部门名称
     * 
     * @param departmentId
     * @return
     */
    public String getContractDepName(String departmentId) {
        String deptName = null;
        if (!StrUtil.isEmptyOrNull(departmentId) && dbUtil != null) {
            // The query runs even for "0", but "0" is then answered with the unassigned-department
            // label regardless of what it finds.
            DepartmentData departmentData = dbUtil.findByWhere(DepartmentData.class, "departmentId = '" + departmentId
                    + "' and status = 1");
            if (departmentId.equals("0")) {
                deptName = "未分配部门";
            } else if (departmentData != null) {
                deptName = departmentData.getDepartmentName();
            }

        }
        return deptName;
    }

    /**
     * 获取合同相关信息数据
     * 
     * @param tagKey
     * @param datas
     */
    public void initDataBidding(final String tagKey,
            final List<CustormBidingData> datas, final onDialogClickItemListener listener) {

        // 如果数据不为空，直接显示
        if (StrUtil.listNotNull(datas)) {
            // A non-empty caller list is shown as is and works as a cache across calls.
            showBidingTypeDialog(tagKey, datas, listener);
        } else {
            // The caller's list is filled in place, so datas must be a non-null, mutable list even
            // when empty.
            List<CustormBidingData> resultDatas = getCustormBidingData(tagKey);
            if (StrUtil.listNotNull(resultDatas)) {
                datas.addAll(resultDatas);
                showBidingTypeDialog(tagKey, datas, listener);
            } else {
                ServiceParams p = new ServiceParams(RequestType.CS_PROJECT_BIDING_DATA.order());
                // Last resort is the server. The whole CustormBidingData table is replaced by the
                // response, then the rows for this tagKey are re-read.
                UserService.getDataFromServer(p, new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            List<CustormBidingData> list = result.getDataArray(CustormBidingData.class);
                            List<CustormBidingData> resultDatas = null;
                            if (StrUtil.listNotNull(list)) {
                                if (dbUtil != null) {
                                    // Clearing before saving keeps stale tags from older responses
                                    // out of the table.
                                    dbUtil.clear(CustormBidingData.class);
                                    dbUtil.saveAll(list);
                                    resultDatas = dbUtil.findAllByKeyWhere(CustormBidingData.class, "tagKey = '"
                                            + tagKey + "' and status = '1'");
                                }

                                if (StrUtil.listNotNull(resultDatas)) {
                                    datas.addAll(resultDatas);
                                }
                                // Called even when nothing matched; showBidingTypeDialog then
                                // shows nothing. A failed request shows nothing either.
                                showBidingTypeDialog(tagKey, datas, listener);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 从数据库获取当前应该显示的合同数据
     * 
     * @param tagKey
     */
    @Nullable
    public List<CustormBidingData> getCustormBidingData(String tagKey) {
        List<CustormBidingData> resultDatas = null;
        if (dbUtil != null) {
            // tagKey is quoted into the condition, and only active tags (status '1') are returned.
            resultDatas = dbUtil.findAllByKeyWhere(CustormBidingData.class, "tagKey = '" + tagKey + "' and status = '1'");
        }
        return resultDatas;
    }

    /**
     * 显示合同相关信息
     * 
     * @param tagKey
     * @param datas
     */
    public void showBidingTypeDialog(String tagKey, List<CustormBidingData> datas,
            onDialogClickItemListener listener) {
        if (StrUtil.listNotNull(datas)) {
            // Labels are built in list order, so a clicked label's index also indexes datas.
            String[] tagValues = new String[datas.size()];
            for (int i = 0; i < datas.size(); i++) {
                tagValues[i] = datas.get(i).getTagValue();
            }
            clickShowDialog(tagValues, datas, tagKey, listener);
        }
    }

    // 建立监听事件
    private void clickShowDialog(final String[] strings, final List<CustormBidingData> datas, final String key,
            final onDialogClickItemListener listener) {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag is the clicked label's index. For example, tag 2 reports
                // datas.get(2)'s id and value along with the tagKey passed in.
                bidingDialog.dismiss();
                int tagId = datas.get((int) v.getTag()).getTagId();
                String tagValue = datas.get((int) v.getTag()).getTagValue();

                if (listener != null) {
                    listener.getOnClickItem(tagId, tagValue, key);
                }
            }
        };
        // Overwrites bidingDialog, so the handler always dismisses the most recently shown choice
        // dialog.
        bidingDialog = DialogUtil.initLongClickDialog(ctx, null, strings, onClickListener);
        bidingDialog.show();
    }

    /**
     * 改变合同状态
     */
    public void toChangeContractStutas(String statusIndex, String contractDataId) {

        ServiceParams params = new ServiceParams(RequestType.CS_CONTRACT_STATUS_CHANGE.order());
        params.put("contractId", contractDataId);
        params.put("contractStatus", statusIndex);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {

                // Runs on any result, successful or not. This class adds no error handling.
                ctx.setResult(Activity.RESULT_OK);

                if (!(ctx instanceof ConsultationProjectActivity)) {
                    // 49 is the refresh code posted for contract lists; the current screen then
                    // closes.
                    EventBus.getDefault().post(new RefreshEvent(49));
                    ctx.finish();
                }

            }
        });

    }
    // stutas = 1 正常
    // stutas = 2 中止
    // stutas = 3 已完成
    // stutas = 4 作废
    
    
    /**
     * 设置Popup编辑
     * 
     * @param contractData
     */
    public void showEditPopup(final CsContractListData contractData) {

        if (contractData != null) {

            // ActionItem ids map to status codes: 3 (delete) sends "4", 2 (complete) sends "3", 8
            // (suspend) sends "2" and 4 (restart) sends "1". Id 1 opens the editor.
            ActionItem editAction = new ActionItem(1, "编辑", null);
            ActionItem overAction = new ActionItem(8, "中止", null);
            ActionItem completeAction = new ActionItem(2, "完成", null);
            ActionItem deteleAction = new ActionItem(3, "删除", null);
            ActionItem restartAction = new ActionItem(4, "重启", null);

            DlgContentView view = new DlgContentView(ctx) {
                @Override
                public void doClick(int position) {
                    switch (position) {
                        case 1:

                            // Opens the detail editor with request code 1212 for the result
                            // callback.
                            ctx.startToActivityForResult(CsContractDetailActivity.class, contractData, 1212);
                            workDialog.dismiss();

                            break;
                        case 3:
                            toChangeContractStutas("4", contractData.getContractId());
                            workDialog.dismiss();
                            break;
                        case 2:
                            toChangeContractStutas("3", contractData.getContractId());
                            workDialog.dismiss();

                            break;
                        // 中止合同
                        case 8:
                            toChangeContractStutas("2", contractData.getContractId());
                            workDialog.dismiss();
                            break;

                        case 4:
                            toChangeContractStutas("1", contractData.getContractId());
                            workDialog.dismiss();
                            break;
                            
                        default:
                            workDialog.dismiss();
                            break;
                    }

                }
            };

            List<ActionItem> ops = new ArrayList<ActionItem>();
            List<ActionItem> changes = new ArrayList<ActionItem>();
            // Edit and delete are always offered.
            ops.add(editAction);
            ops.add(deteleAction);
            
            // 逻辑判断：
            // 如果status不为空，
            // ****如果status != 1 （中止 已完成 作废）,显示 重启
            // ****如果status == 1 正常，显示 完成 中止
            // status为空时，默认为 正常，显示 完成 中止

            if (contractData.getStatus() != null) {
                // Status 1 or null adds suspend and complete; any other value, 2 included, adds
                // only restart.
                if (contractData.getStatus() == 1) {
                    ops.add(overAction);
                    ops.add(completeAction);
                } else if (contractData.getStatus() == 2) {
                    ops.add(restartAction);
                } else {
                    ops.add(restartAction);
                }
            } else {
                ops.add(overAction);
                ops.add(completeAction);
            }

            
            view.initWorkOpInfo(ops, changes);
            // The contract name is used as the dialog title.
            workDialog = DialogUtil.initWorkOpDialog(ctx, null, view, contractData.getContractName());
            workDialog.show();
        }
    }

    public void setListener(onDialogClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen tag's id and value plus the tagKey that opened the dialog.
     */
    public interface onDialogClickItemListener {
        public void getOnClickItem(int tagId, String tagValue, String key);
    }

    /**
     * Null until the first choice dialog is shown.
     */
    public Dialog getBidingDialog() {
        return bidingDialog;
    }

}

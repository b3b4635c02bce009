/*
 * Builds a read-only detail view of one cost approval record inside a container layout supplied by
 * the activity, and reads back the few fields a finance reviewer may edit. initDetailData clears
 * the previous container, resets the per-detail lists and calls initData. initData inflates the
 * sections and appends them to the container in this order: the top rows, the middle rows, one
 * cell per expense detail, attachments, the totals block, then any logistics rows. It fills the
 * rows from an ApprovalCostData and enables some fields only for finance users at the waiting
 * status. sendInit runs after the view is built: it parses the editable fields and the per-cell
 * category tags into the activity's approval parameters. viewHodler and the two index-aligned
 * lists are the state shared between building and reading.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApplyApprovalListActivity;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.approval.approvalUtil.FirstLevelDepartmentUtil;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostCellData;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostData;
import com.sytevio.wq.modules.work.approval.data.ApprovalExpressCellData;
import com.sytevio.wq.modules.work.approval.data.ClassificationData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each initDetailData call replaces all views and list state, so one instance can be reused for
 * successive records.
 */
public class DetailCostApprovalHandler{

    /**
     * Host activity; besides serving as the Context, it supplies datas, isFirst, isFinance(),
     * getMid() and getApprovalCostParams().
     */
    private ApprovalDetailActivity ctx;
    /**
     * Holds every row and field looked up during initData; sendInit and setBackUpMoney read the
     * same fields, so they need initData to have run with non-null data.
     */
    public CostApprovalHandler.ViewHodler viewHodler = new CostApprovalHandler.ViewHodler();
    /**
     * One llBase layout per detail cell, in the same order as infoList, so index i in one list
     * matches index i in the other.
     */
    private ArrayList<LinearLayout> llInfoList;
    /**
     * Parsed detail entries; getCellData copies edited category ids back into these objects by
     * index.
     */
    private List<ApprovalCostCellData> infoList;
    /**
     * Container of the last build, kept so the next initDetailData can empty it.
     */
    private LinearLayout llContain;
    /**
     * Kept in a field so the dialog's own item click can dismiss it; each category request
     * replaces it.
     */
    private Dialog payTypeDialog;
    private ApprovalCostData approvalCostData;
    /**
     * Recreated on every build as a non-editable grid for the attachments.
     */
    private PictureGridView pictureView;
    public DetailCostApprovalHandler(ApprovalDetailActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Entry point: the order of the steps matters, because the old container must be emptied
     * before the field is pointed at the new one.
     */
    public void initDetailData(ApprovalCostData approvalCostData, LinearLayout llContain)
    {
        // Null on the first call, so there is nothing to clear; on later calls this empties the
        // previously used container, which may differ from the new one.
        if (this.llContain != null)
        {
            this.llContain.removeAllViews();
        }

        // Fresh lists each time so cells from an earlier record cannot mix into the index pairing
        // used by getCellData.
        this.llInfoList = new ArrayList<LinearLayout>();
        this.infoList = new ArrayList<ApprovalCostCellData>();

        this.approvalCostData = approvalCostData;
        this.llContain = llContain;
        // With null approvalCostData, initData adds nothing, which leaves the new container
        // untouched.
        initData();
    }

    /**
     * All rows start disabled and their edit icons hidden; the finance branch below enables the
     * few fields that may change.
     */
    private void initData()
    {
        if (this.approvalCostData != null)
        {
            View top = LayoutInflater.from(ctx).inflate(R.layout.view_reused_cost_approval_new_top, null);
            viewHodler.llCostType = (LinearLayout)top.findViewById(R.id.llCostType);
            viewHodler.tvCostType = (TextView)top.findViewById(R.id.tvCostType);
            viewHodler.ivCostType = (CommonImageView)top.findViewById(R.id.ivCostType);
            viewHodler.ivCostType.setVisibility(View.GONE);

            viewHodler.llCostNote = (LinearLayout)top.findViewById(R.id.llCostNote);
            viewHodler.tvCostNote = (TextView)top.findViewById(R.id.tvCostNote);
            viewHodler.tvCostNote.setEnabled(false);

            viewHodler.llCostRemark = (LinearLayout)top.findViewById(R.id.llCostRemark);
            viewHodler.tvCostRemark = (TextView)top.findViewById(R.id.tvCostRemark);
            viewHodler.tvCostRemark.setEnabled(false);

            //根据审批状态，控制特别备注的可见性
            if (this.approvalCostData.getaStatus() != WorkEnum.ApprovalStatusEnum.P_WAITRES.value())
            {
                viewHodler.llCostRemark.setVisibility(View.GONE);
            }

            // The top section goes into the container first, ahead of the middle section.
            llContain.addView(top);

            View viewHodlerMiddle = LayoutInflater.from(ctx).inflate(R.layout.view_reused_cost_approval_new_middle, null);
            viewHodler.llApproval = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llApproval);
            viewHodler.llCostReport = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostReport);
            viewHodler.tvCostReport = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostReport);
            viewHodler.tvCostReport.setEnabled(false);
            // Caps the report field at 15 characters.
            viewHodler.tvCostReport.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            viewHodler.ivCostReport = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostReport);
            viewHodler.ivCostReport.setVisibility(View.GONE);
            viewHodler.llCostBackUp = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostBackUp);
            viewHodler.tvCostBackUp = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostBackUp);
            viewHodler.tvCostBackUp.setEnabled(false);
            viewHodler.ivCostBackUp = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostBackUp);
            // The click listener is set for everyone, but the icon is made visible only in the
            // finance edit branch below, so in practice only that case can open the list.
            viewHodler.ivCostBackUp.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //跳转到申请列表
                    Intent in = new Intent(ctx, ApplyApprovalListActivity.class);
                    // Passes the creator id, the COST source type and the invoice expense id so
                    // the list activity can find related applications.
                    in.putExtra("createId", approvalCostData.getcId());
                    in.putExtra("sourceType", WorkEnum.ApprovalTypeEnum.COST.value());
                    in.putExtra("sourceId", approvalCostData.getInvoiceExpenseId());
                    // datas is forwarded only when it is non-empty.
                    if (StrUtil.notEmptyOrNull(ctx.datas))
                    {
                        in.putExtra("datas", ctx.datas);
                    }
                    in.putExtra("isFirst", ctx.isFirst);
                    // The result comes back to the host activity's onActivityResult under request
                    // code 111.
                    ctx.startActivityForResult(in, 111);
                }
            });
            //预发款账户信息
            viewHodler.llCostPay = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostPay);
            viewHodler.tvCostPay = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostPay);
            viewHodler.tvCostPay.setEnabled(false);
            viewHodler.ivCostPay = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostPay);
            viewHodler.ivCostPay.setVisibility(View.GONE);
            viewHodler.llPublic = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llPublic);
            viewHodler.llCostPayee = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostPayee);
            viewHodler.tvCostPayee = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostPayee);
            viewHodler.tvCostPayee.setEnabled(false);
            viewHodler.ivCostPayee = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostPayee);
            viewHodler.ivCostPayee.setVisibility(View.GONE);

            viewHodler.llCostBank = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostBank);
            viewHodler.tvCostBank = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostBank);
            viewHodler.tvCostBank.setEnabled(false);
            viewHodler.ivCostBank = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostBank);
            viewHodler.ivCostBank.setVisibility(View.GONE);
            viewHodler.llCostNumber = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostNumber);
            viewHodler.tvCostNumber = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostNumber);
            viewHodler.tvCostNumber.setEnabled(false);
            viewHodler.ivCostNumber = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostNumber);
            viewHodler.ivCostNumber.setVisibility(View.GONE);
            viewHodler.llCostAmount = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostAmount);
            viewHodler.tvCostAmount = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostAmount);
            viewHodler.tvCostAmount.setEnabled(false);
            viewHodler.ivCostAmount = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostAmount);
            viewHodler.ivCostAmount.setVisibility(View.GONE);
            viewHodler.llCostPaid = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostPaid);
            viewHodler.tvCostPaid = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostPaid);
            viewHodler.tvCostPaid.setEnabled(false);
            viewHodler.ivCostPaid = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostPaid);
            viewHodler.ivCostPaid.setVisibility(View.GONE);
            viewHodler.llCostThis = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostThis);
            viewHodler.tvCostThis = (TextView)viewHodlerMiddle.findViewById(R.id.tvCostThis);
            viewHodler.tvCostThis.setEnabled(false);
            viewHodler.ivCostThis = (CommonImageView)viewHodlerMiddle.findViewById(R.id.ivCostThis);
            viewHodler.ivCostThis.setVisibility(View.GONE);

            //添加布局，用于动态生成明细布局
            viewHodler.llCostCell = (LinearLayout)viewHodlerMiddle.findViewById(R.id.llCostCell);

            ((TextView) viewHodlerMiddle.findViewById(R.id.div_15dp)).setVisibility(View.VISIBLE);
            // Detail cells are added straight to llContain by initCellView, not to llCostCell, and
            // the add button stays hidden in this view.
            viewHodler.btnAddCost = (Button)viewHodlerMiddle.findViewById(R.id.btnAddCost);
            viewHodler.btnAddCost.setVisibility(View.GONE);

            llContain.addView(viewHodlerMiddle);
            //费用报销合计
            View viewHodlerBottom = LayoutInflater.from(ctx).inflate(R.layout.view_approval_cost_details_sum, null);
            viewHodler.llCostSum = (LinearLayout)viewHodlerBottom.findViewById(R.id.llCostSum);
            viewHodler.tvCostSum = (TextView)viewHodlerBottom.findViewById(R.id.tvCostSum);
            viewHodler.llCostNum = (LinearLayout)viewHodlerBottom.findViewById(R.id.llCostNum);
            viewHodler.tvCostNum = (TextView)viewHodlerBottom.findViewById(R.id.tvCostNum);
            viewHodler.tvCostNum.setEnabled(false);
            viewHodler.ivCostNum = (CommonImageView)viewHodlerBottom.findViewById(R.id.ivCostNum);
            viewHodler.ivCostNum.setVisibility(View.GONE);
            viewHodler.llCostReduced = (LinearLayout)viewHodlerBottom.findViewById(R.id.llCostReduced);
            viewHodler.tvCostReduced = (TextView)viewHodlerBottom.findViewById(R.id.tvCostReduced);
            viewHodler.ivCostReduced = (CommonImageView)viewHodlerBottom.findViewById(R.id.ivCostReduced);
            viewHodler.llCostExplain = (LinearLayout)viewHodlerBottom.findViewById(R.id.llCostExplain);
            viewHodler.tvCostExplain = (TextView)viewHodlerBottom.findViewById(R.id.tvCostExplain);
            // Only finance users see the reduced-amount and explanation rows; for everyone else
            // both rows and the backup edit icon are hidden.
            if (ctx.isFinance())
            {
                viewHodler.llCostReduced.setVisibility(View.VISIBLE);
                viewHodler.llCostExplain.setVisibility(View.VISIBLE);

                //判断审批状态
                if (this.approvalCostData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value() && !this.approvalCostData.getcId().equals(ctx.getMid()))
                {
                    //核实后不平金额，财务可以编辑
                    viewHodler.tvCostReduced.setEnabled(true);
                    // Each edit passes the parsed amount to XUtil.moneyLenth for the field; for
                    // example, typing "1500" passes 1500.0, and clearing the field passes 0.
                    viewHodler.tvCostReduced.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            //设置输入框宽度
                            Double money = 0D;
                            // Empty or unparseable text counts as 0, so moneyLenth always gets a value.
                            // ConvertUtil.toDouble gives 0 on text that is not a plain number, such
                            // as text starting with "￥".
                            String price = viewHodler.tvCostReduced.getText().toString().trim();
                            if (StrUtil.notEmptyOrNull(price)) {

                                money = ConvertUtil.toDouble(price);
                            }

                            // Runs on every text change, including the setText calls made further
                            // down in initData, since the watcher is attached before those values
                            // are written.
                            XUtil.moneyLenth(viewHodler.tvCostReduced, money);
                        }
                    });
                    viewHodler.ivCostReduced.setVisibility(View.VISIBLE);
                    //核实说明，财务可以编辑
                    viewHodler.tvCostExplain.setEnabled(true);
                    //预留资金，财务可以修改

                    viewHodler.tvCostBackUp.setEnabled(true);
                    // Same width handling as the reduced-amount field, applied to the
                    // reserved-money field that finance may change here.
                    viewHodler.tvCostBackUp.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            //设置输入框宽度
                            Double money = 0D;
                            String price = viewHodler.tvCostBackUp.getText().toString().trim();
                            if (StrUtil.notEmptyOrNull(price)) {

                                money = ConvertUtil.toDouble(price);
                            }

                            XUtil.moneyLenth(viewHodler.tvCostBackUp, money);
                        }
                    });
                    // Shows the backup icon, whose listener opens the application list set up
                    // above.
                    viewHodler.ivCostBackUp.setVisibility(View.VISIBLE);
                }
                else
                {
                    //财务报销环节，审核后不平金额
                    viewHodler.tvCostReduced.setEnabled(false);
                    viewHodler.tvCostReduced.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    viewHodler.ivCostReduced.setVisibility(View.GONE);
                    viewHodler.tvCostExplain.setEnabled(false);
                    viewHodler.tvCostBackUp.setEnabled(false);
                    viewHodler.tvCostBackUp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    viewHodler.ivCostBackUp.setVisibility(View.GONE);
                }
            }
            else
            {
                viewHodler.llCostReduced.setVisibility(View.GONE);
                viewHodler.llCostExplain.setVisibility(View.GONE);
                viewHodler.ivCostBackUp.setVisibility(View.GONE);
            }

            //付款类型
            if (this.approvalCostData.getPayType() != null)
            {
                // The enum's display name becomes the pay-type text; a null payType leaves the
                // text and both sections at their layout defaults.
                viewHodler.tvCostType.setText(ApprovalCostData.ApprovalPayType.valueOf(this.approvalCostData.getPayType().intValue()).strName());

                // APPROVAL shows the approval section and hides the public-account section; every
                // other type does the reverse.
                if (this.approvalCostData.getPayType().intValue() == ApprovalCostData.ApprovalPayType.APPROVAL.value())
                {
                    viewHodler.llApproval.setVisibility(View.VISIBLE);
                    viewHodler.llPublic.setVisibility(View.GONE);
                }
                else
                {
                    viewHodler.llApproval.setVisibility(View.GONE);
                    viewHodler.llPublic.setVisibility(View.VISIBLE);
                }
            }
            //特别说明
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getThingsExplain()))
            {
                viewHodler.tvCostNote.setText(this.approvalCostData.getThingsExplain());
            }
            else
            {
                // Empty hint so an empty note shows nothing instead of the layout's placeholder.
                viewHodler.tvCostNote.setHint("");
            }

            //特别备注
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getSpecialRemark()))
            {
                viewHodler.tvCostRemark.setText(this.approvalCostData.getSpecialRemark());
            }
            else
            {
                viewHodler.tvCostRemark.setHint("");
            }
            //财务审核实报金额
            if (this.approvalCostData.getFinancialVerifiedAmount() != null)
            {
                // Display-only amounts get a "￥" prefix before the formatted number.
                viewHodler.tvCostReport.setText("￥" + CommonXUtil.getMoneyFormat(this.approvalCostData.getFinancialVerifiedAmount()));
            }
            //预留金额
            if (this.approvalCostData.getOffsetReserveMoney() != null)
            {
                // For finance at P_WAITRES the number is written without "￥", so the text sendInit
                // later reads from this field is the formatted number alone; all other cases show
                // the prefix.
                if (ctx.isFinance() && this.approvalCostData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value())
                {
                    viewHodler.tvCostBackUp.setText(CommonXUtil.getMoneyFormat(this.approvalCostData.getOffsetReserveMoney()));
                }
                else
                {
                    viewHodler.tvCostBackUp.setText("￥" + CommonXUtil.getMoneyFormat(this.approvalCostData.getOffsetReserveMoney()));
                }
            }
            //实际付款金额
            if (this.approvalCostData.getActualGiveMoney() != null)
            {
                viewHodler.tvCostPay.setText("￥" + CommonXUtil.getMoneyFormat(this.approvalCostData.getActualGiveMoney()));
            }
            //收款公司
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getReceiveCompany()))
            {
                viewHodler.tvCostPayee.setText(this.approvalCostData.getReceiveCompany());
            }
            //开户银行
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getOpeningBank()))
            {
                viewHodler.tvCostBank.setText(this.approvalCostData.getOpeningBank());
            }
            //银行账号
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getBankAccount()))
            {
                viewHodler.tvCostNumber.setText(this.approvalCostData.getBankAccount());
            }
            //应摊付款金额
            if (this.approvalCostData.getShouldPayMoney() != null)
            {
                viewHodler.tvCostAmount.setText("￥" + CommonXUtil.getMoneyFormat(this.approvalCostData.getShouldPayMoney()));
            }
            //已摊付款金额
            if (this.approvalCostData.getAlreadyPayMoney() != null)
            {
                viewHodler.tvCostPaid.setText("￥" + CommonXUtil.getMoneyFormat(this.approvalCostData.getAlreadyPayMoney()));
            }
            //本次摊付金额
            if (this.approvalCostData.getThisTimePay() != null)
            {
                viewHodler.tvCostThis.setText("￥" + CommonXUtil.getMoneyFormat(this.approvalCostData.getThisTimePay()));
            }
            //费用信息明细
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getDetailBills()))
            {
                // detailBills is a JSON array string; each element becomes one detail cell,
                // numbered from 1.
                List<ApprovalCostCellData> cellDataList = JSON.parseArray(this.approvalCostData.getDetailBills(), ApprovalCostCellData.class);
                if (StrUtil.listNotNull(cellDataList))
                {
                    // infoList now points to the parsed list, and initCellView adds one llInfoList
                    // entry per element, which keeps the two lists aligned by index.
                    infoList = cellDataList;
                    Double moneySum = 0D;
                    for (int i = 0; i < cellDataList.size(); i++)
                    {
                        ApprovalCostCellData cellData = cellDataList.get(i);
                        // Null amounts are skipped in the sum; for example, amounts 120.5, null
                        // and 30 give 150.5, shown as "￥" plus its formatted value.
                        if (cellData.getCostMoney() != null)
                        {
                            moneySum += cellData.getCostMoney();
                        }
                        // Each cell is appended to llContain right away, so the cells land after
                        // the middle section and before the attachments.
                        initCellView(i+1, cellData);
                    }
                    viewHodler.tvCostSum.setText("￥" + CommonXUtil.getMoneyFormat(moneySum));
                }
            }
            // The count comes from its own server field, not from the size of the parsed list.
            if (this.approvalCostData.getDetailBillCount() != null)
            {
                viewHodler.tvCostNum.setText(String.valueOf(this.approvalCostData.getDetailBillCount()));
            }

            //核实后不平金额
            if (this.approvalCostData.getVerifiedImBanlance() != null)
            {
                // Both branches write the amount without "￥", so sendInit reads the formatted
                // number alone from this field.
                if (ctx.isFinance() && this.approvalCostData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value())
                {
                    viewHodler.tvCostReduced.setText(CommonXUtil.getMoneyFormat(this.approvalCostData.getVerifiedImBanlance()));
                }
                else
                {
                    viewHodler.tvCostReduced.setText(CommonXUtil.getMoneyFormat(this.approvalCostData.getVerifiedImBanlance()));
                }
            }

            //核实说明
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getVerifiedRemark()))
            {
                viewHodler.tvCostExplain.setText(this.approvalCostData.getVerifiedRemark());
            }

            // Shared apply-details layout, used here only for attachments; its note row is hidden.
            View viewHodlerCost = LayoutInflater.from(ctx).inflate(R.layout.view_reused_apply_details, null);
            viewHodler.llApplyNoteDetails = (LinearLayout)viewHodlerCost.findViewById(R.id.llApplyNoteDetails);
            viewHodler.llApplyNoteDetails.setVisibility(View.GONE);
            viewHodler.tvApplyNoteDetail = (TextView)viewHodlerCost.findViewById(R.id.tvApplyNoteDetail);
            viewHodler.trFile = (TableRow)viewHodlerCost.findViewById(R.id.trFile);
            viewHodler.llPic = (LinearLayout)viewHodlerCost.findViewById(R.id.llPic);
            //没有编辑权限
            pictureView = new PictureGridView(ctx, false);
            viewHodler.llPic.addView(pictureView);
            //处理额外附件
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getFiles()))
            {
                viewHodler.trFile.setVisibility(View.VISIBLE);
                GlobalUtil.setFileView(this.approvalCostData.getFiles(), pictureView);
            }

            llContain.addView(viewHodlerCost);

            // The totals block follows the attachments, so it sits below every detail cell.
            llContain.addView(viewHodlerBottom);

            //物流信息
            if (StrUtil.notEmptyOrNull(this.approvalCostData.getExpressBills()))
            {
                // expressBills is a JSON array string; a non-empty result adds one title view and
                // then one row per entry, numbered from 1.
                List<ApprovalExpressCellData> expressCellDataList = JSON.parseArray(this.approvalCostData.getExpressBills(), ApprovalExpressCellData.class);
                if (StrUtil.listNotNull(expressCellDataList))
                {
                    View logisticTitleView = LayoutInflater.from(ctx).inflate(R.layout.approval_logistic_title, null);
                    llContain.addView(logisticTitleView);
                    for (int i = 0; i < expressCellDataList.size(); i++)
                    {
                        ApprovalExpressCellData cellData = expressCellDataList.get(i);
                        initLogisticsView(i+1, cellData);
                    }
                }
            }
        }
    }

    /**
     * Writes the value without "￥", matching the editable form of the field; a null argument
     * leaves the field as it is.
     */
    public void setBackUpMoney(Double backupMoney)
    {
        if (backupMoney != null)
        {
            viewHodler.tvCostBackUp.setText(CommonXUtil.getMoneyFormat(backupMoney));
        }
    }
    /** 添加费用明细布局视图 */
    private void initCellView(int i, ApprovalCostCellData cellData)
    {
        View viewHodlerCell = LayoutInflater.from(ctx).inflate(R.layout.view_approval_cost_reused, null);
        LinearLayout tmp = (LinearLayout) viewHodlerCell.findViewById(R.id.llBase);
        final LinearLayout content = (LinearLayout) tmp.findViewById(R.id.content);
        TextView tvDetail = (TextView)tmp.findViewById(R.id.tvDetail);
        TextView tvMoney = (TextView)tmp.findViewById(R.id.tvMoney);
        final TextView tvShow = (TextView) tmp.findViewById(R.id.tvShow);
        // Toggles on the current label: "收起" collapses the content and switches to "展开"; any other
        // text, including the initial one, expands it.
        tvShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tvShow.getText().toString().equals("收起")) {
                    tvShow.setText("展开");
                    content.setVisibility(View.GONE);
                } else {
                    tvShow.setText("收起");
                    content.setVisibility(View.VISIBLE);
                }
            }
        });
        //费用分类
        final LinearLayout llPayType = (LinearLayout)tmp.findViewById(R.id.llPayType);
        final TextView tvPayType = (TextView)tmp.findViewById(R.id.tvPayType);
        CommonImageView ivPayType = (CommonImageView)tmp.findViewById(R.id.ivPayType);
        // Binding the listener before the clickable checks matters, because Android's
        // setOnClickListener makes a view clickable again; setClickable(false) below must come
        // after it to take effect.
        ViewUtils.bindClickListenerOnViews(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                costClassification(tvPayType);
            }
        }, llPayType);

        if (ctx.isFinance())
        {
            llPayType.setVisibility(View.VISIBLE);

            // The category can be changed only by finance, at status P_WAITRES, while dStatus is
            // A_DOING; otherwise the row stays visible but cannot be tapped and has no icon.
            if (this.approvalCostData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value() && this.approvalCostData.getdStatus() == WorkEnum.ApprovalStatusEnum.A_DOING.value())
            {
                llPayType.setClickable(true);
            }
            else
            {
                llPayType.setClickable(false);
                ivPayType.setVisibility(View.GONE);
            }
        }
        else
        {
            // Non-finance users never see the category row.
            llPayType.setVisibility(View.GONE);
        }

        final LinearLayout llPayRemark = (LinearLayout)tmp.findViewById(R.id.llPayRemark);
        final TextView tvPayRemark = (TextView)tmp.findViewById(R.id.tvPayRemark);

        final LinearLayout llPayMoney = (LinearLayout)tmp.findViewById(R.id.llPayMoney);
        final TextView tvPayMoney= (TextView)tmp.findViewById(R.id.tvPayMoney);

        LinearLayout  llPayFirstDep= (LinearLayout)tmp.findViewById(R.id.llPayFirstDep);
        final TextView tvPayFirstDep = (TextView)tmp.findViewById(R.id.tvPayFirstDep);
        LinearLayout llPayDep = (LinearLayout)tmp.findViewById(R.id.llPayDep);
        final TextView tvPayDep = (TextView)tmp.findViewById(R.id.tvPayDep);

        final LinearLayout  llPayNumber= (LinearLayout)tmp.findViewById(R.id.llPayNumber);
        final TextView  tvPayNumber= (TextView)tmp.findViewById(R.id.tvPayNumber);
        final TextView tvAccountDiscrepancy = (TextView)tmp.findViewById(R.id.tvAccountDiscrepancy);
        final TextView tvAccountAmount = (TextView)tmp.findViewById(R.id.tvAccountAmount);

        tvDetail.setText("明细" + i + ":");
        if (cellData != null)
        {
            // The tag carries the category dict id that getCellData reads back, while the text
            // shows the value looked up for that id; with an empty id neither is set.
            if (cellData.getCostTypeDictId() != null && !"".equals(cellData.getCostTypeDictId())) {
                tvPayType.setTag(cellData.getCostTypeDictId());
                tvPayType.setText(FirstLevelDepartmentUtil.getDictValueById(cellData.getCostTypeDictId()));
            }
            //金额
            if (cellData.getCostMoney() != null)
            {
                // The same formatted amount fills both the cell header and the row inside the
                // collapsible content.
                tvMoney.setText("￥" + CommonXUtil.getMoneyFormat(cellData.getCostMoney()));
                tvPayMoney.setText("￥" + CommonXUtil.getMoneyFormat(cellData.getCostMoney()));
            }
            //备注
            if (StrUtil.notEmptyOrNull(cellData.getCostRemark()))
            {
                tvPayRemark.setText(cellData.getCostRemark());
            }
            //一级成本部门
            if (cellData.getFirstCostDepName() != null && !"".equals(cellData.getFirstCostDepName()))
            {
                // getFirstCostDepName is passed to the dict lookup, so the shown text is the
                // looked-up value, not the raw field.
                tvPayFirstDep.setText(FirstLevelDepartmentUtil.getDictValueById(cellData.getFirstCostDepName()));
            }
            //二级部门
            if (StrUtil.notEmptyOrNull(cellData.getSecondCostDepName()))
            {
                tvPayDep.setText(cellData.getSecondCostDepName());
            }
            //立项编号
            if (StrUtil.notEmptyOrNull(cellData.getBeforeApplyCode()))
            {
                tvPayNumber.setText(cellData.getBeforeApplyCode());
            }

            //入账差异
            if (StrUtil.notEmptyOrNull(cellData.getEntryDiscrepancy()))
            {
                tvAccountDiscrepancy.setText(cellData.getEntryDiscrepancy());
            }

            //入账金额
            if (StrUtil.notEmptyOrNull(cellData.getEntryPrice()))
            {
                tvAccountAmount.setText(cellData.getEntryPrice());
            }
        }

        // Added even when cellData is null, so llInfoList keeps one entry per element of infoList.
        DetailCostApprovalHandler.this.llInfoList.add(tmp);

        llContain.addView(viewHodlerCell);
    }
    /***
     * 修改费用所属分类
     */
    private void costClassification(final TextView tvPayType) {
        ServiceParams params = new ServiceParams(RequestType.TRAVEL_CLASSIFICATION_LIST.order());
        UserService.getDataFromServer(params, new ServiceRequester(){

            @Override
            public void onResult(ResultEx resultEx) {
                if(resultEx.isSuccess()){
                    FirstLevelDepartmentUtil.classificationDataList.clear();
                    // The shared list is replaced here and read again in the click handler below,
                    // so the shown names and the ids come from the same response.
                    FirstLevelDepartmentUtil.classificationDataList = resultEx.getDataArray(ClassificationData.class);
                    List<String> strings = new ArrayList<String>();
                    if(FirstLevelDepartmentUtil.classificationDataList.size() >0 ){
                        for(int i = 0 ; i < FirstLevelDepartmentUtil.classificationDataList.size(); i ++){
                            strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i).getDictValue());
                        }
                    }
                    // items keeps the server order, so a tapped position maps to the same index in
                    // classificationDataList.
                    final String[] items = strings.toArray(new String[strings.size()]);
                    payTypeDialog = DialogUtil.initLongClickDialog(ctx, "费用分类",
                            items, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The tapped row's index comes from its tag; the text and the
                                    // dict-id tag are both taken at that index.
                                    int pos = (Integer) v.getTag();
                                    payTypeDialog.dismiss();
                                    tvPayType.setText(items[pos]);
                                    tvPayType.setTag(FirstLevelDepartmentUtil.classificationDataList.get(pos).getDictId());
                                }
                            });
                    payTypeDialog.show();

                }
            }

        });
    }

    /**
     * Walks llInfoList and infoList by the same index and, where a cell's category tag is
     * non-empty, writes that id into the matching entry; other fields keep their parsed values. It
     * edits the existing objects in place, then puts a new list holding those same objects into
     * infoList.
     */
    private void getCellData()
    {
        List<ApprovalCostCellData> cellDataList = new ArrayList<ApprovalCostCellData>();
        // With no cells, infoList is left as it was.
        if (StrUtil.listNotNull(this.llInfoList))
        {
            for (int i = 0; i < this.llInfoList.size(); i++)
            {
                LinearLayout tmp = this.llInfoList.get(i);
                TextView tvPayType = (TextView)tmp.findViewById(R.id.tvPayType);
                TextView tvPayRemark = (TextView)tmp.findViewById(R.id.tvPayRemark);
                TextView tvPayMoney= (TextView)tmp.findViewById(R.id.tvPayMoney);
                TextView tvPayFirstDep = (TextView)tmp.findViewById(R.id.tvPayFirstDep);
                TextView tvPayDep = (TextView)tmp.findViewById(R.id.tvPayDep);
                TextView tvPayNumber = (TextView)tmp.findViewById(R.id.tvPayNumber);

                ApprovalCostCellData cellData = this.infoList.get(i);

                String tag = (String) tvPayType.getTag();
                // An empty or missing tag keeps the id parsed from detailBills.
                if( tag !=null && !("").equals(tag))
                {
                    cellData.setCostTypeDictId(tag);
                }

                cellDataList.add(cellData);
            }
            this.infoList = cellDataList;
        }
    }

    /** 添加物流信息布局 */
    private void initLogisticsView(int i, ApprovalExpressCellData cellData)
    {
        View viewHodlerCell = LayoutInflater.from(ctx).inflate(R.layout.listview_approval_logistic_item, null);
        final TextView tvTitle = (TextView)viewHodlerCell.findViewById(R.id.tvTitle);
        TextView tvLogisticsCode = (TextView)viewHodlerCell.findViewById(R.id.tvLogisticsCode);
        if (cellData != null)
        {
            tvTitle.setText("物流单号" + i);
            if (StrUtil.notEmptyOrNull(cellData.getExpressCode()))
            {
                tvLogisticsCode.setText(cellData.getExpressCode());
            }
        }

        llContain.addView(viewHodlerCell);
    }

    /**
     * Copies the editable values into the host's approval parameters and always returns true.
     */
    public boolean sendInit()
    {
        //核实后不平金额
        String reducedStr = viewHodler.tvCostReduced.getText().toString().trim();
        Double reduced= 0D;
        if(StrUtil.notEmptyOrNull(reducedStr))
        {
            reduced = ConvertUtil.toDouble(reducedStr);
            // Zero or empty leaves the parameter untouched; for example, "12.50" sets 12.5, while
            // "0" sets nothing.
            if (reduced != 0D)
            {
                ctx.getApprovalCostParams().setVerifiedImbanlance(reduced);
            }
        }

        //预留资金
        String backUpMoneyStr = viewHodler.tvCostBackUp.getText().toString().trim();
        Double backUpMoney = 0D;
        if(StrUtil.notEmptyOrNull(backUpMoneyStr))
        {
            backUpMoney = ConvertUtil.toDouble(backUpMoneyStr);
            // Same rule as the reduced amount: only a non-zero parse is sent.
            if (backUpMoney != 0D)
            {
                ctx.getApprovalCostParams().setOffsetReserveMoney(backUpMoney);
            }
        }

        //核实说明
        String costExplainStr = viewHodler.tvCostExplain.getText().toString().trim();
        // An empty explanation is not sent, so any earlier value in the parameters stays.
        if (StrUtil.notEmptyOrNull(costExplainStr))
        {
            ctx.getApprovalCostParams().setVerifiedRemark(costExplainStr);
        }

        //明细项
        this.getCellData();
        //明细项
        if (StrUtil.listNotNull(infoList))
        {
            // Passes the list's toString text, and only when the list has entries.
            ctx.getApprovalCostParams().setInfo(infoList.toString());
        }
        return true;
    }
}

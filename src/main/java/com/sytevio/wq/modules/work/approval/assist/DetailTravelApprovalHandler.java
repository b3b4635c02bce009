/*
 * Fills a host ApprovalDetailActivity's container with the detail view of one travel expense
 * approval, and reads the finance user's edits back into the activity's travel parameters.
 * initDetailData stores the container and the record, then initData inflates and appends the
 * sections in a fixed order: header fields, one view per travel detail line, attachments, summed
 * totals, cost summary, and any logistics numbers. Which fields are shown or editable depends on
 * ctx.isFinance(), the record's aStatus and dStatus, and whether its cId equals ctx.getMid(). The
 * shared holder keeps the built views so that costClassification, setBackUpMoney and sendInit can
 * update or read them later, which needs initData to have run first.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.sytevio.wq.modules.work.approval.data.ApprovalExpressCellData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelCellData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelData;
import com.sytevio.wq.modules.work.approval.data.ClassificationData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailTravelApprovalHandler {
    /**
     * Host activity that supplies the inflater context, the finance flag, the id compared against
     * cId, the travel params that sendInit fills, and the target of startActivityForResult.
     */
    private ApprovalDetailActivity ctx;
    /**
     * The container the sections are appended to. It is emptied and replaced on each
     * initDetailData call.
     */
    private LinearLayout llContain;
    /**
     * Holder of view references whose fields are reassigned to freshly inflated views on every
     * initData, so later reads in sendInit see the latest build.
     */
    private TravelApprovalHandler.ViewHodler viewHodler = new TravelApprovalHandler.ViewHodler();
    private ApprovalTravelData approvalTravelData;
    private PictureGridView pictureView;
    /**
     * Kept as a field so that the item listener created inside costClassification can dismiss the
     * dialog it belongs to.
     */
    private Dialog payTypeDialog;


    public DetailTravelApprovalHandler(ApprovalDetailActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Empties the container stored by the previous call, which does nothing on the first call when
     * llContain is null, and then builds into the newly passed layout. Passing the same layout
     * again therefore clears it before it is refilled.
     */
    public void initDetailData(ApprovalTravelData travelDetailData, LinearLayout llDetails) {

        if (llContain != null) {
            llContain.removeAllViews();
        }

        llContain = llDetails;
        approvalTravelData = travelDetailData;
        initData();
    }

    /**
     * Builds the sections only when approvalTravelData is non-null; a null record leaves the
     * container empty. Views are inflated fresh on each call, so the text watchers added below
     * attach to new views and do not pile up across rebuilds.
     */
    private void initData() {
        if (approvalTravelData != null) {
            View top = LayoutInflater.from(ctx).inflate(R.layout.view_reused_travel_detail, null);
            viewHodler.llTravelPayType = top.findViewById(R.id.llTravelPayType);
            viewHodler.tvTravelPayType = top.findViewById(R.id.tvTravelPayType);
            viewHodler.ivTravelPayType = top.findViewById(R.id.ivTravelPayType);
            // A tap on the pay type row opens the classification picker. Whether it can be tapped
            // is decided by the clickable flag set just below.
            ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    costClassification();
                }
            }, viewHodler.llTravelPayType);

            if (ctx.isFinance()) {
                viewHodler.llTravelPayType.setVisibility(View.VISIBLE);
                // The cost type can be picked only while aStatus is P_WAITRES and dStatus is
                // A_DOING. Otherwise the row stays visible to finance but is not clickable, and
                // its arrow is hidden.
                if (approvalTravelData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value()
                        && approvalTravelData.getdStatus() == WorkEnum.ApprovalStatusEnum.A_DOING.value()) {
                    viewHodler.llTravelPayType.setClickable(true);
                    viewHodler.ivTravelPayType.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.llTravelPayType.setClickable(false);
                    viewHodler.ivTravelPayType.setVisibility(View.GONE);
                }
            } else {
                viewHodler.llTravelPayType.setVisibility(View.GONE);
            }


            //入账差异
            accountDiscrepancy(top);
            //入账金额
            entryPrice(top);

            viewHodler.llTravelFirstLevel = top.findViewById(R.id.llTravelFirstLevel);
            viewHodler.tvTravelFirstLevel = top.findViewById(R.id.tvTravelFirstLevel);
            viewHodler.llTravelBear = top.findViewById(R.id.llTravelBear);
            viewHodler.tvTravelBear = top.findViewById(R.id.tvTravelBear);
            viewHodler.llTravelMan = top.findViewById(R.id.llTravelMan);
            viewHodler.tvTravelMan = top.findViewById(R.id.tvTravelMan);

            viewHodler.llTravelReport = top.findViewById(R.id.llTravelReport);
            viewHodler.tvTravelReport = top.findViewById(R.id.tvTravelReport);
            viewHodler.llTravelBackUp = top.findViewById(R.id.llTravelBackUp);
            viewHodler.tvTravelBackUp = top.findViewById(R.id.tvTravelBackUp);
            viewHodler.ivTravelBackUp = top.findViewById(R.id.ivTravelBackUp);

            // The arrow beside the offset-reserve amount opens ApplyApprovalListActivity for this
            // record's creator, with the TRAVEL source type and the expense id. The result returns
            // to ctx under request code 111. Further down, the arrow is shown in the editable
            // finance case and hidden otherwise.
            viewHodler.ivTravelBackUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, ApplyApprovalListActivity.class);
                    intent.putExtra("createId", approvalTravelData.getcId());
                    intent.putExtra("sourceType", WorkEnum.ApprovalTypeEnum.TRAVEL.value());
                    intent.putExtra("sourceId", approvalTravelData.getTravelExpenseId());
                    // ctx.datas is forwarded only when it is non-empty; otherwise the extra is not
                    // put at all.
                    if (StrUtil.notEmptyOrNull(ctx.datas)) {
                        intent.putExtra("datas", ctx.datas);
                    }
                    intent.putExtra("isFirst", ctx.isFirst);
                    ctx.startActivityForResult(intent, 111);
                }
            });
            // Disabled by default. The offset amount becomes editable only where it is explicitly
            // enabled below for finance users.
            viewHodler.tvTravelBackUp.setEnabled(false);

            viewHodler.llTravelNote = top.findViewById(R.id.llTravelNote);
            viewHodler.tvTravelNote = top.findViewById(R.id.tvTravelNote);
            viewHodler.llTravelRemark = top.findViewById(R.id.llTravelRemark);
            viewHodler.tvTravelRemark = top.findViewById(R.id.tvTravelRemark);

            // The special remark row is shown only while aStatus is P_WAITRES.
            if (approvalTravelData.getaStatus() != WorkEnum.ApprovalStatusEnum.P_WAITRES.value()) {
                viewHodler.llTravelRemark.setVisibility(View.GONE);
            }

            TextView divBottom = top.findViewById(R.id.div_15dp);
            divBottom.setVisibility(View.VISIBLE);

            //添加出差明细
            viewHodler.llTravelCell = top.findViewById(R.id.llTravelCell);

            //费用类型
            if (approvalTravelData.getCostTypeDictId() != null && !"".equals(approvalTravelData.getCostTypeDictId())) {
                // The text shows the label looked up from the dictionary id, and the tag holds the
                // id itself. sendInit reads the tag, not the text, so the tag is what gets
                // submitted.
                viewHodler.tvTravelPayType.setText(FirstLevelDepartmentUtil.getDictValueById(approvalTravelData.getCostTypeDictId()));
                viewHodler.tvTravelPayType.setTag(approvalTravelData.getCostTypeDictId());
            }
            //一级部门
            if (approvalTravelData.getFirstCostDepName() != null && !"".equals(approvalTravelData.getFirstCostDepName())) {
                // The first-level department value goes through the same dictionary lookup as the
                // cost type before it is displayed.
                viewHodler.tvTravelFirstLevel.setText(FirstLevelDepartmentUtil.getDictValueById(approvalTravelData.getFirstCostDepName()));
            }
            //费用承担部门
            if (StrUtil.notEmptyOrNull(approvalTravelData.getBearExpenseDepName())) {
                viewHodler.tvTravelBear.setText(approvalTravelData.getBearExpenseDepName());
            }

            //同行人数
            if (StrUtil.notEmptyOrNull(approvalTravelData.getAccompanyingPeople())) {
                viewHodler.tvTravelMan.setText(approvalTravelData.getAccompanyingPeople());
            }
            //本次报销
            if (StrUtil.notEmptyOrNull(approvalTravelData.getFinancialVerifiedAmount())) {
                // Shown with a ￥ prefix. When the amount is empty nothing is written, and the
                // layout's default stays.
                viewHodler.tvTravelReport.setText("￥" + approvalTravelData.getFinancialVerifiedAmount());
            }
            //冲备用金
            if (StrUtil.notEmptyOrNull(approvalTravelData.getOffsetReserveMoney())) {
                // For a finance user while aStatus is P_WAITRES, the field is enabled and gets the
                // bare amount, which is the form sendInit later parses. Otherwise it is read-only
                // and prefixed with ￥. For example, 200.00 is shown as 200.00 when editable and as
                // ￥200.00 when not.
                if (ctx.isFinance() && approvalTravelData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value()) {
                    viewHodler.tvTravelBackUp.setEnabled(true);
                    viewHodler.tvTravelBackUp.setText(approvalTravelData.getOffsetReserveMoney());
                } else {
                    viewHodler.tvTravelBackUp.setEnabled(false);
                    viewHodler.tvTravelBackUp.setText("￥" + approvalTravelData.getOffsetReserveMoney());
                }
            }
            //事由说明
            if (StrUtil.notEmptyOrNull(approvalTravelData.getThingsExplain())) {
                viewHodler.tvTravelNote.setText(approvalTravelData.getThingsExplain());
            } else {
                // Clearing the hint makes an empty note field show blank instead of the layout's
                // placeholder.
                viewHodler.tvTravelNote.setHint("");
            }
            //特殊备注
            if (StrUtil.notEmptyOrNull(approvalTravelData.getSpecialRemark())) {
                viewHodler.tvTravelRemark.setText(approvalTravelData.getSpecialRemark());
            } else {
                viewHodler.tvTravelRemark.setHint("");
            }
            // The header is appended first, so the detail line views that the loop below appends
            // through initCellView come directly after it.
            llContain.addView(top);

            //出差补助
            View middle = LayoutInflater.from(ctx).inflate(R.layout.view_approval_travel_s_sum, null);
            TextView div = middle.findViewById(R.id.div);
            div.setVisibility(View.VISIBLE);
            viewHodler.llTravelNum = middle.findViewById(R.id.llNumber);
            viewHodler.tvTravelNum = middle.findViewById(R.id.tvNumber);
            viewHodler.llTravelTraffic = middle.findViewById(R.id.llTrafficFee);
            viewHodler.tvTravelTraffic = middle.findViewById(R.id.tvTrafficFee);
            viewHodler.llTravelHotel = middle.findViewById(R.id.llHotelFee);
            viewHodler.tvTravelHotel = middle.findViewById(R.id.tvHotelFee);
            viewHodler.llTravelDays = middle.findViewById(R.id.llTravelDays);
            viewHodler.tvTravelDays = middle.findViewById(R.id.tvTravelDays);
            viewHodler.llTravelSubsidy = middle.findViewById(R.id.llSubsidy);
            viewHodler.tvTravelSubsidy = middle.findViewById(R.id.tvSubsidy);
            viewHodler.llTravelOther = middle.findViewById(R.id.llOther);
            viewHodler.tvTravelOther = middle.findViewById(R.id.tvOther);
            // detailBills is a JSON array of detail lines. Each line is rendered by initCellView
            // with a 1-based index while its fields are added to running totals, and null fields
            // are skipped. For example, two lines with billCount 2 and 3 and trafficCost 100.5 and
            // null give 5 bills and a traffic total formatted from 100.5.
            if (StrUtil.notEmptyOrNull(approvalTravelData.getDetailBills())) {
                List<ApprovalTravelCellData> cellDataList = JSON.parseArray(approvalTravelData.getDetailBills(), ApprovalTravelCellData.class);
                if (StrUtil.listNotNull(cellDataList)) {
                    Integer billCount = 0;
                    Double trafficFee = 0.00;
                    Double hotelFee = 0.00;
                    Integer days = 0;
                    Double allowance = 0.00;
                    Double otherFee = 0.00;
                    for (int i = 0; i < cellDataList.size(); i++) {
                        ApprovalTravelCellData cellData = cellDataList.get(i);
                        if (cellData.getBillCount() != null) {
                            billCount += cellData.getBillCount();
                        }
                        if (cellData.getTrafficCost() != null) {
                            trafficFee += cellData.getTrafficCost();
                        }
                        if (cellData.getHotelCost() != null) {
                            hotelFee += cellData.getHotelCost();
                        }
                        if (cellData.getEvectionDays() != null) {
                            days += cellData.getEvectionDays();
                        }
                        if (cellData.getSubsidy() != null) {
                            allowance += cellData.getSubsidy();
                        }
                        if (cellData.getOther() != null) {
                            otherFee += cellData.getOther();
                        }
                        initCellView(i + 1, cellData);
                    }
                    // The totals are written only when the array parsed to a non-empty list;
                    // otherwise the summary fields keep the layout's values.
                    viewHodler.tvTravelNum.setText(String.valueOf(billCount));
                    viewHodler.tvTravelTraffic.setText("￥" + CommonXUtil.getMoneyFormat(trafficFee));
                    viewHodler.tvTravelHotel.setText("￥" + CommonXUtil.getMoneyFormat(hotelFee));
                    viewHodler.tvTravelDays.setText(String.valueOf(days));
                    viewHodler.tvTravelSubsidy.setText("￥" + CommonXUtil.getMoneyFormat(allowance));
                    viewHodler.tvTravelOther.setText("￥" + CommonXUtil.getMoneyFormat(otherFee));

                }
            }

            // 添加底部的文件
            View file = LayoutInflater.from(ctx).inflate(R.layout.view_reused_apply_details, null);
            viewHodler.llApplyNoteDetails = file.findViewById(R.id.llApplyNoteDetails);
            // The apply-note row of this shared layout is hidden here; only its attachment part is
            // filled.
            viewHodler.llApplyNoteDetails.setVisibility(View.GONE);
            viewHodler.tvApplyNoteDetail = file.findViewById(R.id.tvApplyNoteDetail);
            viewHodler.trFile = file.findViewById(R.id.trFile);
            viewHodler.llPic = file.findViewById(R.id.llPic);
            pictureView = new PictureGridView(ctx, false);
            viewHodler.llPic.addView(pictureView);
            // The attachment row is made visible only when the files string is non-empty. The grid
            // is added to llPic either way.
            if (StrUtil.notEmptyOrNull(approvalTravelData.getFiles())) {
                viewHodler.trFile.setVisibility(View.VISIBLE);
                GlobalUtil.setFileView(approvalTravelData.getFiles(), pictureView);
            }
            // Attachments go in before the totals, so the order becomes header, detail lines,
            // attachments, totals, followed by the cost summary and logistics added below.
            llContain.addView(file);
            llContain.addView(middle);

            //费用总和
            View bottom = LayoutInflater.from(ctx).inflate(R.layout.view_approval_cost_details_sum, null);
            viewHodler.llTravelSum = bottom.findViewById(R.id.llCostSum);
            viewHodler.tvTravelSum = bottom.findViewById(R.id.tvCostSum);
            viewHodler.llCostNum = bottom.findViewById(R.id.llCostNum);
            // The count row of the shared cost summary layout is hidden for travel records.
            viewHodler.llCostNum.setVisibility(View.GONE);
            viewHodler.llTravelReduced = bottom.findViewById(R.id.llCostReduced);
            viewHodler.tvTravelReduced = bottom.findViewById(R.id.tvCostReduced);
            viewHodler.ivTravelReduced = bottom.findViewById(R.id.ivCostReduced);
            viewHodler.llTravelExplain = bottom.findViewById(R.id.llCostExplain);
            viewHodler.tvTravelExplain = bottom.findViewById(R.id.tvCostExplain);

            // Finance users see the adjustment and explanation rows. They can edit the adjustment,
            // the explanation and the offset amount only while aStatus is P_WAITRES and the
            // record's cId differs from ctx.getMid().
            if (ctx.isFinance()) {
                viewHodler.llTravelReduced.setVisibility(View.VISIBLE);
                viewHodler.llTravelExplain.setVisibility(View.VISIBLE);

                if (approvalTravelData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value()
                        && !approvalTravelData.getcId().equals(ctx.getMid())) {
                    viewHodler.tvTravelReduced.setEnabled(true);
                    // On each change the trimmed text is parsed, and empty text counts as 0. Text
                    // that is not a number returns early without calling XUtil.moneyLenth. For
                    // example, "12.5" passes 12.5, "" passes 0, and "1.2.3" passes nothing.
                    viewHodler.tvTravelReduced.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Double money = 0.00;
                            String price = viewHodler.tvTravelReduced.getText().toString().trim();
                            if (StrUtil.notEmptyOrNull(price)) {
                                try {
                                    money = Double.parseDouble(price);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                            XUtil.moneyLenth(viewHodler.tvTravelReduced, money);
                        }
                    });

                    viewHodler.ivTravelReduced.setVisibility(View.VISIBLE);
                    viewHodler.tvTravelExplain.setEnabled(true);

                    // Enables the offset field here even when no offset amount was loaded,
                    // overriding the disabled default set earlier.
                    viewHodler.tvTravelBackUp.setEnabled(true);
                    // Uses the same parsing rule as the adjustment watcher, applied to the offset
                    // amount.
                    viewHodler.tvTravelBackUp.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Double money = 0.00;
                            String price = viewHodler.tvTravelBackUp.getText().toString().trim();
                            if (StrUtil.notEmptyOrNull(price)) {
                                try {
                                    money = Double.parseDouble(price);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                            XUtil.moneyLenth(viewHodler.tvTravelBackUp, money);
                        }
                    });
                    viewHodler.ivTravelBackUp.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.tvTravelReduced.setEnabled(false);
                    // The read-only adjustment field gets a 15-character length filter before its
                    // value is written further down.
                    viewHodler.tvTravelReduced.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    viewHodler.ivTravelReduced.setVisibility(View.GONE);
                    viewHodler.tvTravelExplain.setEnabled(false);

                    viewHodler.tvTravelBackUp.setEnabled(false);
                    viewHodler.tvTravelBackUp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    viewHodler.ivTravelBackUp.setVisibility(View.GONE);
                }
            } else {
                // Non-finance users see neither the adjustment nor the explanation row, and no
                // offset arrow.
                viewHodler.llTravelReduced.setVisibility(View.GONE);
                viewHodler.llTravelExplain.setVisibility(View.GONE);
                viewHodler.ivTravelBackUp.setVisibility(View.GONE);
            }
            if (StrUtil.notEmptyOrNull(approvalTravelData.getVerifiedImBanlance())) {
                // Follows the same rule as the offset amount: the editable case gets the bare
                // number for sendInit to parse, and the read-only case gets a ￥ prefix.
                if (ctx.isFinance() && approvalTravelData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value()
                        && !approvalTravelData.getcId().equals(ctx.getMid())) {
                    viewHodler.tvTravelReduced.setText(approvalTravelData.getVerifiedImBanlance());
                } else {
                    viewHodler.tvTravelReduced.setText("￥" + approvalTravelData.getVerifiedImBanlance());
                }
            }
            viewHodler.tvTravelExplain = bottom.findViewById(R.id.tvCostExplain);
            // An empty explanation shows blank rather than the layout hint.
            if (StrUtil.notEmptyOrNull(approvalTravelData.getVerifiedRemark())) {
                viewHodler.tvTravelExplain.setText(approvalTravelData.getVerifiedRemark());
            } else {
                viewHodler.tvTravelExplain.setHint("");
            }
            // The summary total is shown with a ￥ prefix only when sumDetailMoney is non-empty.
            if (StrUtil.notEmptyOrNull(approvalTravelData.getSumDetailMoney())) {
                viewHodler.tvTravelSum.setText("￥" + approvalTravelData.getSumDetailMoney());
            }
            llContain.addView(bottom);

            // Logistics numbers come from a JSON array in expressBills. The title is appended only
            // when that array parses to a non-empty list, and the entries are numbered from 1.
            if (StrUtil.notEmptyOrNull(approvalTravelData.getExpressBills())) {
                List<ApprovalExpressCellData> expressCellDataList = JSON.parseArray(approvalTravelData.getExpressBills(), ApprovalExpressCellData.class);
                if (StrUtil.listNotNull(expressCellDataList)) {
                    View logisticTitle = LayoutInflater.from(ctx).inflate(R.layout.approval_logistic_title, null);
                    llContain.addView(logisticTitle);
                    for (int i = 0; i < expressCellDataList.size(); i++) {
                        ApprovalExpressCellData cellData = expressCellDataList.get(i);
                        initLogisticsView(i + 1, cellData);
                    }
                }
            }

        }
    }

    /**
     * Sets up the entry amount row in the header. Its text view is disabled, the row is visible
     * only to finance, and it is clickable only for the P_WAITRES and A_DOING pair. When present,
     * the value is shown with a ￥ prefix.
     */
    private void entryPrice(View top) {
        viewHodler.llAccountAmount = top.findViewById(R.id.llAccountAmount);
        viewHodler.tvAccountAmount = top.findViewById(R.id.tvAccountAmount);
        viewHodler.tvAccountAmount.setEnabled(false);

        if (ctx.isFinance()) {
            viewHodler.llAccountAmount.setVisibility(View.VISIBLE);
            if (approvalTravelData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value()
                    && approvalTravelData.getdStatus() == WorkEnum.ApprovalStatusEnum.A_DOING.value()) {
                viewHodler.llAccountAmount.setClickable(true);
            } else {
                viewHodler.llAccountAmount.setClickable(false);
            }
        } else {
            viewHodler.llAccountAmount.setVisibility(View.GONE);
        }

        if (StrUtil.notEmptyOrNull(approvalTravelData.getEntryPrice())) {
            viewHodler.tvAccountAmount.setText("￥" + approvalTravelData.getEntryPrice());
        }
    }

    /**
     * Applies the same visibility and clickable rules as entryPrice to the entry discrepancy row
     * and writes the value into etAccountDiscrepancy with a ￥ prefix. Unlike entryPrice, it leaves
     * the field's enabled state to the layout.
     */
    private void accountDiscrepancy(View top) {
        viewHodler.llAccountDiscrepancy = top.findViewById(R.id.llAccountDiscrepancy);
        viewHodler.etAccountDiscrepancy = top.findViewById(R.id.etAccountDiscrepancy);
        if (ctx.isFinance()) {
            viewHodler.llAccountDiscrepancy.setVisibility(View.VISIBLE);

            if (approvalTravelData.getaStatus() == WorkEnum.ApprovalStatusEnum.P_WAITRES.value()
                    && approvalTravelData.getdStatus() == WorkEnum.ApprovalStatusEnum.A_DOING.value()) {
                viewHodler.llAccountDiscrepancy.setClickable(true);
            } else {
                viewHodler.llAccountDiscrepancy.setClickable(false);
            }
        } else {
            viewHodler.llAccountDiscrepancy.setVisibility(View.GONE);
        }

        if (StrUtil.notEmptyOrNull(approvalTravelData.getEntryDiscrepancy())) {
            viewHodler.etAccountDiscrepancy.setText("￥" + approvalTravelData.getEntryDiscrepancy());
        }
    }

    /**
     * Requests the classification list on every tap, and only on success replaces
     * FirstLevelDepartmentUtil's shared static list with the result. It then shows a picker built
     * from each entry's dictValue in the same order. Because labels and list share indexes, the
     * tapped position selects both the shown text and the dictId stored in the tag. A failed
     * request shows nothing.
     */
    private void costClassification() {
        ServiceParams params = new ServiceParams(RequestType.TRAVEL_CLASSIFICATION_LIST.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    FirstLevelDepartmentUtil.classificationDataList.clear();
                    FirstLevelDepartmentUtil.classificationDataList = result.getDataArray(ClassificationData.class);
                    List<String> strings = new ArrayList<>();
                    if (FirstLevelDepartmentUtil.classificationDataList.size() > 0) {
                        for (int i = 0; i < FirstLevelDepartmentUtil.classificationDataList.size(); i++) {
                            strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i).getDictValue());
                        }
                    }
                    final String[] items = strings.toArray(new String[strings.size()]);
                    payTypeDialog = DialogUtil.initLongClickDialog(ctx, "费用分类", items, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked item's tag must be its Integer position. It indexes both
                            // items and the shared list, which were built together above.
                            int pos = (Integer) v.getTag();
                            payTypeDialog.dismiss();
                            viewHodler.tvTravelPayType.setText(items[pos]);
                            viewHodler.tvTravelPayType.setTag(FirstLevelDepartmentUtil.classificationDataList.get(pos).getDictId());
                        }
                    });
                    payTypeDialog.show();
                }
            }
        });
    }


    /**
     * Replaces the offset field's text with the formatted amount and no ￥ prefix, matching the
     * editable form that sendInit parses. A null amount leaves the field unchanged. The views must
     * already have been built by initData.
     */
    public void setBackUpMoney(Double moneyStr) {
        if (moneyStr != null) {
            viewHodler.tvTravelBackUp.setText(CommonXUtil.getMoneyFormat(moneyStr));
        }
    }

    /**
     * Appends one detail line view straight to llContain, so it lands after whatever was added
     * before it. i is the 1-based number shown in the header. Each field is filled only when
     * present, and the remark row is hidden when empty. A null cellData still adds the view, with
     * only its header set.
     */
    private void initCellView(int i, ApprovalTravelCellData cellData) {
        View cellView = LayoutInflater.from(ctx).inflate(R.layout.view_approval_travel_reused, null);
        LinearLayout tmp = cellView.findViewById(R.id.llBase);
        final LinearLayout content = tmp.findViewById(R.id.content);
        TextView tvDetail = tmp.findViewById(R.id.tvDetail);
        tvDetail.setText("明细" + i);
        final TextView tvShow = tmp.findViewById(R.id.tvShow);
        // The toggle's own text holds its state. When it reads 收起 the content collapses and the
        // label flips to 展开, and any other text expands the content. The starting text comes from
        // the layout.
        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvShow.getText().toString().equals("收起")) {
                    tvShow.setText("展开");
                    content.setVisibility(View.GONE);
                } else {
                    tvShow.setText("收起");
                    content.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView tvGoTime = tmp.findViewById(R.id.tvGoTime);
        TextView tvGoPosition = tmp.findViewById(R.id.tvGoPosition);
        TextView tvArriveTime = tmp.findViewById(R.id.tvArriveTime);
        TextView tvArrivePosition = tmp.findViewById(R.id.tvArrivePosition);
        TextView tvTraffic = tmp.findViewById(R.id.tvTraffic);
        TextView tvNumber = tmp.findViewById(R.id.tvNumber);
        TextView tvTrafficFee = tmp.findViewById(R.id.tvTrafficFee);
        TextView tvHotelFee = tmp.findViewById(R.id.tvHotelFee);
        TextView tvTravelDays = tmp.findViewById(R.id.tvTravelDays);
        TextView tvSubsidy = tmp.findViewById(R.id.tvSubsidy);
        TextView tvOther = tmp.findViewById(R.id.tvOther);
        TextView tvRemark = tmp.findViewById(R.id.tvRemark);

        if (cellData != null) {
            if (cellData.getStartTime() != null) {
                tvGoTime.setText(CommonXUtil.getDateYMDHM(cellData.getStartTime()));
            }
            if (StrUtil.notEmptyOrNull(cellData.getStartAddress())) {
                tvGoPosition.setText(cellData.getStartAddress());
            }
            if (cellData.getArriveTime() != null) {
                tvArriveTime.setText(CommonXUtil.getDateYMDHM(cellData.getArriveTime()));
            }
            if (StrUtil.notEmptyOrNull(cellData.getArriveAddress())) {
                tvArrivePosition.setText(cellData.getArriveAddress());
            }
            if (cellData.getVehicle() != null) {
                tvTraffic.setText(cellData.getVehicle());
            }
            if (cellData.getBillCount() != null) {
                tvNumber.setText(String.valueOf(cellData.getBillCount()));
            }
            if (cellData.getTrafficCost() != null) {
                tvTrafficFee.setText("￥" + CommonXUtil.getMoneyFormat(cellData.getTrafficCost()));
            }
            if (cellData.getHotelCost() != null) {
                tvHotelFee.setText("￥" + CommonXUtil.getMoneyFormat(cellData.getHotelCost()));
            }
            if (cellData.getEvectionDays() != null) {
                tvTravelDays.setText(String.valueOf(cellData.getEvectionDays()));
            }
            if (cellData.getSubsidy() != null) {
                tvSubsidy.setText("￥" + CommonXUtil.getMoneyFormat(cellData.getSubsidy()));
            }
            if (cellData.getOther() != null) {
                tvOther.setText("￥" + CommonXUtil.getMoneyFormat(cellData.getOther()));
            }
            if (StrUtil.notEmptyOrNull(cellData.getRemark())) {
                tvRemark.setText(cellData.getRemark());
            } else {
                tvRemark.setVisibility(View.GONE);
            }
        }
        llContain.addView(cellView);
    }

    /**
     * Appends one logistics row numbered by i. With a null cellData the row is still added, but
     * neither its title nor its code is set.
     */
    private void initLogisticsView(int i, ApprovalExpressCellData cellData) {
        View cellView = LayoutInflater.from(ctx).inflate(R.layout.listview_approval_logistic_item, null);
        TextView tvTitle = cellView.findViewById(R.id.tvTitle);
        TextView tvLogisticsCode = cellView.findViewById(R.id.tvLogisticsCode);
        if (cellData != null) {
            tvTitle.setText("物流单号" + i);
            if (StrUtil.notEmptyOrNull(cellData.getExpressCode())) {
                tvLogisticsCode.setText(cellData.getExpressCode());
            }
        }
        llContain.addView(cellView);
    }

    /**
     * Copies the finance edits into ctx.getTravelParams() and returns true on every path. The cost
     * type comes from the tag set by initData or the picker, and the explanation is written when
     * it is non-empty. sendInit reads the holder's views, so initData must have run with non-null
     * data first.
     */
    public boolean sendInit() {
        //费用类型
        String payTypeId = (String) viewHodler.tvTravelPayType.getTag();
        if (payTypeId != null && !"".equals(payTypeId)) {
            ctx.getTravelParams().setCostTypeDictId(payTypeId);
        }

        //调整差异金额
        String reducedStr = viewHodler.tvTravelReduced.getText().toString().trim();
        // The adjustment is stored only when it is non-empty and non-zero, so a 0 leaves any
        // earlier value in the params untouched. For example, "12.5" converts to 12.5 and is
        // stored, while "0" converts to 0.0, fails the check, and nothing is set.
        Double reduced = 0.00;
        if (StrUtil.notEmptyOrNull(reducedStr)) {
            reduced = ConvertUtil.toDouble(reducedStr);
            if (reduced != 0.00) {
                ctx.getTravelParams().setVerifiedImbanlance(reduced);
            }
        }
        //冲备用金
        String backUpMoneyStr = viewHodler.tvTravelBackUp.getText().toString().trim();
        // Follows the same rule as the adjustment: an empty or zero offset amount is not written
        // to the params.
        Double backUpMoney = 0.00;
        if (StrUtil.notEmptyOrNull(backUpMoneyStr)) {
            backUpMoney = ConvertUtil.toDouble(backUpMoneyStr);
            if (backUpMoney != 0.00) {
                ctx.getTravelParams().setOffsetReserveMoney(backUpMoney);
            }
        }
        //差异说明
        String costExplainStr = viewHodler.tvTravelExplain.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(costExplainStr)) {
            ctx.getTravelParams().setVerifiedRemark(costExplainStr);
        }
        return true;
    }
}

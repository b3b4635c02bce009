/*
 * Builds the read-only detail view of a purchase contract request inside a container the caller
 * supplies. initDetailData switches to the new container and passes the data to initData. initData
 * inflates a top block, a middle block, one block per detail line and a final attachment block,
 * and appends them in that order. Most value fields are disabled and all row icons are hidden, so
 * the reused entry layouts act only as display rows. Each detail line adds its amount to the
 * shared moneySum field inside initCellView, so the total text can only be written after every
 * line has been built.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.approval.approvalUtil.FirstLevelDepartmentUtil;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseCellData;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData;

import java.util.List;

/*
 * 采购合同申请单 详情 布局
 */
public class DetailPurchaseApprovalHandler {
    /**
     * Activity used as the Context for every inflation and for the picture grid.
     */
    private ApprovalDetailActivity ctx;
    private LinearLayout llContain;// 采购合同申请--数据布局
    /**
     * Holder type taken from PurchaseApprovalHandler. initData reassigns its view fields on each
     * build, so they always point at the views of the latest build.
     */
    private PurchaseApprovalHandler.ViewHodler viewHodler = new PurchaseApprovalHandler.ViewHodler();// 复用控件
    /**
     * Running total of detail-line amounts. initCellView adds to it, and initData formats it into
     * the sum row after the loop.
     */
    private Double moneySum = 0.0;//金额合计
    /**
     * Replaced by a new grid on each initData call that has data.
     */
    private PictureGridView pictureView;//图片

    public DetailPurchaseApprovalHandler(ApprovalDetailActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Removes the views from the container of the previous call, if there was one, and then builds
     * into llDetails. On the first call nothing is cleared, so views already in llDetails stay.
     * When the same container is passed again, its old content is removed before the rebuild.
     */
    public void initDetailData(ApprovalPurchaseData approvalPurchaseData, LinearLayout llDetails) {
        if (llContain != null) {
            llContain.removeAllViews();
        }

        llContain = llDetails;
        // A null approvalPurchaseData adds nothing, so a repeat call with null leaves the previous
        // container empty.
        initData(approvalPurchaseData);
    }

    /**
     * Appends views to llContain in a fixed order: top block, middle block, one block per detail
     * line, then the attachment block. llContain must already be set by initDetailData.
     */
    private void initData(ApprovalPurchaseData approvalPurchaseData) {
        if (approvalPurchaseData != null) {
            // With a null root, the layout_ attributes on the inflated root are not applied.
            // addView later gives it the container's default layout params.
            View top = LayoutInflater.from(ctx).inflate(R.layout.view_reused_purchasing_top, null);
            viewHodler.llPurchasingType = (LinearLayout) top.findViewById(R.id.llPurchasingType);//采购种类
            viewHodler.tvPurchasingType = (TextView) top.findViewById(R.id.tvPurchasingType);//采购种类
            viewHodler.ivPurchasingType = (CommonImageView) top.findViewById(R.id.ivPurchasingType);//采购种类
            // Icons are hidden in both blocks, so every row shows only its value.
            viewHodler.ivPurchasingType.setVisibility(View.GONE);

            viewHodler.llDemandType = (LinearLayout) top.findViewById(R.id.llDemandType);//需求类型
            viewHodler.tvDemandType = (TextView) top.findViewById(R.id.tvDemandType);//需求类型
            viewHodler.ivDemandType = (CommonImageView) top.findViewById(R.id.ivDemandType);//需求类型
            viewHodler.tvDemandType.setEnabled(false);
            viewHodler.ivDemandType.setVisibility(View.GONE);

            viewHodler.llDemandSector = (LinearLayout) top.findViewById(R.id.llDemandSector);//需求部门
            viewHodler.tvDemandSector = (TextView) top.findViewById(R.id.tvDemandSector);//需求部门
            viewHodler.ivDemandSector = (CommonImageView) top.findViewById(R.id.ivDemandSector);//需求部门
            viewHodler.tvDemandSector.setEnabled(false);
            viewHodler.ivDemandSector.setVisibility(View.GONE);

            viewHodler.llArrival = (LinearLayout) top.findViewById(R.id.llArrival);//到货验货
            viewHodler.etArrival = (TextView) top.findViewById(R.id.etArrival);//到货验货
            viewHodler.ivArrival = (CommonImageView) top.findViewById(R.id.ivArrival);//到货验货

            viewHodler.etArrival.setEnabled(false);
            viewHodler.ivArrival.setVisibility(View.GONE);

            viewHodler.llPurchasingRemark = (LinearLayout) top.findViewById(R.id.llPurchasingRemark);//采购备注
            viewHodler.tvPurchasingRemark = (TextView) top.findViewById(R.id.tvPurchasingRemark);//采购备注

            viewHodler.tvPurchasingRemark.setEnabled(false);

            viewHodler.llPayment = (LinearLayout) top.findViewById(R.id.llPayment);//付帐方式
            viewHodler.tvPayment = (TextView) top.findViewById(R.id.tvPayment);//付帐方式
            viewHodler.ivPayment = (CommonImageView) top.findViewById(R.id.ivPayment);//付帐方式
            viewHodler.ivPayment.setVisibility(View.GONE);

            viewHodler.llPaymentTime = (LinearLayout) top.findViewById(R.id.llPaymentTime);//付帐时间
            viewHodler.tvPaymentTime = (TextView) top.findViewById(R.id.tvPaymentTime);//付帐时间
            viewHodler.ivPaymentTime = (CommonImageView) top.findViewById(R.id.ivPaymentTime);//付帐时间
            viewHodler.ivPaymentTime.setVisibility(View.GONE);

            viewHodler.llPurchasingContractNO = (LinearLayout) top.findViewById(R.id.llPurchasingContractNO);//采购合同编号
            viewHodler.tvPurchasingContractNO = (TextView) top.findViewById(R.id.tvPurchasingContractNO);//采购合同编号
            viewHodler.tvPurchasingContractNO.setEnabled(false);
            viewHodler.ivPurchasingContractNO = (CommonImageView) top.findViewById(R.id.ivPurchasingContractNO);//采购合同编号
            viewHodler.ivPurchasingContractNO.setVisibility(View.GONE);

            viewHodler.llPurchasingContractAmount = (LinearLayout) top.findViewById(R.id.llPurchasingContractAmount);//采购合同金额
            viewHodler.tvPurchasingContractAmount = (TextView) top.findViewById(R.id.tvPurchasingContractAmount);//采购合同金额
            viewHodler.tvPurchasingContractAmount.setEnabled(false);
            // TextView applies its filters inside setText as well. The ￥-prefixed contract amount
            // written further down is therefore cut to 15 characters, prefix included. This only
            // works because the filter is set before that text.
            viewHodler.tvPurchasingContractAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});//设置最大长度

            viewHodler.ivPurchasingContractAmount = (CommonImageView) top.findViewById(R.id.ivPurchasingContractAmount);//采购合同金额
            viewHodler.ivPurchasingContractAmount.setVisibility(View.GONE);

            viewHodler.llPurchasingPayWay = (LinearLayout) top.findViewById(R.id.llPurchasingPayWay);//付款方式
            viewHodler.tvPurchasingPayWay = (TextView) top.findViewById(R.id.tvPurchasingPayWay);//付款方式
            viewHodler.tvPurchasingPayWay.setEnabled(false);
            viewHodler.ivPurchasingPayWay = (CommonImageView) top.findViewById(R.id.ivPurchasingPayWay);//付款方式
            viewHodler.ivPurchasingPayWay.setVisibility(View.GONE);


            viewHodler.llPurchasingInvoiceNumber = (LinearLayout) top.findViewById(R.id.llPurchasingInvoiceNumber);//发票编号
            viewHodler.tvPurchasingInvoiceNumber = (TextView) top.findViewById(R.id.tvPurchasingInvoiceNumber);//发票编号
            viewHodler.tvPurchasingInvoiceNumber.setEnabled(false);
            viewHodler.ivPurchasingInvoiceNumber = (CommonImageView) top.findViewById(R.id.ivPurchasingInvoiceNumber);//发票编号
            viewHodler.ivPurchasingInvoiceNumber.setVisibility(View.GONE);

            viewHodler.llPurchasingWarehouseNumber = (LinearLayout) top.findViewById(R.id.llPurchasingWarehouseNumber);//入库单号
            viewHodler.tvPurchasingWarehouseNumber = (TextView) top.findViewById(R.id.tvPurchasingWarehouseNumber);//入库单号
            viewHodler.tvPurchasingWarehouseNumber.setEnabled(false);
            viewHodler.ivPurchasingWarehouseNumber = (CommonImageView) top.findViewById(R.id.ivPurchasingWarehouseNumber);//入库单号
            viewHodler.ivPurchasingWarehouseNumber.setVisibility(View.GONE);

            // The stored Integer code is mapped through BuyType.valueOf(int) to a display name. A
            // null code leaves the view's text untouched.
            if (approvalPurchaseData.getBuyGoodsType() != null) {
                viewHodler.tvPurchasingType.setText(ApprovalPurchaseData.BuyType.valueOf(approvalPurchaseData.getBuyGoodsType().intValue()).strName());
            }

            if (approvalPurchaseData.getDemandDepCode() != null && !"".equals(approvalPurchaseData.getDemandDepCode())) {
                // The demand type row shows the dictionary value looked up from the demand
                // department code. The next row shows the department name exactly as stored.
                viewHodler.tvDemandType.setText(FirstLevelDepartmentUtil.getDictValueById(approvalPurchaseData.getDemandDepCode()));
            }

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getDemandDepartment()) && !"".equals(approvalPurchaseData.getDemandDepartment())) {
                viewHodler.tvDemandSector.setText(approvalPurchaseData.getDemandDepartment());
            }

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getBuyRemark())) {
                viewHodler.tvPurchasingRemark.setText(approvalPurchaseData.getBuyRemark());
            } else {
                // When there is no remark, the hint is cleared too, so the row shows nothing
                // instead of any hint the layout sets.
                viewHodler.tvPurchasingRemark.setHint("");
            }

            if (approvalPurchaseData.getPayAccount() != null) {
                // Payment account is an Integer code mapped through PaymentType.valueOf(int), in
                // the same way as the purchase type.
                viewHodler.tvPayment.setText(ApprovalPurchaseData.PaymentType.valueOf(approvalPurchaseData.getPayAccount().intValue()).strName());
            }

            if (approvalPurchaseData.getAccountDate() != null) {
                // Account date is a long timestamp that TimeUtils converts to a year-month-day
                // string.
                viewHodler.tvPaymentTime.setText(TimeUtils.getDateYMDFromLong(approvalPurchaseData.getAccountDate().longValue()));
            }

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getContractCode())) {
                viewHodler.tvPurchasingContractNO.setText(approvalPurchaseData.getContractCode());
            }

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getContractTotalMoney())) {
                // The contract total is shown as stored, with only ￥ in front. Detail-line
                // amounts, by contrast, go through getMoneyFormat.
                viewHodler.tvPurchasingContractAmount.setText("￥" + approvalPurchaseData.getContractTotalMoney());
            }

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getSuppiesPayType())) {
                viewHodler.tvPurchasingPayWay.setText(approvalPurchaseData.getSuppiesPayType());
            }

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getInvoiceCode())) {
                viewHodler.tvPurchasingInvoiceNumber.setText(approvalPurchaseData.getInvoiceCode());
            }

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getInEntrepotCode())) {
                viewHodler.tvPurchasingWarehouseNumber.setText(approvalPurchaseData.getInEntrepotCode());
            }

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getArriveCheck())) {
                viewHodler.etArrival.setText(approvalPurchaseData.getArriveCheck());
            }

            // The top block is added before the middle block is inflated, so it sits first in the
            // container.
            llContain.addView(top);

            View middle = LayoutInflater.from(ctx).inflate(R.layout.view_reused_purchasing_middle, null);
            viewHodler.llPurchasingPayType = (LinearLayout) middle.findViewById(R.id.llPurchasingPayType);//支付类别
            viewHodler.tvPurchasingPayType = (TextView) middle.findViewById(R.id.tvPurchasingPayType);//支付类别
            viewHodler.tvPurchasingPayType.setEnabled(false);
            viewHodler.ivPurchasingPayType = (CommonImageView) middle.findViewById(R.id.ivPurchasingPayType);//支付类别
            viewHodler.ivPurchasingPayType.setVisibility(View.GONE);

            viewHodler.llPurchasingPaid = (LinearLayout) middle.findViewById(R.id.llPurchasingPaid);//已付款金额
            viewHodler.tvPurchasingPaid = (TextView) middle.findViewById(R.id.tvPurchasingPaid);//已付款金额
            viewHodler.tvPurchasingPaid.setEnabled(false);
            viewHodler.tvPurchasingPaid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});//设置最大长度
            viewHodler.ivPurchasingPaid = (CommonImageView) middle.findViewById(R.id.ivPurchasingPaid);//已付款金额
            viewHodler.ivPurchasingPaid.setVisibility(View.GONE);

            viewHodler.llPurchasingPay = (LinearLayout) middle.findViewById(R.id.llPurchasingPay);//应付款金额
            // This field is cast to EditText and has no icon lookup, unlike the rows around it.
            viewHodler.tvPurchasingPay = (EditText) middle.findViewById(R.id.tvPurchasingPay);//应付款金额
            viewHodler.tvPurchasingPay.setEnabled(false);
            viewHodler.tvPurchasingPay.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});//设置最大长度

            viewHodler.llPurchasingDeadline = (LinearLayout) middle.findViewById(R.id.llPurchasingDeadline);//应付款期限
            viewHodler.tvPurchasingDeadline = (TextView) middle.findViewById(R.id.tvPurchasingDeadline);//应付款期限
            viewHodler.ivPurchasingDeadline = (CommonImageView) middle.findViewById(R.id.ivPurchasingDeadline);//应付款期限
            viewHodler.ivPurchasingDeadline.setVisibility(View.GONE);

            viewHodler.llPurchasingPayee = (LinearLayout) middle.findViewById(R.id.llPurchasingPayee);//收款公司名称
            viewHodler.tvPurchasingPayee = (TextView) middle.findViewById(R.id.tvPurchasingPayee);//收款公司名称
            viewHodler.tvPurchasingPayee.setEnabled(false);
            viewHodler.ivPurchasingPayee = (CommonImageView) middle.findViewById(R.id.ivPurchasingPayee);//收款公司名称
            viewHodler.ivPurchasingPayee.setVisibility(View.GONE);

            viewHodler.llPurchasingBank = (LinearLayout) middle.findViewById(R.id.llPurchasingBank);//开户银行
            viewHodler.tvPurchasingBank = (TextView) middle.findViewById(R.id.tvPurchasingBank);//开户银行
            viewHodler.tvPurchasingBank.setEnabled(false);
            viewHodler.ivPurchasingBank = (CommonImageView) middle.findViewById(R.id.ivPurchasingBank);//开户银行
            viewHodler.ivPurchasingBank.setVisibility(View.GONE);

            viewHodler.llPurchasingAccount = (LinearLayout) middle.findViewById(R.id.llPurchasingAccount);//银行账号
            viewHodler.tvPurchasingAccount = (TextView) middle.findViewById(R.id.tvPurchasingAccount);//银行账号
            viewHodler.tvPurchasingAccount.setEnabled(false);
            viewHodler.ivPurchasingAccount = (CommonImageView) middle.findViewById(R.id.ivPurchasingAccount);//银行账号
            viewHodler.ivPurchasingAccount.setVisibility(View.GONE);

            viewHodler.llPurchasingSum = (LinearLayout) middle.findViewById(R.id.llPurchasingSum);//金额合计（自动计算）
            // The sum row is hidden in this view, yet tvPurchasingSum is still filled after the
            // detail lines are built.
            viewHodler.llPurchasingSum.setVisibility(View.GONE);
            viewHodler.tvPurchasingSum = (TextView) middle.findViewById(R.id.tvPurchasingSum);//金额合计（自动计算）

            // Detail blocks are not placed inside llPurchasingCell. initCellView appends them
            // straight to llContain after the middle block.
            viewHodler.llPurchasingCell = (LinearLayout) middle.findViewById(R.id.llPurchasingCell);

            viewHodler.btnAddPurchasing = (Button) middle.findViewById(R.id.btnAddPurchasing);
            // The add-line button is hidden because this view only lists existing lines.
            viewHodler.btnAddPurchasing.setVisibility(View.GONE);

            TextView div = (TextView) middle.findViewById(R.id.div);
            div.setVisibility(View.VISIBLE);

            if (approvalPurchaseData.getPayCategory() != null) {
                // Pay category is an Integer code mapped through PayType.valueOf(int).
                viewHodler.tvPurchasingPayType.setText(ApprovalPurchaseData.PayType.valueOf(approvalPurchaseData.getPayCategory().intValue()).strName());
            }
            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getAlreadyPayMoney())) {
                // Paid and payable amounts carry the same 15-character cap set above, ￥ included.
                viewHodler.tvPurchasingPaid.setText("￥" + approvalPurchaseData.getAlreadyPayMoney());
            }
            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getPayMoney())) {
                viewHodler.tvPurchasingPay.setText("￥" + approvalPurchaseData.getPayMoney());
            }
            if (approvalPurchaseData.getPayExpires() != null) {
                // Deadline is an Integer code mapped through DeadlineType.valueOf(int) to its
                // display name.
                viewHodler.tvPurchasingDeadline.setText(ApprovalPurchaseData.DeadlineType.valueOf(approvalPurchaseData.getPayExpires().intValue()).strName());
            }
            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getReceiveCompany())) {
                viewHodler.tvPurchasingPayee.setText(approvalPurchaseData.getReceiveCompany());
            }
            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getOpeningBank())) {
                viewHodler.tvPurchasingBank.setText(approvalPurchaseData.getOpeningBank());
            }
            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getBankAccount())) {
                viewHodler.tvPurchasingAccount.setText(approvalPurchaseData.getBankAccount());
            }


            // The middle block is added before the detail lines, so they follow it in the
            // container.
            llContain.addView(middle);

            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getDetailBills())) {
                // DetailBills holds a JSON array string, and fastjson maps each element to
                // ApprovalPurchaseCellData. A parse exception is not caught here, so it would
                // leave the top and middle blocks already added.
                List<ApprovalPurchaseCellData> cellDataList = JSON.parseArray(approvalPurchaseData.getDetailBills(), ApprovalPurchaseCellData.class);

                if (StrUtil.listNotNull(cellDataList)) {
                    for (int i = 0; i < cellDataList.size(); i++) {
                        ApprovalPurchaseCellData cellData = cellDataList.get(i);
                        // Labels are one-based, so the element at index 0 is shown as 明细1:.
                        initCellView(i + 1, cellData);
                    }
                }
            }

            // This has to run after the loop because each initCellView call adds to moneySum. For
            // example, lines of 100.0 and 50.5 give 150.5 before formatting.
            viewHodler.tvPurchasingSum.setText(CommonXUtil.getMoneyFormat(moneySum));

            View file = LayoutInflater.from(ctx).inflate(R.layout.view_reused_apply_details, null);
            viewHodler.llApplyNoteDetails = (LinearLayout) file.findViewById(R.id.llApplyNoteDetails);//附件
            // The note-detail row is hidden; only the attachment row and the picture grid are used
            // here.
            viewHodler.llApplyNoteDetails.setVisibility(View.GONE);
            viewHodler.tvApplyNoteDetail = (TextView) file.findViewById(R.id.tvApplyNoteDetail);
            viewHodler.trFile = (TableRow) file.findViewById(R.id.trFile);
            viewHodler.llPic = (LinearLayout) file.findViewById(R.id.llPic);
            // A new grid is added on every build, even when there are no files. Only trFile's
            // visibility depends on the files string.
            pictureView = new PictureGridView(ctx,
                    false);
            viewHodler.llPic.addView(pictureView);
            if (StrUtil.notEmptyOrNull(approvalPurchaseData.getFiles())) {
                viewHodler.trFile.setVisibility(View.VISIBLE);
                // GlobalUtil fills the grid from the raw files string. The row is made visible
                // first, so the grid is shown once it is filled.
                GlobalUtil.setFileView(approvalPurchaseData.getFiles(),
                        pictureView);
            }
            // The attachment block goes last, after all detail lines.
            llContain.addView(file);
        }
    }

    /**
     * Inflates one detail-line block, fills it from cellData and appends it to llContain after
     * whatever is already there, so calls must come in line order. pos is used only for the 明细
     * label. A null cellData still adds a block that shows just that label.
     */
    private void initCellView(final int pos, ApprovalPurchaseCellData cellData) {
        View cellView = LayoutInflater.from(ctx).inflate(R.layout.view_approval_purchase_reused, null);
        LinearLayout tmp = (LinearLayout) cellView.findViewById(R.id.llBase);
        final LinearLayout content = (LinearLayout) tmp.findViewById(R.id.content);

        TextView tvDetail = (TextView) tmp.findViewById(R.id.tvDetail);//明细
        TextView tvTitleMoney = (TextView) tmp.findViewById(R.id.tvTitleMoney);//标题上的金额
        // Declared final so the click listener below can read and change it. content is final for
        // the same reason.
        final TextView tvShow = (TextView) tmp.findViewById(R.id.tvShow);//收起


        // The toggle's own text holds the collapse state. 收起 means the content is open, so a click
        // hides it and switches the text to 展开. Any other text makes the click show the content
        // and set the text back to 收起.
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
        LinearLayout layout1 = (LinearLayout) tmp.findViewById(R.id.llName);
        TextView tvName = (TextView) tmp.findViewById(R.id.tvName);//名称

        LinearLayout layout2 = (LinearLayout) tmp.findViewById(R.id.llSpecifications);
        TextView tvSpecifications = (TextView) tmp.findViewById(R.id.tvSpecifications);//规格型号

        LinearLayout layout3 = (LinearLayout) tmp.findViewById(R.id.llNumber);
        TextView tvNumber = (TextView) tmp.findViewById(R.id.tvNumber);//数量

        LinearLayout layout4 = (LinearLayout) tmp.findViewById(R.id.llUnitPrice);
        TextView tvUnitPrice = (TextView) tmp.findViewById(R.id.tvUnitPrice);//单价

        LinearLayout layout5 = (LinearLayout) tmp.findViewById(R.id.llMoney);
        TextView tvMoney = (TextView) tmp.findViewById(R.id.tvMoney);//金额

        TextView tvRemark = (TextView) tmp.findViewById(R.id.tvRemark);//备注

        // For example, pos 3 gives 明细3:.
        tvDetail.setText("明细" + pos + ":");

        if(cellData!=null){
            if (StrUtil.notEmptyOrNull(cellData.getName())) {
                tvName.setText(cellData.getName());
            }
            if (StrUtil.notEmptyOrNull(cellData.getSpecificationModel())) {
                tvSpecifications.setText(cellData.getSpecificationModel());
            }
            if (cellData.getCount() != null) {
                tvNumber.setText(String.valueOf(cellData.getCount()));
            }
            if (cellData.getSinglePrice() != null) {
                // The unit price goes through getMoneyFormat and gets a ￥ prefix, the same
                // treatment as the line amount below.
                tvUnitPrice.setText("￥" + CommonXUtil.getMoneyFormat(cellData.getSinglePrice()));
            }
            if (cellData.getMoney() != null) {
                // Only non-null amounts count toward the total; the Double is unboxed for the
                // addition. The same value is then formatted twice: without a prefix for the
                // header and with ￥ for the body row.
                moneySum += cellData.getMoney();
                tvTitleMoney.setText(CommonXUtil.getMoneyFormat(cellData.getMoney()));
                tvMoney.setText("￥" + CommonXUtil.getMoneyFormat(cellData.getMoney()));
            }
            if (StrUtil.notEmptyOrNull(cellData.getRemark())) {
                tvRemark.setText(cellData.getRemark());
            }
        }
        // The block is added straight to llContain. Because initData adds the attachment block
        // only after the loop, each line ends up between the middle block and the attachments.
        llContain.addView(cellView);
    }
}

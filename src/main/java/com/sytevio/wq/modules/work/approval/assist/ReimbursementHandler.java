package com.sytevio.wq.modules.work.approval.assist;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalInfoData;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 报销审批: 标题、说明与若干报销明细 (内容, 金额)。发送时标题必填,
 * 明细以 ApprovalInfoData 的 JSON 数组写入 detailList, 合计写入 money。
 */
public class ReimbursementHandler {

    private ApprovalNewActivity ctx;
    private ApprovalData approvalData;
    private boolean wantTitle;
    private boolean wantContent;
    private boolean wantDetail;
    private EditText etTitle;
    private EditText etContent;
    private LinearLayout llDetail;
    private List<EditText[]> detailViews = new ArrayList<EditText[]>();

    /**
     * @param wantTitle   显示标题
     * @param wantContent 显示说明
     * @param wantDetail  显示报销明细
     */
    public ReimbursementHandler(ApprovalNewActivity ctx, ApprovalData approvalData, boolean wantTitle,
            boolean wantContent, boolean wantDetail) {
        this.ctx = ctx;
        this.approvalData = approvalData;
        this.wantTitle = wantTitle;
        this.wantContent = wantContent;
        this.wantDetail = wantDetail;
    }

    public void initView() {
        LinearLayout view = new LinearLayout(ctx);
        view.setOrientation(LinearLayout.VERTICAL);
        etTitle = new EditText(ctx);
        etTitle.setId(R.id.et_approval_name);
        etTitle.setHint("报销标题");
        etContent = new EditText(ctx);
        etContent.setId(R.id.et_approval_content);
        etContent.setHint("报销说明");
        llDetail = new LinearLayout(ctx);
        llDetail.setOrientation(LinearLayout.VERTICAL);
        Button btnAdd = new Button(ctx);
        btnAdd.setText("添加报销明细");
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDetail(null);
            }
        });
        if (wantTitle) {
            view.addView(etTitle);
        }
        if (wantContent) {
            view.addView(etContent);
        }
        if (wantDetail) {
            view.addView(llDetail);
            view.addView(btnAdd);
        }
        if (approvalData != null) {
            etTitle.setText(approvalData.getTitle());
            etContent.setText(approvalData.getContent());
            if (StrUtil.notEmptyOrNull(approvalData.getDetailList())) {
                for (ApprovalInfoData info : JSON.parseArray(approvalData.getDetailList(), ApprovalInfoData.class)) {
                    addDetail(info);
                }
            }
        }
        if (detailViews.isEmpty()) {
            addDetail(null);
        }
        ctx.getLlContent().addView(view);
        // 图片
        ctx.findViewById(R.id.llFile).setVisibility(View.VISIBLE);
        ctx.setPictrueView(new PictureGridView(ctx, !ctx.isModifyMode()));
        ctx.getPictrueView().setSingleAdd(true);
        ((LinearLayout) ctx.findViewById(R.id.llPic)).addView(ctx.getPictrueView());
    }

    private void addDetail(ApprovalInfoData info) {
        LinearLayout row = new LinearLayout(ctx);
        EditText etItem = new EditText(ctx);
        etItem.setHint("明细内容");
        EditText etMoney = new EditText(ctx);
        etMoney.setHint("金额(元)");
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (info != null) {
            etItem.setText(info.getContent());
            etMoney.setText(info.getMoney());
        }
        row.addView(etItem, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        row.addView(etMoney, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        llDetail.addView(row);
        detailViews.add(new EditText[]{etItem, etMoney});
    }

    public boolean sendInit() {
        String title = etTitle.getText().toString().trim();
        if (StrUtil.isEmptyOrNull(title)) {
            L.toastShort("请输入报销标题");
            return false;
        }
        ctx.getApprovalParams().setTitle(title);
        ctx.getApprovalParams().setContent(etContent.getText().toString().trim());
        List<ApprovalInfoData> infos = new ArrayList<ApprovalInfoData>();
        BigDecimal sum = BigDecimal.ZERO;
        for (EditText[] row : detailViews) {
            String money = row[1].getText().toString().trim();
            if (StrUtil.isEmptyOrNull(money)) {
                continue;
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(money);
            } catch (NumberFormatException e) {
                L.toastShort("请输入正确的金额");
                return false;
            }
            ApprovalInfoData info = new ApprovalInfoData();
            info.setContent(row[0].getText().toString().trim());
            info.setMoney(money);
            infos.add(info);
            sum = sum.add(amount);
        }
        ctx.getApprovalParams().put("detailList", JSON.toJSONString(infos));
        ctx.getApprovalParams().put("money", String.valueOf(sum.doubleValue()));
        if (ctx.isModifyMode()) {
            ctx.getApprovalParams().put("aId", approvalData.getaId());
        }
        return true;
    }

    public void sendSuccess() {
        StrUtil.etClear(etTitle);
        StrUtil.etClear(etContent);
        llDetail.removeAllViews();
        detailViews.clear();
    }

    /** 离开页面: 清掉未提交的报销明细 */
    public void backDo() {
        detailViews.clear();
    }
}

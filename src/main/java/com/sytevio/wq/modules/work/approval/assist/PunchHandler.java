package com.sytevio.wq.modules.work.approval.assist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalPunchData;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤审批: 选择事由 (出差/外出/请假/其他, 见 ApprovalPunchUtil), 请假时填时长 (小时)。
 * 发送时把事由写入 attendance, 把要说明的打卡记录写入 attendanceList。
 */
public class PunchHandler {

    private ApprovalNewActivity ctx;
    private PunchRecord punchRecord;
    private TextView tvReason;
    private EditText etDuration;
    private String reasonKey;

    public PunchHandler(ApprovalNewActivity ctx, PunchRecord punchRecord) {
        this.ctx = ctx;
        this.punchRecord = punchRecord;
    }

    public void initView() {
        LinearLayout view = new LinearLayout(ctx);
        view.setOrientation(LinearLayout.VERTICAL);
        tvReason = new TextView(ctx);
        tvReason.setPadding(30, 30, 30, 30);
        tvReason.setText("事由：请选择");
        tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseReason();
            }
        });
        view.addView(tvReason);
        etDuration = new EditText(ctx);
        etDuration.setHint("请假时长(小时)");
        etDuration.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etDuration.setVisibility(View.GONE);
        view.addView(etDuration);
        ctx.getLlContent().addView(view);
        // 图片
        ctx.findViewById(R.id.llFile).setVisibility(View.VISIBLE);
        ctx.setPictrueView(new PictureGridView(ctx, !ctx.isModifyMode()));
        ctx.getPictrueView().setSingleAdd(true);
        ((LinearLayout) ctx.findViewById(R.id.llPic)).addView(ctx.getPictrueView());
    }

    private void chooseReason() {
        final List<CustomerInfoItem> items = new ArrayList<CustomerInfoItem>(ApprovalPunchUtil.getResonMap().values());
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getInfoItemName();
        }
        new AlertDialog.Builder(ctx).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reasonKey = items.get(which).getInfoItemId();
                tvReason.setText("事由：" + items.get(which).getInfoItemName());
                // 只有请假需要填时长
                etDuration.setVisibility("3".equals(reasonKey) ? View.VISIBLE : View.GONE);
            }
        }).show();
    }

    public boolean sendInit() {
        if (StrUtil.isEmptyOrNull(reasonKey)) {
            L.toastShort("请选择事由");
            return false;
        }
        ApprovalPunchData punchData = new ApprovalPunchData();
        punchData.setReason(reasonKey);
        if (etDuration.getVisibility() == View.VISIBLE) {
            punchData.setDuration(etDuration.getText().toString());
        }
        ctx.getApprovalParams().put("attendance", JSON.toJSONString(punchData));
        if (punchRecord != null) {
            List<PunchRecord> records = new ArrayList<PunchRecord>();
            records.add(punchRecord);
            ctx.getApprovalParams().put("attendanceList", JSON.toJSONString(records));
        }
        return true;
    }

    /** 离开页面: 考勤说明不留草稿, 无需处理 */
    public void backDo() {
    }
}

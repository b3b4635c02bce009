/*
 * Lets the user type a new violation reason and submits it to the server. Tapping the reason row
 * opens a dialog limited to 100 characters; confirming it with non-blank trimmed text stores the
 * text in reason and shows it. The title's confirm button then posts VIOLATION_REASON_NEW with
 * mid, company id and reason, and on success shows a toast and closes.
 */
package com.sytevio.wq.modules.work.mm.assistant.violation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;

/**
 * 新增违章原因
 */
public class ViolationReasonAddActivity extends SharedDetailTitleActivity {

    private TextView tvReason;
    private LinearLayout llReason;
    private ViolationReasonAddActivity ctx;
    /**
     * Last accepted input; null until the dialog is confirmed with non-blank text.
     */
    private String reason;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laboradd);
        ctx = this;
        initView();
        sharedTitleView.initTopBanner("新增违章原因", "确定");
    }

    public void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("违章原因");
        llReason = (LinearLayout) findViewById(R.id.ll_labor_name);
        tvReason = (TextView) findViewById(R.id.labor_name);

        llReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputReasonDialog();
            }
        });
    }

    /**
     * 输入违章原因
     */
    private void inputReasonDialog() {
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(
                this);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.view_input, null);
        final EditText etInput = (EditText) view.findViewById(R.id.editText);
        etInput.setMaxEms(100);
        // The LengthFilter is what caps input at 100 characters.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // Reopening the dialog pre-fills the previous reason with the cursor at its end.
        if (StrUtil.notEmptyOrNull(this.reason)) {
            etInput.setText(this.reason);
            etInput.setSelection(this.reason.length());
        }
        builder.setTitle("违章原因");
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String inputStr = etInput.getText().toString().trim();
                        // Blank or whitespace-only input leaves the earlier reason unchanged but
                        // still closes the dialog.
                        if (StrUtil.notEmptyOrNull(inputStr)) {
                            reason = inputStr;
                            tvReason.setText(reason);
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        builder.setContentView(view);
        builder.create().show();
    }

    /**
     * An empty reason shows a toast and sends nothing; a failed request leaves the screen open.
     */
    public void addReason(String reason) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.VIOLATION_REASON_NEW.order());
        params.put("mid", getMid());
        params.put("coId", SytevioApplication.getInstance().getLoginUser().getCoId());
        if (StrUtil.notEmptyOrNull(reason)) {
            params.put("reason", reason);
        } else {
            L.toastShort("请输入违章原因~");
            return;
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("新增违章原因成功~");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // Only the title's right text button submits.
        if (v.getId() == R.id.topbanner_button_string_right) {
            addReason(reason);
        }
    }
}

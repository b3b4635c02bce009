package com.sytevio.wq.modules.work.file;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.file.data.DocAuthority;

/**
 * 文件夹权限设置: 取 (FOLD_AUTHORITY_EDIT_VIEW) 并保存 (FOLD_AUTHORITY_EDIT) 文件夹的查看范围,
 * 全员可见或仅指定人员可见 (从通讯录添加)
 */
public class FileFilterActivity extends SharedDetailTitleActivity {

    private static final int REQ_CHOOSE = 106;

    private DocData docData;
    private DocAuthority authority = new DocAuthority();
    private RadioButton rbAll, rbPart;
    private TextView tvMans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        docData = (DocData) getIntent().getSerializableExtra("docData");
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        RadioGroup rgType = new RadioGroup(this);
        rbAll = new RadioButton(this);
        rbAll.setText("企业全员可见");
        rbPart = new RadioButton(this);
        rbPart.setText("仅指定人员可见");
        rgType.addView(rbAll);
        rgType.addView(rbPart);
        view.addView(rgType);
        tvMans = new TextView(this);
        tvMans.setPadding(30, 20, 30, 20);
        view.addView(tvMans);
        Button btnAdd = new Button(this);
        btnAdd.setText("添加可查看人员");
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactUtil.chooseAdmin(FileFilterActivity.this, null, REQ_CHOOSE, getCoIdParam());
            }
        });
        view.addView(btnAdd);
        setContentView(view);
        sharedTitleView.initTopBanner("权限设置", "保存");

        ServiceParams params = new ServiceParams(RequestType.FOLD_AUTHORITY_EDIT_VIEW.order());
        params.put("foldId", docData.getDocId());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess() && result.getDataObject(DocAuthority.class) != null) {
                    authority = result.getDataObject(DocAuthority.class);
                }
                showAuthority();
            }
        });
    }

    private void showAuthority() {
        boolean part = authority.getViewType() != null && authority.getViewType() == 2;
        rbPart.setChecked(part);
        rbAll.setChecked(!part);
        int count = StrUtil.isEmptyOrNull(authority.getViewMids()) ? 0 : authority.getViewMids().split(",").length;
        tvMans.setText("指定可查看人员：" + count + "人");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_CHOOSE) {
            String mid = ContactUtil.chooseOneReslut();
            if (StrUtil.notEmptyOrNull(mid)) {
                authority.setViewMids(StrUtil.isEmptyOrNull(authority.getViewMids()) ? mid
                        : authority.getViewMids() + "," + mid);
                authority.setViewType(2);
                showAuthority();
            }
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            ServiceParams params = new ServiceParams(RequestType.FOLD_AUTHORITY_EDIT.order());
            params.put("foldId", docData.getDocId());
            params.put("viewType", rbPart.isChecked() ? 2 : 1);
            params.put("viewMids", authority.getViewMids());
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        finish();
                    }
                }
            });
        }
    }
}

/*
 * Lets the user pick offset documents and returns the choice to the screen that opened it.
 * onCreate reads the creator, source type, source id, first-time flag and any earlier selection (a
 * JSON array) from the intent extras, then hosts ApplyApprovalListFt. Pressing the right title
 * button collects the fragment's checked items. It adds up their remaining amounts into
 * backUpMoney, joins their ids with commas, and finishes with RESULT_OK.
 */
package com.sytevio.wq.modules.work.approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData;
import com.sytevio.wq.modules.work.approval.fragment.ApplyApprovalListFt;

import java.util.ArrayList;
import java.util.List;

public class ApplyApprovalListActivity extends SharedDetailTitleActivity {

    public String createId = "";//创建人
    public Integer sourceType;
    private Double backUpMoney = 0d;
    private String ids = "";
    public String sourceId = "";
    private ApplyApprovalListFt applyApprovalListFt;
    public Boolean isFirst = true;
    public List<ApprovalApplyData> datas = new ArrayList<ApprovalApplyData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        // 获取创建人
        if (null != getIntent() && null != getIntent().getExtras()) {
            createId = getIntent().getExtras().getString("createId");
        }
        // 获取发起类型
        if (null != getIntent() && null != getIntent().getExtras()) {
            // getInt yields 0 when the key is absent, so once any extras exist, sourceType is set
            // and is never null.
            sourceType = getIntent().getExtras().getInt("sourceType");
        }
        // 获取发起id
        if (null != getIntent() && null != getIntent().getExtras()) {
            sourceId = getIntent().getExtras().getString("sourceId");
        }
        //isFirst
        if (null != getIntent() && null != getIntent().getExtras()) {
            // getBoolean defaults to false, so an intent with extras but no isFirst key turns the
            // flag off.
            isFirst = getIntent().getExtras().getBoolean("isFirst");
        }
        //datas
        if (null != getIntent() && null != getIntent().getExtras()) {
            String datalist = getIntent().getExtras().getString("datas");
            // The empty list from the field initialiser is kept unless a non-empty JSON string was
            // passed.
            if (StrUtil.notEmptyOrNull(datalist)) {
                datas = JSON.parseArray(datalist, ApprovalApplyData.class);
            }
        }
        sharedTitleView.initTopBanner("选择冲抵单据","确定");
        applyApprovalListFt = new ApplyApprovalListFt();
        // After recreation the fragment manager has already restored the fragment. Looking it up
        // by container points the field at that visible copy, and adding a new one would stack a
        // second fragment.
        if (savedInstanceState != null) {
            applyApprovalListFt = (ApplyApprovalListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, applyApprovalListFt).commit();
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if(v.getId() == R.id.topbanner_button_string_right){
            isFirst = false;
            if(StrUtil.listNotNull(applyApprovalListFt.items)){
                // The selection is rebuilt from the current check marks, so items unchecked since
                // opening are dropped.
                datas = new ArrayList<ApprovalApplyData>();
                for (ApprovalApplyData dd:applyApprovalListFt.items) {
                    if(dd!= null && dd.getChecked()){
                        datas.add(dd);
                        // Each checked item adds its unused amount, the applied money minus what
                        // has already been offset. An item of 500 with 200 already offset adds
                        // 300.
                        backUpMoney += (dd.getApplyMoney()-dd.getOffsetAlready());
                        // The first id is stored bare and later ones get a leading comma, which
                        // gives a list such as a,b,c.
                        if(StrUtil.isEmptyOrNull(ids)){
                            ids = dd.getBussnessApplyId();
                        } else {
                            ids += ","+dd.getBussnessApplyId();
                        }
                    }
                }
            }

            Intent body =  new Intent();
            // The result names the detail screen when both a source type and a source id are
            // present, and the new-approval screen otherwise. setResult hands the intent back to
            // the caller.
            if (null != sourceType && StrUtil.notEmptyOrNull(sourceId)) {
                body = new Intent(this, ApprovalDetailActivity.class);
            } else {
                body = new Intent(this, ApprovalNewActivity.class);
            }
            body.putExtra("backUpMoney", backUpMoney);
            body.putExtra("ids", ids);
            body.putExtra("datas", datas.toString());
            body.putExtra("isFirst", isFirst);
            setResult(RESULT_OK,body);
            finish();
        }
    }
}

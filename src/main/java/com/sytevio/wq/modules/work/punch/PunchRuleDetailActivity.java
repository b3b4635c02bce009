package com.sytevio.wq.modules.work.punch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.enums.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建 (ADD_PUNCH_RULE) 或编辑 (EDIT_PUNCH_RULE) 考勤规则: 名称, 上下班时间 (HH:mm), 打卡地点与范围。
 * 新建时可带入当前位置 (extra locate) 作为第一个地点。
 */
public class PunchRuleDetailActivity extends SharedDetailTitleActivity {

    private static final int REQ_ADDRESS = 1;

    private PunchRule rule;
    private EditText etName, etBtime, etEtime, etAllow;
    private TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rule = dataParam instanceof PunchRule ? (PunchRule) dataParam : new PunchRule();
        MyLocData locate = (MyLocData) getIntent().getSerializableExtra("locate");
        if (locate != null && StrUtil.isEmptyOrNull(rule.getLocusList())) {
            List<MyLocData> locs = new ArrayList<MyLocData>();
            locs.add(locate);
            rule.setLocusList(JSON.toJSONString(locs));
        }
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        etName = addEdit(view, "规则名称", rule.getName());
        etBtime = addEdit(view, "上班时间 如 09:00", rule.getBtime());
        etEtime = addEdit(view, "下班时间 如 18:00", rule.getEtime());
        etAllow = addEdit(view, "打卡范围(米)", rule.getAllow() > 0 ? String.valueOf(rule.getAllow()) : "");
        tvAddress = new TextView(this);
        tvAddress.setPadding(30, 30, 30, 30);
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PunchRuleDetailActivity.this, PunchAddresActivity.class);
                intent.putExtra("basedata", rule);
                startActivityForResult(intent, REQ_ADDRESS);
            }
        });
        view.addView(tvAddress);
        showAddress();
        setContentView(view);
        sharedTitleView.initTopBanner(StrUtil.notEmptyOrNull(key) ? key : "考勤规则", "保存");
    }

    private EditText addEdit(LinearLayout view, String hint, String text) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setText(text);
        view.addView(et);
        return et;
    }

    private void showAddress() {
        int count = StrUtil.isEmptyOrNull(rule.getLocusList()) ? 0
                : JSON.parseArray(rule.getLocusList(), MyLocData.class).size();
        tvAddress.setText("考勤地点：" + count + "个");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_ADDRESS && data != null) {
            rule.setLocusList(data.getStringExtra("locusList"));
            showAddress();
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v != sharedTitleView.getButtonStringRight()) {
            return;
        }
        if (StrUtil.isEmptyOrNull(etName.getText().toString()) || StrUtil.isEmptyOrNull(etBtime.getText().toString())
                || StrUtil.isEmptyOrNull(etEtime.getText().toString())) {
            L.toastShort("请填写规则名称与上下班时间");
            return;
        }
        ServiceParams params = new ServiceParams(StrUtil.isEmptyOrNull(rule.getRuleId())
                ? RequestType.ADD_PUNCH_RULE.order() : RequestType.EDIT_PUNCH_RULE.order());
        if (StrUtil.notEmptyOrNull(rule.getRuleId())) {
            params.put("ruleId", rule.getRuleId());
        }
        params.put("name", etName.getText().toString().trim());
        params.put("btime", etBtime.getText().toString().trim());
        params.put("etime", etEtime.getText().toString().trim());
        params.put("allow", etAllow.getText().toString().trim());
        params.put("locusList", rule.getLocusList());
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

package com.sytevio.wq.modules.work.punch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.assist.PunchRuleAdapter;
import com.sytevio.wq.modules.work.punch.assist.PunchRuleSetting;

/**
 * 考勤管理: 管理员、签到公开、不参与考勤人员、自动定位及其不参与人员、重要人员打卡 (列表上方),
 * 考勤规则列表 (PUNCH_RULE_LIST), 点击编辑, 长按设置该规则的节假日, 右上角新建
 */
public class PunchRuleSettingActivity extends SharedDetailTitleActivity {

    private static final int REQ_NO_PUNCH = 1;
    private static final int REQ_NO_POSITION = 2;
    private PunchRuleAdapter adapter;
    private LinearLayout llSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("考勤规则", R.drawable.title_btn_add);
        adapter = new PunchRuleAdapter(this);
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PunchRule rule = (PunchRule) parent.getItemAtPosition(position);
                startToActivity(PunchRuleDetailActivity.class, rule.getName(), coIdParam, rule);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PunchRuleSettingActivity.this, HolidaysActivity.class);
                intent.putExtra("punchRule", (PunchRule) parent.getItemAtPosition(position));
                startActivity(intent);
                return true;
            }
        });
        initSetting(listView);
    }

    private void initSetting(ListView listView) {
        llSetting = new LinearLayout(this);
        llSetting.setOrientation(LinearLayout.VERTICAL);
        listView.addHeaderView(llSetting, null, false);
        settingRow("考勤管理员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToActivity(PunchAdaminFilterActivity.class, null, coIdParam);
            }
        });
        final CheckBox cbPublic = settingCheck("公开签到记录");
        PunchRuleSetting.setCheckInPublic(cbPublic);
        cbPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PunchRuleSetting.setPublic(PunchRuleSettingActivity.this, cbPublic.isChecked()
                        ? EnumData.CheckinSetEnum.CHECKIN_PUBLIC.value() : EnumData.CheckinSetEnum.CHECKIN_PRIVATE.value());
            }
        });
        settingRow("不参与考勤人员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePeople("不参与考勤人员", REQ_NO_PUNCH);
            }
        });
        final CheckBox cbPosition = settingCheck("自动定位");
        UserService.getDataFromServer(new ServiceParams(RequestType.AUTOMATIC_POSITION_JUDGE.order()), new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                cbPosition.setChecked(result.isSuccess() && "1".equals(result.getObject()));
            }
        });
        cbPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aTimeType: the one time mode the app offers (1)
                PunchRuleSetting.setPosition(PunchRuleSettingActivity.this, cbPosition.isChecked()
                        ? WorkEnum.IsAllEnum.YES.value() : WorkEnum.IsAllEnum.NO.value(), 1);
            }
        });
        settingRow("不参与自动定位人员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToActivity(NoPositionListActivity.class, null, coIdParam);
            }
        });
        settingRow("添加不参与自动定位人员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePeople("不参与自动定位人员", REQ_NO_POSITION);
            }
        });
        settingRow("重要人员打卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToActivity(ImportPeoplePunchActivity.class, null, coIdParam);
            }
        });
        // 谁可以看考勤报表: kept in PunchRuleSetting.canSees
        PunchRuleSetting.getReadPunchMem(null);
    }

    private void settingRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setPadding(40, 30, 40, 30);
        row.setText(text);
        row.setOnClickListener(listener);
        llSetting.addView(row);
    }

    private CheckBox settingCheck(String text) {
        CheckBox check = new CheckBox(this);
        check.setPadding(40, 30, 40, 30);
        check.setText(text);
        llSetting.addView(check);
        return check;
    }

    private void choosePeople(String title, int requestCode) {
        ContactIntentData intentData = new ContactIntentData();
        intentData.setAtTitle(title);
        intentData.setSelCoId(coIdParam);
        ContactUtil.chooseOthers(this, intentData, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != REQ_NO_PUNCH && requestCode != REQ_NO_POSITION)) {
            return;
        }
        String mids = ContactDataUtil.getManParamBySel(ContactUtil.chooseManResultArr(null, coIdParam));
        if (requestCode == REQ_NO_PUNCH) {
            PunchRuleSetting.setNoPunchMem(mids);
        } else {
            PunchRuleSetting.addNOPositionPeople(this, mids);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserService.getDataFromServer(new ServiceParams(RequestType.PUNCH_RULE_LIST.order()), new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    adapter.setItems(result.getDataArray(PunchRule.class));
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonRight()) {
            startToActivity(PunchRuleDetailActivity.class, "新建考勤规则", coIdParam);
        }
    }
}

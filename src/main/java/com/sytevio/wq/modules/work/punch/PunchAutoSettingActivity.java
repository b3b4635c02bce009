package com.sytevio.wq.modules.work.punch;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.punch.data.PunchAutoSetting;

/**
 * 自动打卡设置: 开关后保存 (SET_PUNCH_SETTING), 以 extra "auto" 把新设置带回打卡页
 */
public class PunchAutoSettingActivity extends SharedDetailTitleActivity {

    private PunchAutoSetting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = dataParam instanceof PunchAutoSetting ? (PunchAutoSetting) dataParam : new PunchAutoSetting();
        CheckBox cbAuto = new CheckBox(this);
        cbAuto.setPadding(40, 40, 40, 40);
        cbAuto.setText("到达考勤范围内自动上班打卡");
        cbAuto.setChecked(setting.getAuto() != null && setting.getAuto() == WorkEnum.PunchAutoEnum.YES.value());
        cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                save(isChecked ? WorkEnum.PunchAutoEnum.YES.value() : WorkEnum.PunchAutoEnum.NO.value());
            }
        });
        setContentView(cbAuto);
        sharedTitleView.initTopBanner("自动打卡");
    }

    private void save(final int auto) {
        ServiceParams params = new ServiceParams(RequestType.SET_PUNCH_SETTING.order());
        params.put("auto", auto);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    setting.setAuto(auto);
                    Intent data = new Intent();
                    data.putExtra("auto", setting);
                    setResult(RESULT_OK, data);
                }
            }
        });
    }
}

package com.sytevio.wq.modules.conversation.discuss;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;

/**
 * 通告的阅读情况："discussReadProgress" 是这条通告，显示内容和已读成员（DISCUSS_READED_MEMBERS 返回成员 id，逗号分隔）
 */
public class DiscussReadDetailsActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("阅读情况");
        setContentView(R.layout.activity_setting_switches);
        final LinearLayout llRows = (LinearLayout) findViewById(R.id.llSettingRows);
        BaseData data = (BaseData) getIntent().getSerializableExtra("discussReadProgress");
        if (!(data instanceof DiscussProgress)) {
            return;
        }
        DiscussProgress progress = (DiscussProgress) data;
        addRow(llRows, progress.getContent());
        ServiceParams params = new ServiceParams(RequestType.DISCUSS_READED_MEMBERS.order());
        params.put("rpId", progress.getRpId());
        params.put("dId", progress.getdId());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess() && StrUtil.notEmptyOrNull(result.getObject())) {
                    String[] mids = result.getObject().split(",");
                    addRow(llRows, "已读 " + mids.length + " 人");
                    for (String mid : mids) {
                        SelData man = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
                        addRow(llRows, man == null ? mid : man.getmName());
                    }
                }
            }
        });
    }

    private void addRow(LinearLayout llRows, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setPadding(0, 20, 0, 20);
        llRows.addView(tv);
    }
}

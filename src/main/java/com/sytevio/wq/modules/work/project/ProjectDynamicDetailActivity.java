package com.sytevio.wq.modules.work.project;

import android.os.Bundle;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.project.fragment.ProjectDynamicFragment;

/**
 * 单条项目动态的详情与回复: 承载一个 ProjectDynamicFragment, 数据为传入的 ProjectProgress;
 * extra "bCC" 为 true 时是咨询项目的动态。
 */
public class ProjectDynamicDetailActivity extends SharedDetailTitleActivity {

    private ProjectDynamicFragment dynamicFragment;

    private ProjectProgress progress;
    private boolean bCC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pj_dynamic_details);
        setbReceivePushNotification(true);
        sharedTitleView.initTopBanner("动态详情");

        progress = (ProjectProgress) getDataParam();
        bCC = getIntent().getBooleanExtra("bCC", false);
        dynamicFragment = new ProjectDynamicFragment();
        if (savedInstanceState != null) {
            dynamicFragment = (ProjectDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, dynamicFragment).commit();
        }
    }

    public ProjectProgress getProgress() {
        return progress;
    }

    public boolean isbCC() {
        return bCC;
    }

    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);
        if (data.getMsgType() == ProjectPushEnum.PROJECT_REPLY.order()) {
            ProjectProgress ppData = JSON.parseObject(data.getMessage(), ProjectProgress.class);
            if (ppData != null && ppData.getPjId() != null
                    && ppData.getPjId().equalsIgnoreCase(progress.getPjId()) && dynamicFragment != null) {
                String ppKey;
                if (StrUtil.notEmptyOrNull(ppData.getParentId()))
                    ppKey = ppData.getParentId();
                else if (StrUtil.notEmptyOrNull(ppData.getUpId()))
                    ppKey = ppData.getUpId();
                else
                    ppKey = ppData.getDynamicId();
                MsgListViewUtils.clearKey(ppKey, 1);
                dynamicFragment.getAllDb();
            }
        } else if (data.getMsgType().intValue() == EnumData.SendErrorType.PROJECT_PROGRESS.value() && dynamicFragment != null) {
            dynamicFragment.getAllDb();
        }
    }
}

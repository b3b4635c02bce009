package com.sytevio.wq.modules.work.ccproject;

import android.content.Intent;

import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.modules.work.project.ProjectActivity;

import java.util.List;

/**
 * 咨询项目列表: 与协作项目列表相同, 取 CC_PROJECT_LIST, 新建进入 CCProjectModifyActivity
 */
public class CCProjectActivity extends ProjectActivity {

    @Override
    public ServiceParams getParams_2() {
        if (params == null) {
            params = new ServiceParams(RequestType.CC_PROJECT_LIST.order(), getMid(), null, null);
        }
        return params;
    }

    @Override
    protected List<? extends ProjectData> getSuccessData(ResultEx resultEx) {
        return resultEx.getDataArray(CCProjectData.class);
    }

    @Override
    public void addProject() {
        Intent newIntent = new Intent(ctx, CCProjectModifyActivity.class);
        newIntent.putExtra("title", "新建咨询项目");
        ctx.startActivityForResult(newIntent, 200);
    }
}

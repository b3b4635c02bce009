package com.sytevio.wq.modules.work.ccproject;

import android.os.Bundle;

import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.modules.work.project.ProjectNewActivity;

/**
 * 新建 (CC_PROJECT_PUBLISH) 或编辑传入的 (CC_PROJECT_EDIT) 咨询项目
 */
public class CCProjectModifyActivity extends ProjectNewActivity {

    private ProjectData pjData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pjData = (ProjectData) dataParam;
        if (pjData != null) {
            etTitle.setText(pjData.getProjectTitle());
        }
    }

    @Override
    protected ServiceParams getSaveParams() {
        if (pjData == null) {
            return new ServiceParams(RequestType.CC_PROJECT_PUBLISH.order());
        }
        ServiceParams params = new ServiceParams(RequestType.CC_PROJECT_EDIT.order());
        params.put("pjId", pjData.getProjectId());
        return params;
    }
}

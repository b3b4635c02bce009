package com.sytevio.wq.modules.work.project;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.R;

/**
 * 新建协作项目: 名称与说明, 负责人为自己, 发布 PROJECT_PUBLISH 后返回列表。
 * 子类 CCProjectModifyActivity 以同一表单新建/编辑咨询项目。
 */
public class ProjectNewActivity extends SharedDetailTitleActivity {

    protected EditText etTitle;
    protected EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_new);
        sharedTitleView.initTopBanner(StrUtil.notEmptyOrNull(key) ? key : "新建项目", "完成");
        etTitle = (EditText) findViewById(R.id.etProjectTitle);
        etContent = (EditText) findViewById(R.id.etProjectContent);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            String title = etTitle.getText().toString().trim();
            if (StrUtil.isEmptyOrNull(title)) {
                L.toastShort("请输入项目名称");
                return;
            }
            ServiceParams params = getSaveParams();
            params.put("title", title);
            params.put("content", etContent.getText().toString());
            params.put("prin", getMid());
            if (coIdParam != null) {
                params.setmCoId(coIdParam);
            }
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }

    protected ServiceParams getSaveParams() {
        return new ServiceParams(RequestType.PROJECT_PUBLISH.order());
    }
}

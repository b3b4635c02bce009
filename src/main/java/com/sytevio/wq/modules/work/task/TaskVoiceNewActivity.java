package com.sytevio.wq.modules.work.task;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.params.TaskDataParams;
import com.sytevio.wq.modules.work.R;

/**
 * 新建任务: 标题与内容, 负责人为自己; 从项目进入时建为项目任务, 从聊天/讨论进入时带上来源
 * (msg_add_task 作内容, originType/originObject 原样上传)。发布 PUBLISH_TASK。
 */
public class TaskVoiceNewActivity extends SharedDetailTitleActivity {

    private EditText etTitle;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_voice_new);
        sharedTitleView.initTopBanner("新建任务", "发布");
        etTitle = (EditText) findViewById(R.id.etTaskTitle);
        etContent = (EditText) findViewById(R.id.etTaskContent);
        String msg = getIntent().getStringExtra("msg_add_task");
        if (StrUtil.notEmptyOrNull(msg)) {
            etContent.setText(msg);
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            publish();
        }
    }

    private void publish() {
        String title = etTitle.getText().toString().trim();
        if (StrUtil.isEmptyOrNull(title)) {
            L.toastShort("请输入任务标题");
            return;
        }
        TaskDataParams params = new TaskDataParams(RequestType.PUBLISH_TASK.order());
        params.setTitle(title);
        params.setContent(etContent.getText().toString());
        params.setPrin(getMid());
        if (dataParam instanceof ProjectData) {
            params.setPj("2");
            params.setPjId(((ProjectData) dataParam).getProjectId());
        } else {
            params.setPj("1");
        }
        if (coIdParam != null) {
            params.setmCoId(coIdParam);
        }
        if (getIntent().getStringExtra("originType") != null) {
            params.put("originType", getIntent().getStringExtra("originType"));
            params.put("originObject", getIntent().getStringExtra("originObject"));
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);
                    ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_TASK);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}

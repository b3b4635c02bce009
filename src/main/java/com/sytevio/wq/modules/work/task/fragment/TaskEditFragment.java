package com.sytevio.wq.modules.work.task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.params.TaskDataParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.task.TaskDetailActivity;

/**
 * 任务详情的编辑页 (TaskHandle.modifyTask 切到的页): 改标题与内容, 保存经发送队列发 MODIFY_TASK,
 * 队列成功后刷新任务列表。
 */
public class TaskEditFragment extends TitleFragment {

    private EditText etTitle;
    private EditText etContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_edit, container, false);
        TaskData taskData = ((TaskDetailActivity) getActivity()).getTaskData();
        etTitle = (EditText) view.findViewById(R.id.etTaskTitle);
        etContent = (EditText) view.findViewById(R.id.etTaskContent);
        etTitle.setText(taskData.getTitle());
        etContent.setText(taskData.getContent());
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        return view;
    }

    /** 本页用自己的保存按钮, 不用标题栏右侧的发进展 */
    @Override
    public void btRightClick() {
        ViewUtils.hideView(((TaskDetailActivity) getActivity()).sharedTitleView.getButtonRight());
    }

    @Override
    public void onClick(View v) {
        String title = etTitle.getText().toString().trim();
        if (StrUtil.isEmptyOrNull(title)) {
            L.toastShort("请输入任务标题");
            return;
        }
        TaskDetailActivity ctx = (TaskDetailActivity) getActivity();
        TaskData taskData = ctx.getTaskData();
        TaskDataParams params = new TaskDataParams(RequestType.MODIFY_TASK.order());
        params.setTkId(taskData.getTkId());
        params.setTitle(title);
        params.setContent(etContent.getText().toString());
        params.setPjId(taskData.getPjId());
        params.setHasCoId(false);
        params.setmCoId(taskData.getgCoId());
        ctx.getDbUtil().save(new WaitSendData(params.getItype(), title, TimeUtils.getLongTime(),
                params.toString(), SytevioApplication.getgMCoId()), false);
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", ctx.getDbUtil().findTop(WaitSendData.class));
        ctx.startService(intent);
        taskData.setTitle(title);
        taskData.setContent(params.getContent());
        ctx.setTaskData(taskData);
        ctx.setResult(Activity.RESULT_OK);
    }
}

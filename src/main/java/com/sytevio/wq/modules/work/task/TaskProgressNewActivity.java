/*
 * Composes and sends either a new progress post on a task or a reply to an existing progress, with
 * text, pictures, voice and @-mentions handled by a SendMediaView. onCreate reads the parent
 * progress and the mention list from the intent. initView then picks the mode from the type of
 * getDataParam(), builds the request params and creates the SendMediaView around them. When the
 * view sends, the protocol first writes a local record marked as sending and refreshes the task's
 * talk-list entry, then passes that record's id to sendToService. backDo hides the keyboard and
 * clears the shared image and @-selection singletons on the way out.
 */
package com.sytevio.wq.modules.work.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.dorbetec.commonmodule.component.SendMediaView;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PartInData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.push.TaskPushEnum;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.data.net.work.task.params.TaskProgressParams;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskProgressNewActivity extends SharedDetailTitleActivity {

    /**
     * Self reference; inside the anonymous protocol it is the activity handed to saveTaskProgress.
     */
    private TaskProgressNewActivity ctx;

    /**
     * ccoid comes from the task's or progress's gCoId. atMans is the raw intent extra: "-1" or a
     * JSON array of PartInData.
     */
    private String tkId, ccoid, atMans;

    /**
     * When set, a saved reply is appended to this progress's replyList instead of being stored as
     * its own row.
     */
    private ProjectProgress parentProgress;
    private TaskData taskData;
    private TaskProgress taskProgress;
    private TaskProgressParams params;
    private SendMediaView sendView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_progress_add);
        ctx = this;
        // The key is matched literally, so callers must use this exact spelling.
        Serializable serializable = getIntent().getSerializableExtra("parent_propress");
        atMans = getIntent().getStringExtra("atMans");
        if (serializable != null) {
            parentProgress = (ProjectProgress) serializable;
        }
        // Must come after atMans and parentProgress are read, because initView consumes atMans.
        initView();
    }

    private void initView() {
        String hintStr = "";
        // Task mode starts a new post and reply mode answers a TaskProgress; if the param is
        // neither, tkId and ccoid stay null and the hint is empty.
        if (getDataParam() instanceof TaskData) {
            taskData = (TaskData) this.getDataParam();
            sharedTitleView.initTopBanner("发进展", "发送");
            tkId = taskData.getTkId();
            hintStr = getString(cn.dorbetec.contactmodule.R.string.hint_task_progress_add);
            ccoid = taskData.getgCoId();
        } else if (getDataParam() instanceof TaskProgress) {
            taskProgress = (TaskProgress) getDataParam();
            sharedTitleView.initTopBanner("回复进展", "发送");
            tkId = taskProgress.getTkId();
            hintStr = getString(R.string.hint_task_progress_reply);
            ccoid = taskProgress.getgCoId();
        }
        // Needs taskData/taskProgress from above, and must precede the SendMediaView construction,
        // which takes params.
        initParam();

        sendView = new SendMediaView(this, tkId, params, ccoid, sendMediaProtocol);

        getSendView().getEtContent().setHint(hintStr);

        // "-1" mentions only the current user (getMid()); an array yields one mid per element, and
        // an empty result falls back to getMid(). A parse exception is swallowed, leaving
        // sendView.atMans untouched.
        try {
            if (StrUtil.notEmptyOrNull(atMans)) {
                ArrayList<String> all = new ArrayList<String>();
                if (atMans.equals("-1")) {
                    all.add(getMid());
                } else {
                    ArrayList<PartInData> tMans = (ArrayList) JSON.parseArray(atMans, PartInData.class);
                    if (StrUtil.listNotNull(tMans)) {
                        for (PartInData man : tMans) {
                            all.add(man.getMid());
                        }
                    } else {
                        all.add(getMid());
                    }
                }
                sendView.atMans = all;
            }
        } catch (Exception e) {
        }
    }

    private void initParam() {
        // Reply mode also sets upId (the replied progress's dynamicId) and upMid. projectId is
        // added only in task mode when pjId is non-empty, and attachments use the TASK_UP_FILE
        // request type.
        params = new TaskProgressParams(RequestType.ADD_TASK_PROGRESS.order());
        params.setHasCoId(false);
        if (taskData != null) {
            params.setTkId(taskData.getTkId());
            params.setmCoId(taskData.getgCoId());
        } else if (taskProgress != null) {
            params.setTkId(taskProgress.getTkId());
            params.setUpId(taskProgress.getDynamicId());
            params.setUpMid(taskProgress.getMid());
            params.setmCoId(taskProgress.getgCoId());
        }
        if (taskData != null && StrUtil.notEmptyOrNull(taskData.getPjId())) {
            params.setProjectId(taskData.getPjId());

        }
        params.setFileIType(RequestType.TASK_UP_FILE.order());
    }

    /**
     * Only wantVoice gives a value (true); the other hooks return null.
     */
    SendMediaView.SendMediaProtocol sendMediaProtocol = new SendMediaView.SendMediaProtocol() {

        @Override public ServiceParams getParam() {
            return null;
        }

        @Override public String artPepleCoId() {
            return null;
        }

        @Override public Boolean wantVoice() {
            return true;
        }

        @Override public Boolean notWantArt() {
            return null;
        }

        @Override public Boolean notWantMore() {
            return null;
        }

        @Override public void saveSendMediaDataAndSend(SendMediaView sendMediaView) {
            // 保存
            int tmpSaveId = saveTaskProgress(ctx, sendMediaView);
            // The local record is saved first so the id handed to sendToService already exists in
            // the database.
            sendMediaView.sendToService(tmpSaveId);
        }

        /** 保存TaskProgress数据 */
        private int saveTaskProgress(SharedTitleActivity ctx, SendMediaView sendMediaView) {// 保存TaskProgress数据
            // The local id is the largest numeric dynamicId (the "+0" makes SQLite compare
            // numbers), or 1 on an empty table, plus 1,000,000. For example, a max of 42 gives
            // 1000042 and an empty table gives 1000001. Replies are not saved to task_progress, so
            // they never raise this max.
            int msgId = ctx.getDbUtil().findDbModelBySQL("select  ifnull(max(dynamicId+0),1) as max_id from task_progress")
                    .getInt("max_id") + 1 * 1000000;
            TaskProgress sendProgress = new TaskProgress();
            sendProgress.setSendStatus(DataStatusEnum.SENDIND.value());
            sendProgress.setDynamicId(msgId + "");

            TaskProgressParams tmpParams = (TaskProgressParams) sendMediaView.getMediaParams();
            sendProgress.setTkId(tmpParams.getTkId());// 设置数据库的数据
            // Reply linkage is copied only when the params carry an upId.
            if (StrUtil.notEmptyOrNull(tmpParams.getUpId())) {
                sendProgress.setUpId(tmpParams.getUpId());
                sendProgress.setUpMid(tmpParams.getUpMid());
            }

            // 发送Activity中的照片附件
            ArrayList<AttachmentData> attachmentDatas = SelectMediaUtils.picpathToAttach(sendMediaView.getPictrueView(), ctx);
            // 发送语音附件信息
            if (StrUtil.notEmptyOrNull(sendMediaView.getTaskVoiceView().getOutPutPath())) {
                AttachmentData voice = new AttachmentData();
                voice.setType(AttachType.VOICE.value());
                voice.setName(sendMediaView.getTaskVoiceView().getFileName());
                voice.setLoaclUrl(sendMediaView.getTaskVoiceView().getOutPutPath());
                voice.setPlayTime(sendMediaView.getTaskVoiceView().getVoiceSec());
                attachmentDatas.add(voice);
            }

            sendProgress.setFiles(attachmentDatas.toString());

            sendProgress.setMid(tmpParams.getMid());
            sendProgress.setContent(tmpParams.getRealContent());
            sendProgress.setTime(System.currentTimeMillis() + "");
            sendProgress.setgCoId(ccoid);
            sendProgress.setLocData(tmpParams.getPointx(), tmpParams.getPointy(), tmpParams.getAddr(),
                    tmpParams.getAdName());

            // The reply goes in the parent's JSON replyList, either starting a one-item list or
            // adding to the parsed one. If parsing returns null, nothing is stored.
            if (parentProgress != null) {
                String childReply = parentProgress.getReplyList();
                if (StrUtil.isEmptyOrNull(childReply)) {
                    List<TaskProgress> childList = new ArrayList<TaskProgress>();
                    childList.add(sendProgress);
                    parentProgress.setReplyList(childList.toString());
                    ctx.getDbUtil().update(parentProgress);
                } else {
                    List<TaskProgress> childList = JSONArray.parseArray(childReply, TaskProgress.class);
                    if (childList != null) {
                        childList.add(sendProgress);
                        parentProgress.setReplyList(childList.toString());
                        ctx.getDbUtil().update(parentProgress);
                    }
                }
            } else {
                ctx.getDbUtil().save(sendProgress);
            }

            // The talk-list preview is the typed text or, when there is no text, a label for the
            // first attachment's type. Pictures plus voice therefore show "[图片]", and unknown
            // types fall back to "[文件]".
            String _content = "";
            // 保存发送信息
            if (StrUtil.listNotNull(attachmentDatas) && StrUtil.isEmptyOrNull(tmpParams.getRealContent())) {
                int type = attachmentDatas.get(0).getType();
                if (type == AttachType.VOICE.value()) {
                    _content = "[语音]";
                } else if (type == AttachType.PICTURE.value()) {
                    _content = "[图片]";
                } else if (type == AttachType.VIDEO.value()) {
                    _content = "[视屏]";
                } else if (type == AttachType.FILE.value()) {
                    _content = "[文件]";
                } else {
                    _content = "[文件]";
                }
            } else if (StrUtil.notEmptyOrNull(tmpParams.getRealContent())) {
                _content = tmpParams.getRealContent();
            }
            // 更新消息发送记录
            TaskData tkData = null;
            // getTaskData() is non-null only in task mode, so replies opened from a TaskProgress
            // do not touch the talk list.
            if (ctx instanceof TaskProgressNewActivity) {
                tkData = ((TaskProgressNewActivity) ctx).getTaskData();
            }
            if (tkData != null) {
                TalkListData mData = new TalkListData();
                mData.setType(TaskPushEnum.ADD_TASK_PROGRESS.order());
                mData.setBusiness_id(tkData.getTkId());
                mData.setAvatar(tkData.getPrinId());
                mData.setTitle(tkData.getTitle());
                mData.setContent(_content);
                mData.setCoId(tkData.getgCoId());
                mData.setTime(TimeUtils.getLongTime());
                mData.setBusiness_type(ModuleMsgBusinessType.TASK.value());
                mData.setLevel(MsgListLevelType.TWO.value());
                TalkListUtil.getInstance().upadteTalkList(mData);
            }
            // This id is what sendToService receives and is the dynamicId of the pending record.
            return msgId;
        }
    };

    public SendMediaView getSendView() {
        return sendView;
    }

    /**
     * The left button hides the keyboard, clears the selections and closes. The right button sends
     * using the company id taken from the task or progress.
     */
    @Override public void onClick(View v) {
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
            finish();
        }
        // 发送
        if (v == sharedTitleView.getButtonStringRight()) {
            sendProgress(ccoid);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media picker results go to the SendMediaView, which owns the picture and voice views.
        getSendView().onActivityResult(requestCode, resultCode, data);
    }

    private void sendProgress(String ccoId) {
        sendView.sendDo(ccoId);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Lets the media view react to the pause.
        getSendView().onPause();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public void onBackPressed() {
        // super finishes the activity first, but backDo still runs and clears the shared state.
        super.onBackPressed();
        backDo();
    }

    /**
     * The cleared selections live in singletons, so without this they would carry over into the
     * next compose screen.
     */
    private void backDo() { // 小键盘收回
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            if (this.getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
        // 对添加@人列表对象进行清空
        ContactApplicationLogic.getInstance().setmAtData(null);
    }

    /**
     * Read by saveTaskProgress through an instanceof check to build the talk-list entry.
     */
    public TaskData getTaskData() {
        return taskData;
    }

    public void setTaskData(TaskData taskData) {
        this.taskData = taskData;
    }

}

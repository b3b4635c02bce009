package com.sytevio.wq.modules.conversation.discuss.assist;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.modules.conversation.assist.CommonTalkAdapter;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 微会议的发言列表；别人的发言显示在左边。附件取 files 里的第一个，还没有网络地址时显示本地文件。
 */
public class DiscussProgressAdapter extends CommonTalkAdapter<DiscussProgress> {

    private DiscussProgressActivity activity;
    private ArrayList<DiscussProgress> progresses;

    public DiscussProgressAdapter(DiscussProgressActivity ctx, ArrayList<DiscussProgress> progresses) {
        super(ctx);
        this.activity = ctx;
        this.progresses = progresses;
    }

    @Override
    public List<DiscussProgress> getItems() {
        return progresses;
    }

    @Override
    public void setItems(ArrayList<DiscussProgress> newItemList) {
        this.progresses = newItemList;
        notifyDataSetChanged();
    }

    @Override
    protected boolean showStatus() {
        return true;
    }

    @Override
    protected String getCoId() {
        return activity.getDiscussData() == null ? null : activity.getDiscussData().getgCoId();
    }

    @Override
    protected boolean isFriend(int position) {
        DiscussProgress progress = progresses.get(position);
        return progress != null && !ctx.getMid().equals(progress.getMid());
    }

    @Override
    protected String getMid(int position) {
        return progresses.get(position).getMid();
    }

    @Override
    protected AttachmentData getAttData(int position) {
        DiscussProgress progress = progresses.get(position);
        if (progress == null || StrUtil.isEmptyOrNull(progress.getFiles())) {
            return null;
        }
        List<AttachmentData> files = AttachmentData.fromList(AttachmentData.class, progress.getFiles());
        if (StrUtil.listIsNull(files)) {
            return null;
        }
        AttachmentData data = files.get(0);
        if (StrUtil.isEmptyOrNull(data.getUrl())) {
            data.setUrl(data.getLoaclUrl());
        }
        if (data.getType() == AttachType.VOICE.value() && progress.getPlayTime() != null) {
            data.setPlayTime(progress.getPlayTime());
        }
        return data;
    }

    /** 发出 2 分钟内可撤回（删除这条发言），超时提示 */
    @Override
    protected void backMsgDo(int position) {
        DiscussProgress progress = progresses.get(position);
        if (progress.getSendTime() != null && System.currentTimeMillis() - progress.getSendTime() > 2 * 60 * 1000) {
            showBackDlg();
            return;
        }
        ctx.deleteContent(position);
    }

    /** 撤回后这条显示为“撤回了一条消息” */
    @Override
    public void backMsgSuccess(int position) {
        DiscussProgress progress = progresses.get(position);
        if (progress == null) {
            return;
        }
        progress.setContent(ctx.getResources().getString(R.string.back_str));
        progress.setFiles(null);
        progress.setPics(null);
        progress.setVoice(null);
        progress.setAttachType(AttachType.NONE.value());
        ctx.getDbUtil().update(progress, "rpId=" + android.database.DatabaseUtils.sqlEscapeString(String.valueOf(progress.getRpId())));
        notifyDataSetChanged();
    }
}

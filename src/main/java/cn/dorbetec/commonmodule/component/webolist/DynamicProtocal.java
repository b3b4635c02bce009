/*
 * Describes one feed post: its ids, text, link, location fields, attachments and pictures, sending
 * and public flags, and lists of mentioned users and labels. The zan list, reply list and reply
 * count are plain strings. Apart from those three and gCoId, every field is read-only.
 */
package cn.dorbetec.commonmodule.component.webolist;

import com.sytevio.wq.data.AttachmentData;

import java.util.List;

public interface DynamicProtocal {

    public abstract String getDynamicId();

    public abstract String getMid();

    public abstract String getContent();

    public abstract String getLink();

    public abstract String getAddr();

    public abstract Double getPx();

    public abstract Double getPy();

    public abstract String getAdName();

    public abstract String getIsPublic();

    public abstract Integer getSendStatus();

    public abstract String getWarnMans();

    public abstract String getLabelIds();

    public abstract List<AttachmentData> getAttach();

    public abstract List<AttachmentData> getPics();

    public abstract String getZanList();

    public abstract String getReplyList();

    /**
     * The count is a String, like the reply and zan lists it sits beside.
     */
    public abstract String getReplyCnt();

    public abstract void setReplyCnt(String replyCnt);

    public abstract void setReplyList(String replyList);

    public abstract void setZanList(String zanList);

    public abstract String getTime();

    public abstract boolean isShowDel();

    public abstract String getgCoId();

    public abstract void setgCoId(String coId);
}

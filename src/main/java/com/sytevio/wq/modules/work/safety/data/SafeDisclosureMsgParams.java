/*
 * Request parameters for sending a disclosure reply, built on ServiceParams: text content and a
 * separate realContent, message type, link and fiUrls, the disclosure and reply ids, a project id,
 * play time and location fields. Both constructors only forward to the matching ServiceParams
 * constructors.
 */
package com.sytevio.wq.modules.work.safety.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class SafeDisclosureMsgParams extends ServiceParams {

    private String content;
    //消息类型（数字）
    private Integer msgType;
    //图片或者地址url
    private String link;
    //外链
    private String fiUrls;
    //问题ID
    private String disclosureId;
    //回复ID
    private String upId;
    //项目id
    private String projectId;

    public String getUniversal() {
        return universal;
    }

    public void setUniversal(String universal) {
        this.universal = universal;
    }

    private String universal;

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public SafeDisclosureMsgParams() {
        super();
    }

    public SafeDisclosureMsgParams(Integer iType) {
        super(iType);
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public String getUpMid() {
        return upMid;
    }

    public void setUpMid(String upMid) {
        this.upMid = upMid;
    }

    private String upMid;

    // 回复内容
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisclosureId() {
        return disclosureId;
    }

    public void setDisclosureId(String disclosureId) {
        this.disclosureId = disclosureId;
    }

    // 回复Id
    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    /**
     * projectId and pjId are separate fields; setting one leaves the other unchanged, so both must
     * be filled when both are needed.
     */
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    //后台定位坐标
    private String progress;
    //sendLocusContent:对人说明定位信息
    private String locusContent;

    private  String realContent;
    /**
     * An Integer, so it is null rather than 0 until setPlayTime is called.
     */
    private Integer playTime;

    /**
     * progress is a String here, while SafeDisclosureMsgData keeps an Integer progress, so copying
     * between them needs a conversion.
     */
    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getLocusContent() {
        return locusContent;
    }

    public void setLocusContent(String locusContent) {
        this.locusContent = locusContent;
    }

    /**
     * Nothing in this class links realContent to content; each is set and read on its own.
     */
    public String getRealContent() {
        return realContent;
    }

    public void setRealContent(String realContent) {
        this.realContent = realContent;
    }

    public String getFiUrls() {
        return fiUrls;
    }

    public void setFiUrls(String fiUrls) {
        this.fiUrls = fiUrls;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    private String pjId;

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
}

/*
 * Request parameters for blacklisting workers, built on the project-id base parameter. The typed
 * constructor passes the type to the base and fills the company id from SytevioApplication and the
 * project id from ContactApplicationLogic. The no-argument constructor leaves both unset for the
 * caller.
 */
package com.sytevio.wq.modules.work.roster.project.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;

public class AddBlacklistParams extends PjIdBaseParam {
    /**
     * 工人成员ID
     */
    private String workerIds;
    /**
     * 拉黑原因
     * String 不能为空
     */
    private String pullBlackReason;
    /***
     * 附件列表（图片）
     * 非必填
     */
    private String fileUrls;

    public AddBlacklistParams() {
    }

    /**
     * Both ids are read from application-wide getters at construction, so later changes to those
     * values are not reflected.
     */
    public AddBlacklistParams(Integer type) {
        super(type);
        setmCoId(SytevioApplication.getgMCoId());
        setPjId(ContactApplicationLogic.gWorkerPjId());
    }

    public String getWorkerIds() {
        return workerIds;
    }

    public void setWorkerIds(String workerIds) {
        this.workerIds = workerIds;
    }

    public String getPullBlackReason() {
        return pullBlackReason;
    }

    public void setPullBlackReason(String pullBlackReason) {
        this.pullBlackReason = pullBlackReason;
    }

    public String getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }
}

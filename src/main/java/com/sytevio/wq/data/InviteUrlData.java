package com.sytevio.wq.data;

/**
 * 邀请链接
 */
public class InviteUrlData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String inviteUrl;

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

}

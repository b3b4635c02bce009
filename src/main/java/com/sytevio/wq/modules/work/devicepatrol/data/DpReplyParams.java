package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.param.MediaParams;

public class DpReplyParams extends MediaParams {

    public DpReplyParams() {
        super();
    }

    public DpReplyParams(Integer itype) {
        super(itype);
    }
    private String noteId;
    private String upReplyId;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
    public String getUpReplyId() {
        return upReplyId;
    }

    public void setUpReplyId(String upReplyId) {
        this.upReplyId = upReplyId;
    }
}

/*
 * Adds a note id to MediaParams for list queries. Both constructors only delegate to the matching
 * super constructor, and noteId stays null until set.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.param.MediaParams;

public class DpListParams extends MediaParams {
    private String noteId;

    public DpListParams(Integer iType) {
        super(iType);
    }

    public DpListParams() {
        super();
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
}

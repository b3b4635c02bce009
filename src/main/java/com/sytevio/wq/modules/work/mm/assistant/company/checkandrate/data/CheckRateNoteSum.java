/*
 * Carries one project row for the record lists: pjId is sent back to fetch that project's
 * equipment, and title is the text shown in the row.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.data;

import com.sytevio.wq.data.BaseData;

public class CheckRateNoteSum extends BaseData {
    private Integer pjId;//项目id

    private String title;//项目名称


    public Integer getPjId() {
        return pjId;
    }

    public void setPjId(Integer pjId) {
        this.pjId = pjId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

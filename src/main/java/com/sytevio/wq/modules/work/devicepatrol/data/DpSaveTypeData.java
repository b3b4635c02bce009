/*
 * Pairs a question type label with its id as two plain strings. Neither field is validated, and
 * either can be null.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class DpSaveTypeData extends BaseData{
    private String questionType;
    private String questionTypeId;

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }
}

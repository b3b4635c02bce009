/*
 * Request parameters for a single question: PjIdBaseParam plus a questionId. The Integer
 * constructor passes the request type code on to the parent.
 */
package com.sytevio.wq.modules.work.wifi.questionlibrary.question.ft;

import com.sytevio.wq.modules.work.data.PjIdBaseParam;

public class WifiQuestionParams extends PjIdBaseParam {
    private String questionId; // 题目ID

    public WifiQuestionParams() {
        super();
    }

    public WifiQuestionParams(Integer uri) {
        super(uri);
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}

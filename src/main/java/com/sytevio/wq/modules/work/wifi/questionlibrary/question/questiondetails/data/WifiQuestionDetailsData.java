package com.sytevio.wq.modules.work.wifi.questionlibrary.question.questiondetails.data;

import com.sytevio.wq.data.BaseData;

public class WifiQuestionDetailsData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private Integer answer;
    private String questionItemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Integer getAnswer() {
        return answer;
    }

    public void setAnswer(Integer answer) {
        this.answer = answer;
    }
    public String getQuestionItemList() {
        return questionItemList;
    }

    public void setQuestionItemList(String questionItemList) {
        this.questionItemList = questionItemList;
    }
}

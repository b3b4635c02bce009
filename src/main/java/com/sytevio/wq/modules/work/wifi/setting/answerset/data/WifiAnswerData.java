/*
 * Holds one answer-sheet setting as plain string fields with getter and setter pairs on top of
 * BaseData. The question count, pass count and answer time are kept as text, so nothing here
 * parses them or checks their range; callers that need numbers must convert them and handle bad
 * input themselves.
 */
package com.sytevio.wq.modules.work.wifi.setting.answerset.data;

import com.sytevio.wq.data.BaseData;

//答卷设置
public class WifiAnswerData extends BaseData {

    /**
     * Named settingId here but wifiSettingId in WifiAnswerParams, so copying a loaded setting into
     * a request needs this field mapped by hand.
     */
    private String settingId;//平台主键
    private String questionNumber;//抽题数量
    private String throughNumber;//及格人数
    private String intenetTime;//答题时间
    private String title;//标题
    private String logoPhoto;//logo图片id

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getThroughNumber() {
        return throughNumber;
    }

    public void setThroughNumber(String throughNumber) {
        this.throughNumber = throughNumber;
    }

    public String getIntenetTime() {
        return intenetTime;
    }

    public void setIntenetTime(String intenetTime) {
        this.intenetTime = intenetTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoPhoto() {
        return logoPhoto;
    }

    public void setLogoPhoto(String logoPhoto) {
        this.logoPhoto = logoPhoto;
    }
}

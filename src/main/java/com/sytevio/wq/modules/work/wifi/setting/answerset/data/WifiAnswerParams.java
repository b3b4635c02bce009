/*
 * Carries the answer-sheet setting values in a request built on PjIdBaseParam, mirroring
 * WifiAnswerData field for field except for the id's name. All values are strings and are stored
 * as given, with no validation or conversion in this class.
 */
package com.sytevio.wq.modules.work.wifi.setting.answerset.data;

import com.sytevio.wq.modules.work.data.PjIdBaseParam;

public class WifiAnswerParams extends PjIdBaseParam {

    /**
     * Same value as settingId in WifiAnswerData under a different name, so code filling one type
     * from the other must map it explicitly.
     */
    private String wifiSettingId;//平台主键
    private String questionNumber;//抽题数量
    private String throughNumber;//及格人数
    private String intenetTime;//答题时间
    private String title;//标题
    private String logoPhoto;//logo图片id

    /**
     * Leaves the request type to whatever PjIdBaseParam's no-argument constructor sets; use the
     * other constructor when a specific request type is needed.
     */
    public WifiAnswerParams() {
    }

    /**
     * Forwards the request type to PjIdBaseParam, as the device screens do with a
     * ConstructionRequestType order value.
     */
    public WifiAnswerParams(Integer iType) {
        super(iType);
    }

    public String getWifiSettingId() {
        return wifiSettingId;
    }

    public void setWifiSettingId(String wifiSettingId) {
        this.wifiSettingId = wifiSettingId;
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

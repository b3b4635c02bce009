package com.sytevio.wq.modules.conversation.assist;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 聊天列表没能加入的消息，留底排查：时间和消息 JSON
 */
public class TempMsgData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private String time;
    private String content;

    public TempMsgData() {
    }

    public TempMsgData(String time, String content) {
        this.time = time;
        this.content = content;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

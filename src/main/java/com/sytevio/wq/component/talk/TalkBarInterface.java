package com.sytevio.wq.component.talk;

import android.view.KeyEvent;

/**
 * 聊天输入栏交给界面做的事
 */
public interface TalkBarInterface {

    void sendVoice(String path, int second);

    void sendText(String text);

    /** 发送后滚到最后 */
    void scrollToSend();

    /** 输入 @ 时选人 */
    void artPeople();

    void delChar(KeyEvent keyevent);

    /** 开始录音 */
    void onSendVoice();
}

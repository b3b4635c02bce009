package com.sytevio.wq.data.enums;

import com.sytevio.wq.R;

/**
 * 聊天消息长按菜单，value() 是菜单文字的资源 id，NONE（0）不显示
 */
public enum TalkMenuEnum {

    NONE(0),
    COPY(R.string.talk_menu_copy),
    DELETE(R.string.talk_menu_delete),
    TRANSMIT(R.string.talk_menu_transmit),
    SHARE_WEBO(R.string.talk_menu_share_webo),
    NEW_TASK(R.string.talk_menu_new_task),
    SHARE_TO(R.string.talk_menu_share_to),
    MSG_BACK(R.string.talk_menu_msg_back),
    MODE_HANDSET(R.string.talk_menu_mode_handset),
    MODE_SPEAKER(R.string.talk_menu_mode_speaker);

    private int value;

    TalkMenuEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

}

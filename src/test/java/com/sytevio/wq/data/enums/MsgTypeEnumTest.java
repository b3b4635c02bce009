package com.sytevio.wq.data.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MsgTypeEnumTest {

    /** 附件转成消息时按附件类型取消息类型（sendAttData），未知类型当作文字 */
    @Test
    public void attachTypeMapsToMessageType() {
        assertEquals(MsgTypeEnum.IMAGE, MsgTypeEnum.getVauleOf(AttachType.PICTURE.value()));
        assertEquals(MsgTypeEnum.VOICE, MsgTypeEnum.getVauleOf(AttachType.VOICE.value()));
        assertEquals(MsgTypeEnum.VIDEO, MsgTypeEnum.getVauleOf(AttachType.VIDEO.value()));
        assertEquals(MsgTypeEnum.FILE, MsgTypeEnum.getVauleOf(AttachType.FILE.value()));
        assertEquals(MsgTypeEnum.TEXT, MsgTypeEnum.getVauleOf(999));
    }

}

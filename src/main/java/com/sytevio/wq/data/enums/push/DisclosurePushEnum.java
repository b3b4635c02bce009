/*
 * Maps each safety-disclosure push code to a ModifyEnum change category and the BaseData subclass
 * for its payload, read back through the PushClsProtocal methods order(), type() and cls();
 * valueOf(int) resolves an incoming code.
 */
package com.sytevio.wq.data.enums.push;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.service.PushClsProtocal;

public enum DisclosurePushEnum implements PushClsProtocal {
    APPLY_DISCLOSURE_PUSH(3901, ModifyEnum.ITEM_NEW.order(), SafeDisclosureData.class), //推送安全交底
    DISCLOSURE_COMPLETE_PUSH(3907, ModifyEnum.ITEM_MODIFY.order(), SafeDisclosureData.class),//推送完成该安全交底
    RESTART_DISCLOSURE_PUSH(3903, ModifyEnum.ITEM_MODIFY.order(), SafeDisclosureData.class),//推送重新开始该安全交底
    DELETE_DISCLOSURE_PUSH(3905, ModifyEnum.ITEM_DELETE.order(), SafeDisclosureData.class),//推送删除安全交底

    /**
     * Member and comment pushes carry SafeDisclosureMsgData instead of SafeDisclosureData, so a
     * handler must read the payload as cls() says rather than assume one model.
     */
    ADD_DISCLOSURE_MEMBER_PUSH(3908, ModifyEnum.ITEM_NEW.order(), SafeDisclosureMsgData.class), //添加安全交底成员
    DELETE_DISCLOSURE_MEMBER_PUSH(3909, ModifyEnum.ITEM_NEW.order(), SafeDisclosureMsgData.class),//删除安全交底成员

    REPLY_DISCLOSURE_PUSH(3904, ModifyEnum.ITEM_NEW.order(), SafeDisclosureMsgData.class), //评论安全交底
    DISCLOSURE_DELETE_PUSH(3906, ModifyEnum.ITEM_DELETE.order(), SafeDisclosureMsgData.class),//删除安全交底评论


    ;

    private Integer value;

    private Integer type;

    private Class<? extends BaseData> cls;

    DisclosurePushEnum(Integer value, Integer type, Class<? extends BaseData> cls) {
        this.value = value;
        this.type = type;
        this.cls = cls;
    }

    @Override
    public Class<? extends BaseData> cls() {
        return cls;
    }

    @Override
    public int order() {
        return value;
    }

    @Override
    public int type() {
        return type;
    }

    /**
     * Overloads the generated valueOf(String) with an int parameter: scans values() and returns
     * the constant whose order() equals value, e.g. 3904 gives REPLY_DISCLOSURE_PUSH, or null when
     * nothing matches.
     */
    public static DisclosurePushEnum valueOf(int value) {

        for (DisclosurePushEnum dpe : DisclosurePushEnum.values()) {
            if (dpe.order() == value) {
                return dpe;
            }
        }
        return null;
    }
}
